/*
 * Shows locally stored pictures and videos, either from one device's folders or from the shared
 * app folders, in a four-column grid with a date header before each day's items, and lets the user
 * select items and delete their files. onCreate reads the device id and name, builds the device
 * chooser when the shared folders hold anything, wires the views and the adapter, then checks
 * storage permission. Each load clears the shared lists and runs MediaStore queries on background
 * threads that append to them and post message 272 to the main-thread handler, which passes the
 * current tab's list to the adapter. Item type 0 is a picture, 1 a video and 2 a date header.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.event.BooleanEvent;
import app.smarthome.util.MediaDirectories;
import app.smarthome.util.ThreadHelper;
import app.smarthome.util.TimeUtils;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmMessageSelectionAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlbumAdapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册：展示本地保存的图片和视频
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by start and startWithVideo and read back in onCreate, so both
     * sides must use the same constants.
     */
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_DEVICE_NAME = "extra_device_name";
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Created once in setupAdapters; afterwards it is only switched between the pictures and
     * videos lists through setMediaList.
     */
    public AlbumAdapter albumAdapter;
    public GridLayoutManager gridLayoutManager = null;

    /**
     * Boolean extra written only by startWithVideo; when it is true, onCreate switches to the
     * video tab.
     */
    private static String albumVideoExtraKey = "open_album_video";
    /**
     * True while the selection bar is shown; toggleEditMode flips it and passes it to the adapter.
     */
    public boolean editMode = false;
    /**
     * Drives the choose-all label; toggleChooseAll flips it and copies the new value to every
     * non-header item of the current list.
     */
    public boolean allChosen = false;
    /**
     * Set in onDestroy; the picture scan loops check it on each row and return without posting a
     * refresh.
     */
    public boolean destroyed = false;

    // 图片集合
    public List<MediaBean> pictures = new ArrayList<>();
    /**
     * Day texts that already have a header in pictures, one per distinct text, so a day gets only
     * one header. The shown count subtracts these, e.g. 10 entries holding 3 headers shows 7
     * photos.
     */
    public List<String> pictureDates = new ArrayList<>();
    // 视频集合
    public List<MediaBean> videos = new ArrayList<>();
    /**
     * Day texts that already have a header in videos; used the same way as pictureDates for the
     * video count.
     */
    public List<String> videoDates = new ArrayList<>();

    /**
     * Chooses which list the adapter, the counts, the span lookup, choose-all and delete act on;
     * it starts on pictures.
     */
    private boolean photoMode = true;

    /**
     * 处理需要更新数据展示的操作
     */
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so the background scans
        // post here before touching views. Any message triggers the refresh, whatever its code.
        @Override
        public void handleMessage(Message msg) {
            logger.debug("refresh data");
            // Whichever scan posted, this shows the list of the tab that is current when the
            // message is handled.
            if (photoMode) {
                logger.debug("pic size:" + pictures.size());
                albumAdapter.setMediaList(pictures);
                // Header entries are excluded, e.g. 5 pictures under 2 date headers make 7 entries
                // and show 5.
                albumSizeText.setText((pictures.size() - pictureDates.size()) + "张照片");
            } else {
                logger.debug("video size:" + videos.size());
                albumAdapter.setMediaList(videos);
                albumSizeText.setText((videos.size() - videoDates.size()) + "个视频");
            }
            updateEmptyView();
        }
    };
    /**
     * Holds the open-video extra read in onCreate; it is separate from the destroyed flag.
     */
    private boolean destroyedFlag = false;
    /**
     * A null, empty or "old" deviceId loads the shared album folders; any other value picks that
     * device's folders. It is replaced when an entry is picked in the chooser.
     */
    private String deviceId, deviceName;
    /**
     * Selection count reported by the adapter listener; the delete icon does nothing while it is
     * zero.
     */
    private int selectedCount=0;
    public RecyclerView mediaRecycler;
    //设备选择下拉列表
    private RecyclerView selectRecyclerView;
    public ImageView shareIcon, deleteIcon, deviceArrow;
    public TextView albumSizeText, chooseText, chooseAllText, chooseCancelText, chooseSizeText;
    public TextView photoTab,  videoTab,  noDataText;
    public RelativeLayout noDataLayout, deviceNameLayout;
    public LinearLayout controlLayout;
    public TextView deviceNameText;
    /**
     * True when either shared media folder is non-empty, checked once in onCreate; it controls the
     * arrow, the chooser list and whether the device-name row reacts to taps.
     */
    private boolean hasDevices =false;
    private View popupLayout;
    private AlarmMessageSelectionAdapter alarmSelectionAdapter;
    /**
     * Tracks the popup's visibility so that togglePopup knows whether to show or hide it.
     */
    private boolean popupShown =false;
    /**
     * Chooser entries, filled once by buildAlarmList: the intent's device first, then the "old"
     * entry that leads to the shared folders.
     */
    private List<AlarmSelectModel> alarmSelectList = new ArrayList<>();

    /**
     * 初始化视图
     */
    private void initViews() {
        // Must run after setContentView and after deviceName and hasDevices are set, because it
        // shows the name and sets the arrow from them. backIcon is not declared in this class, so
        // it is inherited.
        backIcon = (ImageView) findViewById(AppResources.IdRes.iv_back);
        mediaRecycler =  (RecyclerView) findViewById(AppResources.IdRes.rcy_media);
        albumSizeText =  (TextView) findViewById(AppResources.IdRes.tv_album_size);
        chooseText =  (TextView) findViewById(AppResources.IdRes.tv_choose);
        controlLayout =  (LinearLayout) findViewById(AppResources.IdRes.ll_control);
        deleteIcon =  (ImageView) findViewById(AppResources.IdRes.iv_delete);
        shareIcon =  (ImageView) findViewById(AppResources.IdRes.iv_share);
        chooseAllText = (TextView) findViewById(AppResources.IdRes.tv_choose_all);
        chooseSizeText =  (TextView) findViewById(AppResources.IdRes.tv_choose_size);
        chooseCancelText =  (TextView) findViewById(AppResources.IdRes.tv_choose_cancel);
        noDataLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_no_data);
        noDataText =  (TextView) findViewById(AppResources.IdRes.tv_no_data);
        deviceNameText = (TextView) findViewById(AppResources.IdRes.tv_device_name);
        photoTab = (TextView) findViewById(AppResources.IdRes.tv_photo);
        videoTab =  ((TextView) findViewById(AppResources.IdRes.tv_video));
        deviceNameLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_device_name);
        deviceArrow = (ImageView) findViewById(AppResources.IdRes.iv_down_arrow);
        popupLayout = findViewById(AppResources.IdRes.llyt_popup);
        selectRecyclerView = findViewById(AppResources.IdRes.rv_select_view);
        backIcon.setOnClickListener(this);
        chooseText.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        chooseAllText.setOnClickListener(this);
        chooseCancelText.setOnClickListener(this);
        photoTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        deviceNameLayout.setOnClickListener(this);

        deviceNameText.setText(deviceName);
        deviceArrow.setVisibility(hasDevices?View.VISIBLE:View.GONE);
        if(hasDevices){
            // The chooser adapter is created only here, which is why onClick checks hasDevices
            // before calling showAlarmSelection.
            setupAlarmList();
        }
    }

    /**
     * Each load empties all four lists first, so headers and counts are rebuilt from scratch
     * instead of appended. Without the permission it only asks for it with request code 1, and
     * loading continues in onRequestPermissionsResult.
     */
    private void checkPermissionAndLoad() {
        clearLists();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else{
            //从设备目录或公共目录拉取相册
            if(TextUtils.isEmpty(deviceId)||"old".equals(deviceId)){
                // "old" is the id of the chooser's second entry, so picking that entry shows the
                // shared folders.
                loadImagesFromAlbum();
                loadVideosFromAlbum();
            }else{
                loadDeviceImages(deviceId);
                loadDeviceVideos(deviceId);
            }
        }
    }

    /**
     * 处理全选/取消
     */
    private void toggleChooseAll() {
        // Flips allChosen before marking items. Headers (type 2) are skipped, so only media carry
        // the flag, e.g. [header, a, b] with allChosen false ends with allChosen true and a and b
        // marked.
        if (allChosen) {
            allChosen = false;
            chooseAllText.setText(AppResources.StringRes.hekanhu_album_choose_all);
        } else {
            allChosen = true;
            chooseAllText.setText(AppResources.StringRes.hekanhu_album_choose_all_cancel);
        }
        // 用于全选/取消时改变UI变化选中状态
        if (photoMode) {
            for (MediaBean media : pictures) {
                if (media.type != 2) {
                    //非日期标题类型支持全选
                    media.isDelete = allChosen;
                }
            }
            // The list is passed to the adapter again after its flags change.
            albumAdapter.setMediaList(pictures);
        } else {
            for (MediaBean media : videos) {
                if (media.type != 2) {
                    //非日期标题类型支持全选
                    media.isDelete = allChosen;
                }
            }
            albumAdapter.setMediaList(videos);
        }
    }

    // 用于删除确认弹框
    private void confirmDelete() {
        // Reached only when selectedCount is above zero. The list of the current tab is not edited
        // here; it is rebuilt by reloadMedia 500 ms after the files are deleted.
        DialogUtils.createCommonDialog(this, photoMode ? getString(AppResources.StringRes.hekanhu_sure_to_delete_image)
                : getString(AppResources.StringRes.hekanhu_sure_to_delete_video), "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(photoMode){
                    //删除已选中的图片文件
                    for(MediaBean media:pictures){
                        // Requiring type 0 as well as isDelete keeps header entries out of the
                        // deletion even if they were flagged.
                        if(media.isDelete&&media.type==0){
                            File mediaFile = new File(media.path);
                            if(mediaFile.exists()){
                                mediaFile.delete();
                            }
                        }
                    }
                }else{
                    for(MediaBean media:videos){
                        // Only video items (type 1) of the video list are deleted; paths that no
                        // longer exist are skipped.
                        if(media.isDelete&&media.type==1){
                            File mediaFile = new File(media.path);
                            if(mediaFile.exists()){
                                mediaFile.delete();
                            }
                        }
                    }
                }
                // The selection label and selectedCount are reset, since the selected files are
                // gone.
                chooseSizeText.setText(isPhotoMode()?"选择照片":"选择视频");
                setSelectedCount(AlbumActivity.this, 0);
                // After a choose-all delete, toggleEditMode leaves edit mode and clears allChosen;
                // after a partial delete, edit mode stays on for the remaining items.
                if(allChosen){
                    //如果全选了，则退出编辑模式
                    toggleEditMode();
                }
                //延时刷新列表
                ThreadHelper.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread 500 ms after the deletes and goes through the
                        // permission check, which clears and rescans the lists.
                        reloadMedia();
                    }
                },500L);
            }
        }).show();
    }

    /**
     * 显示弹出
     */
    private void showPopup(){
        // The choose button is hidden while the device list is open.
        popupLayout.setVisibility(View.VISIBLE);
        popupShown = true;
        chooseText.setVisibility(View.GONE);
    }

    /**
     * 切换设备选择弹出框的显示
     */
    private void togglePopup(){
        // Called on each device-name tap after showAlarmSelection has refreshed the entries.
        if(popupShown){
            hidePopup();
        }else{
            showPopup();
        }
    }
    /**
     * 切换图片和视频模式
     * @param photo  是否为图片模式
     */
    private void switchMediaType(boolean photo) {
        // Only changes what is shown and does not rescan, so the lists keep whatever the last load
        // put in them. The active tab gets 20sp text and the selected background, and the other
        // tab gets 16sp and plain white. Edit mode and selection flags are left unchanged.
        photoMode = photo;
        photoTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, photo?20:16);
        videoTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, photo?16:20);
        photoTab.setBackgroundResource(photo?AppResources.DrawableRes.hekanhu_bg_text_selected:AppResources.ColorRes.hekanhu_color_white );
        videoTab.setBackgroundResource(photo?AppResources.ColorRes.hekanhu_color_white:AppResources.DrawableRes.hekanhu_bg_text_selected);
        // Same header-free count as the handler, e.g. 12 video entries holding 4 headers show 8
        // videos.
        albumSizeText.setText(photo?(pictures.size()-pictureDates.size())+"张照片":(videos.size()-videoDates.size())+"个视频");
        albumAdapter.setMediaList(photo?pictures:videos);
        updateEmptyView();
    }

    /**
     * The device's image folder path becomes the prefix filter for scanImages.
     */
    private void loadDeviceImages(String deviceId) {
        File parentFile = MediaDirectories.getInstance().getImageDirOf(deviceId,this);
        scanImages(parentFile.getAbsolutePath());
    }

    /**
     * The device's video folder path becomes the prefix filter for scanVideos.
     */
    private void loadDeviceVideos(String deviceId) {
        File parentFile = MediaDirectories.getInstance().getVideoDirOf(deviceId,this);
        scanVideos(parentFile.getAbsolutePath());
    }

    /**
     * 扫描设备下的图片文件
     * @param dirPath 目录名
     */
    private void scanImages(String dirPath) {
        // Queries MediaStore on a background thread and appends to the pictures list that
        // clearLists emptied. Rows come newest first, so a header is added the first time a day
        // text appears and that day's pictures follow it: rows formatted A, A, B give [header A,
        // item 0, item 1, header B, item 2].
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The LIKE pattern is the folder path plus %, so any stored path starting with
                // that folder path matches, including files in subfolders.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getApplication().getContentResolver();
                //只查询目标目录下的文件及时间逆序输出
                Cursor cursor = contentResolver.query(mImageUri, null, MediaStore.Images.Media.DATA + " like?",
                        new String[]{dirPath+"%"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // Counts only added pictures and not headers, so each item's index is its position
                // among the media.
                int index = 0;
                try {
                    logger.debug("begin load image");
                    while (cursor.moveToNext()) {
                        if(destroyed){
                            //页面已销毁，停止加载且不再刷新
                            return;
                        }
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // DATE_MODIFIED is in seconds, so it is multiplied by 1000 before
                        // formatting, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
                        long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File f = new File(path);
                        // Rows whose file is gone or hidden are skipped even though the store
                        // still lists them.
                        if (f.exists() && !f.isHidden()) {
                            //创建标题
                            String dateText = TimeUtils.formatSmartDate(time*1000);
                            if(!pictureDates.contains(dateText)){
                                pictureDates.add(dateText);
                                pictures.add(new MediaBean(2,dateText));
                            }
                            //创建媒体类型
                            MediaBean media = new MediaBean(index++, 0, path, time);
                            pictures.add(media);

                        }
                    }
                } catch (Exception e) {
                    // An exception ends this pass; entries already appended stay in the list.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                //仅在图片模式下触发刷新操作
                if(isPhotoMode()){
                    // Posts only if the picture tab is current when the scan ends; otherwise the
                    // pictures appear when switchMediaType switches to that tab.
                    getHandler().sendEmptyMessage(272);
                }
            }
        });
    }

    /**
     * Static setter used from the anonymous listeners to store the count on the given activity; it
     * returns the value it was given.
     */
    public static int setSelectedCount(AlbumActivity activity, int selectedCount) {
        activity.selectedCount = selectedCount;
        return selectedCount;
    }

    /**
     * 扫描设备下的视频文件
     * @param dirPath 目录名
     */
    private void scanVideos(String dirPath) {
        // Works like scanImages for videos, reading only the listed columns. For each kept row it
        // also queries the thumbnail table by the video's _ID.
        ThreadHelper.runInBackground(new Runnable() {

            @Override
            public void run() {
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] mVideoThumbColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED,};
                // Same folder-prefix LIKE pattern as scanImages.
                String[] args = {dirPath+"%"};
                //只查询目标目录下的文件及时间逆序输出
                Cursor cursor = getContentResolver().query(mVideoUri, mVideoThumbColumns, MediaStore.Video.Media.DATA + " like?", args,
                        MediaStore.Video.Media.DATE_MODIFIED +" desc");

                int index = 0;
                try {
                    if (cursor != null) {
                        logger.debug("begin load video");
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            // Milliseconds become whole seconds by integer division, e.g. 4,500 ms
                            // gives 4.
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000;
                            // Bytes become kilobytes by integer division, e.g. 2,047 bytes gives
                            // 1.
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                            if(size<0){
                                //无法获取大小时按文件长度计算
                                File f = new File(path);
                                size = f.length()/1024;
                            }
                            long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            File f = new File(path);
                            if (f.exists() && !f.isHidden()) {
                                //跳过时长异常的视频
                                if(duration>300){
                                    logger.debug("视频文件异常，时长超过300秒");
                                    continue;
                                }
                                String videoThumbColumns[] = {MediaStore.Video.Thumbnails._ID,
                                        MediaStore.Video.Thumbnails.DATA};

                                // Looks up thumbnails whose VIDEO_ID equals this row's _ID.
                                Cursor thumbsCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                        videoThumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id + ""},
                                        null);
                                String thumb = "";
                                // Keeps the path from the last thumbnail row, or the empty string
                                // when no row matches.
                                while (thumbsCursor.moveToNext()) {
                                    thumb = thumbsCursor.getString(thumbsCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                }
                                //创建标题
                                String dateText = TimeUtils.formatSmartDate(time*1000);
                                if(!videoDates.contains(dateText)){
                                    videoDates.add(dateText);
                                    videos.add(new MediaBean(2,dateText));
                                }
                                // Video items carry type 1 plus thumbnail, duration in seconds and
                                // the MediaStore id; index counts videos only.
                                MediaBean media = new MediaBean(index++, 1, path, time, thumb, duration, id);
                                videos.add(media);
                                // Each thumbnail cursor is closed once its video has been added.
                                thumbsCursor.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Posts only when the video tab is current as the scan ends, mirroring the picture
                // scans.
                if(!isPhotoMode()){
                    getHandler().sendEmptyMessage(272);
                }
            }
        });
    }


    /**
     * Opens the album without the video extra, so onCreate reads false and stays on the picture
     * tab.
     */
    public static void start(Context c, String deviceId,String deviceName) {
        Intent starter = new Intent(c, AlbumActivity.class);
        starter.putExtra(EXTRA_DEVICE_ID,deviceId);
        starter.putExtra(EXTRA_DEVICE_NAME,deviceName);
        c.startActivity(starter);
    }

    /**
     * With openVideo true the album opens on the video tab; with false it behaves like start.
     */
    public static void startWithVideo(Context c, String deviceId,String deviceName, boolean openVideo) {
        Intent starter = new Intent(c, AlbumActivity.class);
        starter.putExtra(albumVideoExtraKey,openVideo);
        starter.putExtra(EXTRA_DEVICE_ID,deviceId);
        starter.putExtra(EXTRA_DEVICE_NAME,deviceName);
        c.startActivity(starter);
    }

    /**
     * Entering edit mode swaps the title bar for the selection bar and hides the back icon and the
     * device name while selecting. Leaving restores them.
     */
    private void toggleEditMode(){
        if(editMode){
            editMode = false;
            chooseText.setVisibility(View.VISIBLE);
            chooseCancelText.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            albumSizeText.setVisibility(View.VISIBLE);
            chooseAllText.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
            deviceNameLayout.setVisibility(View.VISIBLE);
            chooseSizeText.setVisibility(View.GONE);
            // Setting allChosen to true first makes the following toggleChooseAll flip it to false
            // and clear isDelete on every media item of the current list; the other tab's list is
            // not touched.
            allChosen = true;
            //取消全部选中的图片
            toggleChooseAll();
        }else{
            editMode = true;
            chooseText.setVisibility(View.GONE);
            chooseCancelText.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            albumSizeText.setVisibility(View.GONE);
            chooseAllText.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
            deviceNameLayout.setVisibility(View.GONE);
            chooseSizeText.setVisibility(View.VISIBLE);
            chooseSizeText.setText(photoMode?"选择照片":"选择视频");
        }
        // The adapter gets the new mode before the full redraw.
        albumAdapter.setSelectMode(editMode);
        albumAdapter.notifyDataSetChanged();
    }
    /**
     * Each tab has three states: an empty list shows the no-data panel and hides the choose
     * button; in edit mode both are hidden; otherwise only the choose button shows. A list with no
     * media has no headers either, because headers are added only together with an item.
     */
    private void updateEmptyView() {
        if(photoMode){
            if(pictures.size() == 0){
                //无媒体文件使用内容提示UI
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getString(AppResources.StringRes.hekanhu_album_no_pic));
                chooseText.setVisibility(View.GONE);
            }else if(editMode){
                noDataLayout.setVisibility(View.GONE);
                chooseText.setVisibility(View.GONE);
            }else {
                noDataLayout.setVisibility(View.GONE);
                chooseText.setVisibility(View.VISIBLE);
            }
        }else{
            if(videos.size() == 0){
                //无媒体文件使用内容提示UI
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getString(AppResources.StringRes.hekanhu_album_no_video));
                chooseText.setVisibility(View.GONE);
            }else if(editMode){
                noDataLayout.setVisibility(View.GONE);
                chooseText.setVisibility(View.GONE);
            }else {
                noDataLayout.setVisibility(View.GONE);
                chooseText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏弹出
     */
    private void hidePopup(){
        // chooseText, hidden by showPopup, stays as it is here.
        popupLayout.setVisibility(View.GONE);
        popupShown = false;
    }

    /**
     * The lists are emptied in place, so they remain the same objects that were passed to the
     * adapter.
     */
    private void clearLists(){
        pictureDates.clear();
        pictures.clear();
        videos.clear();
        videoDates.clear();
    }

    /**从相册里面拉取图片到集合*/
    private void loadImagesFromAlbum() {
        // Same scan as scanImages but filtered by the shared image folder; it runs when deviceId
        // is null, empty or "old", and after storage permission is granted.
        ThreadHelper.runInBackground(new Runnable() {

            @Override
            public void run() {
                File parentFile = MediaDirectories.getInstance().getImageDir();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getApplication().getContentResolver();
                Cursor cursor = contentResolver.query(mImageUri, null, MediaStore.Images.Media.DATA + " like?",
                        new String[]{parentFile.getAbsolutePath()+"%"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                int index = 0;
                try {
                    logger.debug("begin load image");
                    while (cursor.moveToNext()) {
                        if(destroyed){
                            //页面已销毁，停止加载且不再刷新
                            return;
                        }
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File f = new File(path);
                        if (f.exists() && !f.isHidden()) {
                            //创建标题
                            String dateText = TimeUtils.formatSmartDate(time*1000);
                            if(!pictureDates.contains(dateText)){
                                pictureDates.add(dateText);
                                pictures.add(new MediaBean(2,dateText));
                            }
                            //创建媒体类型
                            MediaBean media = new MediaBean(index++, 0, path, time);
                            pictures.add(media);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                //仅在图片模式下触发刷新操作
                if(isPhotoMode()){
                    getHandler().sendEmptyMessage(272);
                }
            }
        });
    }

    /**从相册里面拉取视频到集合*/
    private void loadVideosFromAlbum() {
        // Same scan as scanVideos but filtered by the shared video folder; it runs in the same
        // cases as loadImagesFromAlbum.
        ThreadHelper.runInBackground(new Runnable() {

            @Override
            public void run() {
                File parentFile = MediaDirectories.getInstance().getVideoDir();
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] mVideoThumbColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED,};
                Cursor cursor = getContentResolver().query(mVideoUri, mVideoThumbColumns, MediaStore.Video.Media.DATA + " like?", new String[]{parentFile.getAbsolutePath()+"%"},
                        MediaStore.Video.Media.DATE_MODIFIED+" desc");

                int index = 0;
                try {
                    if (cursor != null) {
                        logger.debug("begin load video");
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000;
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                            if(size<0){
                                //无法获取大小时按文件长度计算
                                File f = new File(path);
                                size = f.length()/1024;
                            }
                            long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            File f = new File(path);
                            if (f.exists() && !f.isHidden()) {
                                //跳过时长异常的视频
                                if(duration>300){
                                    logger.debug("视频文件异常，时长超过300秒");
                                    continue;
                                }
                                String videoThumbColumns[] = {MediaStore.Video.Thumbnails._ID,
                                        MediaStore.Video.Thumbnails.DATA};

                                Cursor thumbsCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                        videoThumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id + ""},
                                        null);
                                String thumb = "";
                                while (thumbsCursor.moveToNext()) {
                                    thumb = thumbsCursor.getString(thumbsCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                }
                                //创建标题
                                String dateText = TimeUtils.formatSmartDate(time*1000);
                                if(!videoDates.contains(dateText)){
                                    videoDates.add(dateText);
                                    videos.add(new MediaBean(2,dateText));
                                }

                                MediaBean media = new MediaBean(index++, 1, path, time, thumb, duration, id);
                                videos.add(media);
                                thumbsCursor.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if(!isPhotoMode()){
                    getHandler().sendEmptyMessage(272);
                }
            }
        });
    }

    /**
     * 设置设备选择弹出列表
     */
    private void setupAlarmList(){
        // Tapping the popup layout closes it. The adapter is created here and filled when
        // showAlarmSelection runs.
        popupLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        alarmSelectionAdapter =new AlarmMessageSelectionAdapter();
        selectRecyclerView.setAdapter(alarmSelectionAdapter);
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showAlarmSelection(){
        // Marks the current deviceId as selected on each tap, so the mark follows the last pick.
        alarmSelectionAdapter.setSelectedId(deviceId);
        alarmSelectionAdapter.setListener(new AlarmMessageSelectionAdapter.OnSelectionClickListener() {
            @Override
            public void onItemSelected(AlarmSelectModel m) {
                //更新设备ID到全局变量
                deviceId = m.getId();
                deviceNameText.setText(m.getName());
                // Reloading clears both lists and rescans for the new id, with the "old" entry
                // leading to the shared folders. Only the shown name changes; deviceName keeps the
                // intent's value.
                reloadMedia();
                hidePopup();
            }
        });
        alarmSelectionAdapter.setItems(alarmSelectList);
    }


    /**
     * Called once from onCreate when hasDevices is true; it appends the entry for the intent's
     * device and id, then the "old" entry with the show-more label.
     */
    private void buildAlarmList(){
        AlarmSelectModel selectModel = new AlarmSelectModel(deviceId,deviceName);
        AlarmSelectModel morePicModel = new AlarmSelectModel("old",getString(AppResources.StringRes.hekanhu_show_more));
        alarmSelectList.add(selectModel);
        alarmSelectList.add(morePicModel);
    }
    /**
     * 加载数据
     */
    private void initData() {
        // The adapter is created before loading because the refresh handler and switchMediaType
        // both call it.
        setupAdapters();
        checkPermissionAndLoad();
    }

    private void setupAdapters(){
        // The adapter starts on the pictures list; the grid has 4 columns.
        albumAdapter = new AlbumAdapter(this, pictures,deviceId);
        mediaRecycler.setAdapter(albumAdapter);
        gridLayoutManager = new GridLayoutManager(this, 4);
        mediaRecycler.setLayoutManager(gridLayoutManager);
        albumAdapter.setSelectListener(new AlbumAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int count) {
                setSelectedCount(AlbumActivity.this, count);
                // With a count of 3 the label reads "已选择3张照片" in photo mode or "已选择3个视频" in video
                // mode; at 0 it goes back to the plain prompt.
                chooseSizeText.setText(count>0?(isPhotoMode()?"已选择"+count+"张照片":"已选择"+count+"个视频"):(isPhotoMode()?"选择照片":"选择视频"));
            }
        });

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks up the tab's current list so that positions match what the adapter shows.
                List<MediaBean> mediaList = isPhotoMode()?pictures:videos;
                // A header fills the whole row of 4, so each day starts on a new row: a header
                // with 5 items takes one row for the header, a row of 4 and a row of 1.
                if (mediaList.get(position).type == 2) {
                    //日期类型占据4个位置
                    return 4;
                }
                return 1;
            }
        });
    }

    /**
     * Also read from the background scans to decide whether to post a refresh.
     */
    private boolean isPhotoMode(){
        return photoMode;
    }
    /**
     * 初始化事件
     */

    @Override
    public void onClick(View v) {
        // Both the choose and the cancel labels toggle edit mode; delete needs at least one
        // selected item; the device-name row works only when the chooser was built.
        if (v.getId() == AppResources.IdRes.tv_photo) {
            switchMediaType(true);
        } else if (v.getId() == AppResources.IdRes.tv_video) {
            switchMediaType(false);
        } else if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.tv_choose
                || v.getId() == AppResources.IdRes.tv_choose_cancel) {
            toggleEditMode();
        } else if(v.getId()== AppResources.IdRes.iv_delete){
            if(selectedCount>0){
                confirmDelete();
            }
        }else if (v.getId() == AppResources.IdRes.tv_choose_all) {
            toggleChooseAll();
        } else if (v.getId() == AppResources.IdRes.rl_device_name) {
            if(hasDevices){
                showAlarmSelection();
                togglePopup();
            }
        }
    }

    /**
     * Used by the background scans to post refresh messages to the main-thread handler.
     */
    private Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras and hasDevices must be set before initViews reads them, and
        // the adapter must exist before the tab switch below.
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_album);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        // Decided from the shared image and video folders, not from the device's own folders.
        hasDevices = MediaDirectories.getInstance().isNonEmptyDir(MediaDirectories.getInstance().getImageDir())||MediaDirectories.getInstance().isNonEmptyDir(MediaDirectories.getInstance().getVideoDir());
        if(hasDevices){
            //构建报警设备列表
            buildAlarmList();
        }
        initViews();
        initData();
        destroyedFlag = getIntent().getBooleanExtra(albumVideoExtraKey,false);
        // Runs after initData has started the scans, so the picture refresh is skipped if the tab
        // is already on videos when that scan finishes.
        if(destroyedFlag){
            switchMediaType(false);
        }
    }

    @Override
    public void onDestroy() {
        // Setting the flag stops picture scans that are still running, and removing code 272 drops
        // refreshes already queued.
        destroyed = true;
        handler.removeMessages(272);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request made in checkPermissionAndLoad.
        if (requestCode == 1) {
            // Request for storage permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted.
                loadImagesFromAlbum();
                // Loads the shared album folders, whatever deviceId holds.
                loadVideosFromAlbum();
            } else {
                // On denial a one-button dialog is shown and the lists stay empty.
                DialogUtils.createSingleButtonDialog(this,
                        getString(AppResources.StringRes.hekanhu_memory_permission), AppResources.StringRes.hekanhu_common_confirm, null).show();
            }
        }
    }

    /**
     * Every reload goes through the permission check, which clears the lists before rescanning.
     */
    private void reloadMedia(){
        checkPermissionAndLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rec(BooleanEvent event) {
        logger.debug("receive albumEvent");
        if (event.enabled) {
            ThreadHelper.runOnMainDelayed(new  Runnable() {
                @Override
                public void run() {
                    reloadMedia();
                }
            },500L);
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the base class; loading happens in onCreate and on reload events, not on
        // resume.
        super.onResume();
    }
}
