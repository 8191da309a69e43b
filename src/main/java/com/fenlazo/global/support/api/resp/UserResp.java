/*
 * Holds the user's profile, paired devices and training totals; the class has getters only, so
 * values arrive by filling the fields from outside. Strings start as "" and numbers at 0, so a
 * missing value reads as empty or zero rather than null.
 */
package com.fenlazo.global.support.api.resp;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserResp implements Serializable {

    /** 登录凭证, only in login/register answers */
    private String token = "";
    /** 1: the profile still has to be completed */
    private int loginType;
    private String nickname = "";
    /** 头像地址 */
    private String photo = "";
    /** 0 男, 1 女 */
    private int sex;
    /** 身高(cm) */
    private int height;
    /** 体重(kg) */
    private double wt;
    /** 生日(毫秒) */
    private long birthday;
    /**
     * Stored as given; not computed from height and wt here.
     */
    private double bmi;
    /** 最大心率 */
    private int heartBeatThreshold;
    /** 最大功率 */
    private int powerThreshold;
    /** 绑定的单车序列号 */
    private String sn = "";
    /** 配对的单车 */
    private String sensorDevice = "";
    private String sensorMac = "";
    /** 配对的心率带 */
    private String heartRateBelt = "";
    private String heartRateMac = "";
    /** 累计训练: calories, km, longest ride (km), number of rides */
    private double totalCalorie;
    private double totalDistance;
    private double maxDistance;
    /**
     * A count, so an int, while the other totals are doubles.
     */
    private int trainingTimes;

    public String getToken() {
        return token;
    }

    /**
     * Returns 0 unless filled; 1 is the only value given a meaning here.
     */
    public int getLoginType() {
        return loginType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getHeight() {
        return height;
    }

    public double getWt() {
        return wt;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getBmi() {
        return bmi;
    }

    public int getHeartBeatThreshold() {
        return heartBeatThreshold;
    }

    public int getPowerThreshold() {
        return powerThreshold;
    }

    public String getSn() {
        return sn;
    }

    public String getSensorDevice() {
        return sensorDevice;
    }

    public String getSensorMac() {
        return sensorMac;
    }

    public String getHeartRateBelt() {
        return heartRateBelt;
    }

    public String getHeartRateMac() {
        return heartRateMac;
    }

    public double getTotalCalorie() {
        return totalCalorie;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public int getTrainingTimes() {
        return trainingTimes;
    }

    /**
     * Reads sex: 0 gives true, 1 or any other code false; an unset sex (0) reads as male.
     */
    public boolean isMale() {
        return sex == 0;
    }
}
