/*
 * Shows a list of strings on a wheel in a dialog pinned to the bottom of the screen, and reports
 * the chosen position to a callback. A Builder collects the settings through lambdas run against
 * itself, and the private constructor copies them into fields. onCreate inflates the layout, sizes
 * the window, fills the wheel and wires both buttons. The wheel listener keeps selectedIndex
 * current, and submit passes it to the callback before dismissing.
 */
package com.fenlazo.global.support.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.cncoderx.wheelview.WheelView
import com.fenlazo.global.support.R
import com.fenlazo.global.support.databinding.SupportDialogYesoulBottomSheetBinding
import kotlin.jvm.JvmStatic

class YesoulBottomSheet private constructor(
    //上下文
    private val mContext: Context,
    private val title: String,
    private val rightButtonText: String,
    private val canceledOnTouchOutside: Boolean,
    private val data: ArrayList<String>,
    private val currentIndex: Int,
    private val onValueSelectedListener: (position: Int) -> Unit = { it }
) :
    Dialog(mContext, R.style.BottomSheet_Dialog) {


    companion object {
        @JvmStatic
        fun build(init: Builder.() -> Unit): YesoulBottomSheet {
            return Builder(init).build()
        }
    }

    private val TAG = YesoulBottomSheet::class.java.simpleName

    //当前滑动到的位置
    private var selectedIndex = 0

    class Builder private constructor() {
        lateinit var context: Context
        lateinit var title: String
        var rightButtonText = ""

        var data = ArrayList<String>()
        /**
         * -1 means no starting position, so onCreate skips the wheel setup and selectedIndex stays
         * 0, meaning submit without scrolling reports 0.
         */
        var currentIndex = -1
        var canceledOnTouchOutside = true

        var onValueSelectedListener: (position: Int) -> Unit = { it }

        constructor(init: Builder.() -> Unit) : this() {
            this.init()
        }

        fun context(init: Builder.() -> Context): Builder =
            apply { this.context = init() }

        fun title(init: Builder.() -> String): Builder =
            apply { this.title = init() }

        fun canceledOnTouchOutside(init: Builder.() -> Boolean): Builder =
            apply { this.canceledOnTouchOutside = init() }

        fun currentIndex(init: Builder.() -> Int): Builder =
            apply {
                val value = init()
                // Negative values are ignored, so currentIndex { -5 } keeps the earlier value,
                // which is -1 by default.
                if (value >= 0) {
                    this.currentIndex = value
                }
            }

        fun rightButtonText(init: Builder.() -> String): Builder =
            apply { this.rightButtonText = init() }

        fun data(init: Builder.() -> ArrayList<String>): Builder =
            apply {
                // Clearing first makes each call replace the list rather than append to it, so
                // calling data twice keeps only the second list.
                this.data.clear()
                this.data.addAll(init())
            }

        fun onValueSelectedListener(init: Builder.() -> ((position: Int) -> Unit)): Builder =
            apply {
                this.onValueSelectedListener = init()
            }

        fun build(): YesoulBottomSheet {
            val countryPickerDialog = YesoulBottomSheet(this)

            return countryPickerDialog
        }
    }

    // The builder's data list object itself becomes the dialog's data, so later changes to it
    // through the builder reach the dialog.
    private constructor(builder: Builder) : this(
        builder.context,
        builder.title,
        builder.rightButtonText,
        builder.canceledOnTouchOutside,
        builder.data,
        builder.currentIndex,
        builder.onValueSelectedListener
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var binding = SupportDialogYesoulBottomSheetBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)
        //设置布局的宽和高
        val window: Window = this.window!!
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge.
        val wl: WindowManager.LayoutParams = window.attributes
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.BOTTOM
        window.attributes = wl

        binding.tvTitle.text = title
        this.setCanceledOnTouchOutside(canceledOnTouchOutside)
        binding.wheelView.setEntries(data)

        binding.btnSubmit.setOnClickListener {
            // selectedIndex comes from the wheel listener or from currentIndex below, and the
            // check keeps a negative value from reaching the callback.
            if (selectedIndex >= 0) {
                onValueSelectedListener(selectedIndex)
            }
            this.dismiss()
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            binding.btnSubmit.setText(rightButtonText)
        }
        binding.btnCancel.setOnClickListener { this.dismiss() }

        binding.wheelView.setOnWheelChangedListener(object : WheelView.OnWheelChangedListener {
            override fun onWheelChanged(wheelView: WheelView?, oldIndex: Int, newIndex: Int) {
                selectedIndex = newIndex
            }
        })

        // Moves the wheel without animation. Any exception from setCurrentIndex is ignored, and
        // selectedIndex is still set, so submit then reports currentIndex.
        if (currentIndex >= 0) {
            try {
                binding.wheelView.setCurrentIndex(currentIndex, false)
            } catch (e: Exception) {
            }
            selectedIndex = currentIndex
        }
    }
}
