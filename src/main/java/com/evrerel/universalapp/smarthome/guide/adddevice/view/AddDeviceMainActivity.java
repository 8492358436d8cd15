/*
 * Runs the add-device screen. The user can pick a device type from a category list or an
 * alphabetical brand list, search types and brands by text, open nearby-device discovery or QR
 * scanning, or tap a device found by a background IoT scan. onCreate wires the views and adapters
 * and reads optional category ids from a deep-link URI. The presenter built there reports back
 * through the BrandCategoryView methods, which fill the adapters and show or hide the retry
 * dialog. onStart starts device-type syncing and a fresh IoT scan, and onPause stops that scan
 * using the token it returned.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.hardware.check.DeviceTypeCache;
import adddevice.ui.AddDeviceAction;
import adddevice.ui.AddDevicePresenter;
import app.smarthome.util.IconLoader;
import app.smarthome.util.RequestUtil;
import app.user.UserInfo2;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.stickyrecycler.ZSideBar;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SelectionEquipmentTypeActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceSearchResultRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.MainCategoryAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.OrderByBrandAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.SubCategoryAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.BrandCategoryView;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DeviceSyncCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.view.flexibleadapter.common.SmoothScrollGridLayoutManager;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the view the presenter reports to and as the click handler for the two scan
 * buttons.
 */
public class AddDeviceMainActivity extends BaseFragmentActivity implements BrandCategoryView, View.OnClickListener {
    static {
        TagLogger.getLogger(AddDeviceMainActivity.class.getSimpleName());
    }

    /**
     * Presenter kept through its sync interface; onStart, the search button and refreshDeviceTypes
     * read or change its sync state.
     */
    private DeviceSyncCallback deviceTypeLoader;
    private MainCategoryAdapter mainCategoryAdapter;
    private OrderByBrandAdapter orderByBrandAdapter;
    /**
     * Retry bottom sheet, built by showEmpty on the first failure and only reshown after that.
     */
    private Dialog refreshDialog;
    /**
     * Current loading fragment; hideLoading sets it to null, so the next showLoadingDialog builds
     * a new one with the new tip text.
     */
    private DialogFragment loadingDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Created on the first tap of the search button and kept for the life of the activity.
     */
    private AddDeviceSearchResultRecyclerAdapter searchResultAdapter;
    private View searchArea;
    private EditText searchInput;
    private View findDeviceFlagView;
    private TextView findDeviceText;
    private LinearLayout deviceListContainer;
    private View deviceListTitleView;
    private View deviceListDividerView;
    private boolean findDeviceShown;
    /**
     * Copy of the latest scan result used by the found-device flag; getScannedDevices creates it
     * lazily.
     */
    private List<IotDevice> scannedDevices;
    private boolean searchCompleted = false;
    /**
     * Token returned by searchIotDevices and passed to stopSearchIotDevices in onPause.
     */
    private String scanToken;
    private SubCategoryAdapter subCategoryAdapter;
    /**
     * These are static, so their values are shared across instances and outlive the activity. They
     * are overwritten only when a launch carries a data URI; otherwise the previous values stay.
     */
    public static String mainCategoryId;
    public static String subCategoryId;


