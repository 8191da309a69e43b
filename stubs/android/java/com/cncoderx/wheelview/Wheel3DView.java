// Stand-in for Wheel3DView (com.cncoderx.wheelview), which no registry serves: the app's layouts use this name; it picks
// like WheelView (the framework NumberPicker), without the 3D drawing.
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;

public class Wheel3DView extends WheelView {
    public Wheel3DView(Context context) { super(context); }

    public Wheel3DView(Context context, AttributeSet attrs) { super(context, attrs); }
}
