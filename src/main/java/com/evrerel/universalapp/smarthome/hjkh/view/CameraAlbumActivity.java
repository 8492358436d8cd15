/*
 * Shows a camera device's media pages in a swipeable pager with a tab strip, lets the user switch
 * to another cached device from a drop-down list, and toggles a selection mode on the visible
 * page. The intent supplies the device and starting tab through getBundleExtras, and
 * initViewsAndEvents then loads the device list, finds views, wires listeners, builds the pages,
 * adapter and tabs in that order. The shared currentTab index is updated by tab clicks and page
 * changes, and it decides which page receives selection toggles, retries and activity results. The
 * choice button's tag holds the current selection-mode Boolean, which each tap flips.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;
import camera.device.CameraDeviceListManager;
import app.device.ui.adapter.TabPagerAdapter;
import app.smarthome.util.ListChoosePopup;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuListChoosePopupWinAdapter;
import com.evrerel.universalapp.smarthome.view.CustomViewPager;
import com.evrerel.universalapp.smarthome.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraAlbumActivity extends ZBaseActivity implements View.OnClickListener, DeviceControlFragment.HostCallback {

    private ImageView backButton;
    private TextView titleView;
    private ImageView arrowView;
    private SmartTabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Its tag always holds a Boolean selection mode; onClick unboxes it, so the tag must never be
     * null.
     */
    public TextView choiceButton;

    /**
     * True only between showing the device popup and its dismissal or a back press; onBackPressed
     * relies on it to close the popup instead of leaving.
     */
    private boolean popupShowing;
    private PopupWindow popupWindow;
    /**
     * Index into pages; every read of pages.get(currentTab) assumes it stays within the page
     * count.
     */
    public int currentTab;
    private DeviceInfoWrapper device;

    private List<DeviceControlFragment> pages = new ArrayList<>();
    /**
     * Replaced wholesale by the cached list in loadDevices; the manager may hand back null, which
     * showDevicePopup tolerates.
     */
    private List<DeviceInfoWrapper> devices = new ArrayList<>();

    private TabPagerAdapter pagerAdapter;

    private TagLogger logger = TagLogger.getLogger(CameraAlbumActivity.class.getSimpleName());

    private void bindUserOperateEvents() {
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        choiceButton.setOnClickListener(this);

        // A tab tap moves currentTab and enables the choice button only when that page reports a
        // positive getLayoutId2().
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {

                currentTab = position;
                setChoiceEnabled(pages.get(currentTab).getLayoutId2() > 0);

            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost visible page, so currentTab can briefly
                // point at the page being left.
                currentTab = position;
                setChoiceEnabled(pages.get(currentTab).getLayoutId2() > 0);
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                setChoiceEnabled(pages.get(currentTab).getLayoutId2() > 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The extra keys must match the ones getBundleExtras reads; the device travels as a
     * Serializable.
     */
    public static void start(Context context, DeviceInfoWrapper device, int currentTab) {
        Intent intent = new Intent(context, CameraAlbumActivity.class);
        intent.putExtra("intent_key_device_bean", device);
        intent.putExtra("intent_key_page_type", currentTab);
        context.startActivity(intent);
    }

    private void setPagesDevice(DeviceInfoWrapper device) {
        if (pages != null && !pages.isEmpty()) {
            for (DeviceControlFragment fragment : pages) {
                fragment.setDeviceInfo(device);
            }
        }
    }

    private String[] getPageNames() {
        List<String> list = new ArrayList<>();
        for (DeviceControlFragment p : pages) {
            list.add(p.getTitle());
        }

        return list.toArray(new String[list.size()]);
    }

    private void loadDevices() {
        devices = CameraDeviceListManager.getInstance().getCachedDeviceList();
    }

    private void findViews() {
        backButton = findViewById(AppResources.IdRes.iv_back);
        titleView = findViewById(AppResources.IdRes.tv_title);
        arrowView = findViewById(AppResources.IdRes.iv_arrow_down);
        arrowView.setVisibility(View.INVISIBLE);
        tabLayout = findViewById(AppResources.IdRes.st_tab);
        viewPager = findViewById(AppResources.IdRes.vp_container);
        choiceButton = findViewById(AppResources.IdRes.tv_choice);
        // Starts out of selection mode so the first tap on the button switches it on.
        choiceButton.setTag(false);


        TextView tvChoiceTitle = findViewById(AppResources.IdRes.tv_choice_title);


    }

    /**
     * Rebuilds pages for the current device and finishes the screen when there is no device.
     */
    private void initPages() {
        if (device == null) {
            finish();
            return;
        }

        pages.clear();

        pages.add(new LocalMediaFragment().withDeviceInfo(device));

        if (pages.size() == 0) {
            finish();
        }
    }

    private void setupTabs() {
        tabLayout.setViewPager(viewPager);
        // With a single page the tab strip is hidden but keeps its space (INVISIBLE), and the
        // title is shown in its place.
        tabLayout.setVisibility(pages.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        titleView.setVisibility(pages.size() == 1 ? View.VISIBLE : View.GONE);
    }

    private void setupViewPager() {

        // Must run after initPages, because the adapter takes the page list and names; an
        // offscreen limit equal to the page count keeps every page loaded.
        pagerAdapter = new TabPagerAdapter(getFragmentManager(), pages, getPageNames());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    private void updateTitle() {
        if (device == null) {
            return;
        }

        // Privately shared devices get the fixed local label instead of their own name.
        titleView.setText(device.isPrivateShare() ? "本地" : device.getDeviceName());
    }

    /**
     * Builds the device-name list, marks the current device's index as selected (0 if it is not
     * found), and adds a visibility entry only for privately shared devices, true only on tab 0.
     * Example: devices [A, B(private)], current B, currentTab 1 gives names [A, B], selected 1,
     * map {1: false}.
     */
    private void showDevicePopup() {
        List<String> list = new ArrayList<>();
        Map<Integer, Boolean> visibleMap = new HashMap();
        int selectedPosition = 0;
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfoWrapper device = devices.get(i);
                // The local variable shadows the field, so this.device is the device currently
                // shown.
                if (device != null && this.device.getId().equals(device.getId())) {
                    selectedPosition = i;
                }
                list.add(device.getDeviceName());
                if (device.isPrivateShare()) {
                    visibleMap.put(i, currentTab == 0);
                }
            }
        }

        popupWindow = ListChoosePopup.show(this, list, visibleMap, selectedPosition, new HeMuListChoosePopupWinAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Choosing a device replaces the field, rebuilds pages, pushes them into the
                // existing adapter, resets the tabs, then sets the device on every page and
                // refreshes the title.
                DeviceInfoWrapper current = devices.get(position);
                device = current;
                initPages();
                refreshPagerAdapter();
                setupTabs();
                setPagesDevice(current);
                updateTitle();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
                // After closing, the choice button is re-enabled according to the current page and
                // the arrow returns to pointing down.
                setChoiceEnabled(pages.get(currentTab).getLayoutId2() > 0);
                arrowView.setRotation(0);
            }
        });
        popupWindow.showAsDropDown(findViewById(AppResources.IdRes.divider));
        popupShowing = true;
        // The choice button stays disabled while the list is open, and the arrow is flipped to
        // point up.
        setChoiceEnabled(false);
        arrowView.setRotation(180);
    }


    private void refreshPagerAdapter() {
        // Does nothing until setupViewPager has created the adapter.
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.setData(pages, getPageNames());
            viewPager.setCurrentItem(currentTab);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        }
    }

    private void setChoiceEnabled(boolean enabled) {
        // Guards calls made before findViews assigns the button.
        if (choiceButton == null) {
            return;
        }

        choiceButton.setEnabled(enabled);
        choiceButton.setTextColor(getResources().getColor(enabled ? AppResources.ColorRes.hardware_color_primary : AppResources.ColorRes.hardware_gray_b2));
    }

    /**
     * Selection mode locks swiping, hides the back button and swaps the button text; the tag
     * stores the mode for the next toggle.
     */
    private void setSelectMode(boolean mode) {
        viewPager.setCanScroll(!mode);
        backButton.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
        titleView.setVisibility(!mode && pages.size() == 1 ? View.VISIBLE : View.GONE);
        choiceButton.setText(getString(mode ? AppResources.StringRes.hardware_hemu_screenshot_cancel : AppResources.StringRes.hardware_hemu_screenshot_select));

        choiceButton.setTag(mode);
        setChoiceEnabled(pages.get(currentTab).getLayoutId2() > 0);
    }

    @Override
    public void getBundleExtras(android.os.Bundle extras) {
        // Without a device the screen closes at once; otherwise the starting tab defaults to 0.
        device = (DeviceInfoWrapper) extras.getSerializable("intent_key_device_bean");

        if (device == null) {
            finish();
            return;
        }
        currentTab = extras.getInt("intent_key_page_type", 0);
        logger.info("<getBundleExtras> selectedDevice " + device.getDeviceName());
        logger.info("<getBundleExtras> currentTab : " + currentTab);

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_hemu_album;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        loadDevices();
        findViews();
        bindUserOperateEvents();
        initPages();
        setupViewPager();
        setupTabs();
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
    public int getTitleResId() {
        return currentTab;
    }

    @Override
    public void onRetry() {
        // Leaves selection mode on both the activity and the current page.
        setSelectMode(false);
        pages.get(currentTab).setSelectable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the currently shown page receives the result.
        pages.get(currentTab).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open device popup first and only leaves the screen on the next press.
        if (popupWindow != null && popupShowing) {
            popupWindow.dismiss();
            popupWindow = null;
            popupShowing = false;

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == AppResources.IdRes.iv_back) {
            finish();

        } else if (vid == AppResources.IdRes.iv_arrow_down || vid == AppResources.IdRes.tv_title) {
            showDevicePopup();

        } else if (vid == AppResources.IdRes.tv_choice) {
            // The activity is switched first, then the current page, so both end up in the same
            // mode.
            boolean mode = !((Boolean) v.getTag()).booleanValue();
            setSelectMode(mode);
            pages.get(currentTab).setSelectable(mode);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }
}
