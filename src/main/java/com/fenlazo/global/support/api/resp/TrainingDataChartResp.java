/*
 * Carries one training's totals, averages, peaks, per-second series and start and end times as a
 * plain bean. Numbers start at 0 and Strings at "" until a setter runs. Every field has a getter;
 * all but commonArray and expandMap also have setters, so through this class's own methods those
 * two keep their initial "" and null.
 */
package com.fenlazo.global.support.api.resp;

/**
 * 训练数据汇总, built from the ride and sent when the training ends.
 */
public class TrainingDataChartResp {

    /** 消耗热量(千卡) */
    private double calorie;
    /** 距离(公里) */
    private double distance;
    /**
     * Averages over the training: ints for heartbeat, power and rpm, a double for speed; all start
     * at 0.
     */
    private int avgHeartbeat;
    private int avgPower;
    private int avgRpm;
    private double avgSpeed;
    /** 时长(秒) */
    private int duration;
    /**
     * Peaks, with the same types as the averages; nothing here ties a peak to its average.
     */
    private int maxHeartbeat;
    private int maxPower;
    private int maxRpm;
    private double maxSpeed;
    /** 心率区间计数(JSON文本) */
    private String heartMap = "";
    /** 每秒心率, '#'分隔 */
    private String heartbeatArray = "";
    /** 功率区间计数(JSON文本) */
    private String powerMap = "";
    /**
     * Series kept as text; each String starts as "" so its getter returns "" until set.
     */
    private String powerArray = "";
    private String rpmArray = "";
    private String commonArray = "";
    /** Not filled on this side: stays null. */
    private WatchRecordResp.ExpandMap expandMap;
    /**
     * Start and end as longs; duration is stored on its own and is not derived from them.
     */
    private long trainingStartTime;
    private long trainingEndTime;

    public double getCalorie() {
        return calorie;
    }

    /**
     * Setters store values unchecked, so a negative calorie or distance is kept as given.
     */
    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getAvgHeartbeat() {
        return avgHeartbeat;
    }

    public void setAvgHeartbeat(int avgHeartbeat) {
        this.avgHeartbeat = avgHeartbeat;
    }

    public int getAvgPower() {
        return avgPower;
    }

    public void setAvgPower(int avgPower) {
        this.avgPower = avgPower;
    }

    public int getAvgRpm() {
        return avgRpm;
    }

    public void setAvgRpm(int avgRpm) {
        this.avgRpm = avgRpm;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMaxHeartbeat() {
        return maxHeartbeat;
    }

    public void setMaxHeartbeat(int maxHeartbeat) {
        this.maxHeartbeat = maxHeartbeat;
    }

    public int getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public int getMaxRpm() {
        return maxRpm;
    }

    public void setMaxRpm(int maxRpm) {
        this.maxRpm = maxRpm;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getHeartMap() {
        return heartMap;
    }

    /**
     * Stores the text as given; a null passed in is returned by getHeartMap as null.
     */
    public void setHeartMap(String heartMap) {
        this.heartMap = heartMap;
    }

    public String getHeartbeatArray() {
        return heartbeatArray;
    }

    public void setHeartbeatArray(String heartbeatArray) {
        this.heartbeatArray = heartbeatArray;
    }

    public String getPowerMap() {
        return powerMap;
    }

    public void setPowerMap(String powerMap) {
        this.powerMap = powerMap;
    }

    public String getPowerArray() {
        return powerArray;
    }

    public void setPowerArray(String powerArray) {
        this.powerArray = powerArray;
    }

    public String getRpmArray() {
        return rpmArray;
    }

    public void setRpmArray(String rpmArray) {
        this.rpmArray = rpmArray;
    }

    /**
     * With no setter here, returns "" unless the field was filled outside this class's methods.
     */
    public String getCommonArray() {
        return commonArray;
    }

    public WatchRecordResp.ExpandMap getExpandMap() {
        return expandMap;
    }

    public long getTrainingStartTime() {
        return trainingStartTime;
    }

    public void setTrainingStartTime(long trainingStartTime) {
        this.trainingStartTime = trainingStartTime;
    }

    public long getTrainingEndTime() {
        return trainingEndTime;
    }

    /**
     * Not checked against trainingStartTime; an end earlier than the start is stored as given.
     */
    public void setTrainingEndTime(long trainingEndTime) {
        this.trainingEndTime = trainingEndTime;
    }
}
