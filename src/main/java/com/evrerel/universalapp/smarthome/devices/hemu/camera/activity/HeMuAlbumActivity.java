/*
 * Shows screenshots in a tabbed pager: a local screenshot tab always, plus a cloud screenshot tab
 * unless the chosen camera is a private share. The device id from the "device.id" extra, or "all"
 * when it is empty, is handed to each fragment, and the optional "tag_page_type" extra picks the
 * starting tab. currentPageIndex is shared state: tab clicks and page changes update it, and
 * fragment callbacks, activity results and select-mode clicks all go to the fragment at that
 * index. The select button's tag holds the select-mode flag that onClick toggles.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.main.common.R;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import camera.localmedia.LocalMediaPagerAdapter;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.CloudScreenshotFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.LocalScreenshotFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.MediaOperateFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.view.CustomViewPager;
import com.evrerel.universalapp.smarthome.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HeMuAlbumActivity extends ZBaseActivity implements View.OnClickListener,
        MediaOperateFragment.MediaOperateListener {
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuAlbumActivity.class.getSimpleName());

    private ImageView backButton;
    private CustomViewPager viewPager;
    private SmartTabLayout tabLayout;
    public TextView selectButton;

    private PopupWindow popupWindow;
    private String[] titles;
    private boolean popupShowing;

    /**
     * Pages in tab order with the local fragment first, so currentPageIndex indexes this list
     * directly.
     */
    private List<MediaOperateFragment> fragments = new ArrayList<>();
    /**
     * Stays "all" unless initData finds a non-empty extra.
     */
    private String deviceId = "all";
    /**
     * Starts with a synthetic "all" entry followed by the repository's cameras; findCameraInfo
     * searches it.
     */
    private List<CameraItemInfo> cameraItems = new ArrayList<>();
    public int currentPageIndex;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, HeMuAlbumActivity.class);
        // A null id is sent as an empty string, and initData turns that into "all".
        intent.putExtra("device.id", deviceId == null ? "" : deviceId);
        context.startActivity(intent);
    }

    public static void startWithPageType(Context context, String deviceId, int pageType) {
        Intent intent = new Intent(context, HeMuAlbumActivity.class);
        intent.putExtra("device.id", deviceId == null ? "" : deviceId);
        // The page type becomes the starting currentPageIndex; for example, 1 selects the second
        // tab.
        intent.putExtra("tag_page_type", pageType);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_hemu_camera_album;
    }

    @Override
    public void initViewsAndEvents() {
        // The order matters. initData supplies deviceId and titles, findCameraInfo in addFragments
        // needs the list from loadCameraItems, and the listeners need the views. The pager needs
        // the finished fragment list to size its offscreen limit.
        initData();
        loadCameraItems();
        findViews();
        bindListeners();
        addFragments();
        setupViewPager();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int isMediaPlaying() {
        // Reports the current tab index to the fragments.
        return currentPageIndex;
    }

    @Override
    public void onMediaStop() {
        // Runs when a fragment finishes an operation: it clears the dialog, leaves select mode and
        // clears that fragment's loading flag.
        hideLoading();
        setSelectMode(false);
        fragments.get(currentPageIndex).setLoading(false);
    }

    private void setSelectButtonEnabled(boolean enabled) {
        if (selectButton == null) return;

        selectButton.setEnabled(enabled);
        // Enabled uses the primary color and disabled uses gray, so the state shows as well as
        // blocking taps.
        selectButton.setTextColor(getResources().getColor(
                enabled ? R.color.hardware_color_primary : R.color.hardware_gray_b2));
    }

    @Override
    public void onMediaReset() {
        showLoading(getString(R.string.hardware_hemu_screenshot_loadding));
    }

    @Override
    public void onMediaPrepared() {
        showLoading(getString(R.string.hardware_hemu_screenshot_deleteing));
    }

    @Override
    public void onMediaProgress(int amount) {
        logger.debug("onDataLoadDone amount<" + amount + ">");
        // A count of zero disables the select button because there is nothing to pick.
        setSelectButtonEnabled(amount > 0);
    }

    @Override
    public void onActivityResult(final int requestCode, int fragRequestCode, final Intent data) {
        super.onActivityResult(requestCode, fragRequestCode, data);
        // Results go only to the fragment on the current tab.
        fragments.get(currentPageIndex).onActivityResult(requestCode, fragRequestCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and leaves the activity only when none is showing.
        boolean popupDimiss = popupWindow != null && popupShowing;
        if (popupDimiss) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String deviceId = intent.getStringExtra("device.id");
            intent.getStringExtra("intent_key_selected_order_status");
            // A missing extra leaves the default; one that is present but empty also becomes
            // "all".
            if (deviceId != null) {
                this.deviceId = TextUtils.isEmpty(deviceId) ? "all" : deviceId;
                logger.info("selected deviceId: " + deviceId);
            }
            // 页码数
            currentPageIndex = intent.getIntExtra("tag_page_type", 0);
        }
        // 如果通过EXTRA没有设置设备Id，则设置为全部，以查所有
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = "all";
        }
        // Two titles in tab order, local then cloud, handed to the pager adapter.
        titles = new String[]{
                getString(R.string.hardware_hemu_screenshot_all_local_screenshot_title),
                getString(R.string.hardware_hemu_screenshot_all_cloud_screenshot_title)
        };
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);

        tabLayout = (SmartTabLayout) findViewById(R.id.st_tab);
        viewPager = (CustomViewPager) findViewById(R.id.vp_container);

        selectButton = (TextView) findViewById(R.id.tv_choice);
        // Seeds the select-mode flag; onClick casts the tag to Boolean, so it has to exist before
        // the first click.
        selectButton.setTag(false);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        // Switching tabs asks the newly current fragment for its media count, so the select button
        // reflects that tab.
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                currentPageIndex = position;
                HeMuAlbumActivity.this.setSelectButtonEnabled(
                        fragments.get(currentPageIndex).syncMediaState() > 0);
            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Also updated on every scroll frame, using the position the pager reports.
                currentPageIndex = position;
                HeMuAlbumActivity.this.setSelectButtonEnabled(
                        fragments.get(currentPageIndex).syncMediaState() > 0);
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                HeMuAlbumActivity.this.setSelectButtonEnabled(
                        fragments.get(currentPageIndex).syncMediaState() > 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }
        });
    }

    private void loadCameraItems() {
        cameraItems.clear();
        // This synthetic entry lets the id "all" match in findCameraInfo.
        CameraItemInfo allInfo = new CameraItemInfo("all");
        allInfo.setName(getString(R.string.hardware_hemu_screenshot_all));
        cameraItems.add(allInfo);

        List<CameraItemInfo> list = HeMuCameraController.getInstance().getCameraRepository().getCameraList();
        if (list != null) {
            cameraItems.addAll(list);
        }
    }

    /**
     * Compares ids ignoring case, so "ABC" matches a camera whose source id is "abc"; with no
     * match it returns a fresh "all" entry instead of null.
     */
    private CameraItemInfo findCameraInfo() {
        for (CameraItemInfo item : cameraItems) {
            if (deviceId.equalsIgnoreCase(item.getSrcId())) {
                return item;
            }
        }
        CameraItemInfo allInfo = new CameraItemInfo("all");
        allInfo.setName(getString(R.string.hardware_hemu_screenshot_all));
        return allInfo;
    }

    private void addFragments() {
        fragments.add(new LocalScreenshotFragment().bindCamera(deviceId));

        // Privately shared cameras get no cloud tab, which leaves a single-page pager.
        if (!findCameraInfo().isPrivateShare()) {
            fragments.add(new CloudScreenshotFragment().setCameraInfo(deviceId, findCameraInfo()));
        }
    }

    private void setupViewPager() {
        // The limit equals the page count, so the pager keeps every fragment alive instead of
        // recreating it on a swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new LocalMediaPagerAdapter<>(getFragmentManager(), fragments, titles));
        // Opens on the tab chosen by the "tag_page_type" extra.
        viewPager.setCurrentItem(currentPageIndex);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 设置选择模式
     * <p>在选择模式下，当前由{@link CustomViewPager#setCanScroll(boolean)}锁定左右滑动</p>
     * @param selected true，选择模式
     */
    private void setSelectMode(boolean selected) {
        viewPager.setCanScroll(!selected);

        // INVISIBLE rather than GONE keeps the back arrow's space while it is hidden during
        // selection.
        backButton.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);

        selectButton.setText(getString(selected ? R.string.hardware_hemu_screenshot_cancel
                : R.string.hardware_hemu_screenshot_select));
        // The tag is the only record of select mode, and onClick reads it back.
        selectButton.setTag(selected);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            // The back icon finishes directly and skips the popup check in onBackPressed.
            finish();
        } else if (viewId == R.id.tv_choice) {
            // 选择模式
            boolean selected = !(Boolean) view.getTag();
            setSelectMode(selected);

            // Passes the new mode to the current fragment through setLoading.
            fragments.get(currentPageIndex).setLoading(selected);
        }
    }
}
