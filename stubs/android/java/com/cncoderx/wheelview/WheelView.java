// Stand-in for WheelView (com.cncoderx.wheelview), which no registry serves: a wheel of text entries whose picking
// the framework's NumberPicker does; the current index is clamped to the entries, and a user scroll fires onWheelChanged.
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import java.util.Collection;

public class WheelView extends FrameLayout {
    public interface OnWheelChangedListener {
        void onWheelChanged(WheelView view, int oldIndex, int newIndex);
    }

    private final NumberPicker picker;
    private OnWheelChangedListener listener;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (listener != null) listener.onWheelChanged(this, oldVal, newVal);
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        String[] values = new String[entries.size()];
        int i = 0;
        for (CharSequence entry : entries) values[i++] = String.valueOf(entry);
        int index = Math.min(picker.getValue(), Math.max(values.length - 1, 0));
        picker.setDisplayedValues(null); // the old values may be fewer than the new range
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.length - 1, 0));
        picker.setDisplayedValues(values.length > 0 ? values : new String[]{""});
        picker.setValue(index);
        picker.setWrapSelectorWheel(false);
    }

    public int getCurrentIndex() { return picker.getValue(); }

    public void setCurrentIndex(int index) { setCurrentIndex(index, false); }

    public void setCurrentIndex(int index, boolean animated) {
        picker.setValue(Math.max(0, Math.min(index, picker.getMaxValue())));
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) { this.listener = listener; }
}
