/*
 * Shows a full-screen, swipeable image preview that can also act as a picker, with its mode set by
 * the integer "image_from_type" extra. onCreate reads the launching Intent into fields, then
 * initViews wires the pager, toolbars and buttons from those fields. The pager listener, the click
 * handler and the back handler all share currentIndex, selectedImages and fullSize, and each
 * updates the UI from them. Each exit path reports its choice through setResult: a "path_list" of
 * selected images, a full-size flag and either "back_type_from" or "image_send_request".
 */
package com.evrerel.universalapp.smarthome.base.image.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;
import app.smarthome.util.ImageCacheHolder;
import app.log2.TagLogger;
import app.log2.NetworkUtils;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.HackyViewPager;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoView;
import com.evrerel.universalapp.smarthome.view.photoview.PhotoViewTouchHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 新建图片预览控制器
 */
public class ImageBrowserCommonActivity  extends BaseFragmentActivity implements View.OnClickListener {
    private TagLogger logger = TagLogger.getLogger(ImageBrowserCommonActivity.class.getSimpleName());
    private RelativeLayout actionBarLayout;
    private RelativeLayout previewToolBar;
    private RelativeLayout browserBackLayout;

    private ImageView selectImageView;
    private TextView sendText;
    private CheckBox fullSizeCheckBox;
    private TextView indexText;
    private TextView publishText;
    private TextView editToPublishText;
    private TextView selectedText;

    /**
     * Mode selector read from "image_from_type"; 100 is also the default when the extra is absent.
     * Page count, visible bars, the back action and which buttons respond all branch on this
     * value.
     */
    private int imageFromType = 100;
    private int donotHaveUploadDic;

    /**
     * 是否支持原图选项
     */
    private boolean fullSizeOption = false;

    /**
     * 是否原图
     */
    private boolean fullSize = false;//默认不是原图

    private boolean controlsVisible = true;
    /**
     * Upper bound on selections, defaulting to 0, so with no "image_max_num" extra every attempt
     * to select is refused with a toast. Integer.MAX_VALUE also hides the send button and skips
     * the file-size check.
     */
    private int maxNum = 0;//can send
    private ArrayList<BaseImageInfo> imageInfos = new ArrayList<>();
    /**
     * Selected images act as map keys, and the value is always true. Membership checks in this
     * class compare paths case-insensitively instead of using the map's own key lookup, so an
     * entry counts as selected whenever its path matches, whichever BaseImageInfo instance was
     * stored.
     */
    private HashMap<BaseImageInfo, Boolean> selectedImages = new HashMap<>();

    /**
     * Index of the page being shown; the pager listener, the send button, the select toggle and
     * the full-size toggle all read it.
     */
    private int currentIndex = 0;
    private String defaultPosition;

