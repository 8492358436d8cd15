package com.belvilor.surveillance.media;

import app.fileutil.LogUtils;
import app.netutil.StringUtils;

import com.belvilor.app.media.MediaStatus;
import com.belvilor.app.media.VideoPlayController;
import com.belvilor.surveillance.BelvilorSdk;
import com.belvilor.surveillance.ApiCallback;

import org.videolan.libvlc.media.VlcVideoPlayController;

public class AcVideoPlayController extends VlcVideoPlayController {

    /**
     * 通道id
     */
    private String cameraId;

    /**
     * 码流id
     */
    private int streamId;

    /**
     * 拉取码流类型
     */
    private int agentType;

    /**
     * 请求id，用于取消请求，

     一次播放只能存在一个请求记录。
     */
    private String requestId;

    /**
     * 创建类AcVideoPlayController的实例</p>
     */
    public AcVideoPlayController() {
        super();
    }

    /**
     * 功能描述：播放直播
     *
     * @param cameraId
     */
    public void openLive(String cameraId) {
        // Stream id and agent type both default to 1 through the three-argument overload.
        openLive(cameraId, 1);
    }

    @Override
    public void playMediaPlayer() {
        // Only one URL request may be pending per playback, so a repeat call while one is
        // outstanding is logged and ignored.
        if (!StringUtils.isEmpty(requestId)) {
            LogUtils.warn("url is in requesting, should not call multi-times.");
            return;
        }

        requestId = BelvilorSdk.getInstance().getCameraLiveUrl(cameraId, streamId, agentType, new ApiCallback<String>() {
            @Override
            public void onResponse(boolean isSuccess, int retCode, String response) {
                requestId = null;

                if (isSuccess) {
                    // 请求媒体成功，开始进行媒体播放
                    playMediaPlayer(response);
                } else {
                    status = MediaStatus.ERROR;
                    if (eventNotify != null) {
                        // The SDK return code is offset by 100000 before it is reported, e.g.
                        // retCode 5 becomes 100005. The listener is told only when eventNotify is
                        // set.
                        int bizError = retCode + 100000;
                        eventNotify.onMediaPlayError(bizError);

                        if (listener != null) {
                            listener.onErrorInfo(bizError, response);
                        }
                    }
                }
            }
        });

        if (eventNotify != null) {
            eventNotify.onMediaBuffering(0);
        }
    }

    public void setOnPlayErrorListener(onMediaPlayErrorListener listener) {
        this.listener = listener;
    }

    private onMediaPlayErrorListener listener;

    public interface onMediaPlayErrorListener {
        void onErrorInfo(int errorCode, String errorMsg);
    }

    @Override
    public void stopMediaPlayer() {
        if (!StringUtils.isEmpty(requestId)) {
            // 如果还存在请求记录，需要取消记录
            BelvilorSdk.getInstance().cancelRequester(requestId);
            // Clearing the id lets a later playMediaPlayer call issue a new request.
            requestId = null;

            if (eventNotify != null) {
                eventNotify.onMediaStopped();
            }
        }

        super.stopMediaPlayer();
    }

    /**
     * 功能描述：根据传入的通道id，以及码流id，进行播放
     *
     * @param cameraId
     * @param streamId
     */
    public void openLive(String cameraId, int streamId) {
        openLive(cameraId, streamId, 1);
    }

    /**
     * 功能描述：根据传入的通道id，以及码流id，以及客户端请求的码流url的通信类型，进行播放
     *
     * @param cameraId
     * @param streamId
     * @param streamAgent
     */
    public void openLive(String cameraId, int streamId, int streamAgent) {
        this.cameraId = cameraId;
        this.streamId = streamId;
        this.agentType = streamAgent;

        StringBuilder builder = new StringBuilder();
        // The source string carries only the camera id. Stream id and agent type reach the server
        // through the URL request instead.
        builder.append("cam://").append(cameraId);
        String sourceUrl = builder.toString();

        // 载入视频源
        load(sourceUrl);
    }
}
