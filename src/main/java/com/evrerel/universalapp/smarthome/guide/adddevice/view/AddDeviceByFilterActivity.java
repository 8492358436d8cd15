/*
 * Screen that lists the device types matching a brand, a category, or both. It opens through a URI
 * whose query carries the filter. initViewsAndEvents reads and decodes those values and sets the
 * title and adapter. loadByFilter then asks the shared DeviceTypeCache for matching types, with
 * this activity as the callback. An empty or failed result shows a dialog with two choices: cancel
 * closes the screen, and retry resubmits binding data and reruns the same filter under a loading
 * dialog.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import app.hardware.check.DeviceTypeCache;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ali.auth.third.ui.context.CallbackContext;
import app.speaker.AppResources;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.source.AddDeviceDataSource;
import adddevice.ui.SearchResultAdapter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import app.user.UserInfo2;
import app.log2.ThreadUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通过筛选项添加设备的界面，包括通过品牌添加品牌下所有设备、
 * 通过分类添加分类下所有设备、通过品牌加上分类添加品牌下此分类
 * 的所有设备等。
 */
public class AddDeviceByFilterActivity extends ZBaseActivity implements DataCallback<List<SmartHomeDeviceType>> {

    private TextView titleView;
    private ImageView backButton;
    private RecyclerView deviceTypeList;
    /**
     * These filter and title fields stay null when the screen opens without a usable URI. They
     * become "" for any parameter missing from the query. Every check uses TextUtils.isEmpty,
     * which treats null and "" alike.
     */
    private String addDeviceTitle;
    private String mainCategoryId;
    private String subCategoryId;
    private String brandName;
    private String brandId;
    private String deviceType;

    /**
     * Set only while a loading dialog is wanted. hideLoading clears it, so the next showLoading
     * builds a new one.
     */
    private DialogFragment loadingDialog;
    private SearchResultAdapter adapter;

    /**
     * Builds a CommonDialogFragment with type 4 and the given tip as arguments. showLoading uses
     * it as the loading indicator during a refresh.
     */
    public static DialogFragment createLoadingDialog(boolean isCancelable, String tipMessage) {

        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", tipMessage);

        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(args);
        // 是否可取消
        fragment.setCancelable(isCancelable);
        return fragment;
    }

    public static void startByBrandId(Context context, String brandId, String addDeviceTitle) {
        Map<String, String> params = new HashMap<>();
        params.put("brandId", brandId);
        params.put("add.device.title", addDeviceTitle);
        startWithParams(context, params);
    }

