/*
 * A text view that loads a different font file from the app's assets at construction and applies
 * it to every instance.
 */
package com.fenlazo.global.support.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class YesoulNumTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Set after the superclass constructor has applied the XML attributes, this typeface
        // replaces any font from the layout.
        val typeface = Typeface.createFromAsset(context.assets, "opposans-ultraitalic.ttf")
        if (null != typeface) setTypeface(typeface)
    }
}