    /**
     * Inflates one PhotoView page per image and lets Glide load it from the image's path.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private Context context;

        public ImagePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Modes 100, 103 and 104 page through every image, while 102 shows a single page;
            // because instantiateItem reads imageInfos by position, that page is always the first
            // image. Any other mode gives an empty pager.
            switch (imageFromType) {
                case 100:
                case 103:
                case 104:
                    return imageInfos.size();
                case 102:
                    return 1;
                default:
                    return 0;
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View item = LayoutInflater.from(context).inflate(AppResources.LayoutRes.activity_im_image_browser_item, null);
            PhotoView photoView = (PhotoView) item.findViewById(AppResources.IdRes.iv_browser);

            // Tapping a photo hides or shows the top bar and the bottom preview toolbar together,
            // and controlsVisible remembers the current state for the next tap.
            photoView.setOnViewTapListener(new PhotoViewTouchHandler.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    boolean control;
                    if (controlsVisible) {
                        actionBarLayout.setVisibility(View.GONE);
                        previewToolBar.setVisibility(View.GONE);
                        control = false;
                    } else {
                        actionBarLayout.setVisibility(View.VISIBLE);
                        previewToolBar.setVisibility(View.VISIBLE);
                        control = true;
                    }
                    controlsVisible = control;
                }
            });

            BaseImageInfo bitmapImage = imageInfos.get(position);

            Glide.with(ImageBrowserCommonActivity.this)
                    .load(bitmapImage.getPath())
                    .into(photoView);

            // The page must be added to the container here, because destroyItem removes the same
            // view and isViewFromObject matches the returned object by identity.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void parseIntentData(Bundle savedInstanceState, Intent intent) {
        // On recreation with saved state nothing is read, so imageInfos stays the empty initial
        // list and onCreate finishes the activity.
        if (savedInstanceState != null || intent == null) {
            return;
        }
        imageInfos = (ArrayList<BaseImageInfo>) intent.getSerializableExtra("origin_path_list");

        // When the Intent carries no image list, or an empty one, the images held by
        // ImageCacheHolder's selection are browsed instead.
        if ((null == imageInfos) || (imageInfos.size() == 0)) {
            imageInfos = ImageCacheHolder.getInstance().getSelectedImages();
        }
        /**
         * 默认显示的图片位置
         */
        defaultPosition = intent.getStringExtra("default_position");
        // Finds the starting page by matching the requested path case-insensitively. Example: with
        // paths [a, b, c] and default "B", the loop stops at index 1. With no match the counter
        // ends at 3, which equals the size, so it resets to 0.
        if (!TextUtils.isEmpty(defaultPosition) && (null != imageInfos)) {
            currentIndex = 0;
            Iterator<BaseImageInfo> iterator = imageInfos.iterator();
            BaseImageInfo bitmapImage = null;
            while (null != iterator && iterator.hasNext()) {
                bitmapImage = iterator.next();
                if (defaultPosition.equalsIgnoreCase(bitmapImage.getPath())) {
                    break;
                } else {
                    currentIndex++;
                }
            }
            if (currentIndex >= imageInfos.size()) {
                currentIndex = 0;
            }
        }
        ArrayList<BaseImageInfo> selectImageInfos = (ArrayList<BaseImageInfo>) intent.getSerializableExtra("path_list");

        imageFromType = intent.getIntExtra("image_from_type", 100);
        fullSize = intent.getBooleanExtra("is_image_full_size", false);
        fullSizeOption = intent.getBooleanExtra("image_is_full_size_option", false);
        maxNum = intent.getIntExtra("image_max_num", 0);
        donotHaveUploadDic = intent.getIntExtra("donot_have_upload_dic", 0);

