/*
 * Lists locally stored camera screenshots and videos, grouped by date in a two-column grid with
 * sticky headers, and lets the user preview or batch-delete them. initView and reloadData run the
 * same pipeline: loadMediaList queries date groups from the camera media store, buildMediaData
 * flattens them and builds the image-browser list, and refreshViews toggles the empty view and
 * lazily builds the grid. Selection mode follows the inherited loading flag set through
 * setLoading, and selected file paths live in selectedPaths. The header and child click handlers,
 * the confirm dialog and showSelectedCount all read and update that list.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.host.AppHost;
import app.camera.hemu.HeMuCameraController;
import camera.localmedia.LocalMediaGroupAdapter;
import app.smarthome.util.CollectionUtil;
import app.core.base.smarthome.view.recycler.grouped.GridSpacingDecoration;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;
import app.user.UserInfo2;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMedialDateInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.NasBaseImageInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.NasImageBrowserCommonActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.NativeVideoActivitySD;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;
import com.v2.clsdk.model.CameraInfo;
import com.v2.clsdk.model.ICameraInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地截屏 Fragment
 */
public class LocalScreenshotFragment
        extends MediaOperateFragment
        implements View.OnClickListener {

    /**
     * Date groups from the last query; the adapter is handed this list when it is created and
     * again on every non-empty reload.
     */
    private List<LocalMedialDateInfo> dateInfoList;
    /**
     * Guards initRecyclerView so layout manager, decoration and listeners are installed once;
     * adding the spacing decoration again would stack spacing.
     */
    private boolean gridInitialized;
    /**
     * Current query key; "all" is rewritten before querying, any other value is passed through and
     * also used by bindCamera as the camera lookup key.
     */
    private String filter = "all";
    /**
     * Flat list of every item across all date groups, rebuilt in place by buildMediaData and used
     * for emptiness checks and syncMediaState.
     */
    private List<LocalMediaInfo> mediaInfoList;
    /**
     * File paths picked in selection mode; handlers add a path only if absent, so it holds no
     * duplicates, and setLoading(false) clears it.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private StickyHeaderLayout stickyHeader;
    private RecyclerView recyclerView;
    private LocalMediaGroupAdapter adapter;
    private View emptyView;
    private CameraInfo cameraInfo;
    /**
     * Browser entries for items of media type 0 only, handed to the image browser so it can page
     * through all screenshots.
     */
    private ArrayList<NasBaseImageInfo> imageInfos;
    private SimpleDateFormat dateFormat;
    private View controlLayout;
    private TextView amountText;
    private ImageView deleteButton;

    /**
     * The confirm action only runs when something is selected; the button label carries the
     * selected count.
     */
    private void confirmDelete() {
        DialogUtils.showColoredBottomDialog(getActivity(), null,
                getString(AppResources.StringRes.hardware_cancel),
                getString(AppResources.StringRes.hardware_hemu_screenshot_delete_count, selectedPaths.size()),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CollectionUtil.isEmpty(selectedPaths)) {
                            // Listener notifications are sent only when the listener's value
                            // equals this fragment's mode, which getSelectMode fixes at 0.
                            if (mediaListener.isMediaPlaying() == getSelectMode()) {
                                mediaListener.onMediaPrepared();
                            }

                            // A media-store record is removed only after its file was deleted
                            // successfully; paths that are missing, are directories or fail to
                            // delete keep their records.
                            for (String file : selectedPaths) {
                                File screenshotFile = new File(file);
                                if (screenshotFile.exists() && screenshotFile.isFile()) {
                                    if (screenshotFile.delete()) {
                                        HeMuCameraController.getInstance2()
                                                .getMediaStore()
                                                .deleteByFilePath(AppHost.getInstance().getContext(), file);
                                    }
                                }
                            }

                            if (mediaListener.isMediaPlaying() == getSelectMode()) {
                                mediaListener.onMediaStop();
                            }

                            // Re-queries with the current filter so deleted items disappear from
                            // the grid and the count label is refreshed.
                            reloadData(getFilter(LocalScreenshotFragment.this), null);
                        }
                    }
                }, 1);
    }

    /**
     * Called from refreshViews on the first non-empty load, so adapter is non-null whenever later
     * code reaches it through a non-empty reload.
     */
    private void initRecyclerView() {
        adapter = new LocalMediaGroupAdapter(getActivity(), dateInfoList);
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(getActivity(), 2, adapter);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtil.dpToPx(getActivity(), 1.0f)));
        recyclerView.setAdapter(adapter);
        stickyHeader.setSticky(true);

        // Header checkbox toggles a whole date group: the group flag takes the checkbox tag value
        // and every item path in the group is added or removed.
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition) {
                Object viewTag = holder.itemView.getTag(AppResources.IdRes.tag_item_child_view);
                if (viewTag != null && viewTag instanceof CompoundButton) {
                    // The checkbox tag must hold a Boolean; a missing or other tag makes this cast
                    // throw.
                    boolean isChecked = (boolean) ((CompoundButton) viewTag).getTag();
                    getAdapter(LocalScreenshotFragment.this).getMediaDates().get(groupPosition).setChecked(isChecked);
                    for (LocalMediaInfo info : getAdapter(LocalScreenshotFragment.this).getMediaDates().get(groupPosition).getLocalMediaInfoList()) {
                        List selectedPaths = getSelectedPaths(LocalScreenshotFragment.this);
                        if (isChecked) {
                            if (selectedPaths != null && !getSelectedPaths(LocalScreenshotFragment.this).contains(info.getFilePath())) {
                                getSelectedPaths(LocalScreenshotFragment.this).add(info.getFilePath());
                            }
                        } else {
                            if (selectedPaths != null && getSelectedPaths(LocalScreenshotFragment.this).contains(info.getFilePath())) {
                                getSelectedPaths(LocalScreenshotFragment.this).remove(info.getFilePath());
                            }
                        }
                    }
                    // The count and the adapter's selection are refreshed after the whole group is
                    // processed, not per item.
                    updateSelectCount(LocalScreenshotFragment.this, getSelectedPaths(LocalScreenshotFragment.this) == null ? 0 : getSelectedPaths(LocalScreenshotFragment.this).size());
                    getAdapter(LocalScreenshotFragment.this).setSelectedPaths(getSelectedPaths(LocalScreenshotFragment.this));
                }

            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public boolean onChildLongClick(GroupedRecyclerViewAdapter adapter,
                                GroupViewHolder holder, int groupPosition, int childPosition) {
                // Long clicks are consumed and do nothing.
                return true;
            }

            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, GroupViewHolder holder, int groupPosition, int childPosition) {
                // Outside selection mode a tap opens the item: media type 0 goes to the image
                // browser, anything else to the video preview.
                if (!loading) {
                    LocalMediaInfo tag = (LocalMediaInfo) holder.itemView.getTag();
                    if (tag.getMediaType() == 0) {
                        // The image browser receives the full imageInfos list and the tapped path,
                        // plus the camera name or an empty string when no camera is bound.
                        NasImageBrowserCommonActivity.startForResult(getActivity(),
                                getFilter(LocalScreenshotFragment.this),
                                getCameraInfo(LocalScreenshotFragment.this) == null ? "" : getCameraInfo(LocalScreenshotFragment.this).getName(),
                                tag.getFilePath(),
                                getImageInfos(LocalScreenshotFragment.this), true,
                                105);
                    } else {
                        Context context = AppHost.getInstance().getContext();
                        // Video files are checked on disk first, so a stale media-store entry
                        // yields a toast instead of opening the player.
                        if (new File(tag.getFilePath()).exists()) {
                            ArrayList<MediaBean> list = new ArrayList<>();
                            list.add(new MediaBean(tag.getId(), 1, tag.getFilePath(), tag.getCreateTime()));
                            NativeVideoActivitySD.launchPreview(getActivity(), list,
                                    getCameraInfo(LocalScreenshotFragment.this) == null ? "" : getCameraInfo(LocalScreenshotFragment.this).getSrcId());
                        } else {
                            ToastUtil.showToast(context, "该视频已经不存在", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // In selection mode a tap toggles the item's path; rows without a
                    // CompoundButton tag fall through to clicking their own checkbox instead.
                    Object viewTag = holder.itemView.getTag(AppResources.IdRes.tag_item_child_view);
                    if (viewTag != null && viewTag instanceof CompoundButton) {
                        LocalMediaInfo mediaInfo = (LocalMediaInfo) holder.itemView.getTag();
                        if (getSelectedPaths(LocalScreenshotFragment.this) != null) {
                            if (getSelectedPaths(LocalScreenshotFragment.this).contains(mediaInfo.getFilePath())) {
                                getSelectedPaths(LocalScreenshotFragment.this).remove(mediaInfo.getFilePath());
                            } else {
                                getSelectedPaths(LocalScreenshotFragment.this).add(mediaInfo.getFilePath());
                            }
                        }
                        // Recomputes every group flag from scratch: a group is checked unless any
                        // of its items is unselected. Example: a group of two items with one
                        // selected ends unchecked; a group with no items stays checked because the
                        // inner loop never runs.
                        for (LocalMedialDateInfo mediaDate : getAdapter(LocalScreenshotFragment.this).getMediaDates()) {
                            mediaDate.setChecked(true);
                            if (!CollectionUtil.isEmpty(mediaDate.getLocalMediaInfoList())) {
                                for (LocalMediaInfo info : mediaDate.getLocalMediaInfoList()) {
                                    List selectedPaths = getSelectedPaths(LocalScreenshotFragment.this);
                                    if (selectedPaths != null && !getSelectedPaths(LocalScreenshotFragment.this).contains(info.getFilePath())) {
                                        mediaDate.setChecked(false);
                                    }
                                }
                            }
                        }
                        updateSelectCount(LocalScreenshotFragment.this, getSelectedPaths(LocalScreenshotFragment.this) != null ? getSelectedPaths(LocalScreenshotFragment.this).size() : 0);
                        getAdapter(LocalScreenshotFragment.this).setSelectedPaths(getSelectedPaths(LocalScreenshotFragment.this));
                    } else {
                        CheckBox checkBox = (CheckBox) holder.get(AppResources.IdRes.cbCheck);
                        if (checkBox != null) {
                            checkBox.performClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * Static accessors give the anonymous listeners reach into this fragment's private state.
     */
    public static LocalMediaGroupAdapter getAdapter(LocalScreenshotFragment fragment) {
        return fragment.adapter;
    }

    public static void updateSelectCount(LocalScreenshotFragment fragment, int size) {
        fragment.showSelectedCount(size);
    }

    public static List getSelectedPaths(LocalScreenshotFragment fragment) {
        return fragment.selectedPaths;
    }

    /**
     * Zero or less disables and dims the delete button and shows the prompt text; otherwise it
     * shows a count, e.g. size 3 renders the "had selected" string, a colored 3, then the "sum"
     * string, parsed through Html.fromHtml.
     */
    private void showSelectedCount(int size) {
        if (size <= 0) {
            deleteButton.setEnabled(false);
            deleteButton.setAlpha(0.2f);
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(AppResources.StringRes.hardware_hemu_screenshot_title_select);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(1f);
            amountText.setVisibility(View.VISIBLE);
            String hasSelected = getString(AppResources.StringRes.hardware_hemu_screenshot_had_selected) +
                    "<font color='#30C0B1'>" + size + "</font>" + getString(AppResources.StringRes.hardware_hemu_screenshot_sum);
            amountText.setText(Html.fromHtml(hasSelected));
        }
    }

    public static String getFilter(LocalScreenshotFragment fragment) {
        return fragment.filter;
    }

    private void bindViews(View rootView) {
        stickyHeader = (StickyHeaderLayout) rootView.findViewById(AppResources.IdRes.sh_container);
        recyclerView = (RecyclerView) rootView.findViewById(AppResources.IdRes.rvContainer);
        emptyView = rootView.findViewById(AppResources.IdRes.clEmptyView);

        controlLayout = rootView.findViewById(AppResources.IdRes.rl_control);
        amountText = (TextView) rootView.findViewById(AppResources.IdRes.tv_amount);
        deleteButton = (ImageView) rootView.findViewById(AppResources.IdRes.iv_delete);
        // Starts dimmed to match the disabled look used for an empty selection.
        deleteButton.setAlpha(0.2f);
    }

    public static CameraInfo getCameraInfo(LocalScreenshotFragment fragment) {
        return fragment.cameraInfo;
    }

    public static ArrayList getImageInfos(LocalScreenshotFragment fragment) {
        return fragment.imageInfos;
    }

    private void setClickListeners() {
        deleteButton.setOnClickListener(this);
    }

    /**
     * Queries date groups for the current user, the filter and all known cameras; the "all" filter
     * is passed as an empty string.
     */
    private void loadMediaList() {
        dateInfoList = HeMuCameraController.getInstance2()
                .getMediaStore()
                .queryDateGroups(AppHost.getInstance().getContext(),
                        UserInfo2.getInstance().getAvatar(),
                        "all".equals(filter) ? "" : filter,
                        HeMuCameraController.getInstance2()
                                .getCameraRepository()
                                .getAllCameras());
    }

    /**
     * Flattens dateInfoList into mediaInfoList and rebuilds imageInfos with formatted times and
     * camera names; the camera name falls back to empty when the device id has no camera.
     */
    private void buildMediaData() {
        if (mediaInfoList == null) mediaInfoList = new ArrayList<>();
        dateFormat = new SimpleDateFormat(getString(AppResources.StringRes.hardware_cateye_time_format),
                Locale.getDefault());
        // Cleared before refilling, so repeated reloads do not accumulate items.
        mediaInfoList.clear();

        // imageInfos is only replaced when groups exist; an empty result leaves the previous list
        // in place.
        if (!CollectionUtil.isEmpty(dateInfoList)) {
            imageInfos = new ArrayList<>();
            for (LocalMedialDateInfo medialDateInfo : dateInfoList) {
                if (!CollectionUtil.isEmpty(medialDateInfo.getLocalMediaInfoList())) {
                    for (LocalMediaInfo mediaInfo : medialDateInfo.getLocalMediaInfoList()) {
                        if (mediaInfo.getMediaType() == 0) {
                            NasBaseImageInfo imageInfo = new NasBaseImageInfo();
                            imageInfo.setPath(mediaInfo.getFilePath());
                            imageInfo.setCreateTime(dateFormat.format(mediaInfo.getCreateTime()));
                            imageInfo.setLatitude("");
                            ICameraInfo iCameraInfo = HeMuCameraController.getInstance2()
                                    .getCameraInfo(mediaInfo.getDeviceId());
                            imageInfo.setName(iCameraInfo == null ? "" : iCameraInfo.getName());
                            imageInfos.add(imageInfo);
                        }
                        mediaInfoList.add(mediaInfo);
                    }
                }
            }
        }

        // Reports the current item count to the listener when its value matches this fragment's
        // mode.
        if (mediaListener.isMediaPlaying() == getSelectMode()) {
            mediaListener.onMediaProgress(mediaInfoList == null ? 0 : mediaInfoList.size());
        }
    }

    /**
     * Empty data hides the sticky header container and shows the empty view; non-empty data builds
     * the grid once and shows it.
     */
    private void refreshViews() {
        if (CollectionUtil.isEmpty(mediaInfoList)) {
            stickyHeader.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {

            if (!gridInitialized) {
                initRecyclerView();
                gridInitialized = true;
            }
            emptyView.setVisibility(View.GONE);
            stickyHeader.setVisibility(View.VISIBLE);
        }

        // Re-applied on every refresh so the delete button state matches selections that survive a
        // reload.
        showSelectedCount(selectedPaths != null ? selectedPaths.size() : 0);
    }

    @Override
    public View getLoadingTargetView(View rootView) {
        // Returns null, so no view is handed to the base class as a loading target.
        return null;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_local_screenshot;
    }

    /**
     * The item argument is not read. The adapter is only updated when items exist, which is also
     * when refreshViews has created it.
     */
    public void reloadData(String filter, CameraItemInfo item) {
        this.filter = filter;
        loadMediaList();
        buildMediaData();
        refreshViews();
        if (!CollectionUtil.isEmpty(mediaInfoList)) {
            adapter.setMediaDates(dateInfoList);
            adapter.notifyDataChanged();
        }
    }

    /**
     * The filter doubles as the camera id, so cameraInfo is null when no camera matches it.
     */
    public MediaOperateFragment bindCamera(String filter) {
        this.filter = filter;
        cameraInfo = HeMuCameraController.getInstance2().getCameraInfo(filter);
        return this;
    }

    /**
     * Fixed mode value compared against mediaListener.isMediaPlaying() before every listener
     * notification.
     */
    public int getSelectMode() {
        return 0;
    }

    /**
     * Views must be bound before loading because refreshViews writes to the views bound here.
     */
    @Override
    public void initView(View rootView) {
        bindViews(rootView);
        setClickListeners();
        loadMediaList();
        buildMediaData();
        refreshViews();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // super.setLoading runs first so the inherited loading flag read below already holds the
        // new value.
        super.setLoading(isLoading);
        adapter.setSelectionMode(loading);
        if (!loading) {
            // Leaving selection mode drops every selection before the count is redrawn.
            selectedPaths.clear();
        }
        showSelectedCount(selectedPaths.size());
        // The delete bar is shown only while selection mode is on.
        controlLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public int syncMediaState() {
        return mediaInfoList == null ? 0 : mediaInfoList.size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Handles deletions reported back by the image browser: only results whose
                // image_from_type extra is 105 and that carry a non-empty path list are applied.
                case 1001:
                    ArrayList<String> files = data.getStringArrayListExtra("intent_need_delete_file_path");
                    int from = data.getIntExtra("image_from_type", 103);
                    if (!CollectionUtil.isEmpty(files) && from == 105) {

                        // Removes the returned paths from the media store, then reloads with the
                        // current filter so the grid reflects the deletion.
                        HeMuCameraController.getInstance2()
                                .getMediaStore()
                                .deleteByFilePaths(AppHost.getInstance().getContext(), files);

                        reloadData(filter, null);
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the delete button is registered with this listener, so other view ids are ignored.
        if (AppResources.IdRes.iv_delete == v.getId()) {
            confirmDelete();
        }
    }
}
