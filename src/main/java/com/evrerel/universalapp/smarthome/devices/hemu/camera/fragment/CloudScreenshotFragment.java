/*
 * Lists a camera's cloud media, timed screenshots and cloud video clips, in a two-column grid
 * grouped by day, lets the user select and delete items, and shows either cloud storage usage or a
 * prompt to open the cloud service. On resume it asks the controller whether the cloud service is
 * in use; if so it requests the image and clip lists, otherwise it requests order details and
 * decides again in onOrderDetail. The image and clip callbacks each merge their results into the
 * shared localMediaList, rebuild the date groups in mediaDateList and push them to the adapter.
 * Selection mode, the inherited loading flag, routes item taps into selectedPaths and the
 * per-device clipFileMap. The delete dialog turns these into image and clip delete requests, and
 * completion counters trigger a reload once every request has answered; a null camera info means
 * the account-wide "all" view throughout.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.R;
import app.user.UserInfo2;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.camera.hemu.HeMuEventNotifier;
import camera.localmedia.LocalMediaFlatAdapter;
import app.smarthome.util.CollectionUtil;
import app.smarthome.util.TimeUtil;
import app.core.base.smarthome.view.recycler.grouped.GridSpacingDecoration;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;
import app.log2.DateUtil;
import app.log2.DisplayUtil;
import app.log2.NetworkUtils;
import app.log2.TagLogger;

import ext.recycler.anim.ListItemAnimator;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.activity.HeMuTimedScreenshotSetActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMedialDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.VideoClipItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipListCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ImageListCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.NasBaseImageInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.NasImageBrowserCommonActivity;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clhttpclient.api.model.GetImageListResult;
import com.v2.clsdk.model.ICameraInfo;
import com.v2.settings.bean.General;
import com.v2.settings.bean.Profile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener and as listener for order, image-list, clip-list and profile
 * events from the controller's notifier; image, clip and profile registrations happen in initView
 * and are dropped in onDestroy, while the order listener is added only while an order lookup is
 * pending.
 */
