/*
 * Shows images full screen in a swipeable pager, with a back bar, a date and title line, a
 * per-page index, and download and delete buttons. The image list comes in one of two ways: as a
 * sticky EventBus list that the static start methods post before launch, or by unpacking a zip
 * from the intent's URL once storage permission is held. currentIndex is the state all handlers
 * share: syncCurrentIndex sets it from defaultPosition, onPageSelected keeps it in step with the
 * pager, and the delete and download actions act on it. onCreate must read extras and build views
 * before registering with EventBus, because the sticky list is handled at once and needs the
 * adapter and pager. Deleted screenshot paths gather in deletedPaths and go back to the caller
 * through onBackPressed, shaped by fromType.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;
import app.smarthome.util.CollectionUtil;
import app.smarthome.util.GalleryHelper;
import app.smarthome.util.NasDirectory;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.HackyViewPager;
import com.evrerel.universalapp.smarthome.base.image.view.ImageBrowserCommonActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.HeMuStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ImageListCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.NasBaseImageInfo;
import com.evrerel.universalapp.smarthome.util.ZipImageHelper;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoView;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoViewAttacher;
import com.evrerel.universalapp.util.PermissionUtils;
import com.v2.clhttpclient.api.model.GetImageListResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用图片浏览页
 */
public class NasImageBrowserCommonActivity extends BaseFragmentActivity implements View.OnClickListener, ImageListCallback, ViewPager.OnPageChangeListener{

    /**
     * Mode code read from "image_from_type"; 103 is the same default readIntentExtras uses. The
     * title line, the delete and download actions and the result of onBackPressed all switch on
     * this value.
     */
    private int fromType = 103;
    private boolean fullSize = false;
    private boolean downloadIcon;
    /**
     * Whether the action bar and tool bar are shown; each tap on a photo flips it.
     */
    private boolean barVisible = true;
    private RelativeLayout backButton;
    private TextView indexText;
    private ImageView shareButton;
    private HackyViewPager viewPager;

    private BrowserPagerAdapter adapter;
    private List<NasBaseImageInfo> imageList = new ArrayList<>();
    /**
     * Marks every loaded image as chosen; its size drives the hint in updateSelectionHint, and its
     * keys form the "path_list" result in finishWithResult.
     */
    private HashMap<NasBaseImageInfo, Boolean> selectedImages = new HashMap<>();
    private RelativeLayout actionBar, toolBar;
    private ImageView deleteButton, downloadButton;
    /**
     * Position of the page on screen, shared by the title, delete and download handlers; it must
     * stay below imageList.size() wherever it is used as an index.
     */
    private int currentIndex = 0;
    private LinearLayout downloadIconLayout;
    /**
     * Stays null until the first successful delete, then gathers the removed paths for the result
     * intent.
     */
    private ArrayList<String> deletedPaths;
    private boolean needRefresh = false;
    private TextView dateTimeText;
    private TextView titleText;
    /**
     * Path of the image to open first; syncCurrentIndex matches it against the list paths,
     * ignoring case.
     */
    private String defaultPosition;
    private String zipUrl;
    private String alarmId;  // 告警id
    private String deviceId; // 设备id
    private String createTime;  // 本条数据的生成时间
    private long alarmTime;

    public NasImageBrowserCommonActivity() {
        TagLogger.getLogger(ImageBrowserCommonActivity.class.getSimpleName());
    }

    /**
     * Finds the first entry whose path equals defaultPosition, ignoring case, and falls back to 0
     * when there is no match or no position. Example: with defaultPosition "/A/b.JPG" and paths
     * "/x.jpg" and "/a/B.jpg", currentIndex becomes 1.
     */
    private void syncCurrentIndex() {
        currentIndex = 0;
        if (!TextUtils.isEmpty(defaultPosition)) {

            if (imageList != null && !imageList.isEmpty()) {
                for (int index = 0; index < imageList.size(); index++) {
                    NasBaseImageInfo nasBaseImage = imageList.get(index);

                    if (defaultPosition.equalsIgnoreCase(nasBaseImage.getPath())) {
                        currentIndex = index;
                        break;
                    }
                }

            }
        }
    }

