package com.belvilor.app.push;

import android.view.View;

import app.push.PushInfo;

/**
 * 视频推流
 * 
 *
 */
public interface AcLivePusher {
    /**
     * 开启摄像头预览功能
     *
     * @param videoView 视频预览view
     */
    public void startCameraPreview(View videoView);

    /**
     * 停止摄像头预览功能
     */
    public void stopCameraPreview(boolean clearSurface);

    /**
     * 释放推流
     */
    public void release();

    /** 暂停 **/
    public void pause();

    /** 恢复 **/
    public void resume();

    /** 开启推流 **/
    public int startPushStream(String pushUrl);

    /** 停止推流 **/
    public void stopPushStream();

    /** 获取推流质量参数 **/
    public PushInfo getPushInfo();

    /** 当前是否处于推流中 **/
    public boolean isPushing();

    /** 获取推流发送控制器 **/
    public AcLiveController getController();

    /**
     * 推流状态
     *
     */
    public enum Status {
        /**
         * Reported through onPushStateChanged. Adding or reordering constants changes their
         * ordinal() values.
         */
        NONE, // none
        PREPARE, // prepare
        RUNNING, // running
        PAUSED, // paused
        STOPPED, // stopped
        ERROR,// error
    }

    /**
     * 网络连接状态
     * 
     *
     */
    public enum Connection {
        /**
         * Reported through onPushConnectionChanged.
         */
        START, // start
        CONNECTED, // connected
        CLOSE, // close
    }

    /**
     * 推流状态回调接口
     * 
     *
     */
    public interface OnPushListener {
        /**
         * 推流连接状态
         * 
         * @param state 状态回调
         */
        public void onPushConnectionChanged(Connection state);

        /**
         * 推流信息上报
         * 
         * @param info 质量参数
         */
        public void onPushInfo(PushInfo info);

        /** 推流状态变更回调 **/
        public void onPushStateChanged(Status status);

        /** 推流异常 **/
        public void onPushError(Error error);
    }

    /**
     * 异常类型
     * 
     *
     */
    public enum Error {
        /**
         * Inside AcLivePusher this enum hides java.lang.Error, so onPushError(Error) takes this
         * type.
         */
        UNKNOWN, // 其他错误
        CAMERA_DOWN, // 摄像头异常
        MICROPHONE_DOWN, // 麦克风异常
        NETWORK_DOWN, // 网络异常
        NETWORK_BAD, // 网络带宽较低
        HARDWARE_UNSUPPORT // 不支持推流
    }

}
