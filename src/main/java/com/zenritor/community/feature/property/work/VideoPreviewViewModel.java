package com.zenritor.community.feature.property.work;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.belvilor.surveillance.BelvilorSdk;
import com.belvilor.surveillance.protocol.alarm.AlarmSearch;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetAlarmInfo;
import com.zenritor.community.bean.remote.req.GetCameraList;
import com.zenritor.community.bean.remote.rsp.AlarmInfoRsp;
import com.zenritor.community.bean.remote.rsp.CameraListRsp;
import com.zenritor.community.bean.remote.rsp.MediaInfoEntity;
import com.zenritor.community.widget.VideoBackPlayerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

/**
 * View model of the property video screens: the camera list, the alarm list, and the screen
 * modes (one or four players, half or full screen) the toolbar binds.
 */
public class VideoPreviewViewModel extends AppBaseViewModel {

    public final ObservableField<Boolean> isMultipleMode = new ObservableField<>(false);

    public final ObservableField<Boolean> isFullScreenMode = new ObservableField<>(false);

    /** Hik cameras play through the Hik player; the others through the surveillance SDK. */
    protected boolean isHKCamera;

    /** The cameras the last getCameraList loaded, which getCameraType reads. */
    private List<CameraListRsp.CameraPara> loadedCameras = new ArrayList<>();

    public boolean isHKCamera() {
        return isHKCamera;
    }

    /**
     * Decides isHKCamera from the cameras loaded so far: Hik cameras come with their own live URL
     * (the Hik player plays camera.getLiveUrl()), the surveillance platform's cameras without one.
     */
    public void getCameraType() {
        boolean hk = false;
        for (CameraListRsp.CameraPara camera : loadedCameras) {
            if (camera != null && !TextUtils.isEmpty(camera.getLiveUrl())) {
                hk = true;
                break;
            }
        }
        isHKCamera = hk;
    }

    /**
     * Lists the captures saved on this device, under the app's external files folder
     * "capture/&lt;camera label&gt;/", newest first, into the adapter. device is a camera label, or the
     * all-devices entry (any label not among the cameras' names, index 0 of the picker) for every
     * camera; mediaType 0 is all, 1 images, 2 videos.
     */
    public void getCaptureList(List<CameraListRsp.CameraPara> cameras, String device, int mediaType,
                               CaptureListAdapter adapter, View emptyView) {
        List<String> labels = new ArrayList<>();
        if (cameras != null) {
            for (CameraListRsp.CameraPara camera : cameras) {
                if (camera != null && camera.getCameraName() != null && !labels.contains(camera.getCameraName())) {
                    labels.add(camera.getCameraName());
                }
            }
        }
        if (labels.contains(device)) {
            labels = Collections.singletonList(device);
        }
        List<MediaInfoEntity> list = new ArrayList<>();
        File root = emptyView.getContext().getExternalFilesDir(CAPTURE_DIR);
        for (String label : labels) {
            File[] files = root == null ? null : new File(root, label).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                int type = mediaTypeOf(file.getName());
                if (file.isFile() && type != 0 && (mediaType == 0 || mediaType == type)) {
                    list.add(new MediaInfoEntity(type, file.getAbsolutePath(), label, file.lastModified()));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        adapter.setNewData(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Folder, under the app's external files, of the camera captures, one subfolder per camera label. */
    private static final String CAPTURE_DIR = "capture";

    /** 1 for an image file, 2 for a video file, 0 for anything else, by the file's extension. */
    private static int mediaTypeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
            return MediaInfoEntity.TYPE_IMAGE;
        }
        if (lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv")) {
            return MediaInfoEntity.TYPE_VIDEO;
        }
        return 0;
    }

    /**
     * Live view of the camera in the container: a Hik camera's own live URL, otherwise the URL the
     * surveillance platform gives for the camera.
     */
    public void playOnline(CameraListRsp.CameraPara camera, final ViewGroup container) {
        if (camera == null) {
            return;
        }
        if (isHKCamera) {
            playUrl(container, camera.getLiveUrl());
            return;
        }
        BelvilorSdk.getInstance().getCameraLiveUrl(camera.getCameraId(), (ok, code, url) -> {
            if (ok) {
                playUrl(container, url);
            } else {
                showToast("\u89c6\u9891\u64ad\u653e\u5931\u8d25");
            }
        });
    }

    /** Plays the stream at url in the container, in place of what it showed. */
    public void playUrl(final ViewGroup container, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        container.removeAllViews();
        VideoView player = new VideoView(container.getContext());
        container.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.setOnErrorListener((mp, what, extra) -> {
            setPlaying(container, false);
            return true;
        });
        player.setVideoURI(Uri.parse(url));
        player.start();
        setPlaying(container, true);
    }

    private static void setPlaying(ViewGroup container, boolean playing) {
        if (container instanceof VideoBackPlayerView) {
            ((VideoBackPlayerView) container).setPlaying(playing);
        }
    }

    public void toFullOrHalfScreenMode() {
        isFullScreenMode.set(!Boolean.TRUE.equals(isFullScreenMode.get()));
    }

    /**
     * Loads one page of the community's cameras. Page 1 replaces the list, later pages append;
     * a short page ends load-more. The whole list so far is published to cameraDevices.
     */
    public void getCameraList(final DeviceListAdapter adapter, final View emptyView, final View loadingView,
                              final int pageNum, final int pageSize,
                              final MutableLiveData<List<CameraListRsp.CameraPara>> cameraDevices) {
        GetCameraList req = new GetCameraList();
        req.setPageNum(pageNum);
        req.setPageSize(pageSize);
        loadingView.setVisibility(View.VISIBLE);
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<CameraListRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(CameraListRsp rsp) {
                        loadingView.setVisibility(View.GONE);
                        List<CameraListRsp.CameraPara> page = rsp == null || rsp.getDeviceList() == null
                                ? new ArrayList<CameraListRsp.CameraPara>() : rsp.getDeviceList();
                        if (pageNum <= 1) {
                            adapter.setNewData(new ArrayList<>(page));
                        } else {
                            adapter.getData().addAll(page);
                            adapter.notifyDataSetChanged();
                        }
                        adapter.getLoadMoreModule().setEnableLoadMore(page.size() >= pageSize);
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        loadedCameras = new ArrayList<>(adapter.getData());
                        getCameraType();
                        cameraDevices.setValue(new ArrayList<>(adapter.getData()));
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        loadingView.setVisibility(View.GONE);
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Loads one page of alarms for the search's type and time range. Page 1 replaces the list,
     * later pages append.
     */
    public void getAlarmList(final int pageNum, final int pageSize, AlarmSearch search,
                             final AlarmListAdapter adapter, final View emptyView) {
        GetAlarmInfo req = new GetAlarmInfo();
        req.setAlarmGroupType(String.valueOf(search.getAlarmGroupType()));
        req.setBeginTime(search.getBeginTime());
        req.setEndTime(search.getEndTime());
        req.setPageNo(String.valueOf(pageNum));
        req.setPageSize(String.valueOf(pageSize));
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<AlarmInfoRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(AlarmInfoRsp rsp) {
                        List<AlarmInfoRsp.AlarmInfo> page = rsp == null || rsp.getAlarmList() == null
                                ? new ArrayList<AlarmInfoRsp.AlarmInfo>() : rsp.getAlarmList();
                        if (pageNum <= 1) {
                            adapter.setNewData(new ArrayList<>(page));
                        } else {
                            adapter.getData().addAll(page);
                            adapter.notifyDataSetChanged();
                        }
                        adapter.getLoadMoreModule().setEnableLoadMore(page.size() >= pageSize);
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
