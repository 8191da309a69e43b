/*
 * Binds an SN code to the account, and works in two modes chosen by the "isFromReg" intent extra.
 * In the default mode, a successful bind posts a short delayed message to a main-thread handler,
 * which opens MainActivity and closes this screen. In registration mode, back is hidden and
 * ignored, the Enter and skip buttons are shown, and a successful bind only swaps the visible info
 * layouts. finish clears the handler's queue so a pending navigation cannot fire later, and touch
 * dispatch hides the keyboard when the user taps outside the focused EditText.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityInputSnBinding
import com.fenlazo.global.app.ui.main.MainActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.utils.KeyBoardUtils

/**
 * 输入SN码界面
 *
 */
class InputSnActivity : BaseActivity() {
    /**
     * Read once in initView and false by default; it controls the visible buttons, back handling
     * and what a successful bind does.
     */
    private var isFromReg: Boolean = false
    /**
     * Created during activity construction, so it runs on the main looper. It reacts to every
     * message, whatever its what value, and re-checks isFromReg before it navigates.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!isFromReg) {
                mActivity.startActivity(MainActivity.newInstance(mActivity, 0))
                finish()
            }
        }
    }

    private val viewBinding by lazy { ActivityInputSnBinding.inflate(LayoutInflater.from(mActivity)) }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        setTitle(R.string.bind_sn_code)
        // The key must match the one written in newInstance.
        isFromReg = intent.getBooleanExtra("isFromReg", false)
        // Registration mode: the back button is hidden and the right action-bar button is shown
        // with the skip label.
        if (isFromReg) {
           viewBinding.btnEnter.visibility = View.VISIBLE
            viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
            viewBinding.layoutActionBar.btnBack.visibility = View.GONE
            viewBinding.layoutActionBar.btnRight.text = getString(R.string.jump_ad)
            viewBinding.layoutActionBar.btnRight.setTextColor(ContextCompat.getColor(this, R.color.text_primary))
        } else {
            viewBinding.btnEnter.visibility = View.GONE
            viewBinding.layoutActionBar.btnRight.visibility = View.GONE
        }
        viewBinding.btnEnter.setOnClickListener(mOnClickListener)

        viewBinding.etSn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This only reflects whether the field is empty; bind() checks emptiness again on
                // its own.
                viewBinding.btnBind.isEnabled = !TextUtils.isEmpty(viewBinding.etSn.text.toString())
            }
        })

        // All five views send their clicks to onViewClick.
        setViewsClickListener(
            viewBinding.layoutActionBar.btnRight,
            viewBinding.layoutActionBar.btnBack,
            viewBinding.btnBind,
            viewBinding.btnSnLocation,
            viewBinding.btnEnter
        )
    }

    /**
     * Drops any navigation message that bind queued, so leaving by another route cannot start
     * MainActivity after this screen has closed.
     */
    override fun finish() {
        handler.removeCallbacksAndMessages(null)
        super.finish()
    }

    /**
     * In registration mode the back press is swallowed; the user can leave only through btnEnter
     * or the right action-bar button.
     */
    override fun onBackPressed() {
        if (!isFromReg) {
            super.onBackPressed()
        }
    }

    /**
     * Clears focus and closes the keyboard before the request, so the progress dialog is not
     * covered.
     */
    private fun bind() {
        val sn = viewBinding.etSn.text.toString()
        if (TextUtils.isEmpty(sn)) {
            toast(R.string.input_sn_code)
            viewBinding.etSn.requestFocus()
        } else {
            viewBinding.etSn.clearFocus()
            KeyBoardUtils.closeKeybord(mActivity, viewBinding.etSn)
            showProgressDialog(R.string.progress_bind)
            ApiManager.getInstance().bindSn(sn, {
                dismissProgressDialog()
                if (!isFromReg) {
                    // The 5 ms delay moves navigation out of the callback; any what value would
                    // work, because the handler ignores it.
                    handler.sendEmptyMessageDelayed(1, 5L)
                } else {
                    // In registration mode the user stays here and the third info layout replaces
                    // the second.
                    viewBinding.layoutInfo2.visibility = View.GONE
                    viewBinding.layoutInfo3.visibility = View.VISIBLE
                }
            }, { _, msg ->
                dismissProgressDialog()
                // A failure leaves the entered SN in the field, so the user can correct it and try
                // again.
                showSingleDialog(msg)
            }, mActivity)
        }
    }

    override fun onViewClick(v: View) {
        // Matches by view equality; btnEnter and the right action-bar button both lead to
        // MainActivity.startActivityForLogin and then finish.
        when (v) {
            viewBinding.btnEnter -> {
                MainActivity.startActivityForLogin(mActivity)
                finish()
            }
            viewBinding.btnSnLocation -> {
                KeyBoardUtils.closeKeybord(mActivity, viewBinding.etSn)
            }
            viewBinding.btnBind -> bind()
            viewBinding.layoutActionBar.btnBack -> finish()
            viewBinding.layoutActionBar.btnRight -> {
                MainActivity.startActivityForLogin(mActivity)
                finish()
            }
        }
    }

    /**
     * Acts only on ACTION_DOWN, and always passes the event to super, so the tapped view still
     * gets the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            //获取当前获有焦点的控件
            val view = currentFocus
            // Any exception while hiding the keyboard is swallowed, so it cannot stop the touch
            // from being dispatched.
            if (isShouldHideInput(view, ev)) { //根据坐标判断触摸的是否在EditText之外
                try {
                    hideSoftInput(view)
                } catch (e: Exception) {

                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Example: an EditText at left 100, top 200, width 300 and height 50 counts as inside for
     * 100<x<400 and 200<y<250. Because the comparisons are strict, a tap at (400, 220) on the edge
     * counts as outside, and the keyboard is hidden.
     */
    private fun isShouldHideInput(view: View?, event: MotionEvent): Boolean {
        if (view != null && (view is EditText)) {
            val edittext = view
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            edittext.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + edittext.height
            val right = left + edittext.width
            //判断当前点击的坐标是否在输入框的区域之外
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // If nothing has focus, or the focused view is not an EditText, the keyboard is left as it
        // is.
        return false
    }

    /**
     * 隐藏软键盘
     * @param view 当前获有焦点的控件
     */
    private fun hideSoftInput(view: View?) {
        if (view == null) {
            return
        }
        // A view that is not attached to a window has no token; in that case nothing is hidden.
        val token: IBinder = view.windowToken ?: return
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object {
        /**
         * Returns the Intent without starting it; isFromReg defaults to false, which selects the
         * default mode.
         */
        fun newInstance(activity: Activity, isFromReg: Boolean = false): Intent {
            val intent = Intent(activity, InputSnActivity::class.java)
            intent.putExtra("isFromReg", isFromReg)
            return intent
        }
    }
}