    /**
     * Only modes 105, 106, 108, 109 and 111 change the title line; every other mode leaves it as
     * it is. The lookup at currentIndex is in bounds because the list is checked as non-empty and
     * syncCurrentIndex or the pager keeps the index within it.
     */
    private void refreshTitleViews() {
        switch (fromType) {
            case 105:
            case 106:
            case 108:
            case 109:
            case 111:
                indexText.setVisibility(View.GONE);
                dateTimeText.setVisibility(View.VISIBLE);

                if (imageList != null && !imageList.isEmpty()) {
                    NasBaseImageInfo nasBaseImage = imageList.get(currentIndex);
                    dateTimeText.setText(nasBaseImage.getCreateTime());

                    String nasBaseImageName = nasBaseImage.getName();

                    // With a name, the name is the title; without one, the title is hidden and a
                    // plain index appears in its place.
                    if (nasBaseImageName != null) {
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(nasBaseImageName);
                    } else {
                        titleText.setVisibility(View.GONE);

                        if (imageList != null && !imageList.isEmpty()) {
                            // The top index is skipped in mode 109 and in mode 108 with more than
                            // one image, because those pages draw their own index. Example: mode
                            // 108 with 3 images shows no top index, while mode 108 with 1 image
                            // shows currentIndex + 1 = 1 of size 1.
                            if ((fromType != 109) && ((fromType != 108) || (imageList.size() <= 1))) {
                                indexText.setVisibility(View.VISIBLE);
                                indexText.setText(getString(AppResources.StringRes.im_img_browser_filter_index, new Object[]{Integer.valueOf(currentIndex + 1), Integer.valueOf(imageList.size())}));
                            }
                        }
                    }
                }
                break;
        }

    }
    /**
     * 读取 intent 中的参数
     *
     * @param savedInstanceState
     * @param intent
     * @return intent 为空时返回 false，否则返回 true
     */
    private boolean readIntentExtras(Bundle savedInstanceState, Intent intent) {
        // onCreate finishes the activity when this returns false.
        if (intent == null) {
            return false;
        }

        defaultPosition = intent.getStringExtra("default_position");
        // The list is still empty at this point, so currentIndex stays 0; the call is made again
        // once a list arrives.
        syncCurrentIndex();
        fromType = intent.getIntExtra("image_from_type", 103);
        fullSize = intent.getBooleanExtra("is_image_full_size", false);
        final boolean mutex = intent.getBooleanExtra("image_is_full_size_option", false);
        final int maxNum = intent.getIntExtra("image_max_num", 0);
        downloadIcon = intent.getBooleanExtra("is_download_icon", false);

        zipUrl = intent.getStringExtra("image_zip_url");
        alarmId = intent.getStringExtra("alarm_id");
        deviceId = intent.getStringExtra("device_id");
        String deviceName = intent.getStringExtra("intent_device_name");
        createTime = intent.getStringExtra("create_time");
        alarmTime = intent.getLongExtra("alarmTime", 0);
        // The zip path runs only when zip URL, alarm id and device id are all non-empty. Neither
        // static starter below puts "image_zip_url", so activities they launch wait for the sticky
        // list.
        if (!TextUtils.isEmpty(zipUrl) && !TextUtils.isEmpty(alarmId) && !TextUtils.isEmpty(deviceId)) {
            setTitleText(getString(AppResources.StringRes.hardware_cateye_loading_image));
            // When storage permission is missing, nothing is loaded here; the permission callback
            // starts the load once it is granted.
            if (checkStoragePermission()) {
                loadImages(zipUrl, alarmId, createTime, alarmTime);
            }
        }
        return true;
    }

