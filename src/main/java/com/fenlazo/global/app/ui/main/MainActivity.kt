/*
 * Hosts the app's four main pages in a ViewPager with a bottom tab bar. initView fills the shared
 * fragment list, attaches the adapter, and registers a page listener. That listener is the point
 * where the tab buttons' state follows the current page. Tab clicks, goIndex and a "position"
 * extra from onNewIntent all switch pages through setCurrentItem without animation. The same
 * activity also runs a version check once per process and handles a double back press.
 */
package com.fenlazo.global.app.ui.main

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityMainBinding
import com.fenlazo.global.app.utils.UpdateAPK
import com.fenlazo.global.support.adapter.AppFragmentPagerAdapter
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.StatusBarUtils

class MainActivity : BaseActivity() {

    /**
     * Starts at 0, so the first back press compares against the epoch and always falls into the
     * toast branch.
     */
    private var lastPressBackButtonTimeMillis: Long = 0L

    /**
     * The adapter reads this list, so its order fixes the page indexes: 0 index, 1 sport, 2 live,
     * 3 mine. onViewClick and changeTabSelctedState both depend on those indexes.
     */
    private val fragments = arrayListOf<Fragment>()

    /**
     * Built on first access in initView, after the list has been filled.
     */
    private val fragmentAdapter by lazy {
        AppFragmentPagerAdapter(fragments, supportFragmentManager)
    }

    private val updateAPK by lazy {
        UpdateAPK(mActivity)
    }

    private val indexFragment = IndexFragment()
    private val sportFragment = SportFragment()
    private val liveFragment = LiveFragment()
    private val mineFragment = MineFragment()

    /**
     * The root set in onSetContentView and the views used later all come from this one lazily
     * inflated instance.
     */
    private val viewBinding by lazy {
        ActivityMainBinding.inflate(LayoutInflater.from(mActivity))
    }

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        StatusBarUtils.setTransparentForWindow(this)
        StatusBarUtils.setStatusBarLightMode(this)

        // Clearing first keeps a repeated initView from adding the same fragments twice.
        fragments.clear()
        fragments.add(indexFragment)
        fragments.add(sportFragment)
        fragments.add(liveFragment)
        fragments.add(mineFragment)

        viewBinding.vpContent.adapter = fragmentAdapter
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // recreate fragments.
        viewBinding.vpContent.offscreenPageLimit = fragments.size
        viewBinding.vpContent.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Fires for clicks, goIndex and onNewIntent alike, because all of them call
            // setCurrentItem.
            override fun onPageSelected(position: Int) {
                changeTabSelctedState(position)
            }
        })

        setViewsClickListener(
            viewBinding.btnIndex,
            viewBinding.btnSport,
            viewBinding.btnLive,
            viewBinding.btnMine
        )

        // Check for a new app version only once per process
        if (AppUtils.isHasCheckAppVersion.not()) {
            // The flag is set before the check starts, so another MainActivity created during it
            // will not start a second one.
            AppUtils.isHasCheckAppVersion = true
            updateAPK.checkVersion(false)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let {
            // A missing extra gives -1, which is ignored, so the current page stays.
            val position = it.getIntExtra("position", -1)
            if (position >= 0) {
                viewBinding.vpContent.setCurrentItem(position, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()


    }

    companion object {

        /**
         * The extra is added only when a position is given, so a null position leaves the page
         * unchanged in onNewIntent.
         */
        fun newInstance(activity: Activity, position: Int? = null): Intent {
            val intent = Intent(activity, MainActivity::class.java)
            if (position != null) {
                intent.putExtra("position", position)
            }
            return intent
        }

        fun startActivityForLogin(activity: Activity) {
            val intent = MainActivity.newInstance(activity)
            // Only NEW_TASK is set, which allows a start from outside an activity task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

    }

    /**
     * The selected tab is shown by disabling its button. Only the index tab swaps its icon and
     * hides its label, so those views are reset to the unselected state first. A position outside
     * 0..3 leaves the button states untouched.
     */
    private fun changeTabSelctedState(position: Int) {
        viewBinding.ivIndex.visibility = View.VISIBLE
        viewBinding.ivIndexChecked.visibility = View.GONE
        viewBinding.tvIndex.visibility = View.VISIBLE
        when (position) {
            0 -> {
                viewBinding.btnIndex.isEnabled = false
                viewBinding.btnSport.isEnabled = true
                viewBinding.btnLive.isEnabled = true
                viewBinding.btnMine.isEnabled = true
                viewBinding.ivIndex.visibility = View.GONE
                viewBinding.ivIndexChecked.visibility = View.VISIBLE
                viewBinding.tvIndex.visibility = View.GONE
            }
            1 -> {
                viewBinding.btnIndex.isEnabled = true
                viewBinding.btnSport.isEnabled = false
                viewBinding.btnLive.isEnabled = true
                viewBinding.btnMine.isEnabled = true
            }
            2 -> {
                viewBinding.btnIndex.isEnabled = true
                viewBinding.btnSport.isEnabled = true
                viewBinding.btnLive.isEnabled = false
                viewBinding.btnMine.isEnabled = true
            }
            3 -> {
                viewBinding.btnIndex.isEnabled = true
                viewBinding.btnSport.isEnabled = true
                viewBinding.btnLive.isEnabled = true
                viewBinding.btnMine.isEnabled = false
            }
        }
    }

    override fun onBackPressed() {
        // A second back press within 3 seconds sends the app to the background
        val currentTimeMillis = System.currentTimeMillis()
        // With a previous press at 10000 ms, a press at 12500 gives a gap of 2500, so the app
        // moves back. A press at 14000 gives a gap of 4000, so the toast shows and the timestamp
        // resets.
        if (currentTimeMillis - lastPressBackButtonTimeMillis <= 3000L) {
            moveTaskToBack(true)
        } else {
            lastPressBackButtonTimeMillis = currentTimeMillis
            toast(R.string.press_again_to_exit_app)
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnIndex -> viewBinding.vpContent.setCurrentItem(0, false)
            R.id.btnSport -> viewBinding.vpContent.setCurrentItem(1, false)
            R.id.btnLive -> viewBinding.vpContent.setCurrentItem(2, false)
            R.id.btnMine -> viewBinding.vpContent.setCurrentItem(3, false)
        }
    }

    fun goIndex(pos: Int) {
        viewBinding.vpContent.setCurrentItem(pos, false)
    }

}
