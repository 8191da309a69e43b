package com.fenlazo.global.support.api.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开始训练的结果. Serializable because it travels to the player in an Intent.
 */
public class TrainingJoinResp implements Serializable {

    private long trainingId;
    /** 是否在直播时段内加入 */
    private boolean isLive;
    /** 是否有观看权限 */
    private boolean isVisitedPrivilege;
    /** 训练数据上传间隔(秒) */
    private int uploadDataPeriodSeconds;
    /** 各清晰度的播放地址 */
    private PlayList videoInfo;

    public long getTrainingId() {
        return trainingId;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * The same flag as isLive(), under the name the video player reads.
     */
    public boolean isLive_2() {
        return isLive;
    }

    public boolean isVisitedPrivilege() {
        return isVisitedPrivilege;
    }

    public int getUploadDataPeriodSeconds() {
        return uploadDataPeriodSeconds;
    }

    public PlayList getVideoInfo() {
        return videoInfo;
    }

    /**
     * 默认播放地址: the first URL of the first entry marked defaultPlay, else of the first entry;
     * "" when there is none.
     */
    public String defaultPlayUrl() {
        if (videoInfo == null || videoInfo.getPlayList() == null || videoInfo.getPlayList().isEmpty()) {
            return "";
        }
        PlayListBean chosen = videoInfo.getPlayList().get(0);
        for (PlayListBean bean : videoInfo.getPlayList()) {
            if (bean.getDefaultPlay()) {
                chosen = bean;
                break;
            }
        }
        ArrayList<String> urls = chosen.getVideoUrls();
        return urls == null || urls.isEmpty() || urls.get(0) == null ? "" : urls.get(0);
    }
}
