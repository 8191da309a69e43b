/*
 * Callback that receives a full snapshot of the training values in a single call.
 */
package com.fenlazo.global.support.train;

public interface OnTrainDataChangedListener {
    void onTrainDataChanged(int resist, int rpm, int power, double speed, double totalDistance, double totalCalorie, long totalTrainTime, int heartRate, int avgPower, int avgHeartRate);
}
