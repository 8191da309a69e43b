// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), which no registry serves: a plain ImageView whose
// startAnimation() spins its image without end; on detach it stops, and clears the image if clearsAfterDetached.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean clearsAfterDetached = true;

    public SVGAImageView(Context context) { super(context); }

    public SVGAImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setClearsAfterDetached(boolean clearsAfterDetached) { this.clearsAfterDetached = clearsAfterDetached; }

    public void startAnimation() {
        RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
        if (clearsAfterDetached) setImageDrawable(null);
    }
}