    /**
     * Values are encoded twice, as the receiving screen decodes them twice, and the trailing "&"
     * is kept, so {brandId=12} gives "?brandId=12&". Order follows HashMap iteration. Null or
     * empty params open the bare URI.
     */
    public static void startWithParams(Context context, Map<String, String> params) {
        String suffix = "";
        if (null != params && params.size() > 0) {
            suffix = "?";
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                suffix += key + "=" + Uri.encode(Uri.encode(params.get(key))) + "&";
            }
        }
        // The intent is resolved through the add-by-brand URI, not by an explicit class. Each key
        // must therefore match a name read in initViewsAndEvents.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.URI_ADD_DEVICE_BY_BRAND_ID + suffix)));
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_device_by_filter;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void hideLoading() {
        // Posted to the main thread, so this can be called from any thread, such as a data
        // callback. The null checks make a second call, or a call after the fragment manager is
        // gone, do nothing.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (null != loadingDialog && null != getFragmentManager()) {
                    loadingDialog.dismissAllowingStateLoss();
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    public void onSuccess(List<SmartHomeDeviceType> typeList) {
        // An empty list counts as a failure, so the user gets the retry dialog instead of a blank
        // list.
        if (typeList != null && typeList.size() > 0) {
            adapter.updateDevices(typeList);
        } else {
            showRefreshFailed();
        }
    }

    @Override
    public void initViewsAndEvents() {
        Uri uri = getIntent().getData();
        // Query values are read only when the URI has at least one path segment. Otherwise the
        // fields stay null and loadByFilter finds no filter.
        if(uri != null && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            brandName = decodeParam(uri.getQueryParameter("brandName"));
            brandId = decodeParam(uri.getQueryParameter("brandId"));
            deviceType = decodeParam(uri.getQueryParameter("deviceType"));
            mainCategoryId = decodeParam(uri.getQueryParameter("mainCategoryId"));
            subCategoryId = decodeParam(uri.getQueryParameter("subCategoryId"));
            addDeviceTitle = decodeParam(uri.getQueryParameter("add.device.title"));
        }

        bindViews();
        bindBackClick();
        initDeviceTypeList();

    }

    /**
     * getQueryParameter has already decoded once, so this second decode undoes the double
     * encoding. A space sent as "%2520" arrives here as "%20" and leaves as " ". A "+" also
     * becomes a space. Null or empty input gives "", and a malformed escape returns the
     * once-decoded value.
     */
    private String decodeParam(String input) {
        if(TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return input;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CallbackContext before the OK check, so it also sees cancelled
        // results.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // An OK result from request 17381 closes this screen as well. Other request codes are
            // ignored.
            case 17381:
                finish();
                break;
        }

    }

    @Override
    public void onFailed(String errorMSG) {
        // The message is not shown. Any load or refresh failure leads to the same retry dialog.
        showRefreshFailed();
    }

    @Override
    public void showLoading(String loadingMessage) {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = createLoadingDialog(true, loadingMessage);
        }
        if (null == loadingDialog || (null != loadingDialog.getDialog() && loadingDialog.getDialog().isShowing())) {
            return;
        }
        try {
            // Removes any leftover fragment with the same tag before showing. The isAdded check
            // stops this instance from being added twice. An exception from the fragment manager
            // is dropped, and no loading dialog appears.
            Fragment dialog = getFragmentManager().findFragmentByTag("loading");
            if (null != dialog) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(dialog);
                ft.commitAllowingStateLoss();
            }
            if (loadingDialog.isAdded()) {
                return;
            }
            loadingDialog.show(getFragmentManager(), "loading");
        } catch (Exception ignored) {
        }

    }

    /**
     * Resubmits device binding, then reloads by the same filter that opened the screen.
     * The dialog is hidden on both outcomes.
     */
    private void refreshDeviceTypes() {
        showLoading(getResources().getString(AppResources.StringRes.hardware_refreshing_devicetypes));
        // The two flags and the user's level code are passed as given. A failure shows the retry
        // dialog again, so the user can keep retrying.
        DeviceTypeCache.getInstance().submitDeviceBinding(true, true, UserInfo2.getInstance().getLevelCode(), new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                loadByFilter();
                hideLoading();
            }

            @Override
            public void onFailed(String message) {
                hideLoading();
                showRefreshFailed();
            }
        });

    }

    private void bindViews() {
        titleView = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        deviceTypeList = (RecyclerView) findViewById(AppResources.IdRes.list_device_types);
    }

    private void initDeviceTypeList() {
        AddDeviceDataSource dataSource = DeviceTypeCache.getInstance();
        // Title precedence is brand name, then the passed title, then the name resolveTypeName
        // gives for the brand id. For example, startByBrandId sends no brandName, so its title is
        // shown.
        if (!TextUtils.isEmpty(brandName)) {
            titleView.setText(brandName);
        } else if (!TextUtils.isEmpty(addDeviceTitle)) {
            titleView.setText(addDeviceTitle);
        } else {
            titleView.setText(dataSource.resolveTypeName(brandId));
        }

        adapter = new SearchResultAdapter(this);
        // The brand id is set as the keyword even when the screen was opened by name or category.
        // In that case the keyword is "" or null.
        adapter.setKeyword(brandId);
        deviceTypeList.setLayoutManager(new LinearLayoutManager(this));
        deviceTypeList.setAdapter(adapter);
        loadByFilter();

    }

    /**
     * Every load uses the current user's level code and reports to this activity's onSuccess or
     * onFailed. With no filter set, nothing is requested, so neither callback runs and the list
     * stays empty without a retry dialog.
     */
    private void loadByFilter() {
        AddDeviceDataSource dataSource = DeviceTypeCache.getInstance();
        // The brand id wins over the brand name, and deviceType narrows either one. For example,
        // brandId "12" with no deviceType calls loadTypesByBrandAndCategory, and with deviceType
        // set it calls loadTypesOfCategoryFiltered. The category path needs both ids.
        if (!TextUtils.isEmpty(brandId)) {
            if (TextUtils.isEmpty(deviceType)) {
                dataSource.loadTypesByBrandAndCategory(UserInfo2.getInstance().getLevelCode(), brandId, this);
            } else {
                dataSource.loadTypesOfCategoryFiltered(UserInfo2.getInstance().getLevelCode(), brandId, deviceType, this);
            }
        } else if (!TextUtils.isEmpty(brandName)) {
            if (TextUtils.isEmpty(deviceType)) {
                dataSource.loadTypesOfCategory(UserInfo2.getInstance().getLevelCode(), brandName, this);
            } else {
                dataSource.loadFilteredTypes(UserInfo2.getInstance().getLevelCode(), brandName, deviceType, this);
            }
        } else if (!TextUtils.isEmpty(mainCategoryId) && !TextUtils.isEmpty(subCategoryId)) {
            dataSource.loadTypesByCategory(UserInfo2.getInstance().getLevelCode(), mainCategoryId, subCategoryId, this);
        }

    }

    private void bindBackClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showRefreshFailed() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // The post can run after finish() has been called, so the dialog is skipped on a
                // finishing screen.
                if (isFinishing()) {
                    return;
                }

                DialogUtils.createOptionDialog(
                        AddDeviceByFilterActivity.this,
                        getResources().getString(AppResources.StringRes.hardware_refreshing_failed_tip),
                        getResources().getString(AppResources.StringRes.hardware_cancel),
                        getResources().getString(AppResources.StringRes.hardware_refreshing_again),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry goes through refreshDeviceTypes, which can bring this
                                // dialog back if it fails again.
                                refreshDeviceTypes();
                            }
                        },
                        3, false);

            }
        });
    }

}
