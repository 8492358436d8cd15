package com.evrerel.universalapp.smarthome.alarmlock.view;

import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;

import java.util.List;

/**
 * 视频回放相关视图
 */
public interface PlaybackView extends BaseView {

    /**
     * 显示时间轴数据
     */
    void setTimeRulerData(List<TimePart> timeList);

    /**
     * 设置日历初始化状态
     */
    void setCalendarInitStatus(boolean yearMonthMap);

    /**
     * 获取当前时间轴的时间
     */
    int getCurrentTimePosition();

    /**
     * 是否为今天
     * @return true:为今天
     */
    boolean getIsToday();

    /**
     * 设置时间轴显示的时间
     * @param time 时间轴时间
     * @param isSmooth 是否平滑滚动
     */
    void setTimeRulerCurrentTime(int time, boolean isSmooth);

    /**
     * 显示视频封面
     * @param imgUrl 视频封面图片地址
     */
    void displayVideoCover(String imgUrl);

    /**
     * 播放视频回放
     * @param playTime 视频回放时间点
     * @param isPlay 是否直接播放
     * @param timeParts 回放时间段
     */
    void handlePlayVideo(int playTime, boolean isPlay, List<TimePart> timeParts);

    /**
     * Refreshes the playback-rate display for the given speed value.
     */
    void updateRateUi(int speed);

    /**
     * Enables or disables the previous-day control.
     */
    void setPreviousDayEnableStatus(boolean canSelectPre);

    /**
     * Enables or disables the next-day control.
     */
    void setNextDayEnableStatus(boolean canSelectNext);

    /**
     * Request failure, no video and the no-data dialog are three separate states with their own
     * callbacks.
     */
    void showRequestError();

    void showNoVideo();

    void showNoDataDialog();

}