public class CloudScreenshotFragment extends MediaOperateFragment implements View.OnClickListener, OrderCallback,
        ImageListCallback, ClipListCallback, ProfileCallback {

    private RecyclerView recyclerView;// 按日期分组展示图片和视频的RecyclerView
    /**
     * The list container and the empty view are toggled against each other by updateEmptyState;
     * cloudStorageView holds the used/total storage bar.
     */
    private View emptyView, container, cloudStorageView;

    private RelativeLayout cloudStorageLayout;//云存储 View
    private LocalMediaFlatAdapter adapter;//RecyclerView适配器
    private SimpleDateFormat dateFormat;

    /**
     * selectedImageCount counts chosen screenshots and selectedClipCount counts devices with
     * chosen clips, one delete request each; deleteDoneCount and cloudDoneCount count answered
     * image and clip delete requests, and a reload runs when the done total equals the selected
     * total.
     */
    private int selectedClipCount, selectedImageCount, deleteDoneCount, cloudDoneCount;//图片 视频处理需要的变量
    /**
     * Cleared only by reloadCloudData, so the image callback and the clip callback each add to
     * what the other one left.
     */
    private List<LocalMediaInfo> localMediaList;// 同时包含定时截图和云端视频
    /**
     * Filled only by refreshMediaList; updateSelectedMedia needs an entry here for every video
     * that gets selected.
     */
    private Map<String, VideoClipItemInfo> videoClipMap;// 播放地址 -> 云端视频信息
    /**
     * After each rebuild its first entry is an empty placeholder group.
     */
    private List<LocalMedialDateInfo> mediaDateList = new ArrayList<>();// RecyclerView 时间分组数据
    /**
     * Clips chosen for deletion, keyed by their camera's source id; a key is dropped as soon as
     * its list becomes empty, so the key count equals the number of requests deleteClipFiles will
     * send.
     */
    private Map<String, List<GetClipFileList.ClipFileInfo>> clipFileMap = new HashMap<>();

    private ImageView deleteIcon;
    private View controlLayout;
    private TextView timingScreenshotButton, amountText;
    /**
     * Paths (download or playing URLs) of the items chosen in selection mode; handed to the
     * adapter to redraw check marks.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private TagLogger logger = HeMuLoggers.cameraLogger(CloudScreenshotFragment.class.getSimpleName());

    private CameraItemInfo cameraInfo;
    /**
     * Whether the camera takes timed screenshots; set from the settings result or the loaded
     * profile and used to hide the button that opens the timed screenshot settings.
     */
    private boolean timedScreenshotEnabled = true;

    @Override
    public void initView(View view) {
        // Views are bound first because the click listeners and the RecyclerView setup read the
        // fields bindViews fills.
        bindViews(view);
        bindClickListeners(view);
        initRecyclerView();
        //注册监听
        registerListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_cloud_screenshot;
    }

    /**
     * Stores the camera to show and returns the fragment for chaining; leaving cameraInfo null
     * makes every lookup in this class fall back to the "all" account-wide mode.
     */
    public CloudScreenshotFragment setCameraInfo(String deviceId, CameraItemInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        return this;
    }

    private void bindViews(View view) {
        container = view.findViewById(R.id.sh_container);
        recyclerView = view.findViewById(R.id.rvContainer);
        emptyView = view.findViewById(R.id.clEmptyView);
        cloudStorageLayout = view.findViewById(R.id.rl_cloud_storage);
        timingScreenshotButton = view.findViewById(R.id.btn_set_timing_screenshot);
        cloudStorageView = view.findViewById(R.id.rv_useage);
        controlLayout = view.findViewById(R.id.rl_control);
        amountText = view.findViewById(R.id.tv_amount);
        deleteIcon = view.findViewById(R.id.iv_delete);
        // The delete icon starts dimmed, matching the look showSelectedCount gives a count of
        // zero.
        deleteIcon.setAlpha(0.2f);
    }

    private void bindClickListeners(View view) {
        // tv_open is the button inside the cloud service prompt; its text is set by
        // updateCloudStorageLayout.
        view.findViewById(R.id.tv_open).setOnClickListener(this);
        timingScreenshotButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
    }

    /*
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter holds the same mediaDateList instance that refreshMediaList clears and
        // rebuilds.
        adapter = new LocalMediaFlatAdapter(getActivity(), mediaDateList);
        recyclerView.setAdapter(adapter);// 在构造函数中传入数据
        // A span count of 2 gives the two-column grid.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), 2, adapter);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // 1 dp spacing between cells, converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtil.dpToPx(getActivity(), 1.0f)));
        // 手动处理 组点击事件
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter groupedAdapter, GroupViewHolder holder, int groupPosition) {
                // The header's check box, if any, is stored under tag_item_child_view and its own
                // tag carries the new checked state as a Boolean; headers without one are ignored.
                Object tag = holder.itemView.getTag(R.id.tag_item_child_view);
                if (tag == null || !(tag instanceof CompoundButton)) {// holder 没有 hold CheckBox
                    return;
                }
                //设置组标题的子项监听
                boolean isChecked = (boolean) ((CompoundButton) tag).getTag();
                // Marks the whole group, then brings each item in line with it: checking adds only
                // paths not yet selected and unchecking removes only selected ones, so
                // updateSelectedMedia never counts an item twice.
                adapter.getMediaDates().get(groupPosition).setChecked(isChecked);
                for (LocalMediaInfo info : adapter.getMediaDates().get(groupPosition).getLocalMediaInfoList()) {
                    if (isChecked) {
                        //选中状态
                        if (selectedPaths != null && !selectedPaths.contains(info.getFilePath())) {
                            //将路径加入列表
                            selectedPaths.add(info.getFilePath());
                            //更新选中状态
                            updateSelectedMedia(info, true);
                        }
                    } else {
                        //非选中状态
                        if (selectedPaths != null && selectedPaths.contains(info.getFilePath())) {
                            //从列表移除此路径
                            selectedPaths.remove(info.getFilePath());
                            //更新选中状态
                            updateSelectedMedia(info, false);
                        }
                    }
                }
                // The total is shown and the list handed to the adapter so the check marks redraw.
                int count = selectedPaths != null ? selectedPaths.size() : 0;
                showSelectedCount(count);
                adapter.setSelectedPaths(selectedPaths);
            }
        });
        // 手动处理 项点击事件
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public boolean onChildLongClick(GroupedRecyclerViewAdapter groupedAdapter, GroupViewHolder holder, int groupPosition, int childPosition) {
                // Long presses are consumed and do nothing.
                return true;
            }

            // Outside selection mode a tap previews the item: a picture opens the image browser
            // over every picture in the list, starting at the tapped one, with request code 106; a
            // video is handed to an external player. In selection mode the tap toggles the item
            // and recomputes every group's check state.
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter groupedAdapter, GroupViewHolder holder, int groupPosition, int childPosition) {
                //子项的监听
                if (!loading) {
                    //预览模式
                    LocalMediaInfo mediaInfo = (LocalMediaInfo) holder.itemView.getTag();
                    // Media type 0 marks a timed screenshot; refreshMediaList gives cloud clips
                    // type 1.
                    if (mediaInfo.getMediaType() == 0) {
                        //图片
                        NasImageBrowserCommonActivity.start(getActivity(), mediaInfo.getFilePath(), buildNasImageList(), true, 106);
                    } else {
                        //视频
                        playVideo(mediaInfo);
                    }
                } else {
                    //管理模式(选择)
                    Object tag = holder.itemView.getTag(R.id.tag_item_child_view);
                    // Without a registered check box the tap is forwarded to the row's cbCheck
                    // view, and the toggle below is skipped for this call.
                    if (tag == null || !(tag instanceof CompoundButton)) {// holder 没有 hold CheckBox
                        CheckBox cbCheck = (CheckBox) holder.findView(R.id.cbCheck);
                        if (cbCheck != null) {
                            cbCheck.performClick();
                        }
                        return;
                    }
                    LocalMediaInfo mediaInfo = (LocalMediaInfo) holder.itemView.getTag();
                    if (selectedPaths != null) {
                        if (selectedPaths.contains(mediaInfo.getFilePath())) {
                            //去除选中文件
                            selectedPaths.remove(mediaInfo.getFilePath());
                            //更新选中状态
                            updateSelectedMedia(mediaInfo, false);
                        } else {
                            //添加选中文件
                            selectedPaths.add(mediaInfo.getFilePath());
                            //更新选中状态
                            updateSelectedMedia(mediaInfo, true);
                        }
                    }
                    // Each group starts as checked and is unchecked as soon as one of its items is
                    // missing from selectedPaths; a group whose list is empty stays checked.
                    // Example: a group with paths a and b ends unchecked for selection {a} and
                    // checked for {a, b}.
                    boolean allChecked;
                    for (LocalMedialDateInfo groupInfo : adapter.getMediaDates()) {
                        allChecked = true;
                        groupInfo.setChecked(allChecked);
                        if (!CollectionUtil.isEmpty(groupInfo.getLocalMediaInfoList())) {
                            for (LocalMediaInfo info : groupInfo.getLocalMediaInfoList()) {
                                if (selectedPaths != null && !selectedPaths.contains(info.getFilePath())) {
                                    allChecked = false;
                                    groupInfo.setChecked(allChecked);
                                }
                            }
                        }
                    }
                    int count = selectedPaths != null ? selectedPaths.size() : 0;
                    showSelectedCount(count);
                    adapter.setSelectedPaths(selectedPaths);
                }
            }
        });
    }


    @Override
    public synchronized int syncMediaState() {
        return localMediaList == null ? 0 : localMediaList.size();
    }

    /*
     * 启动播放视频
     */
    private void playVideo(LocalMediaInfo mediaInfo) {
        // A cloud clip's file path is its playing URL, so the viewer receives a remote address; if
        // no app can play it the thrown exception is caught and logged, and the tap does nothing.
        Uri uri = Uri.parse(mediaInfo.getFilePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects only pictures (type 0) from every date group in display order so the browser can
     * page through them; returns null, not an empty list, when there are no groups.
     */
    private ArrayList<NasBaseImageInfo> buildNasImageList() {
        // Created on each call from the localized time pattern resource.
        dateFormat = new SimpleDateFormat(getString(R.string.hardware_cateye_time_format), Locale.getDefault());
        ArrayList<NasBaseImageInfo> nasImageList = null;
        if (!CollectionUtil.isEmpty(this.mediaDateList)) {
            nasImageList = new ArrayList<>();
            NasBaseImageInfo nasImageInfo;
            for (LocalMedialDateInfo localMedialDateInfo : mediaDateList) {
                if (!CollectionUtil.isEmpty(localMedialDateInfo.getLocalMediaInfoList())) {
                    for (LocalMediaInfo localMediaInfo : localMedialDateInfo.getLocalMediaInfoList()) {
                        if (localMediaInfo.getMediaType() == 0) {// 图片
                            nasImageInfo = new NasBaseImageInfo();
                            nasImageInfo.setPath(localMediaInfo.getFilePath());
                            nasImageInfo.setCreateTime(dateFormat.format(localMediaInfo.getCreateTime()));
                            nasImageInfo.setLatitude("");
                            nasImageInfo.setDeviceId(localMediaInfo.getDeviceId());
                            nasImageInfo.setFileId(localMediaInfo.getFileId());
                            nasImageInfo.setDomain(localMediaInfo.getDomain());
                            // The camera name is looked up per picture from the device id stored
                            // with it; an unknown device gives an empty name.
                            ICameraInfo cameraInfo = HeMuCameraController.getInstance2().getCameraInfo(localMediaInfo.getDeviceId());
                            nasImageInfo.setName(cameraInfo != null ? cameraInfo.getName() : "");
                            nasImageList.add(nasImageInfo);
                        }
                    }
                }
            }
        }
        return nasImageList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only successful results are handled; a cancelled settings screen leaves the button state
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // 预览页进入删除
            ArrayList<String> list = data.getStringArrayListExtra("intent_need_delete_file_path");
            data.getIntExtra("image_from_type", 103);
            CollectionUtil.isEmpty(list);
        } else if (requestCode == 1002) {
            // Request 1002 is the timed screenshot settings screen started from onClick; a
            // non-zero selection means timed screenshots are on, so the button that sets them up
            // is hidden.
            int currentSelection = data.getIntExtra("com.evrerel.universalapp.smarthome.control.hemu.camera.activity.screen_short_time", 0);
            logger.debug("currentSclection" + currentSelection);
            if (currentSelection != 0) {
                timingScreenshotButton.setVisibility(View.GONE);
                timedScreenshotEnabled = true;
            } else {
                timingScreenshotButton.setVisibility(View.VISIBLE);
                timedScreenshotEnabled = false;
            }
        }
    }

    private void updateEmptyState() {
        // Skipped until bindViews has run.
        if (emptyView == null || container == null || timingScreenshotButton == null) {
            return;
        }
        // A null camera means the account-wide "all" view.
        String srcId = cameraInfo != null ? cameraInfo.getSrcId() : "all";
        if (localMediaList == null || localMediaList.isEmpty()) {
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // With timed screenshots off, the setup button is offered only for a single camera,
            // not in the "all" view.
            if (!timedScreenshotEnabled) {
                timingScreenshotButton.setVisibility("all".equals(srcId) ? View.GONE : View.VISIBLE);
            }
            // A camera reporting isC52, or timed screenshots already on, leaves the button
            // INVISIBLE, which still holds its space; this check runs last, so it wins over the
            // one above.
            if ((cameraInfo != null && cameraInfo.isC52()) || timedScreenshotEnabled) {
                timingScreenshotButton.setVisibility(View.INVISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 得到当前摄像头的云服务周期
     */
    private int getServiceDays() {
        // 7 days is the default and, for "all", the floor: the "all" view takes the longest period
        // among all cameras, while one camera takes the first matching camera's positive period or
        // keeps 7. Example: periods 3 and 30 give 30 for "all"; a matching camera with 0 gives 7.
        int childCount = 7;
        List<CameraItemInfo> list = HeMuCameraController.getInstance2().getCameraRepository().getCameraList();
        String srcId = cameraInfo != null ? cameraInfo.getSrcId() : "";
        if (TextUtils.isEmpty(srcId) || "all".equals(srcId)) {
            for (CameraItemInfo item : list) {
                //取得最长的时间
                if (childCount < item.getServiceDays()) {
                    childCount = item.getServiceDays();
                }
            }
        } else {
            for (CameraItemInfo item : list) {
                // Cameras without a source id or with another one are skipped.
                if (item.getSrcId() == null || !item.getSrcId().equals(srcId)) {
                    continue;
                }
                if (item.getServiceDays() > 0) {
                    childCount = item.getServiceDays();
                    break;
                }
            }
        }
        return childCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are requested for the source id or "all"; the profile arrives later through
        // onProfile.
        String deviceId = cameraInfo != null ? cameraInfo.getSrcId() : "all";
        HeMuCameraController.getInstance2().loadCameraSettings(getActivity(), deviceId);
        // Offline, nothing else is refreshed and the views keep their previous state.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            return;
        }
        // If the player reports this list as the one playing, it is reset because the list is
        // about to be reloaded.
        if (mediaListener.isMediaPlaying() == getCloudViewType()) {
            mediaListener.onMediaReset();
        }
        // The cloud status is keyed by the camera's MAC here, while the fetches below use its
        // source id.
        boolean isCloudInUse = isCloudInUse(cameraInfo != null ? cameraInfo.getMac() : "all");
        // With the service in use, storage and media load directly; otherwise the order lookup
        // runs first and onOrderDetail decides whether to load media.
        if (isCloudInUse) {
            loadStorageInfo();
            logger.debug("fetchCloudData when resume");
            reloadCloudData();
        } else {
            //查询下订单
            loadCloudInfo();
        }
        // Prompt or list visibility is set right away from the current status, before any result
        // arrives.
        updateCloudVisibility(isCloudInUse);
    }

    /*
     * 每次resume或者dataset修改后,都要重新载入数据
     */
    private void reloadCloudData() {
        // Resets the delete counters and the merged media, then requests screenshots from the
        // service period back to now, plus clips; results arrive in onImageList and onClipList,
        // each of which rebuilds the date groups.
        String deviceId = cameraInfo != null ? cameraInfo.getSrcId() : "all";
        selectedImageCount = 0;
        selectedClipCount = 0;
        deleteDoneCount = 0;
        cloudDoneCount = 0;
        if (localMediaList != null) {
            localMediaList.clear();
        }
        if (videoClipMap != null) {
            videoClipMap.clear();
        }
        long endTime = System.currentTimeMillis();
        int days = getServiceDays();
        // The L suffix keeps the product in long: 30 days is 2,592,000,000 ms, past the int
        // maximum of 2,147,483,647; 7 days is 604,800,000 ms.
        long startTime = endTime - days * 86400000L;
        HeMuCameraController controller = HeMuCameraController.getInstance2();
        // A single camera is queried by its source id, the "all" view by account; the clip
        // requests take no start time.
        if (!"all".equals(deviceId)) {
            controller.fetchTimedImageListByCamera(deviceId, startTime);
            controller.fetchTimelineClips(deviceId);
        } else {
            controller.fetchTimedImageListByAccount(startTime);
            controller.fetchAllTimelineClips();
        }
    }


    /**
     * 切换管理(选择)模式
     */
    @Override
    public synchronized void setLoading(boolean loading) {
        // The inherited loading flag serves as the selection mode flag, and the adapter is
        // switched into selection mode while it is on.
        super.setLoading(loading);
        if (adapter != null) {
            adapter.setSelectionMode(this.loading);
        }
        // Leaving selection mode drops the chosen paths and the per-device clip groups; the image
        // and clip counters are reset only by reloadCloudData.
        if (!this.loading) {
            selectedPaths.clear();
            clipFileMap.clear();
        }
        // The control bar with the count text and delete icon is shown only in selection mode.
        controlLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Compared with mediaListener.isMediaPlaying() to tell whether this cloud list is the one
     * being played.
     */
    public int getCloudViewType() {
        return 1;
    }

    /**
     * The confirmation shows the number of selected paths; its confirm handler sends the deletes
     * and removes the items locally at once, without waiting for the server.
     */
    private void showDeleteDialog() {
        DialogUtils.showColoredBottomDialog(getActivity(), null, getString(R.string.hardware_cancel),
                getString(R.string.hardware_hemu_screenshot_delete_count, selectedPaths.size()),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is deleted offline, and the selection stays so the user can
                        // retry.
                        if (!NetworkUtils.isNetworkConnected(getActivity())) {
                            showToast(getString(R.string.hardware_hemu_screenshot_network_unavailable));
                            return;
                        }
                        if (!CollectionUtil.isEmpty(selectedPaths)) {
                            for (String filePath : selectedPaths) {
                                // A probe carrying only the path is used for contains, indexOf and
                                // remove, so these find an item only through LocalMediaInfo's own
                                // equality.
                                LocalMediaInfo info = new LocalMediaInfo();
                                info.setFilePath(filePath);
                                if (localMediaList != null && localMediaList.contains(info)) {
                                    int index = localMediaList.indexOf(info);
                                    LocalMediaInfo selected = localMediaList.get(index);
                                    if (selected != null) {
                                        int type = selected.getMediaType();
                                        // Only pictures are deleted one by one here, each answer
                                        // arriving in onImageList as a delete success or failure;
                                        // videos are deleted per device after the loop.
                                        if (type == 0) {
                                            HeMuCameraController.getInstance2().deleteTimedImage(selected.getFileId(), selected.getDeviceId(), selected.getDomain());
                                        }
                                    }
                                }
                                // The item is removed from its date group and from the merged list
                                // so the grid changes before the reload.
                                if (!CollectionUtil.isEmpty(mediaDateList)) {
                                    for (LocalMedialDateInfo groupInfo : mediaDateList) {
                                        List<LocalMediaInfo> infoList = groupInfo.getLocalMediaInfoList();
                                        if (infoList != null && infoList.contains(info)) {
                                            groupInfo.getLocalMediaInfoList().remove(info);
                                        }
                                    }
                                }
                                if (localMediaList != null && localMediaList.contains(info)) {
                                    localMediaList.remove(info);
                                }
                            }
                            // One clip delete request per device key, matching selectedClipCount.
                            for (String deviceId : clipFileMap.keySet()) {
                                deleteClipFiles(deviceId, clipFileMap.get(deviceId));
                            }
                            // The selection is cleared but the selected counts are kept, since the
                            // delete callbacks compare their done counts against them.
                            selectedPaths.clear();
                            clipFileMap.clear();
                            showSelectedCount(0);
                            //进行Adapter的数据更新
                            if (!CollectionUtil.isEmpty(localMediaList) && adapter != null) {
                                //Adapter数据更新
                                adapter.notifyDataChanged();
                            } else {
                                //UI界面更新
                                updateEmptyState();
                            }
                            //如果处于播放
                            if (mediaListener.isMediaPlaying() == getCloudViewType()) {
                                // Playback of this list is stopped after its items change.
                                mediaListener.onMediaStop();
                            }
                        }
                    }
                }, 1);
    }

    private void loadStorageInfo() {
        // Storage usage is per camera; the "all" view hides the usage bar by passing null.
        String deviceId = cameraInfo != null ? cameraInfo.getSrcId() : "all";
        if ("all".equals(deviceId)) {
            updateStorageUsage(null);
        } else {
            //获取云存储使用情况
            HeMuCameraController.getInstance2().getSdk().getClipStorage(deviceId, new CLCallback<ClipStorageResult>() {

                @Override
                public void onResponse(ClipStorageResult result) {
                    // updateStorageUsage posts its view work to the UI thread, so the callback's
                    // thread does not matter.
                    updateStorageUsage(result);
                }
            });
        }
    }

    private void updateStorageUsage(final ClipStorageResult result) {
        Activity activity = getActivity();
        // A detached or finishing fragment ignores late results.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (cloudStorageView == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden first and shown again only for a successful result (code 0) that belongs
                // to the current camera's source id; null, an error or another camera's answer
                // leaves it hidden.
                cloudStorageView.setVisibility(View.GONE);
                if (result != null && result.getCode() == 0 && cameraInfo != null && cameraInfo.getSrcId().equals(result.getDeviceId())) {
                    cloudStorageView.setVisibility(View.VISIBLE);
                    TextView tvUsed = cloudStorageView.findViewById(R.id.tv_used);
                    TextView tvTotal = cloudStorageView.findViewById(R.id.tv_total);
                    ProgressBar pbCloudStorage = cloudStorageView.findViewById(R.id.pbCloudStorage);
                    long usedStorageTime = result.getUsedStorageTime();
                    long maxStorageTime = result.getMaxStorageTime();
                    tvUsed.setText(TimeUtil.formatDuration(usedStorageTime));
                    tvTotal.setText(getString(R.string.hardware_hemu_screenshot_total, TimeUtil.formatDuration(maxStorageTime)));
                    // Percentage rounded up: 90 used of 3600 gives 2.5, shown as 3.
                    int progress = (int) Math.ceil((double) usedStorageTime / maxStorageTime * 100.0);
                    pbCloudStorage.setProgress(progress);
                }
            }
        });
    }


    /**
     * 得到云平台通知时间标题
     */
    private String getNoticeTitle(String deviceId) {
        // The controller returns a status string for the device; "not_effective" and
        // "not_associated" have their own titles, and every other status falls back to the
        // not-opened title.
        String mode = HeMuCameraController.getInstance2().getCloudFileCount(deviceId);
        switch (mode) {
            case "not_effective":
                return getResources().getString(R.string.hardware_hemu_notice_cloud_to_effective_title);
            case "not_associated":
                return getResources().getString(R.string.hardware_hemu_notice_cloud_to_associate_title);
            default:
                return getResources().getString(R.string.hardware_hemu_notice_cloud_not_open);
        }
    }

    /**
     * 得到云平台通知时间提示信息
     */
    private String getNoticeTips(String deviceId) {
        // For "not_effective" the text depends on getRecordCount: 0 picks the first tip, and any
        // other count is formatted into the second; expired and unknown statuses share the
        // open-service tip.
        String mode = HeMuCameraController.getInstance2().getCloudFileCount(deviceId);
        switch (mode) {
            case "not_effective":
                int shotCount = HeMuCameraController.getInstance2().getRecordCount(deviceId);
                if (shotCount == 0) {
                    return getResources().getString(R.string.hardware_hemu_notice_cloud_to_effective_tips_1);
                }
                return getResources().getString(R.string.hardware_hemu_notice_cloud_to_effective_tips_2, shotCount);
            case "not_associated":
                return getResources().getString(R.string.hardware_hemu_notice_cloud_to_associate_tips);
            case "shot_expired":
            case "long_expired":
                return getResources().getString(R.string.hardware_hemu_notice_cloud_open_tip);
            default:
                return getResources().getString(R.string.hardware_hemu_notice_cloud_open_tip);
        }
    }

    /**
     * 得到云平台通知提交按钮信息
     */
    private String getNoticeButtonText(String deviceId) {
        // Same status split as the title: two specific button texts, and every other status shows
        // the open-now text.
        String mode = HeMuCameraController.getInstance2().getCloudFileCount(deviceId);
        switch (mode) {
            case "not_effective":
                return getResources().getString(R.string.hardware_hemu_notice_cloud_to_effective_go);
            case "not_associated":
                return getResources().getString(R.string.hardware_hemu_notice_cloud_to_associate_go);
            default:
                return getResources().getString(R.string.hardware_hemu_cloud_open_now);
        }
    }

    /**
     * 云服务是否处于使用中
     */
    private boolean isCloudInUse(String deviceId) {
        // The "all" view reads the account-level status from getDeviceToken and a single camera
        // its own status; only "in_use" counts as active, so a null status gives false.
        String token = "all".equals(deviceId) ? HeMuCameraController.getInstance2().getDeviceToken() : HeMuCameraController.getInstance2().getCloudFileCount(deviceId);
        return "in_use".equals(token);
    }

    /**
     * 根据云服务状态更新开通提示
     */
    private void updateCloudStorageLayout(boolean cloudStorageEnable) {
        if (cloudStorageLayout == null) {
            return;
        }
        // The prompt is shown only when the service is not in use.
        cloudStorageLayout.setVisibility(cloudStorageEnable ? View.GONE : View.VISIBLE);
        String deviceId = cameraInfo != null ? cameraInfo.getSrcId() : "all";
        if (!cloudStorageEnable) {
            TextView open = cloudStorageLayout.findViewById(R.id.tv_open);
            TextView openTips = cloudStorageLayout.findViewById(R.id.tv_open_tips);
            TextView openNow = cloudStorageLayout.findViewById(R.id.tv_not_open);
            String buttonStr;
            // For the account view the status replaces deviceId: only "not_associated" and
            // "long_expired" set texts, and any other status returns early, leaving the prompt
            // visible with whatever texts it had. A single camera's title, tip and button all come
            // from its own status through the three notice helpers.
            if (TextUtils.isEmpty(deviceId) || "all".equals(deviceId)) {
                //按钮逻辑判断
                deviceId = HeMuCameraController.getInstance2().getDeviceToken();
                if ("not_associated".equals(deviceId)) {
                    //标题
                    openNow.setText(getResources().getString(R.string.hardware_hemu_notice_cloud_not_bind));
                    //提示语
                    openTips.setText(getResources().getString(R.string.hardware_hemu_notice_cloud_bind_tip));
                    //按钮逻辑
                    buttonStr = getResources().getString(R.string.hardware_hemu_cloud_bind_now);
                } else if ("long_expired".equals(deviceId)) {
                    //标题
                    openNow.setText(getResources().getString(R.string.hardware_hemu_notice_cloud_not_open));
                    //提示语
                    openTips.setText(getResources().getString(R.string.hardware_hemu_notice_cloud_open_tip));
                    //按钮逻辑
                    buttonStr = getResources().getString(R.string.hardware_hemu_cloud_open_now);
                } else {
                    return;
                }
            } else {
                //标题
                openNow.setText(getNoticeTitle(deviceId));
                //提示语
                openTips.setText(getNoticeTips(deviceId));
                //按钮逻辑
                buttonStr = getNoticeButtonText(deviceId);
            }
            open.setText(buttonStr);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The open button works only for a specific camera and passes its MAC.
        if (id == R.id.tv_open) {
            if (cameraInfo != null) {
                openCloudService(cameraInfo.getMac());
            }
        } else if (id == R.id.btn_set_timing_screenshot) {
            Activity activity = getActivity();
            String srcId = cameraInfo != null ? cameraInfo.getSrcId() : null;
            // Opens the timed screenshot settings with request code 1002, whose result
            // onActivityResult turns into the button state; a null camera passes a null id and
            // channel -1.
            HeMuTimedScreenshotSetActivity.start(activity, srcId, true,
                    "Off", -1,
                    1002,
                    "", cameraInfo != null ? cameraInfo.getChannelNum() : -1);
        } else if (id == R.id.iv_delete) {
            showDeleteDialog();
        }
    }

    private void openCloudService(String deviceId) {
        // With no cameras known, or for the "all" id, the package page opens with an empty device
        // and the account-level status; otherwise it opens for that device with its own status.
        List<CameraItemInfo> carmeraList = HeMuCameraController.getInstance2().getCameraRepository().getCameraList();
        if (carmeraList == null || carmeraList.isEmpty()) {
            String status = HeMuCameraController.getInstance2().getDeviceToken();
            HeMuCameraController.getInstance2().openPackageUrl(getActivity(), "", status);
        } else {
            if ("all".equals(deviceId)) {
                String status = HeMuCameraController.getInstance2().getDeviceToken();
                HeMuCameraController.getInstance2().openPackageUrl(getActivity(), "", status);
            } else {
                String status = HeMuCameraController.getInstance2().getCloudFileCount(deviceId);
                HeMuCameraController.getInstance2().openPackageUrl(getActivity(), deviceId, status);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every listener this fragment may have added, including a pending order listener.
        unregisterListeners();
    }

    private void loadCloudInfo() {
        // The order lookup needs a camera with a source id; otherwise nothing is requested and the
        // prompt stays as onResume set it.
        String account = UserInfo2.getInstance().getPhoneNumber();
        if (cameraInfo != null && cameraInfo.getSrcId() != null) {
            // Registered only for this lookup; onOrderDetail removes it on the first answer.
            HeMuCameraController.getInstance2().getCallbacks().addOrderListener(this);
            String srcId = cameraInfo.getSrcId();
            // The "all" view looks up orders by phone number alone, a single camera by phone
            // number and MAC.
            if ("all".equals(srcId)) {
                HeMuCameraController.getInstance2().fetchOrderDetailByPhone(account);
            } else {
                HeMuCameraController.getInstance2().fetchOrderDetailByCamera(account, cameraInfo == null ? "" : cameraInfo.getMac());
            }
        }
    }

    /**
     * 根据云服务状态切换列表和开通提示的显示
     */
    private void updateCloudVisibility(boolean cloudStorageEnable) {
        // With the service in use the list or the empty view is chosen by content; otherwise both
        // are hidden so only the open-service prompt shows.
        if (cloudStorageEnable) {
            updateEmptyState();
        } else {
            if (emptyView == null || container == null) {
                return;
            }
            emptyView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
        updateCloudStorageLayout(cloudStorageEnable);
    }

    /**
     * 更新选中的图片数量和按设备分组的视频
     */
    private synchronized void updateSelectedMedia(LocalMediaInfo mediaInfo, boolean isSelected) {
        // Pictures only change a counter; videos are tracked per device so each device's clips can
        // be deleted in one request.
        boolean isPhoto = mediaInfo.getMediaType() == 0;
        if (isPhoto) {
            //照片数量
            if (isSelected) {
                selectedImageCount++;
            } else {
                selectedImageCount--;
            }
        } else {
            //视频分组(按设备)
            VideoClipItemInfo clipItemInfo = videoClipMap.get(mediaInfo.getFilePath());
            String deviceId = clipItemInfo.getSrcId();
            GetClipFileList.ClipFileInfo clipInfo = clipItemInfo.getVideoClipInfo();
            if (isSelected) {
                //选中状态
                if (clipFileMap.containsKey(deviceId)) {
                    clipFileMap.get(deviceId).add(clipInfo);
                } else {
                    List<GetClipFileList.ClipFileInfo> operationList = new ArrayList<>();
                    operationList.add(clipInfo);
                    clipFileMap.put(deviceId, operationList);
                }
            } else {
                //未选中状态
                if (clipFileMap.containsKey(deviceId)) {
                    if (clipFileMap.get(deviceId).contains(clipInfo)) {
                        clipFileMap.get(deviceId).remove(clipInfo);
                    }
                    // Removing a device's last clip drops its key, so selectedClipCount keeps
                    // matching the requests deleteClipFiles will send. Example: clips from cameras
                    // A and B give 2; unselecting B's only clip gives 1.
                    if (clipFileMap.get(deviceId).size() == 0) {
                        clipFileMap.remove(deviceId);
                    }
                }
            }
            //选中设备数量
            selectedClipCount = clipFileMap.keySet().size();
        }
    }

    private void deleteClipFiles(String deviceId, List<GetClipFileList.ClipFileInfo> clipFileInfos) {
        // All clips of one device go in one request; the region is taken from the first clip that
        // has a non-empty one.
        List<String> fileIds = new ArrayList<>();
        String region = "";
        for (GetClipFileList.ClipFileInfo clipFileInfo : clipFileInfos) {
            fileIds.add(clipFileInfo.getFile_id());
            if (TextUtils.isEmpty(region)) {
                region = clipFileInfo.getRegion();
            }
        }
        HeMuCameraController.getInstance2().getSdk().deleteCloudClips(deviceId, fileIds, region, new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult result) {
                // Synchronized with the picture callback so both counters are read together; the
                // answer counts as done whatever its result. Example: 2 pictures and clips from 1
                // device make a target of 3, and the third answer triggers the reload.
                synchronized (CloudScreenshotFragment.this) {
                    cloudDoneCount++;
                    // 所有删除请求都已返回后重新载入数据
                    if (deleteDoneCount + cloudDoneCount == selectedClipCount + selectedImageCount) {
                        logger.debug("fetchCloudData cancelVideoCollect");
                        reloadCloudData();
                    }
                }
            }
        });
    }

    /**
     * Merges one callback's result into localMediaList (screenshots when timingImageList is set,
     * clips when result is set), sorts everything newest first and rebuilds the date groups from
     * scratch; localMediaList is not cleared here, so results from the two separate callbacks end
     * up in one list.
     */
    private synchronized void refreshMediaList(List<GetImageListResult.ImageInfo> timingImageList, String srcId, List<GetClipFileList.ClipFileInfo> result) {
        if (mediaDateList == null) {
            mediaDateList = new ArrayList<>();
        }
        mediaDateList.clear();
        if (localMediaList == null) {
            localMediaList = new ArrayList<>();
        }
        if (videoClipMap == null) {
            videoClipMap = new HashMap<>();
        }
        if (timingImageList != null && !CollectionUtil.isEmpty(timingImageList)) {
            // 定时截图列表数据
            for (GetImageListResult.ImageInfo timingImageInfo : timingImageList) {
                LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                String account = UserInfo2.getInstance().getLoginAccount();
                localMediaInfo.setAccount(account);
                // fileTime arrives as a string and is parsed as a long; a non-numeric value throws
                // NumberFormatException, which is not caught here.
                long createTime = Long.parseLong(timingImageInfo.fileTime);
                // This day string is the grouping key used below.
                String createDate = DateUtil.formatDate(createTime, "yyyy-MM-dd");
                localMediaInfo.setCreateDate(createDate);
                localMediaInfo.setCreateTime(createTime);
                // Pictures keep the callback's source id, which buildNasImageList and the delete
                // request read later.
                localMediaInfo.setDeviceId(srcId);
                localMediaInfo.setFileName(timingImageInfo.name);
                localMediaInfo.setFilePath(timingImageInfo.getDownloadUrl());
                localMediaInfo.setFileId(timingImageInfo.id);
                localMediaInfo.setMediaType(0);
                CameraItemInfo imageCameraInfo = HeMuCameraController.getInstance2().getCameraInfo(localMediaInfo.getDeviceId());
                String domain = imageCameraInfo != null ? imageCameraInfo.getRegion() : "";
                localMediaInfo.setDomain(domain);
                // Pictures that contains already finds are skipped, so a repeated image callback
                // is filtered; the clips below are appended without this check.
                if (!localMediaList.contains(localMediaInfo)) {
                    localMediaList.add(localMediaInfo);
                }
            }
        }

        if (!CollectionUtil.isEmpty(result)) {
            HeMuCameraController controller = HeMuCameraController.getInstance2();
            // Clip playing and thumbnail URLs are built from the SDK's service domain.
            String region = controller.getSdk().getServiceDomain();
            //加入视频数据
            for (GetClipFileList.ClipFileInfo clipFileInfo : result) {
                LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                String account = UserInfo2.getInstance().getLoginAccount();
                localMediaInfo.setAccount(account);
                String createDate = DateUtil.formatDate(clipFileInfo.getFile_time(), "yyyy-MM-dd");
                localMediaInfo.setCreateDate(createDate);
                localMediaInfo.setCreateTime(clipFileInfo.getFile_time());
                // Clips get an empty device id; their source id is kept in videoClipMap instead,
                // which updateSelectedMedia reads.
                localMediaInfo.setDeviceId("");
                localMediaInfo.setFileName(clipFileInfo.getFile_name());
                localMediaInfo.setFilePath(clipFileInfo.getPlayingUrl(region));
                localMediaInfo.setFileId(clipFileInfo.getFile_id());
                localMediaInfo.setMediaType(1);
                localMediaInfo.setThumbnailUrl(clipFileInfo.getThumbnailUrl(region));
                localMediaInfo.setDomain("");
                localMediaList.add(localMediaInfo);
                videoClipMap.put(clipFileInfo.getPlayingUrl(region), new VideoClipItemInfo(clipFileInfo, srcId));
            }
        }
        // Descending by creation time; equal times compare as 0.
        Collections.sort(localMediaList, new Comparator<LocalMediaInfo>() {
            @Override
            public int compare(LocalMediaInfo o1, LocalMediaInfo o2) {
                if (o1.getCreateTime() > o2.getCreateTime()) {
                    return -1;
                } else if (o1.getCreateTime() == o2.getCreateTime()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        //准备数据
        for (LocalMediaInfo info : localMediaList) {
            // Items are appended in sorted order, so groups appear newest day first and items
            // within a group stay newest first; afterwards the empty placeholder goes to index 0.
            // Example: items from days X, X and Y, newest first, give [placeholder, X(2), Y(1)].
            String createDate = info.getCreateDate();
            LocalMedialDateInfo dateInfo = new LocalMedialDateInfo(createDate);
            if (!mediaDateList.contains(dateInfo)) {//增加分组
                List<LocalMediaInfo> dateInfoList = new ArrayList<>();
                dateInfoList.add(info);
                //添加此分组
                mediaDateList.add(new LocalMedialDateInfo(createDate, dateInfoList));
            } else {//已知的分组
                int index = mediaDateList.indexOf(dateInfo);
                //追加到list中
                mediaDateList.get(index).getLocalMediaInfoList().add(info);
            }
        }
        // 列表首位的占位分组
        mediaDateList.add(0, new LocalMedialDateInfo());
    }

    @Override
    public void onProfile(HeMuConstant.HeMuStatus heMuStatus, Profile profile) {
        // Only a successful settings load is used, and for device type "C80" the button is left
        // alone; an image setting of "On" marks timed screenshots as enabled and makes the setup
        // button INVISIBLE.
        if (heMuStatus.equals(HeMuConstant.HeMuStatus.LoadSetSucceed)) {
            if (profile != null) {
                General general = profile.getGeneral();
                if (general != null) {
                    if (!"C80".equals(general.getDeviceType().getValue())) {
                        timedScreenshotEnabled = "On".equals(general.getImage().getValue());
                        timingScreenshotButton.setVisibility(timedScreenshotEnabled ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onProfileResult(HeMuConstant.HeMuStatus heMuStatus, String msg, String account, Object object) {

    }

    @Override
    public void onClipList(HeMuConstant.HeMuStatus event, List<GetClipFileList.ClipFileInfo> clipFileList, String deviceId) {
        // Only a successful clip load is handled; this path runs refreshMediaList and the view
        // updates on the calling thread, while onImageList posts its work to the UI thread first.
        switch (event) {
            case TimelineClipsLoadSucceed:
                logger.error("<onClipFileListResponse> onClipFileListResponse size: " + (clipFileList == null ? 0 : clipFileList.size()));
                refreshMediaList(null, deviceId, clipFileList);
                // The cloud status is checked again by MAC, so the list is shown only while the
                // service is in use.
                String cloudDeviceId = cameraInfo == null ? "all" : cameraInfo.getMac();
                boolean isCloudInUse = isCloudInUse(cloudDeviceId);
                updateAdapterData(isCloudInUse);
                updateCloudVisibility(isCloudInUse);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderDetail(String deviceId, ResponseOrderDetail result) {
        // Removed first so the order listener answers only once per lookup.
        HeMuCameraController.getInstance2().getCallbacks().removeOrderListener(this);
        boolean isCloudInuse = isCloudInUse(deviceId);
        if (isCloudInuse) {
            //查询云端录像列表
            logger.debug("fetchCloudData when onOrderLoaded");
            reloadCloudData();
        } else {
            // Service not in use: the usage bar is hidden and no media is loaded.
            updateStorageUsage(null);
        }
        updateCloudVisibility(isCloudInuse);
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    /*
     * 刷新adapter数据
     */
    private synchronized void updateAdapterData(boolean cloudStorageEnable) {
        logger.debug(">>setAdapterData cloudStorageEnable <" + cloudStorageEnable + ">");
        // Without an active service nothing is pushed; the open-service prompt covers the screen.
        if (!cloudStorageEnable) {
            return;
        }
        // The adapter gets the rebuilt groups only when there are items; with none,
        // updateEmptyState below hides the grid instead.
        if (!CollectionUtil.isEmpty(localMediaList)) {
            //无数据时不去调用adpater数据更新
            adapter.setMediaDates(mediaDateList);
            adapter.notifyDataChanged();
        }
        //如果处于播放
        if (mediaListener.isMediaPlaying() == getCloudViewType()) {
            //如果此时有数据刷新
            int count = localMediaList == null ? 0 : localMediaList.size();
            // The player is told the new item count when this list is the one playing.
            mediaListener.onMediaProgress(count);
        }
        updateEmptyState();
    }

    private void registerListeners() {
        // Image, clip and profile events reach this fragment from here until unregisterListeners
        // runs in onDestroy.
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance2().getCallbacks();
        callbacks.addImageListListener(this);
        callbacks.addClipListListener(this);
        callbacks.addSetListener(this);
    }

    @Override
    public void onImageList(HeMuConstant.HeMuStatus event, List<GetImageListResult.ImageInfo> timingImageList, String srcId) {
        // Results for a detached or finishing fragment are dropped; the rest is posted to the UI
        // thread.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case TimingImageLoadSucceed:
                        logger.error("<onTimingImageLoadResponse> timingImageList size: " + (timingImageList == null ? 0 : timingImageList.size()));
                        refreshMediaList(timingImageList, srcId, null);
                        String cloudDeviceId = cameraInfo == null ? "all" : cameraInfo.getMac();
                        boolean isCloudInUse = isCloudInUse(cloudDeviceId);
                        updateAdapterData(isCloudInUse);
                        updateCloudVisibility(isCloudInUse);
                        break;
                    // Success and failure both count as answered, so one failed picture does not
                    // hold back the reload after a delete.
                    case TimingImageDeleteSucceed:
                    case TimingImageDeleteFailed:
                        synchronized (CloudScreenshotFragment.this) {
                            deleteDoneCount++;
                            if (deleteDoneCount + cloudDoneCount == selectedImageCount + selectedClipCount) {
                                logger.debug("fetchCloudData delete image");
                                reloadCloudData();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void unregisterListeners() {
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance2().getCallbacks();
        callbacks.removeImageListListener(this);
        callbacks.removeClipListListener(this);
        callbacks.removeSetListener(this);
        callbacks.removeOrderListener(this);
    }

    private void showSelectedCount(int count) {
        // Zero or less shows the select prompt and disables the dimmed delete icon; a positive
        // count enables it at full opacity and shows the count in colour between two localized
        // strings, parsed as HTML.
        if (count <= 0) {
            deleteIcon.setEnabled(false);
            deleteIcon.setAlpha(0.2f);
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(R.string.hardware_hemu_screenshot_title_select);
        } else {
            deleteIcon.setEnabled(true);
            deleteIcon.setAlpha(1.0f);
            amountText.setVisibility(View.VISIBLE);
            String sb = getString(R.string.hardware_hemu_screenshot_had_selected) +
                    "<font color='#30C0B1'>" + count + "</font>" + getString(R.string.hardware_hemu_screenshot_sum);
            amountText.setText(Html.fromHtml(sb));
        }
    }

}
