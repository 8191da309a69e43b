// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview), which no registry serves: reads the rv_* attributes
// and draws the view's background (colour, stroke, corner radius) with a GradientDrawable.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final int backgroundColor, strokeWidth;
    private int strokeColor;
    private final float cornerRadius;
    private final boolean radiusHalfHeight;

    /** Reads the rv_* attributes. */
    RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        a.recycle();
        setBgSelector();
    }

    public void setStrokeColor(int color) { strokeColor = color; setBgSelector(); }

    boolean isRadiusHalfHeight() { return radiusHalfHeight; }

    void setBgSelector() {
        view.setBackground(shape(backgroundColor, strokeColor));
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        d.setStroke(strokeWidth, stroke);
        return d;
    }
}
