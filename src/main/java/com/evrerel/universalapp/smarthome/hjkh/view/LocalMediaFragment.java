/*
 * Lists the media files saved locally for the bound device, grouped by date in a two-column grid
 * with sticky headers, and lets the user open, select and delete them. bindDevice, which runs from
 * onResume, after a deletion and after a matching activity result, stores the device and calls
 * loadMedia; that queries FishEyeMediaManager, flattens the date groups through buildImageList,
 * and builds the recycler the first time any media is found. The selection is kept in
 * selectedPaths as file paths: header clicks and edit-mode child clicks change it and the group
 * checked flags, then updateControls and the adapter show the result. setSelectable switches edit
 * mode and drops the selection on leaving it.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.host.AppHost;
import app.net.api.FishEyeMediaManager;
import app.device.ui.adapter.HistoryScreenshotAdapter;
import app.core.base.smarthome.view.recycler.grouped.GridSpacingDecoration;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;
import app.smarthome.util.CollectionUtil;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.NasBaseImageInfo;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地相册模块
 */
public class LocalMediaFragment extends DeviceControlFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * 删除按钮所在控件
     */
    private View controlLayout;
    /**
     * 已选择图片的数量
     */
    private TextView amountText;
    /**
     * 删除按钮
     */
    private ImageView deleteButton;
    /**
     * 分享按钮
     */
    private ImageView shareButton;
    /**
     * 存储已经选中的图片和视频
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * 查询到的图片list
     */
    private ArrayList<NasBaseImageInfo> imageInfoList;
    /**
     * Built by setupRecycler on the first load that finds media; bindDevice only touches it after
     * such a load.
     */
    private HistoryScreenshotAdapter mediaAdapter;
    /**
     * Date groups from the last FishEyeMediaManager query; each load replaces the list instead of
     * merging into it.
     */
    private List<HmFishEyeMediaDateInfo> dateInfoList;
    /**
     * Every media item across all date groups, in group order; buildImageList clears and refills
     * this same list.
     */
    private List<HmFishEyeMediaInfo> mediaInfoList;
    /**
     * Makes setupRecycler run only once, because each further call would add another item
     * decoration and replace the adapter.
     */
    private boolean adapterInitialized;
    private StickyHeaderLayout stickyContainer;

    /**
     * Returns the number of loaded media items, and 0 before the first load while the list is
     * still null.
     */
    @Override
    public int getLayoutId2() {
        return mediaInfoList == null ? 0 : mediaInfoList.size();
    }

    @Override
    public String getTitle() {
        return AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_hemu_screenshot_all_local_screenshot_title);
    }

    /**
     * Compared with hostListener.getTitleResId() after a deletion to decide whether the host
     * should retry.
     */
    public int getSourceType() {
        return 0;
    }

    @Override
    public View getLoadingTargetView(View root) {
        return null;
    }

    /**
     * Only looks up views; the media list is filled later by bindDevice.
     */
    @Override
    public void initView(View root) {
        bindViews(root);

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_cat_eye_local_media;
    }

    /**
     * Left empty because loading is done by bindDevice.
     */
    @Override
    public void loadData() {
    }

    /**
     * Must run after bindViews, because it uses recyclerView and stickyContainer; the adapter
     * starts on dateInfoList from the load that triggered it.
     */
    private void setupRecycler() {
        //初始化适配器
        mediaAdapter = new HistoryScreenshotAdapter(getActivity(), dateInfoList);
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), 2, mediaAdapter);

        //设置RecyclerView管理器
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        //绑定适配器
        recyclerView.setAdapter(mediaAdapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtil.dpToPx(getActivity(), 1.0f)));
        //设置固定头部
        stickyContainer.setSticky(true);
        // A header click selects or clears a whole date group; the checkbox kept in the header's
        // tag carries the new state in its own plain tag.
        mediaAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition) {
                Object viewTag = holder.itemView.getTag(AppResources.IdRes.tag_item_child_view);
                if (viewTag != null && viewTag instanceof CompoundButton) {
                    CompoundButton checkBox = (CompoundButton) viewTag;
                    // The checkbox's plain tag must hold a Boolean here, since unboxing a null tag
                    // throws.
                    boolean isChecked = (boolean) checkBox.getTag();
                    mediaAdapter.getDateInfoList().get(groupPosition).setChecked(isChecked);
                    for (HmFishEyeMediaInfo bean : mediaAdapter.getDateInfoList().get(groupPosition).getLocalMediaInfoList()) {
                        if (isChecked) {
                            // Paths are added only when absent, so selecting a group that is
                            // already partly selected creates no duplicates.
                            if (selectedPaths != null && !selectedPaths.contains(bean.getFilePath())) {
                                selectedPaths.add(bean.getFilePath());
                            }
                        } else {
                            if (selectedPaths != null && selectedPaths.contains(bean.getFilePath())) {
                                selectedPaths.remove(bean.getFilePath());
                            }
                        }
                    }
                    // The counter is updated first, then the same list is handed to the adapter so
                    // it can redraw the checked items.
                    updateControls(selectedPaths.size());
                    mediaAdapter.setSelectedPaths(selectedPaths);
                }
            }
        });
        mediaAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public boolean onChildLongClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition, int childPosition) {
                return true;
            }

            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition, int childPosition) {
                // Outside edit mode a click opens the item: mediaType 0 opens the image browser
                // with the whole imageInfoList and 105, the value onActivityResult looks for in
                // image_from_type; any other type plays as a one-item video preview.
                if (!selectable) {
                    HmFishEyeMediaInfo info = (HmFishEyeMediaInfo) holder.itemView.getTag();
                    if (info.getMediaType() == 0) {
                        NasImageBrowserCommonActivity.startForResult(getActivity(), deviceInfo.getId(), deviceInfo.getDeviceName(), info.getFilePath(), imageInfoList, true, 105);
                    } else {
                        Context ctx = AppHost.getInstance().getContext();
                        File file = new File(info.getFilePath());
                        // The video is checked on disk first, so a deleted file gets a toast
                        // instead of a preview.
                        if (!file.exists()) {
                            ToastUtil.showToast(ctx, "该视频已经不存在", 0);
                            return;
                        }
                        ArrayList<MediaBean> mediaBeans = new ArrayList<>();
                        mediaBeans.add(new MediaBean(info.getId(), 1, info.getFilePath(), info.getCreateTime()));
                        NativeVideoActivitySD.launchPreview(getActivity(), mediaBeans, deviceInfo.getId());
                    }
                } else {
                    // In edit mode a row carrying the checkbox tag toggles its path in
                    // selectedPaths.
                    Object viewTag = holder.itemView.getTag(AppResources.IdRes.tag_item_child_view);
                    if (viewTag != null && viewTag instanceof CompoundButton) {
                        HmFishEyeMediaInfo bean = (HmFishEyeMediaInfo) holder.itemView.getTag();

                        if (selectedPaths != null) {
                            if (selectedPaths.contains(bean.getFilePath())) {
                                selectedPaths.remove(bean.getFilePath());
                            } else {
                                selectedPaths.add(bean.getFilePath());
                            }
                        }
                        // Recomputes every group's checked flag: a group stays checked only when
                        // all its items are selected. For example, a group with 3 items and 2
                        // selected ends unchecked, and selecting the third checks it; a group with
                        // no items stays checked.
                        for (HmFishEyeMediaDateInfo info : mediaAdapter.getDateInfoList()) {
                            info.setChecked(true);
                            if (!CollectionUtil.isEmpty(info.getLocalMediaInfoList())) {
                                for (HmFishEyeMediaInfo bean2 : info.getLocalMediaInfoList()) {
                                    if (selectedPaths != null && !selectedPaths.contains(bean2.getFilePath())) {
                                        info.setChecked(false);
                                    }
                                }
                            }
                        }
                        updateControls(selectedPaths.size());
                        mediaAdapter.setSelectedPaths(selectedPaths);
                    } else {
                        // Rows without the tag simulate a tap on their cbCheck box instead, if
                        // they have one.
                        CheckBox box = (CheckBox) holder.findView(AppResources.IdRes.cbCheck);
                        if (box != null) {
                            box.performClick();
                        }
                    }

                }

            }
        });

    }

    /**
     * 根据选中情况更新UI
     */
    private void updateControls(int selectCount) {
        // Zero or fewer selected disables both buttons, dims them to 0.2 alpha and shows the plain
        // prompt; otherwise both are enabled at full alpha and the count is shown.
        if (selectCount <= 0) {
            deleteButton.setEnabled(false);
            amountText.setText(AppResources.StringRes.hardware_select_item);

            deleteButton.setAlpha(0.2f);
            shareButton.setEnabled(false);
            shareButton.setAlpha(0.2f);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(1f);
            shareButton.setEnabled(true);
            shareButton.setAlpha(1f);
            // Only the number sits inside the font tag, so after Html.fromHtml a count of 3 shows
            // the prefix text, a colored 3, then the suffix text.
            String str = getString(AppResources.StringRes.hardware_hemu_screenshot_had_selected) + "<font color='#30C0B1'>" + selectCount + "</font>" + getString(AppResources.StringRes.hardware_hemu_screenshot_sum);
            amountText.setText(Html.fromHtml(str));
        }
    }

    private void loadMedia(String sn) {
        // The value "all" is turned into an empty string before the query, which also passes the
        // current user's avatar value.
        if ("all".equals(sn)) {
            sn = "";
        }
        dateInfoList = FishEyeMediaManager.getInstance().listMediaDates(getActivity(), UserInfo2.getInstance().getAvatar(), sn);
        buildImageList();
        // The emptiness test uses the flattened items, so date groups that hold no media still
        // show the empty view.
        if (CollectionUtil.isEmpty(mediaInfoList)) {
            stickyContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The adapter is built on the first non-empty result; later loads hand their data over
            // in bindDevice instead.
            if (!adapterInitialized) {
                setupRecycler();
                adapterInitialized = true;
            }
            emptyView.setVisibility(View.GONE);
            stickyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 找到控件，并设置点击事件监听
     */
    private void bindViews(View root) {
        stickyContainer = root.findViewById(AppResources.IdRes.sh_container);
        recyclerView = root.findViewById(AppResources.IdRes.rvContainer);
        emptyView = root.findViewById(AppResources.IdRes.clEmptyView);
        controlLayout = root.findViewById(AppResources.IdRes.rl_control);
        amountText = root.findViewById(AppResources.IdRes.tv_amount);
        deleteButton = root.findViewById(AppResources.IdRes.iv_delete);
        shareButton = root.findViewById(AppResources.IdRes.iv_share);
        // Both buttons are handled by this fragment's onClick.
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Rebuilds both flat lists from dateInfoList in the same order, so index i in mediaInfoList
     * and in imageInfoList describes the same file. mediaInfoList is always emptied, but
     * imageInfoList is replaced only when groups exist, so after an empty query it still holds the
     * earlier entries.
     */
    private void buildImageList() {
        if (mediaInfoList == null) {
            mediaInfoList = new ArrayList<>();
        }
        mediaInfoList.clear();
        if (!CollectionUtil.isEmpty(dateInfoList)) {
            imageInfoList = new ArrayList<>();
            for (HmFishEyeMediaDateInfo info : dateInfoList) {
                if (!CollectionUtil.isEmpty(info.getLocalMediaInfoList())) {
                    for (HmFishEyeMediaInfo bean : info.getLocalMediaInfoList()) {
                        // Each creation time is formatted as year, month, day, hours and minutes
                        // in the default locale for the image browser entries.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
                        NasBaseImageInfo image = new NasBaseImageInfo();
                        image.setPath(bean.getFilePath());
                        image.setCreateTime(format.format(bean.getCreateTime()));
                        image.setLatitude("");
                        imageInfoList.add(image);
                        mediaInfoList.add(bean);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // For request 1001 with a non-empty path list and image_from_type 105 (103 when
                // absent), the paths go to downloadMedia and the list is reloaded if a device is
                // bound.
                final ArrayList<String> filePaths = data.getStringArrayListExtra("intent_need_delete_file_path");
                int imageFromType = data.getIntExtra("image_from_type", 103);
                if (!CollectionUtil.isEmpty(filePaths)&&imageFromType== 105) {
                    FishEyeMediaManager.getInstance().downloadMedia(getActivity(),filePaths);
                    if(deviceInfo!=null){
                        bindDevice(deviceInfo);
                    }
                }
                break;

        }
    }

    /**
     * The dialog shows how many items are selected; the click handler acts only when the selection
     * is not empty.
     */
    private void confirmDelete() {
        DialogUtils.showColoredBottomDialog(getActivity(), null, getString(AppResources.StringRes.hardware_cancel), getString(AppResources.StringRes.hardware_hemu_screenshot_delete_count, selectedPaths.size()), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CollectionUtil.isEmpty(selectedPaths)) {
                    for (String path : selectedPaths) {
                        File file = new File(path);
                        // Only existing regular files are deleted, and the manager's record of a
                        // path is removed only after the disk delete succeeds.
                        if (file.exists() && file.isFile()) {
                            if (file.delete()) {
                                FishEyeMediaManager.getInstance().deleteMedia(getActivity(), path);
                            }

                        }

                    }
                    // The selection is cleared even for paths whose delete failed, then the list
                    // reloads from the manager.
                    selectedPaths.clear();
                    updateControls(selectedPaths.size());
                    bindDevice(deviceInfo);
                    // The host is asked to retry only when its title id equals this fragment's
                    // source type, 0.
                    if (hostListener != null && hostListener.getTitleResId() == getSourceType()) {
                        hostListener.onRetry();
                    }

                }
            }
        }, 1);
    }

    @Override
    public void onClick(View v) {
        // The delete button opens the confirmation dialog.
        if (AppResources.IdRes.iv_delete == v.getId()) {
            confirmDelete();
        } else if (AppResources.IdRes.iv_share == v.getId()) {
        }
    }

    @Override
    public void onVisible() {


    }

    @Override
    public void onInvisible() {

    }


    /**
     * Reloads on every resume with the last bound device; bindDevice ignores null, so nothing
     * loads before a device has been set.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindDevice(deviceInfo);
    }

    @Override
    public void bindDevice(DeviceInfoWrapper deviceInfo) {
        // A null device leaves the stored device and the current list as they are.
        if (deviceInfo == null) return;
        this.deviceInfo = deviceInfo;
        loadMedia(deviceInfo.getDeviceSn());
        // New groups reach the adapter only when items exist; with none, loadMedia shows the empty
        // view and the adapter keeps its old data.
        if (!CollectionUtil.isEmpty(mediaInfoList)) {
            mediaAdapter.setDateInfoList(dateInfoList);
            mediaAdapter.notifyDataChanged();
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
        super.setSelectable(selectable);
        // Reads this.selectable after super has set it; the adapter must already exist when this
        // is called.
        mediaAdapter.setEditMode(this.selectable);
        // Leaving edit mode clears the selection, while entering it keeps the current one; the
        // control bar is visible only in edit mode.
        if (!this.selectable) {
            selectedPaths.clear();
        }
        updateControls(selectedPaths.size());
        controlLayout.setVisibility(this.selectable ? View.VISIBLE : View.GONE);
    }
}
