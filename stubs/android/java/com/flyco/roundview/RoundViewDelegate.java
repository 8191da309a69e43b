// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview), which no registry serves: reads the rv_* attributes
// and draws the view's background (colour, stroke, corner radius, pressed colours) with GradientDrawables.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RoundViewDelegate {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private final View view;
    private final int backgroundColor, strokeWidth;
    private int strokeColor;
    private final Integer backgroundPressColor, strokePressColor; // null: pressed looks like normal
    private final float cornerRadius;
    private final boolean radiusHalfHeight, widthHeightEqual;

    /** Reads the rv_* attributes (rv_textPressColor for a TextView only). */
    RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        backgroundPressColor = a.hasValue(R.styleable.RoundView_rv_backgroundPressColor) ? a.getColor(R.styleable.RoundView_rv_backgroundPressColor, 0) : null;
        cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        strokePressColor = a.hasValue(R.styleable.RoundView_rv_strokePressColor) ? a.getColor(R.styleable.RoundView_rv_strokePressColor, 0) : null;
        radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        widthHeightEqual = a.getBoolean(R.styleable.RoundView_rv_isWidthHeightEqual, false);
        if (a.hasValue(R.styleable.RoundView_rv_textPressColor) && view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextColor(new ColorStateList(new int[][]{PRESSED, {}},
                    new int[]{a.getColor(R.styleable.RoundView_rv_textPressColor, 0), tv.getTextColors().getDefaultColor()}));
        }
        a.recycle();
        setBgSelector();
    }

    public void setStrokeColor(int color) { strokeColor = color; setBgSelector(); }

    boolean isRadiusHalfHeight() { return radiusHalfHeight; }

    boolean isWidthHeightEqual() { return widthHeightEqual; }

    /** Square measure spec when rv_isWidthHeightEqual is set, else 0 (keep the normal measure). */
    int squareSpec(int measuredWidth, int measuredHeight) {
        if (!widthHeightEqual || measuredWidth <= 0 || measuredHeight <= 0) return 0;
        return View.MeasureSpec.makeMeasureSpec(Math.max(measuredWidth, measuredHeight), View.MeasureSpec.EXACTLY);
    }

    void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(PRESSED, shape(backgroundPressColor != null ? backgroundPressColor : backgroundColor,
                strokePressColor != null ? strokePressColor : strokeColor));
        bg.addState(new int[0], shape(backgroundColor, strokeColor));
        view.setBackground(bg);
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        d.setStroke(strokeWidth, stroke);
        return d;
    }
}