        // Images already chosen by the caller start out selected, so the check marks and counts
        // reflect the earlier choice.
        if (selectImageInfos != null) {
            Iterator<BaseImageInfo> iterator = selectImageInfos.iterator();
            while (iterator != null && iterator.hasNext()) {
                selectedImages.put(iterator.next(), true);
            }
        }
    }


    private void initViews() {
        actionBarLayout = (RelativeLayout) findViewById(AppResources.IdRes.gallery_action_bar);
        browserBackLayout = (RelativeLayout) findViewById(AppResources.IdRes.browser_back);
        browserBackLayout.setOnClickListener(this);

        selectImageView = (ImageView) findViewById(AppResources.IdRes.select_iv);
        selectImageView.setOnClickListener(this);

        indexText = (TextView) findViewById(AppResources.IdRes.tv_index);
        // Index text is one-based, so the first of 5 images is formatted with the arguments 1 and
        // 5.
        indexText.setText(getString(AppResources.StringRes.im_img_browser_filter_index, currentIndex + 1, imageInfos.size()));

        previewToolBar = (RelativeLayout) findViewById(AppResources.IdRes.gallery_tool_bar_preview);
        RelativeLayout gallery_tool_bar_send = (RelativeLayout) findViewById(AppResources.IdRes.gallery_tool_bar_check_send);

        fullSizeCheckBox = (CheckBox) findViewById(AppResources.IdRes.pic_full_size_btn);
        if (!fullSizeOption) {
            fullSizeCheckBox.setVisibility(View.GONE);
        } else {
            fullSizeCheckBox.setVisibility(View.VISIBLE);
        }
        fullSizeCheckBox.setOnClickListener(this);

        sendText = (TextView) findViewById(AppResources.IdRes.send_tv);
        sendText.setText(buildSendText());
        sendText.setOnClickListener(this);

        // With an unlimited maximum there is no send button at all.
        if (maxNum == Integer.MAX_VALUE) {
            sendText.setVisibility(View.GONE);
        }
        findViewById(AppResources.IdRes.bottomPublishLayout);
        publishText = (TextView) findViewById(AppResources.IdRes.publish_tv);
        publishText.setOnClickListener(this);

        // A "donot_have_upload_dic" value of exactly 1 hides the publish button; any other value
        // shows it.
        if (donotHaveUploadDic == 1) {
            publishText.setVisibility(View.GONE);
        } else {
            publishText.setVisibility(View.VISIBLE);
        }
        editToPublishText = (TextView) findViewById(AppResources.IdRes.edit2publish_tv);
        editToPublishText.setOnClickListener(this);

        selectedText = (TextView) findViewById(AppResources.IdRes.selected_tv);
        // Runs before the mode switch at the end of this method, so in modes 100, 102 and 103 the
        // preview toolbar it may reveal is hidden again. Later selection changes call it again and
        // can show the toolbar.
        refreshSelectionUi();

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this);
        HackyViewPager hackyViewPager = (HackyViewPager) findViewById(AppResources.IdRes.xx_browser);
        hackyViewPager.setOnClickListener(this);
        hackyViewPager.setAdapter(imagePagerAdapter);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change. Modes 102, 103 and 104 resync the full-size label,
                // the check mark and the index text for the new page; mode 100 only records the
                // index.
                currentIndex = position;
                switch (imageFromType) {
                    case 102:
                    case 103:
                    case 104: {
                        final BaseImageInfo select = imageInfos.get(currentIndex);
                        // When full size is on, the label shows the combined size of all selected
                        // files, not just the current page, by way of formatTotalSize.
                        if (fullSize) {
                            fullSizeCheckBox.setChecked(true);
                            List<BaseImageInfo> selectedFiles = new ArrayList<>();
                            selectedFiles.addAll(selectedImages.keySet());
                            fullSizeCheckBox.setText(getString(AppResources.StringRes.msg_pic_full_size) + formatTotalSize(selectedFiles));
                        } else {
                            fullSizeCheckBox.setChecked(false);
                            fullSizeCheckBox.setText(AppResources.StringRes.msg_pic_full_size);
                        }

                        boolean selected = false;
                        Iterator iterator = selectedImages.keySet().iterator();
                        while (null != iterator && iterator.hasNext()) {
                            if (((BaseImageInfo) iterator.next()).getPath().equalsIgnoreCase(select.getPath())) {
                                selected = true;
                                break;
                            }
                        }
                        if (selected) {
                            selectImageView.setImageResource(AppResources.DrawableRes.common_icon_check_sel);
                        } else {
                            selectImageView.setImageResource(AppResources.DrawableRes.common_icon_piccheck_nor);
                        }

                        indexText.setText(getString(AppResources.StringRes.im_img_browser_filter_index, currentIndex + 1, imageInfos.size()));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
        hackyViewPager.setOnPageChangeListener(pageChangeListener);

        // Mode 102 has a single page, so any default position found earlier is dropped.
        if (imageFromType == 102) {
            currentIndex = 0;
        }
        hackyViewPager.setCurrentItem(currentIndex);
        // Calling the listener directly makes the first page's check mark, full-size label and
        // index text correct even when setCurrentItem reports no page change.
        pageChangeListener.onPageSelected(currentIndex);

        // Sets bar visibility per mode: 102 and 103 show the select icon without the preview
        // toolbar, 104 shows both, and 100 hides both bars for a plain viewer. Other values leave
        // the layout defaults.
        switch (imageFromType) {
            case 102:
            case 103:
                selectImageView.setVisibility(View.VISIBLE);
                previewToolBar.setVisibility(View.GONE);
                break;
            case 104: {
                selectImageView.setVisibility(View.VISIBLE);
                previewToolBar.setVisibility(View.VISIBLE);
                break;
            }
            case 100: {
                actionBarLayout.setVisibility(View.GONE);
                previewToolBar.setVisibility(View.GONE);
                break;
            }
        }
    }

    private void refreshSelectionUi() {
        // With nothing selected, publish and edit-to-publish are disabled and the count hint is
        // cleared.
        if (selectedImages == null || selectedImages.size() <= 0) {
            publishText.setEnabled(false);
            editToPublishText.setEnabled(false);
            selectedText.setVisibility(View.GONE);
            selectedText.setText("");
        } else {
            previewToolBar.setVisibility(View.VISIBLE);
            publishText.setEnabled(true);
            editToPublishText.setEnabled(true);
            String msg = getString(AppResources.StringRes.im_img_choose_num_hint, selectedImages.size());
            SpannableString styledText = new SpannableString(getString(AppResources.StringRes.im_img_choose_num_hint, selectedImages.size()));
            // Colours the hint text from character 3 up to, but not including, its last character
            // in the brand colour. Both the message and the spanned text are formatted from the
            // same string and count, so their lengths agree.
            styledText.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.brand_color1)), 3, msg.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedText.setVisibility(View.VISIBLE);
            selectedText.setText(styledText);
        }
    }

    private String buildSendText() {
        String text = getResources().getString(AppResources.StringRes.msg_send_selected_image);
        // With a selection, the label shows the count against the maximum; for example 2 selected
        // out of 9 formats the string with (2, 9).
        if (selectedImages != null && selectedImages.size() > 0) {
            text = getResources().getString(AppResources.StringRes.msg_select_pics_send_multi, selectedImages.size(), maxNum);
        }
        return text;
    }

    private void finishWithResult(int backTypeFrom) {
        Intent intent = new Intent();
        ArrayList<BaseImageInfo> pathList = new ArrayList<>();
        // The result list is copied from the map's key set, so its order follows HashMap iteration
        // rather than the order the images were selected. backTypeFrom tells the caller which
        // control closed the browser.
        BaseImageInfo[] selectedA = new BaseImageInfo[selectedImages.size()];

        selectedImages.keySet().toArray(selectedA);
        pathList.addAll(Arrays.asList(selectedA));
        intent.putExtra("path_list", pathList);
        intent.putExtra("back_type_from", backTypeFrom);
        intent.putExtra("is_image_full_size", fullSize);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Mode 102 sets RESULT_CANCELED and then falls through to the finish() of mode 100, so
        // both leave without a selection. Modes 103 and 104 return the current selection tagged
        // 600, and any other mode uses the default back handling.
        switch (imageFromType) {
            case 102:
                setResult(RESULT_CANCELED);
            case 100:
                finish();
                break;
            case 103:
            case 104:
                finishWithResult(600);
                break;
            default:
                super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == AppResources.IdRes.browser_back) {
            onBackPressed();
        } else if (viewID == AppResources.IdRes.send_tv) {
            // Sending works only in modes 102 and 103, and only while a network connection is
            // reported. Otherwise a toast is shown and the activity stays open.
            if (imageFromType == 102 || imageFromType == 103) {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, AppResources.StringRes.network_error, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ArrayList<BaseImageInfo> pathList = null;
                    Intent retData;
                    // With nothing selected, the image on the current page is sent alone, so the
                    // button always returns at least one image.
                    if (selectedImages.size() > 0) {
                        retData = new Intent();
                        pathList = new ArrayList<>();
                        BaseImageInfo[] selectedA = new BaseImageInfo[selectedImages.size()];
                        selectedImages.keySet().toArray(selectedA);
                        pathList.addAll(Arrays.asList(selectedA));
                    } else {
                        retData = new Intent();
                        pathList = new ArrayList<>();
                        pathList.add(imageInfos.get(currentIndex));
                    }
                    retData.putExtra("path_list", pathList);
                    retData.putExtra("image_send_request", true);
                    retData.putExtra("is_image_full_size", fullSize);

                    setResult(RESULT_OK, retData);
                    finish();
                }
            }
        } else if (viewID == AppResources.IdRes.pic_full_size_btn) {
            // The full-size checkbox only takes effect in modes 102 and 103; its checked state
            // becomes fullSize, and the label gains the total size of the selected files.
            if (imageFromType == 102 || imageFromType == 103) {
                final BaseImageInfo select = imageInfos.get(currentIndex);
                if (fullSizeCheckBox.isChecked()) {
                    fullSize = true;
                    List<BaseImageInfo> selectedFiles = new ArrayList<>();
                    selectedFiles.addAll(selectedImages.keySet());
                    fullSizeCheckBox.setText(getString(AppResources.StringRes.msg_pic_full_size) + formatTotalSize(selectedFiles));
                } else {
                    fullSize = false;
                    fullSizeCheckBox.setText(AppResources.StringRes.msg_pic_full_size);
                }
            }
        } else if (viewID == AppResources.IdRes.select_iv) {
            // Toggles the current image: an existing match by path is removed, otherwise the image
            // is added only after the count and size checks below pass.
            final BaseImageInfo select = imageInfos.get(currentIndex);
            boolean selected = false;

            Iterator<BaseImageInfo> iterator = selectedImages.keySet().iterator();
            BaseImageInfo remove = null;
            while (null != iterator && iterator.hasNext()) {
                BaseImageInfo next = iterator.next();
                if (next.getPath().equalsIgnoreCase(select.getPath())) {
                    remove = next;
                    selected = true;
                    break;
                }
            }

            if (selected) {
                selectedImages.remove(remove);
                selectImageView.setImageResource(AppResources.DrawableRes.common_icon_piccheck_nor);
            } else {
                // The count check comes first, so at the limit the toast is shown without reading
                // the file at all.
                if (selectedImages.size() >= maxNum) {
                    Toast.makeText(this, getResources().getString(AppResources.StringRes.msg_select_at_most_pic, this.maxNum), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Outside unlimited mode, a file of 10240 KB or more, or one that cannot be read,
                // is refused with a dialog and stays unselected.
                if (maxNum != Integer.MAX_VALUE && !isImageSmallEnough(select.getPath())) {
                    DialogUtils.createDialogByResIds(this, AppResources.StringRes.msg_file_broken_please_chose_other_file, AppResources.StringRes.i_know, new DialogUtils.OnDialogClickListener() {
                        @Override
                        public void onClick2() {
                        }
                    }).show();
                    return;
                }
                selectedImages.put(select, true);
                selectImageView.setImageResource(AppResources.DrawableRes.common_icon_check_sel);
            }

            // After any change, the send label, the full-size total and the count hint are
            // refreshed so they match the new selection.
            sendText.setText(buildSendText());
            if (fullSize) {
                List<BaseImageInfo> FullSizeSelectedFiles = new ArrayList<>();
                FullSizeSelectedFiles.addAll(selectedImages.keySet());
                fullSizeCheckBox.setText(getString(AppResources.StringRes.msg_pic_full_size) + formatTotalSize(FullSizeSelectedFiles));
            }
            refreshSelectionUi();
        } else if (viewID == AppResources.IdRes.publish_tv) {
            // Publish and edit-to-publish both return the selection and differ only in the back
            // type, 601 or 602.
            finishWithResult(601);
        } else if (viewID == AppResources.IdRes.edit2publish_tv) {
            finishWithResult(602);
        }
    }

    private String formatTotalSize(List<BaseImageInfo> selectedFiles) {
        // An empty or null list yields an empty suffix, leaving the plain full-size label.
        if (selectedFiles == null || selectedFiles.size() == 0) {
            return "";
        }

        String totalSizeText = "";
        long totalFilesSize = 0;
        DecimalFormat df = new DecimalFormat("0.0");

        for (BaseImageInfo image : selectedFiles) {
            File file = new File(image.getPath());
            // Missing files add nothing, so the total covers only files that exist on disk.
            if (!file.exists()) {
                continue;
            }
            totalFilesSize += file.length();
        }
        // Totals above 1 MiB are shown in MB and the rest in KB, with one decimal. Example:
        // 1,572,864 bytes gives "(1.5MB)" and 512,000 bytes gives "(500.0KB)".
        if (totalFilesSize > 1024 * 1024) {
            totalSizeText = "(" + df.format(totalFilesSize / 1024.0f / 1024.0f) + "MB)";
        } else {
            totalSizeText = "(" + df.format(totalFilesSize / 1024.0f) + "KB)";
        }

        return totalSizeText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AppResources.LayoutRes.activity_im_image_browser_common);
        parseIntentData(savedInstanceState, this.getIntent());
        // With no images to show, the activity closes before initViews, which assumes a non-empty
        // list.
        if ((null == imageInfos) || (imageInfos.size() <= 0)) {
            finish();
            return;
        }
        initViews();
    }

    /**
     * Size is measured in whole kilobytes from the stream's available byte count. Example:
     * 10,484,736 bytes is 10239 KB and passes, while 10,485,760 bytes is 10240 KB and fails. An
     * empty path or a missing file keeps the size at 0 and passes, and an IOException fails.
     */
    private boolean isImageSmallEnough(String path) {
        int fileSize = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    fileSize = fis.available() / 1024;
                    fis.close();
                } catch (IOException e) {
                    logger.error("calc file size IOException: " + e.getMessage());
                    return false;
                }
            }
        }

        return fileSize < 10240;
    }
}