    public static void launch(Context context) {
        Intent intent = new Intent(context, AddDeviceMainActivity.class);
        // With SINGLE_TOP, launching while this activity is already on top reuses that instance,
        // and onCreate does not run again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void launchForResult(Fragment fragment, int reqCode) {
        Intent intent = new Intent(fragment.getContext(), AddDeviceMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Builds, but does not show, a CommonDialogFragment whose arguments hold "type" 4 and the tip
     * text; showLoadingDialog shows it under the "loading" tag.
     */
    public static DialogFragment createLoadingFragment(boolean cancelable, String tipText) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("tip_text", tipText);
        DialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(bundle);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @Override
    public void hideContent() {
        // Posted to the main handler, so the presenter may call this from any thread.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                dismissDialog2();
            }
        });
    }


    /**
     * 在主线程显示正在获取设备类型的提示
     */
    @Override
    public void showRetry() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                setTitleText(getResources().getString(R.string.hardware_getting_deviceTypes));
            }
        });
    }

    /**
     * 根据ScanIotDevicesListener返回结果进行视图的显示
     */
    private void showDiscoveredDevices(List<IotDevice> devices) {
        // The container is assigned in onCreate, so a call made before that does nothing.
        if (deviceListContainer == null) {
            return;
        }
        // Old rows are always cleared. A null or empty list leaves the container empty, which
        // startIotDeviceSearch relies on to blank the list before a new scan.
        deviceListContainer.removeAllViews();
        if (devices != null && devices.size() != 0) {
            // 添加标题
            if (deviceListTitleView != null) {
                // The title row and divider are inflated once in onCreate and reused.
                // removeAllViews above detaches them; without it, addView would throw because the
                // view would still have a parent.
                TextView title = (TextView) deviceListTitleView.findViewById(R.id.title);
                // The device count fills the format string; for example, three devices put 3 into
                // the title.
                title.setText(String.format(getString(R.string.hardware_some_iot_devices_can_be_added), devices.size()));
                deviceListContainer.addView(deviceListTitleView);
            }

            for (IotDevice device : devices) {
                // lastRow is true for the device whose first index is the last position, and only
                // that row gets a full-width divider. indexOf matches by equals, so a device equal
                // to an earlier one takes the earlier position.
                addDeviceRow(device, devices.indexOf(device) + 1 == devices.size());
            }

            if (deviceListDividerView != null) {
                deviceListContainer.addView(deviceListDividerView);
            }
        }
    }

    /**
     * Inflates one row for a discovered device, fills in the icon, type name and description, sets
     * the margins, wires the add button, and then appends the row to the container.
     */
    private void addDeviceRow(final IotDevice device, final boolean lastRow) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View deviceRow = inflater.inflate(R.layout.hardware_list_item_iot_device, deviceListContainer, false);
        ImageView catalogIcon = (ImageView) deviceRow.findViewById(R.id.hardware_image_device_icon);
        TextView catalogInfo = (TextView) deviceRow.findViewById(R.id.hardware_text_device_type_name);
        TextView deviceInfo = (TextView) deviceRow.findViewById(R.id.hardware_text_device_info);
        Button addDeviceBtn = (Button) deviceRow.findViewById(R.id.hardware_button_add_iot_device);
        View divider = deviceRow.findViewById(R.id.hardware_divider);

        String deviceTypeId = device.getDeviceTypeId();
        IconLoader.loadTemplateIcon(catalogIcon, deviceTypeId);

        String contentText = "";
        try {
            // The type id is parsed as an int to look up the cached type. A non-numeric id throws
            // NumberFormatException, which is caught and leaves the name empty; a type missing
            // from the cache also leaves it empty.
            SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceType(Integer.parseInt(deviceTypeId));
            if (deviceType != null) {
                contentText = deviceType.getName();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The cast is outside the try, so getIotObject must return an IDeviceInfo. An empty
        // description falls back to the unknown-info string.
        IotDevice.IDeviceInfo iDeviceInfo = (IotDevice.IDeviceInfo) device.getIotObject();
        String desc = iDeviceInfo.getDesc();
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.hardware_iot_device_info_unknown);
        }
        String deviceInfoText = desc;

        catalogInfo.setText(contentText);
        deviceInfo.setText(deviceInfoText);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addDeviceBtn.getLayoutParams();
        // The button's right margin is the dimension resource plus 10 dp; for example, a 16 px
        // resource at density 2 gives 16 + 20 = 36 px.
        lp.rightMargin = Math.round(getResources().getDimension(R.dimen.hardware_iot_device_list_item_margin_right)) + DensityUtils.dp2px(this, 10.0F);

        lp = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // The divider of the last row starts at the left edge; every other row's divider is inset
        // by the divider margin resource.
        if (lastRow) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = Math.round(getResources().getDimension(R.dimen.hardware_list_item_iot_divider_margin_left));
        }

        // Tapping Add traces an event carrying the device type id, then opens the controller
        // activity for this device.
        addDeviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> tmpMap = new HashMap<>();
                tmpMap.put("devicetypeid", device.getDeviceTypeId());
                TraceUtils.traceEventWithParams(AddDeviceMainActivity.this, "Hardware_Device_Bind_FindDevice", tmpMap);
                AddDeviceControllerActivity.start(AddDeviceMainActivity.this, device);
            }
        });

        deviceListContainer.addView(deviceRow);
    }

    @Override
    public void onBackPressed() {
        TagLogger.getLogger("nova").error("ONBACK PREASS");
        // Back always reports RESULT_OK, so a caller started through launchForResult gets OK
        // whether or not a device was added.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 显示品牌
     */
    @Override
    public void showBrands(List<SmartHomeDeviceBrand> brands) {
        // Runs on the caller's thread, unlike the methods here that post to the main handler.
        orderByBrandAdapter.setBrands(brands);
    }

    /**
     * 显示类目
     */
    @Override
    public void showCategories(List<SmartHomeDeviceCategory> categories) {
        mainCategoryAdapter.setCategories(categories);
        // Pushes the currently selected main category into the sub-category grid, so the grid
        // matches the newly loaded list.
        applyMainCategorySelection();
    }


    /**
     * 显示刷新失败的重试对话框
     */
    @Override
    public void showEmpty() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Posted runnables can run after finish() was called; in that case no dialog is
                // created or shown.
                if (isFinishing()) return;

                // The first failure builds the dialog, and later failures only reshow it if it is
                // hidden. Cancel closes the dialog and the activity; retry closes the dialog and
                // reloads the device types.
                if (refreshDialog == null) {
                    refreshDialog = DialogUtils.createOptionBottomDialog(AddDeviceMainActivity.this,
                            getResources().getString(R.string.hardware_refreshing_failed_tip),
                            AddDeviceMainActivity.this.getResources().getString(R.string.hardware_cancel),
                            AddDeviceMainActivity.this.getResources().getString(R.string.hardware_refreshing_again),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog2();
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog2();
                                    refreshDeviceTypes();

                                }
                            }, 3, false, false);
                } else if (!refreshDialog.isShowing()) {
                    refreshDialog.show();
                }
            }
        });
    }


    /**
     * 隐藏 loading
     */
    public void hideLoading() {

        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Dismisses only when the fragment is attached to a manager. Setting it to null
                // afterwards makes the next show build a fresh fragment, so a changed tip text
                // takes effect.
                if (loadingDialog != null && loadingDialog.getFragmentManager() != null && getFragmentManager() != null) {
                    loadingDialog.dismissAllowingStateLoss();
                    loadingDialog = null;
                }
            }
        });
    }


    /**
     * 显示 loading
     */
    public void showLoadingDialog(String loadingText) {
        // Not posted to the main handler itself; refreshDeviceTypes posts the call.
        if (isFinishing()) return;

        // An existing fragment is reused, so its earlier tip text stays until hideLoading clears
        // it.
        if (loadingDialog == null) {
            loadingDialog = createLoadingFragment(true, loadingText);
        }

        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            return;
        }


        try {
            // A leftover fragment under the same tag is removed first, so an old loading dialog is
            // not left behind the new one.
            android.app.Fragment fragment = getFragmentManager().findFragmentByTag("loading");
            if (fragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(fragment);
                // Any exception from these fragment calls is caught and ignored, so a failure here
                // only means no loading dialog appears.
                transaction.commitAllowingStateLoss();
            }
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getFragmentManager(), "loading");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setTitleText(String titleText) {
        super.setTitleText(titleText);
    }

    @Override
    public void onClick(View v) {
        // Handles only the two scan buttons; any other view id has no effect.
        int viewId = v.getId();
        if (R.id.hardware_button_scan_iot_devices == viewId) {
            // Each branch first sends a request named after the action, then opens its screen.
            RequestUtil.request("AddDevice_Auto");
            NearbyDevicesActivity.launch(this);
        } else if (R.id.hardware_button_add_device_by_scan_code == viewId) {
            RequestUtil.request("AddDevice_ScanCodeBinding");
            Intent intent = new Intent(getApplicationContext(), ScanQrCodeActivity.class);
            intent.putExtra("isScan", true);
            intent.putExtra("scanPageInitShowType", 1);
            intent.putExtra("isShowDeviceScan", true);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_device_main);

        Uri uri = getIntent().getData();
        // Deep-link ids are read only when the URI has at least one path segment. A missing query
        // parameter gives null, which decodeParam returns unchanged.
        if (uri != null && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            mainCategoryId = decodeParam(uri.getQueryParameter("mainCategoryId"));
            subCategoryId = decodeParam(uri.getQueryParameter("subCategoryId"));
        }

        deviceTypeLoader = new AddDevicePresenter(this);
        new AddDeviceAction(this);

        TextView tv = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        tv.setText(R.string.hardware_title_bar_add_device_main);

        View back = findViewById(R.id.image_view_common_title_bar_back);
        // The title-bar back arrow goes through onBackPressed, so it also returns RESULT_OK.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View v = findViewById(R.id.hardware_button_scan_iot_devices);
        v.setOnClickListener(this);

        v = findViewById(R.id.hardware_button_add_device_by_scan_code);
        v.setOnClickListener(this);


        final RecyclerView mainCategoryList = (RecyclerView) findViewById(R.id.hardware_list_main_category);

        LinearLayoutManager linear = new LinearLayoutManager(this);
        mainCategoryList.setLayoutManager(linear);
        mainCategoryAdapter = new MainCategoryAdapter(this);
        mainCategoryAdapter.setRecyclerView(mainCategoryList);
        mainCategoryList.setAdapter(mainCategoryAdapter);

        // On a main-category tap, the selected category id is posted as an event, then the
        // sub-category grid is switched to that category.
        mainCategoryAdapter.setListener(new MainCategoryAdapter.CategorySelectListener() {
            @Override
            public void onCategorySelected() {
                SmartHomeDeviceCategory category = mainCategoryAdapter.getSelectedCategory();
                Map<String,String> tmpMap = new HashMap<>();
                tmpMap.put("categoryId",category.getCategoryId());
                RequestUtil.post("Hardware_Device_Bind_Category", tmpMap);
                applyMainCategorySelection();
            }
        });

        final RecyclerView subCategoryList = (RecyclerView) findViewById(R.id.hardware_list_sub_category);

        subCategoryAdapter = new SubCategoryAdapter(this);
        subCategoryAdapter.setRecyclerView(subCategoryList);

        // Uses the same routing as onDeviceTypeClick in the search-result listener further down.
        subCategoryAdapter.setListener(new SubCategoryAdapter.OnDeviceTypeClickListener() {
            @Override
            public void onDeviceTypeClick(SmartHomeDeviceType type) {
                Gson gson = new Gson();
                String dTypeModel = gson.toJson(type);
                // The type is serialized to JSON and appended URL-encoded after the KEY_ADD_URL prefix.
                // The activity matching that URI receives it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + Uri.encode(dTypeModel)));
                startActivity(intent);
            }
        });

        subCategoryList.setAdapter(subCategoryAdapter);

        // The grid has three columns, and the adapter decides for each position how many of them
        // an item spans: for example, 3 for an item that fills a whole row and 1 for a single
        // cell.
        GridLayoutManager grid = new SmoothScrollGridLayoutManager(this, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return subCategoryAdapter.getSpanSize(position);
            }
        });
        subCategoryList.setLayoutManager(grid);

        subCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                manager.findFirstCompletelyVisibleItemPosition();

            }
        });

        final RecyclerView orderByBrandList = (RecyclerView) findViewById(R.id.hardware_list_order_by_brand);
        // The side bar is linked to the brand list and to its hint text view; it is visible only
        // in brand mode.
        final ZSideBar sideBar = (ZSideBar) findViewById(R.id.hardware_list_sidebar);
        final TextView sidebarHint = (TextView) findViewById(R.id.hardware_list_sidebar_hint);
        sideBar.setTextView(sidebarHint);
        orderByBrandAdapter = new OrderByBrandAdapter(this);
        orderByBrandAdapter.setListener(new OrderByBrandAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(SmartHomeDeviceBrand brand) {
                onBrandSelected(brand);
            }
        });


        LinearLayoutManager brandLayoutManager = new LinearLayoutManager(this);

        orderByBrandList.setLayoutManager(brandLayoutManager);
        orderByBrandList.setAdapter(orderByBrandAdapter);

        orderByBrandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                manager.findFirstCompletelyVisibleItemPosition();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        sideBar.setupWithRecycler(orderByBrandList);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup_select_mode);
        // Switches between category mode (main list and sub grid) and brand mode (brand list and
        // side bar). The hint is hidden on entering category mode but is not shown here on
        // entering brand mode.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobutton_by_category) {
                    mainCategoryList.setVisibility(View.VISIBLE);
                    subCategoryList.setVisibility(View.VISIBLE);
                    orderByBrandList.setVisibility(View.GONE);
                    sideBar.setVisibility((View.GONE));
                    sidebarHint.setVisibility((View.GONE));
                } else if (checkedId == R.id.radiobutton_by_brand) {
                    mainCategoryList.setVisibility(View.GONE);
                    subCategoryList.setVisibility(View.GONE);
                    orderByBrandList.setVisibility(View.VISIBLE);
                    sideBar.setVisibility((View.VISIBLE));
                }
            }
        });


        deviceListContainer = (LinearLayout) findViewById(R.id.anchor_self_discovered_device_list);
        // Inflated with the container as parent to get layout params, but not attached;
        // showDiscoveredDevices adds these views when there are devices.
        deviceListTitleView = LayoutInflater.from(this).inflate(R.layout.hardware_list_item_add_device_main_title, deviceListContainer, false);
        deviceListDividerView = LayoutInflater.from(this).inflate(R.layout.hardware_list_item_add_device_main_divider, deviceListContainer, false);


        View startSearchBtn = findViewById(R.id.button_search);
        searchArea = findViewById(R.id.area_search_device);
        searchInput = (EditText) findViewById(R.id.input_search);
        // Gaining focus opens the soft keyboard, so the requestFocus in the search button handler
        // also brings up the keyboard.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getInputMethodManager().showSoftInput(searchInput, 0);
                }
            }
        });
        View cancelSearchBtn = findViewById(R.id.button_cancel_search);
        final RecyclerView searchResultList = (RecyclerView) findViewById(R.id.list_search_result);

        startSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on search are ignored while device types are syncing.
                if (!deviceTypeLoader.isSyncing()) {
                    // The adapter, its listeners and the text watcher are created once, on the
                    // first open. Later opens only show the area again, so the watcher is added
                    // only once.
                    if(searchResultAdapter==null) {

                        searchResultAdapter = new AddDeviceSearchResultRecyclerAdapter(AddDeviceMainActivity.this);
                        searchResultList.setLayoutManager(new LinearLayoutManager(AddDeviceMainActivity.this));
                        searchResultList.setAdapter(searchResultAdapter);
                        searchResultAdapter.setListener(new AddDeviceSearchResultRecyclerAdapter.SearchResultListener() {
                            @Override
                            public void onBrandClick(SmartHomeDeviceBrand brand) {
                                onBrandSelected(brand);
                            }

                            @Override
                            public void onDeviceTypeClick(SmartHomeDeviceType type) {
                                Gson gson = new Gson();
                                String dTypeModel = gson.toJson(type);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + Uri.encode(dTypeModel)));
                                startActivity(intent);
                            }
                        });
                        searchInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Every text change refilters, so clearSearchText's empty text
                                // also refilters with an empty query.
                                searchResultAdapter.filter(s.toString());
                            }
                        });
                        // An initial empty query fills the results before anything is typed.
                        searchResultAdapter.filter("");
                    }
                    searchArea.setVisibility(View.VISIBLE);
                    searchInput.requestFocus();
                }
            }
        });
        cancelSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchText();
            }
        });

        findDeviceFlagView = findViewById(R.id.hardware_flag_view_find_device);
        findDeviceText = (TextView) findViewById(R.id.hardware_text_find_device);
    }


    @Override
    public void onStart() {
        super.onStart();

        if (deviceTypeLoader == null) return;

        // Sync and scan are skipped while the retry dialog is up, leaving the next step to the
        // user's choice there.
        if (refreshDialog == null || !refreshDialog.isShowing()) {
            // Three cases: a cancelled sync restarts with a listener whose callbacks do nothing, a
            // finished sync is cancelled, and any other state starts a sync with no listener.
            if (deviceTypeLoader.isCancelled()) {
                deviceTypeLoader.syncDevices(new SmBaseListener<Object>() {
                    @Override
                    public void onSuccess(int code, Object result) {

                    }

                    @Override
                    public void onFailure(int code, Object result) {

                    }
                });
            } else if (deviceTypeLoader.isSynced()) {
                deviceTypeLoader.cancelSync();
            } else {
                deviceTypeLoader.syncDevices(null);
            }

            // A new scan starts on each onStart that passes the check above, and onPause stops it,
            // so leaving and returning to the screen scans again.
            startIotDeviceSearch();
        }

    }

    /**
     * 扫描附近的 IoT 设备
     */
    private void startIotDeviceSearch() {
        // Clears rows from an earlier scan before the new one reports.
        showDiscoveredDevices(null);
        scanToken = SmartHomeModuleInterface.getInstance().searchIotDevices(new ScanIotDevicesListener() {

            @Override
            public void onFailed(String failMsg) {

            }

            @Override
            public void onScanning(IotDevice iotDevice) {
            }

            @Override
            public void onResult(final List<IotDevice> devices) {

                // Results are posted to the main handler before any view is touched.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        // When searchCompleted is false, the result is drawn straight into the
                        // list. When it is true and the list is non-empty, the devices are copied,
                        // their count is shown on the flag and the flag slides in; tapping the
                        // flag draws the copied list.
                        if (searchCompleted) {
                            if (devices.size() > 0) {
                                findDeviceShown = true;

                                getScannedDevices().clear();
                                getScannedDevices().addAll(devices);

                                findDeviceText.setText(String.format(getString(R.string.hardware_find_device), getScannedDevices().size()));

                                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findDeviceFlagView.getLayoutParams();

                                // Animates the right margin from the default dimension down to 0
                                // over 1000 ms, requesting a layout on each frame; for example, a
                                // 60 px default passes through values such as 60, 30 and 0.
                                ValueAnimator vAni = ValueAnimator.ofInt(Math.round(getResources().getDimension(R.dimen.hardware_flag_view_find_device_default_margin)), 0);

                                vAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAni) {
                                        int animatedValue = (Integer) valueAni.getAnimatedValue();
                                        lp.rightMargin = animatedValue;
                                        findDeviceFlagView.requestLayout();
                                    }
                                });

                                vAni.setDuration(1000);
                                vAni.start();

                                findDeviceFlagView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Resets the margin at once, without animating it back.
                                        lp.rightMargin = Math.round(getResources().getDimension(R.dimen.hardware_flag_view_find_device_default_margin));
                                        showDiscoveredDevices(getScannedDevices());
                                        findDeviceShown = false;
                                    }
                                });
                            }
                        } else {
                            showDiscoveredDevices(devices);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showContent() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Posted, and skipped if the activity is finishing.
                if (isFinishing()) return;

                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the scan started in onStart, using its saved token.
        SmartHomeModuleInterface.getInstance().stopSearchIotDevices(scanToken);
    }


    /**
     * Both adapters are built after the presenter in onCreate, so either can still be null if the
     * presenter reports early.
     */
    private void applyMainCategorySelection() {
        if (subCategoryAdapter != null && mainCategoryAdapter != null)
            subCategoryAdapter.setCategory(mainCategoryAdapter.getSelectedCategory());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void hideKeyboard(EditText et) {

        inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);

    }

    /**
     * Fetches the system input method service on first use and caches it in the field.
     */
    private InputMethodManager getInputMethodManager() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }


    /**
     * Created on first use, so the copy of the scan result always has a list to fill.
     */
    private List<IotDevice> getScannedDevices() {
        if (scannedDevices == null) {
            scannedDevices = new ArrayList<>();
        }
        return scannedDevices;
    }

    private void clearSearchText() {
        // Emptying the text fires the watcher, which refilters with an empty query; the keyboard
        // and the search area are then hidden.
        searchInput.setText("");
        hideKeyboard(searchInput);
        searchArea.setVisibility(View.GONE);
    }

    /**
     * Reload flow behind the retry button. It shows the loading dialog on the main thread and
     * forces a device-type reload for the user's level code. On success it cancels the presenter's
     * sync and hides the loading dialog; on failure it hides the loading dialog and reopens the
     * retry dialog.
     */
    private void refreshDeviceTypes() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(getResources().getString(R.string.hardware_refreshing_devicetypes));
            }
        });

        // The callbacks may run on any thread; hideLoading and showEmpty post to the main handler
        // themselves.
        DeviceTypeCache.getInstance().loadDeviceTypes(true, true, UserInfo2.getInstance().getLevelCode(), new DataCallback<Object>() {
            @Override
            public void onFailed(String error) {
                hideLoading();
                showEmpty();
            }

            @Override
            public void onSuccess(Object discardResult) {
                deviceTypeLoader.cancelSync();

                hideLoading();
            }
        });
    }

    private void onBrandSelected(SmartHomeDeviceBrand brand) {
        TraceUtils.traceEventWithLabel(this, "add_brandId", "brandId", brand.getBrandId());
        // The selection is traced first. Brand id "49" opens SelectionEquipmentTypeActivity with
        // parent value 21601; every other brand opens the brand filter screen with its id and
        // name.
        if ("49".equals(brand.getBrandId())) {
            SelectionEquipmentTypeActivity.startWithParent(AddDeviceMainActivity.this, String.valueOf(21601));
        } else {
            AddDeviceByFilterActivity.startByBrandId(AddDeviceMainActivity.this, brand.getBrandId(), brand.getBrandName());
        }
    }

    /**
     * Decodes a URL query value as UTF-8. A null value makes URLDecoder throw, and so does a
     * malformed escape such as "%zz". Either way the stack trace is printed and the input is
     * returned unchanged, so null stays null.
     */
    private String decodeParam(String param) {

        try {
            return URLDecoder.decode(param, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return param;
    }
}
