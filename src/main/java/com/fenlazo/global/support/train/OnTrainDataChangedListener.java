package com.fenlazo.global.support.train;

/**
 * Callback that delivers all current training metrics in a single call.
 */
public interface OnTrainDataChangedListener {
    void onTrainDataChanged(int calories, int value1, int value2, double weight, double signal, double gesture, long trainTime, int target, int heartRate, int rpm);
}
