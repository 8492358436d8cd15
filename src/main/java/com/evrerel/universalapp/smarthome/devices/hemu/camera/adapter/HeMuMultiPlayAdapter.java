/*
 * Drives a grid of live video players, one per camera, that can be started or released together.
 * Every bind initialises the row's CLXPlayerView from the camera info, switches between the player
 * and a default image, and for a running camera (online with device status 1) either releases and
 * restarts the player or only releases it, depending on restartMode. enableRestartMode and
 * disableRestartMode flip that flag and rebind all rows, so they start or stop every bound running
 * player at once. Cameras that are not running only get a status label, and tapping any row opens
 * the single-camera play screen for its srcId.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.main.core.home.ui.widget.BaseDateAdapter;
import app.log2.TagLogger;
import app.velvizo.logging.HeMuLoggers;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.activity.HeMuCameraPlayActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.player.CLXPlayerView;

public class HeMuMultiPlayAdapter extends BaseDateAdapter<CameraItemInfo> {

    /**
     * Logs each bind and whether the player was restarted or released.
     */
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuMultiPlayAdapter.class.getSimpleName());

    private Context context;
    /**
     * False at construction, so binds release players until enableRestartMode is called.
     */
    private boolean restartMode = false;

    public HeMuMultiPlayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root's XML layout params are not resolved against the
        // parent.
        return new PlayerViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_multi_play_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        logger.info("onBindViewHolder pos" + position);
        final PlayerViewHolder viewHolder = (PlayerViewHolder) holder;
        final CameraItemInfo cameraInfo = dataList.get(position);
        viewHolder.nameText.setText(cameraInfo.getName());
        //这个参数设置true的时候，播放中手势不响应,播放尺寸不变
        viewHolder.interceptLayout.setIntercept(true);
        // Runs before the play decision so playerController belongs to this camera when it is
        // released or restarted.
        initPlayer(viewHolder, cameraInfo);
        // Visibility is set before playback so a camera that is not running or not shared shows
        // the default image.
        updateShareVisibility(viewHolder, cameraInfo);
        if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {
            viewHolder.statusText.setVisibility(View.GONE);
            // In restart mode a bound running camera is always torn down and started again, even
            // if it was already playing.
            if (restartMode) {
                logger.info("restartVideoPlayer pos" + position);

                restartVideoPlayer(viewHolder, cameraInfo);
            } else {
                logger.info("destroyVideoPlayer pos" + position);
                // Outside restart mode a running camera's player is released, leaving its view
                // idle.
                releaseVideoPlayer(viewHolder);
            }
        } else {//不在线
            viewHolder.statusText.setVisibility(View.VISIBLE);
            // Not online takes priority; online with another device status shows the turned-off
            // text, and the player is not touched in either case.
            if (!cameraInfo.isOnline()){
                viewHolder.statusText.setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_camera_home_offline));
            }else {
                viewHolder.statusText.setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_camera_home_turnoff));
            }
        }
        // The click listener is replaced on each bind so it always launches the camera now in this
        // row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeMuCameraPlayActivity.launch(context, cameraInfo.getSrcId());
            }
        });
    }

    /**
     * 销毁播放器
     *
     * @param viewHolder
     */
    private void releaseVideoPlayer(PlayerViewHolder viewHolder) {
        // The controller is null only when the layout has no player view, because initPlayer then
        // never sets it.
        if (viewHolder.playerController != null) {
            viewHolder.playerController.setMP4MuxHandle(0L);
            viewHolder.playerController.releasePlayer();
        }
    }

    /***
     *
     * 开启播放
     * @param viewHolder
     * @param cameraInfo 摄像机信息
     *
     */
    private void startPlayer(PlayerViewHolder viewHolder, CameraItemInfo cameraInfo) {
        preparePlayAndStart(viewHolder, cameraInfo);
    }


    /**
     * 开始播放
     *
     * @param viewHolder
     * @param cameraInfo 摄像机信息
     */
    private void preparePlayAndStart(PlayerViewHolder viewHolder, CameraItemInfo cameraInfo) {
        // Only cameraInfo is checked; this expects playerController to have been set by initPlayer
        // in the same bind.
        if (cameraInfo == null) return;
        viewHolder.playerController.preparePlayer();
        viewHolder.playerController.start();

    }


    /**
     * 重新连接播放器
     *
     * @param viewHolder
     * @param cameraInfo
     */
    private void restartVideoPlayer(PlayerViewHolder viewHolder, CameraItemInfo cameraInfo) {
        // The release happens first so every restart prepares the controller from a released
        // state.
        releaseVideoPlayer(viewHolder);
        startPlayer(viewHolder, cameraInfo);
    }

    /**
     * 初始化播放器
     *
     * @param viewHolder
     * @param cameraItemInfo
     */
    private void initPlayer(PlayerViewHolder viewHolder, CameraItemInfo cameraItemInfo) {
        // Without a player view the controller is left as it was and later calls use that value.
        if (viewHolder.playerView == null) {
            return;
        }
        //初始化控制器
        viewHolder.playerView.init(cameraItemInfo.isCatEye(), false, cameraItemInfo, true, null);
        //获取播放器播放控制器
        viewHolder.playerController = viewHolder.playerView.getPlayerController();
    }

    /**
     * 同步共享
     *
     * @param viewHolder
     * @param cameraInfo
     */
    private void updateShareVisibility(PlayerViewHolder viewHolder, CameraItemInfo cameraInfo) {
        // Returns without changing visibility when the camera or either view is missing.
        if (cameraInfo == null) {
            return;
        }
        if (viewHolder.playerView == null || viewHolder.defaultImage == null) {
            return;
        }
        boolean shareVisible = false;
        // Only a running camera can show video; otherwise the default image is shown.
        if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {
            shareVisible = true;
        }
        //该猫眼已经开启了私享模式
        if (cameraInfo.isPrivateShare()) {
            // With private share on, video also needs playback sharing: a running camera with
            // playback not shared shows the default image.
            boolean playbackShared = cameraInfo.isPlaybackEnableShared();
            //如果私享模式是开启，取本地回放条目，如果开启，显示猫眼视频
            viewHolder.playerView.setVisibility((shareVisible && playbackShared) ? View.VISIBLE : View.GONE);
            viewHolder.defaultImage.setVisibility((shareVisible && playbackShared) ? View.GONE : View.VISIBLE);
        } else {//私享未开启的显示
            // Without private share, visibility follows the running state alone.
            viewHolder.playerView.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
            viewHolder.defaultImage.setVisibility(shareVisible ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * 进入重连操作模式，进入前台
     */
    public void enableRestartMode() {
        // The full rebind restarts every bound running camera's player.
        this.restartMode = true;
        notifyDataSetChanged();
    }

    /**
     * 进入后台，释放掉播放器内部
     */
    public void disableRestartMode() {
        // The full rebind releases every bound running camera's player.
        this.restartMode = false;
        notifyDataSetChanged();
    }

    /**
     * Holds the row views and the controller, which is not in the layout and is filled by
     * initPlayer.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private CLXPlayerView playerView;
        private ImageView defaultImage;
        private TextView statusText;
        private CLXPlayerController playerController;
        private InterceptTouchLayout interceptLayout;

        private PlayerViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(AppResources.IdRes.tv_name);
            playerView = (CLXPlayerView) itemView.findViewById(AppResources.IdRes.csv_video);
            defaultImage = (ImageView) itemView.findViewById(AppResources.IdRes.iv_default);
            statusText = (TextView) itemView.findViewById(AppResources.IdRes.tv_status);
            interceptLayout = (InterceptTouchLayout) itemView.findViewById(AppResources.IdRes.container_play);
        }
    }
}
