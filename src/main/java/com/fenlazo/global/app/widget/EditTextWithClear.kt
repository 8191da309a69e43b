package com.fenlazo.global.app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.fenlazo.global.app.R

/**
 * EditText with a clear icon Drawable
 */
class EditTextWithClear : AppCompatEditText, View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    private var mOnTouchListener: OnTouchListener? = null
    private var mOnFocusChangeListener: OnFocusChangeListener? = null
    private var mWatcher: TextWatcher? = null
    private var clearIconWidth = 0
    private var clearIconHeight = 0
    private lateinit var mClearTextIcon: Drawable

    /**
     * Required constructor
     *
     * @param context
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    /**
     * Required constructor
     *
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Required constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // The attributes are read by raw index (1 = icon, 2 = width, 0 = height), so the order of
        // the EditTextWithClear styleable must match.
        val resources = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear)

        /*
        Get resource of clear icon if defined from xml layout,
        default is ic_edit_text_clear
         */
        val clearIconRes = resources.getResourceId(1, R.mipmap.ic_edit_text_clear)

        /*
        Get width and height of clear icon,
        when not set the intrinsic size of the drawable is used
         */
        val iconWidth = resources.getDimensionPixelOffset(2, 0)
        val iconHeight = resources.getDimensionPixelOffset(0, 0)
        // The TypedArray must be recycled, and every read has to happen before this line.
        resources.recycle()

        /*
        Prepare clear icon
        Get drawable according to clearIconRes
        Wrap drawable according to icon width and height
         */
        val drawable = ContextCompat.getDrawable(context, clearIconRes)
        mClearTextIcon = DrawableCompat.wrap(drawable!!)
        // Only the built-in icon is tinted to the hint colour; a custom icon keeps its own
        // colours.
        if (clearIconRes == R.mipmap.ic_edit_text_clear) {
            DrawableCompat.setTint(mClearTextIcon, currentHintTextColor)
        }
        // The custom size is used only when both dimensions are positive. setCompoundDrawables
        // needs explicit bounds, so the intrinsic size is the fallback.
        if (iconWidth > 0 && iconHeight > 0) {
            mClearTextIcon.setBounds(0, 0, iconWidth, iconHeight)
            clearIconWidth = iconWidth
        } else {
            clearIconWidth = mClearTextIcon.intrinsicWidth
            clearIconHeight = mClearTextIcon.intrinsicHeight
            mClearTextIcon.setBounds(0, 0, clearIconWidth, clearIconHeight)
        }

        // Hide the clear icon by default
        setClearIconVisible(false)

        // Hook touch, focus and text change listeners
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)
        // onTextChanged already runs as the TextView hook, so this watcher relays only the other two
        // callbacks.
        super.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                this@EditTextWithClear.beforeTextChanged(s, start, count, after)

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) = this@EditTextWithClear.afterTextChanged(s)
        })
    }

    /**
     * {@inheritDoc}
     */
    override fun setOnTouchListener(listener: OnTouchListener?) {
        // This replaces any earlier listener; only one external touch listener is relayed.
        mOnTouchListener = listener
    }

    /**
     * {@inheritDoc}
     */
    override fun setOnFocusChangeListener(focusListener: OnFocusChangeListener?) {
        mOnFocusChangeListener = focusListener
    }

    /**
     * {@inheritDoc}
     */
    override fun addTextChangedListener(listener: TextWatcher?) {
        // This replaces rather than adds, so only the most recently given watcher receives relayed
        // events.
        mWatcher = listener
    }

    /**
     * {@inheritDoc}
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // When focused, check for text in field, don't change visibility if it has text
        if (hasFocus) {
            setClearIconVisible((text?.length ?: 0) > 0)
        } else {
            setClearIconVisible(false)
        }

        // Callback to registered focus listener, if set
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener!!.onFocusChange(v, hasFocus)
        }
    }

    /*
     * {@inheritDoc}
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            val x = event.x

            /*
            Detect touching on clear icon, if touched and
            a) the button is visible, then clear text
            b) the button is invisible, do nothing
            Otherwise relay those events back if a listener was set
             */
            if (mClearTextIcon.isVisible && x > width - paddingRight - clearIconWidth) {
                if (event.action == MotionEvent.ACTION_UP) {
                    error = null
                    setText("")
                }
                // Every action inside the zone is consumed so the gesture stays on the icon. The
                // text is cleared only on ACTION_UP, which in turn hides the icon through
                // onTextChanged.
                return true
            }
        }

        if (mOnTouchListener != null) {
            return mOnTouchListener!!.onTouch(view, event)
        }

        return false
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Update the visibility of the clear icon when the text has changed, if in focus
        if (isFocused && text != null) {
            setClearIconVisible(text.isNotEmpty())
        }

        // Relay events to the registered listener, if set
        if (mWatcher != null) {
            mWatcher!!.onTextChanged(text, start, lengthBefore, lengthAfter)
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Relay events to the registered listener, if set
        if (mWatcher != null) {
            mWatcher!!.beforeTextChanged(text, start, lengthBefore, lengthAfter)
        }
    }

    override fun afterTextChanged(editText: Editable?) {
        // Relay events to the registered listener, if set
        if (mWatcher != null) {
            mWatcher!!.afterTextChanged(editText)
        }
    }

    fun setClearIconVisible(visible: Boolean) {
        mClearTextIcon.setVisible(visible, false)
        // The order is left, top, right, bottom; only index 2 is swapped, so the other drawables
        // are preserved.
        val oldCompoundDrables = compoundDrawables

        if (visible) {
            setCompoundDrawables(oldCompoundDrables[0], oldCompoundDrables[1], mClearTextIcon, oldCompoundDrables[3])
        } else {
            setCompoundDrawables(oldCompoundDrables[0], oldCompoundDrables[1], null, oldCompoundDrables[3])
        }
    }
}