    /**
     * 从压缩包读取图片，显示图片列表
     */
    private void loadImages(String zipUrl, final String alarmId, final String createTime, final long alarmTime) {
        // Unpacks the zip asynchronously; the success callback rebuilds imageList from the
        // extracted files and refreshes the pager, while the error callback shows the retry
        // overlay.
        ZipImageHelper zipImageHelper = new ZipImageHelper();
        zipImageHelper.loadImagesFromZip(this, zipUrl, new ZipImageHelper.ImageListCallback() {
            @Override
            public void onImagesLoaded(ArrayList<String> imagePathList) {
                dismissDialog2();
                findViewById(AppResources.IdRes.loading_fail).setVisibility(View.GONE);
                // An empty result only dismisses the loading dialog and hides the failure view;
                // the list and pager stay as they were.
                if (imagePathList.size() > 0) {
                    int size = imagePathList.size();
                    // The list is cleared first so that a retry from the failure overlay replaces
                    // the earlier entries instead of adding to them.
                    imageList.clear();
                    // 将图片加入到预览列表中
                    for (int i = 0; i < size; i++) {
                        NasBaseImageInfo imageInfo = new NasBaseImageInfo();
                        // The alarm id, not the device id, is stored as each entry's device id.
                        imageInfo.setDeviceId(alarmId);
                        // Passing the path through File normalizes separators, so "a//b.jpg" is
                        // stored as "a/b.jpg".
                        String path = new File(imagePathList.get(i)).getPath();
                        imageInfo.setPath(path);
                        imageInfo.setCreateTime(createTime);
                        imageInfo.setAlarmTime(alarmTime);

                        imageList.add(imageInfo);
                    }
                    for (NasBaseImageInfo path : imageList) {
                        selectedImages.put(path, true);
                    }
                    if (imageList.size() > 0) {
                        // The first extracted image becomes the start position, so the
                        // syncCurrentIndex call below yields index 0.
                        defaultPosition = imageList.get(0).getPath();
                    }
                    if (imageList != null && !imageList.isEmpty()) {
                        // Same half-height layout as in onEvent: for mode 108 with more than one
                        // image, or mode 109, the pager takes half the screen height (a 2340 px
                        // screen gives 1170 px), and the top index hides in favour of the per-page
                        // one.
                        if ((fromType == 108) && (imageList.size() > 1) || (fromType == 109)) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
                            viewPager.setLayoutParams(layoutParams);
                            indexText.setVisibility(View.GONE);
                        }
                    }

                    syncCurrentIndex();
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(currentIndex);
                    refreshTitleViews();
                }
            }

            @Override
            public void onError() {
                dismissDialog2();
                showLoadFailure();
            }
        });
    }

    private void showDeleteDialog() {
        DialogUtils.showColoredBottomDialog(this, getString(AppResources.StringRes.hardware_delete_file_warnning),
                getString(AppResources.StringRes.hardware_cancel), getString(AppResources.StringRes.hardware_delete), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With the download icon on, the current path is cut from its first
                        // "/storage/" onward, so "/mnt/x/storage/emulated/0/a.jpg" becomes
                        // "/storage/emulated/0/a.jpg".
                        if (downloadIcon) {
                            List<String> imageList = new ArrayList<>();
                            if (getImageList().size() > currentIndex && getImageList().size() > currentIndex) {
                                String path = getImageList().get(currentIndex).getPath();
                                int storageIndex = path.indexOf("/storage/");
                                if (storageIndex >= 0) {
                                    imageList.add(path.substring(storageIndex));
                                }
                            }
                        } else {
                            // Without the download icon, the file is deleted from disk before the
                            // list entry is removed. A null path, or a path that is not a regular
                            // file, skips the disk step, and the entry is still removed.
                            if (currentIndex < getImageList().size()) {
                                TagLogger.getLogger("NasImageBrowserCommonActivity").info(getImageList().get(currentIndex).getPath());
                                if (getImageList().get(currentIndex).getPath() != null) {
                                    File file = new File(getImageList().get(currentIndex).getPath());
                                    // The entry is kept when a regular file cannot be deleted.
                                    if (file.isFile() && !file.delete()) {
                                        ToastUtil.showDefaultToastRes(NasImageBrowserCommonActivity.this, AppResources.StringRes.hardware_hemu_screenshot_delete_failed);
                                        return;
                                    }
                                    file.exists();
                                }
                                // Removes by position through the int overload of List.remove.
                                getImageList().remove(currentIndex);
                                // Deleting the last image leaves at once through onBackPressed, so
                                // the pager never binds an empty list.
                                if (CollectionUtil.isEmpty(getImageList())) {
                                    NasImageBrowserCommonActivity.this.onBackPressed();
                                    return;
                                }

                                // The refresh is posted to the main handler. Because the adapter
                                // returns POSITION_NONE, every page is rebuilt against the
                                // shortened list.
                                ThreadUtil.postOnMainHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                        indexText.setText(getString(AppResources.StringRes.im_img_browser_filter_index, new Object[]{
                                                Integer.valueOf(currentIndex + 1), Integer.valueOf(getImageList().size())}));
                                    }
                                });
                            }
                        }
                    }
                }, 1);
    }

    /**
     * Used only in mode 105. Nothing happens unless the current path is non-empty and names an
     * existing regular file; a failed delete shows a toast and keeps the entry.
     */
    private void showScreenshotDeleteDialog() {
        DialogUtils.showColoredBottomDialog(this, null,
                getString(AppResources.StringRes.hardware_cancel), getString(AppResources.StringRes.hardware_hemu_screenshot_delete), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentIndex < getImageList().size()) {
                            TagLogger.getLogger("NasImageBrowserCommonActivity").info(getImageList().get(currentIndex).getPath());
                            if (!TextUtils.isEmpty(getImageList().get(currentIndex).getPath())) {
                                File file = new File(getImageList().get(currentIndex).getPath());
                                if (file.isFile() && file.exists()) {
                                    if (file.delete()) {
                                        ToastUtil.showDefaultToastRes(NasImageBrowserCommonActivity.this, AppResources.StringRes.hardware_hemu_screenshot_delete_successed);
                                        if (deletedPaths == null) {
                                            deletedPaths = new ArrayList<>();
                                        }
                                        // The path is recorded before the entry is removed, so
                                        // onBackPressed can report it to the caller.
                                        deletedPaths.add(getImageList().get(currentIndex).getPath());
                                        // Removes by object through the Object overload of
                                        // List.remove, which uses the entry's equals.
                                        getImageList().remove(getImageList().get(currentIndex));
                                        if (CollectionUtil.isEmpty(getImageList())) {
                                            NasImageBrowserCommonActivity.this.onBackPressed();
                                            return;
                                        }

                                        ThreadUtil.postOnMainHandler(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                                // As in onPageSelected for modes 105 and 106, the
                                                // index field shows the entry's latitude text, not a
                                                // position.
                                                indexText.setText(getImageList().get(currentIndex).getLatitude());
                                                dateTimeText.setText(getImageList().get(currentIndex).getCreateTime());
                                            }
                                        });
                                    } else {
                                        ToastUtil.showDefaultToastRes(NasImageBrowserCommonActivity.this, AppResources.StringRes.hardware_hemu_screenshot_delete_failed);
                                    }
                                }
                            }

                        }
                    }
                }, 1);
    }

    /**
     * Called from the zip error callback. The container stops fitting system windows while the
     * full-screen failure overlay shows.
     */
    private void showLoadFailure() {
        setContainerFitsSystemWindows(false);
        findViewById(AppResources.IdRes.loading_fail).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.tv_loading_fail_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry first checks permission again; without it, the permission callback
                // starts the load instead.
                if (checkStoragePermission()) {
                    setTitleText(getString(AppResources.StringRes.hardware_cateye_loading_image));
                    loadImages(zipUrl, alarmId, createTime, alarmTime);
                }
            }
        });
        findViewById(AppResources.IdRes.fail_browser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() bypasses onBackPressed, so no result intent is set when leaving from
                // the failure overlay.
                finish();
            }
        });
        TextView darkTitle = (TextView) findViewById(AppResources.IdRes.tv_title_name);
        darkTitle.setText("");
        TextView darkTimeCrate = (TextView) findViewById(AppResources.IdRes.tv_date_time_create);
        // The overlay shows the intent's create time under an empty title.
        darkTimeCrate.setText(createTime);
    }

    /**
     * Binds the views and listeners and wires the adapter to the pager. It must run before
     * EventBus registration, because onEvent uses viewPager, indexText and adapter.
     */
    private void initViews() {
        actionBar = ((RelativeLayout) findViewById(AppResources.IdRes.gallery_action_bar));

        backButton = ((RelativeLayout) findViewById(AppResources.IdRes.browser_back));
        backButton.setOnClickListener(this);
        indexText = ((TextView) findViewById(AppResources.IdRes.tv_index));
        if (imageList != null && !imageList.isEmpty()) {
            indexText.setText(getString(AppResources.StringRes.im_img_browser_filter_index, new Object[]{
                    Integer.valueOf(currentIndex + 1), Integer.valueOf(imageList.size())}));
        }

        dateTimeText = (TextView) findViewById(AppResources.IdRes.tv_date_time);
        titleText = ((TextView) findViewById(AppResources.IdRes.tv_title));

        toolBar = ((RelativeLayout) findViewById(AppResources.IdRes.gallery_tool_bar_preview));
        downloadButton = ((ImageView) findViewById(AppResources.IdRes.im_browser_download));
        downloadButton.setOnClickListener(this);
        shareButton = ((ImageView) findViewById(AppResources.IdRes.iv_share));
        shareButton.setOnClickListener(this);
        deleteButton = ((ImageView) findViewById(AppResources.IdRes.im_browser_delete));
        deleteButton.setOnClickListener(this);
        downloadIconLayout = (LinearLayout)findViewById(AppResources.IdRes.linear_down_load_icon);
        // The download icon row shows only when the "is_download_icon" extra is true.
        if(!downloadIcon) {
            downloadIconLayout.setVisibility(View.GONE);
        }
        updateSelectionHint();
        adapter = new BrowserPagerAdapter(this);
        viewPager = ((HackyViewPager) findViewById(AppResources.IdRes.xx_browser));
        viewPager.setOnClickListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * The tool bar shows only while at least one image is selected.
     */
    private void updateSelectionHint() {
        if(selectedImages != null && selectedImages.size() > 0) {
            toolBar.setVisibility(View.VISIBLE);
            String leftText = getString(AppResources.StringRes.im_img_choose_num_hint, new Object[]{
                    Integer.valueOf(selectedImages.size())});
            SpannableString builder = new SpannableString(getString(AppResources.StringRes.im_img_choose_num_hint, new Object[]{
                    Integer.valueOf(selectedImages.size())}));
            // The color runs from character 3 to one before the end of the text; for a
            // 10-character hint it covers characters 3 through 8.
            builder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_cor1)), 3, leftText.length() - 1, 33);
        }
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it starts an
     * asynchronous request and returns false at once. A permanent denial opens the settings
     * dialog, and a grant starts the load.
     */
    private boolean checkStoragePermission() {

        if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            PermissionUtils.requestPermissions(this, new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> permissions, boolean granted) {
                    // A grant loads with the current field values, so a retry or a later intent
                    // read uses whatever the fields hold at that moment.
                    if (granted) {
                        loadImages(zipUrl, alarmId, createTime, alarmTime);
                    } else {
                        boolean isAlwaysDenied = PermissionUtils.isAlwaysDenied(NasImageBrowserCommonActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Only a permanent denial opens the settings dialog, with request code 1;
                        // a plain denial does nothing more.
                        if (isAlwaysDenied) {
                            PermissionUtils.showSettingDialog(NasImageBrowserCommonActivity.this,
                                    permissions, 1);
                        }
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    private void setContainerFitsSystemWindows(boolean fit) {
        // The guard limits the call to API 14 and above; a layout without the container is skipped
        // by the null check.
        if (Build.VERSION.SDK_INT >= 14) {
            ViewGroup containerParent = (ViewGroup)findViewById(AppResources.IdRes.image_browser_container);
            if (containerParent != null) {
                containerParent.setFitsSystemWindows(fit);
            }

        }
    }

    private List<NasBaseImageInfo> getImageList() {
        return imageList;
    }

    private void setBarVisible(boolean isShow) {
        this. barVisible = isShow;
    }

    private boolean isBarVisible() {
        return this.barVisible;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only the two timing-image delete statuses are handled. On success, currentIndex must still
     * point at the deleted image, because that entry's path is recorded and then removed by
     * position.
     */
    @Override
    public void onImageList(HeMuStatus status, List<GetImageListResult.ImageInfo> list, String message) {
        switch (status) {
            case TimingImageDeleteSucceed:
                ToastUtil.showDefaultToastRes(NasImageBrowserCommonActivity.this, AppResources.StringRes.hardware_hemu_screenshot_delete_successed);
                if (deletedPaths == null) {
                    deletedPaths = new ArrayList<>();
                }
                deletedPaths.add(imageList.get(currentIndex).getPath());
                imageList.remove(currentIndex);
                // As in the dialog delete paths, an empty list ends the activity through
                // onBackPressed.
                if (CollectionUtil.isEmpty(imageList)) {
                    onBackPressed();
                    return;
                }

                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        indexText.setText(getImageList().get(currentIndex).getLatitude());
                        dateTimeText.setText(getImageList().get(currentIndex).getCreateTime());
                    }
                });
                break;
            case TimingImageDeleteFailed:
                ToastUtil.showDefaultToastRes(NasImageBrowserCommonActivity.this, AppResources.StringRes.hardware_hemu_screenshot_delete_failed);
                break;
                default:
                    break;
        }
    }

    /**
     * The list is posted sticky before launch so that it waits in EventBus until the new activity
     * registers, and onEvent receives it then. The activity starts with request code 1001.
     */
    public static void start(Activity context, String defaultPosition, ArrayList<NasBaseImageInfo> infoList, boolean isDownloadIcon, int fromType) {
        Intent i = new Intent();
        i.setClass(context, NasImageBrowserCommonActivity.class);
        EventBus.getDefault().postSticky(infoList);
        i.putExtra("is_image_full_size", true);
        i.putExtra("default_position", defaultPosition);
        i.putExtra("image_from_type", fromType);
        i.putExtra("image_is_full_size_option", true);
        i.putExtra("image_max_num", 9);
        i.putExtra("is_download_icon", isDownloadIcon);
        i.putExtra("donot_have_upload_dic", 1);
        context.startActivityForResult(i, 1001);
    }

    /**
     * Same launch as start, with the device id and name added as extras; the list still travels by
     * sticky event, not in the intent.
     */
    public static void startForResult(final Activity context, String deviceId, String deviceName, String defaultPosition, ArrayList<NasBaseImageInfo> infoList, boolean isDownloadIcon, int fromType) {
        Intent i = new Intent();
        i.setClass(context, NasImageBrowserCommonActivity.class);
        EventBus.getDefault().postSticky(infoList);
        i.putExtra("is_image_full_size", true);
        i.putExtra("default_position", defaultPosition);
        i.putExtra("image_from_type", fromType);
        i.putExtra("image_is_full_size_option", true);
        i.putExtra("image_max_num", 9);
        i.putExtra("is_download_icon", isDownloadIcon);
        i.putExtra("donot_have_upload_dic", 1);
        i.putExtra("device_id", deviceId);
        i.putExtra("intent_device_name", deviceName);
        context.startActivityForResult(i, 1001);
    }

    /**
     * Ignored while the list is empty. Otherwise it stores the new position and shows it as
     * position + 1 of the list size.
     */
    @Override
    public void onPageSelected(int position) {
        if (imageList == null || imageList.isEmpty())
            return;
        currentIndex = position;
        indexText.setText(getString(AppResources.StringRes.im_img_browser_filter_index, new Object[]{
                Integer.valueOf(position + 1), Integer.valueOf(imageList.size())}));
        // Modes 105 and 106 replace the index with the entry's latitude text and show its create
        // time.
        if ((fromType == 105) || (fromType == 106)) {
            indexText.setText(imageList.get(currentIndex).getLatitude());
            dateTimeText.setText(imageList.get(currentIndex).getCreateTime());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AppResources.LayoutRes.hardware_activity_image_browser_nas);

        if (!readIntentExtras(savedInstanceState, getIntent())) {
            finish();
            return;
        }

        initViews();
        // Registration comes last: the sticky list posted by the starters is delivered during this
        // call, on the main thread, and onEvent needs the views built just above.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the sticky list posted by start or startForResult. Mode 109 ignores it, and an
     * empty or null list closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(List<NasBaseImageInfo> imageList) {
        if (fromType == 109) {
            return;
        }
        if(imageList == null || imageList.isEmpty()) {
            finish();
            return;
        }
        // The received list object itself becomes imageList, so the video filter below removes
        // from that same object.
        this.imageList = imageList;
        // Entries are marked selected before videos are filtered out, so selectedImages also keeps
        // the ".mp4" entries removed just after.
        for (NasBaseImageInfo path : imageList) {
            selectedImages.put(path, true);
        }
        // 去掉视频的图片
        Iterator<NasBaseImageInfo> iterator = this.imageList.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next().getPath();
            // Each entry needs a non-null path here, because endsWith is called on it directly.
            if (path.endsWith(".mp4")) {
                iterator.remove();
            }
        }

        // Runs after filtering, so the index matches the list with the videos removed.
        syncCurrentIndex();
        if ((imageList != null && (!imageList.isEmpty()))) {
            if (((fromType == 108) && (imageList.size() > 1)) || (fromType == 109)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
                layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
                viewPager.setLayoutParams(layoutParams);
                indexText.setVisibility(View.GONE);
            }
        }

        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
        refreshTitleViews();
    }

    /**
     * Reads the activity's imageList live, so the page count always follows the current list
     * without a copy.
     */
    public class BrowserPagerAdapter extends PagerAdapter {
        private Context context;

        public BrowserPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as the key, so a page matches its
            // key only by identity.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged rebuild every page, which keeps pages
            // correct after removals and reloads.
            return POSITION_NONE;
        }

        /**
         * Inflates one page, hooks a tap that shows or hides both bars, sets the per-page index,
         * and loads the image with Glide.
         */
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_activity_im_image_browser_item, null);
            PhotoView photoView = (PhotoView) view.findViewById(AppResources.IdRes.iv_browser);
            TextView browserIndexText = (TextView) view.findViewById(AppResources.IdRes.tv_image_index);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (isBarVisible()) {
                        actionBar.setVisibility(View.GONE);
                        toolBar.setVisibility(View.GONE);
                        setBarVisible(false);
                    } else {
                        actionBar.setVisibility(View.VISIBLE);
                        toolBar.setVisibility(View.VISIBLE);
                        setBarVisible(true);
                    }
                }
            });

            if ((imageList != null && (!imageList.isEmpty()))) {
                // Same condition as the pager resize: mode 108 with more than one image, or mode
                // 109, shows "position + 1 of size" on the page; otherwise the label is hidden.
                if (((fromType == 108) && (imageList.size() > 1)) || (fromType == 109)) {
                    browserIndexText.setVisibility(View.VISIBLE);
                    browserIndexText.setText(getString(AppResources.StringRes.im_img_browser_filter_index, new Object[]{
                            Integer.valueOf(position + 1), Integer.valueOf(imageList.size())}));
                } else {
                    browserIndexText.setVisibility(View.GONE);
                }
            } else {
                browserIndexText.setVisibility(View.GONE);
            }

            NasBaseImageInfo nasBaseImageInfo = imageList.get(position);
            if (!TextUtils.isEmpty(nasBaseImageInfo.getPath())) {
                RequestBuilder<Drawable> requestBuilder;
                RequestOptions options;
                // A path naming an existing file loads as a File; any other path is passed to
                // Glide as a string model. Both skip the memory and disk caches, so each bind
                // decodes the image afresh.
                if (new File(nasBaseImageInfo.getPath()).exists()) {
                    options = new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);

                    requestBuilder = Glide.with(NasImageBrowserCommonActivity.this).load(new File(nasBaseImageInfo.getPath()));

                } else {

                    requestBuilder = Glide.with(NasImageBrowserCommonActivity.this).load(nasBaseImageInfo.getPath());
                    options = new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                }

                requestBuilder.apply(options).into(photoView);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Sets the result for the caller before closing, chosen by mode; modes not listed set nothing,
     * so the caller receives the default canceled result.
     */
    @Override
    public void onBackPressed() {
        switch (fromType) {
            case 105:
            case 106:
            {
                // Modes 105 and 106 report only when something was deleted.
                if (CollectionUtil.isEmpty(deletedPaths)) {
                    break;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("intent_need_delete_file_path", deletedPaths);
                intent.putExtra("image_from_type", fromType);
                setResult(RESULT_OK, intent);
            }
            break;
            case 107:
            {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            }
            break;
            case 108:
            case 109:
            case 111:
            {
                // Modes 108, 109 and 111 always send a result, and deletedPaths may still be null
                // when nothing was deleted.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("intent_need_delete_file_path", deletedPaths);
                intent.putExtra("image_from_type", fromType);
                intent.putExtra("need_refresh", needRefresh);
                setResult(RESULT_OK, intent);
            }
            break;
            default:
                break;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.browser_back) {
            onBackPressed();
        } else if (id == AppResources.IdRes.publish_tv) {
            finishWithResult(601);
        } else if (id == AppResources.IdRes.edit2publish_tv) {
            finishWithResult(602);
        } else if (id == AppResources.IdRes.im_browser_download) {
            // Gallery modes copy the current image into the system gallery; other modes make sure
            // the NAS folder exists, with a single-level mkdir, and show the offline-download
            // toast.
            switch (fromType) {
                case 105:
                case 106:
                case 108:
                case 109:
                case 111:
                    GalleryHelper.insertImageToGallery(this, imageList.get(currentIndex).getPath());
                    break;
                default:
                    NasDirectory nasDirectory = new NasDirectory();
                    nasDirectory.resetBaseDir(this);
                    File fileDir = nasDirectory.getNasFileDir(this);
                    if (!fileDir.exists()) {
                        fileDir.mkdir();
                    }
                    ToastUtil.showShortToastRes(AppResources.StringRes.hardware_add_offline_download);
            }

        } else if (id == AppResources.IdRes.iv_share) {
        } else if (id == AppResources.IdRes.im_browser_delete) {
            // Mode 105 uses the screenshot delete dialog; modes 106, 108, 109 and 111 do nothing;
            // every other mode uses the general delete dialog.
            switch (fromType) {
                case 105:
                    showScreenshotDeleteDialog();
                    break;
                case 106:
                case 108:
                case 109:
                case 111:
                    break;
                default:
                    showDeleteDialog();
                    break;
            }

        }
    }

    /**
     * Returns every selected image along with the action code (601 or 602) and the full-size flag,
     * then closes. The list order follows HashMap key iteration, not the order in the pager.
     */
    private void finishWithResult(int type) {
        Intent intent = new Intent();
        ArrayList<NasBaseImageInfo> paths = new ArrayList<>();
        NasBaseImageInfo[] temp = new NasBaseImageInfo[selectedImages.size()];
        selectedImages.keySet().toArray(temp);
        paths.addAll(Arrays.asList(temp));
        intent.putExtra("path_list", paths);
        intent.putExtra("back_type_from", type);
        intent.putExtra("is_image_full_size", fullSize);
        setResult(RESULT_OK, intent);
        finish();
    }

}
