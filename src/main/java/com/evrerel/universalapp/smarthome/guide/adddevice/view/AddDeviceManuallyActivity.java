/*
 * Screen for adding a smart-home device by hand. On start it asks a BrandLoader for brands and
 * shows them in the main RecyclerView. The search button hides the title bar, search button and
 * main list and shows a search input and a results list whose adapter refilters on every edit;
 * cancel restores the normal layout. Brand and device-type clicks from either list open further
 * activities. onActivityResult closes this screen for two request codes once the result is
 * RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import adddevice.ui.AddDeviceAction;
import adddevice.ui.BrandListModel;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SelectionEquipmentTypeActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceManuallyMainRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceSearchResultRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.BrandLoader;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 手动添加硬件设备界面
 */
public class AddDeviceManuallyActivity extends BaseFragmentActivity {

    /**
     * Used by both hideSoftInput and focusAndShowSoftInput; assigned in onCreate before any click
     * handler can run.
     */
    private InputMethodManager inputMethodManager;
    private View titleBarArea;
    private View searchButton;
    private EditText searchInput;
    private View searchInputArea;
    private View cancelSearchButton;
    private RecyclerView mainArea;
    private RecyclerView searchResultList;
    /**
     * Created in onCreate as a BrandListModel. Its loadBrands result fills the main list, and its
     * hasBrands answer decides whether the search button opens the search panel.
     */
    private BrandLoader brandModel;
    private AddDeviceManuallyMainRecyclerAdapter mainAdapter;
    /**
     * Stays null until the first qualifying search click; that null check is what makes the
     * adapter, its listener and the TextWatcher get wired only once.
     */
    private AddDeviceSearchResultRecyclerAdapter searchResultAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TagLogger.getLogger("AddDeviceActivity").debug("Add Device Activity onActivityResult: --------------" + requestCode + ","
            + resultCode + "," + "(requestCode == SmAuthHelper.AUTH_REQUEST_CODE)" + (requestCode == 1));
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 17926) {
            if (data != null && 1 == data.getIntExtra("start.activity.for.result.add.xhy.gateway.intent", 0)) {
                finish();
                return;
            }
            return;
        }
        if (requestCode == 17381) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_add_device_manually);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Must be assigned before loadBrands below and before any search click reads hasBrands.
        brandModel = new BrandListModel();
        ((TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setText(AppResources.StringRes.hardware_title_bar_add_device_manually);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        titleBarArea = findViewById(AppResources.IdRes.area_title_bar);
        searchButton = findViewById(AppResources.IdRes.button_search);
        searchInput = (EditText) findViewById(AppResources.IdRes.input_search);
        searchInputArea = findViewById(AppResources.IdRes.area_search_input);
        cancelSearchButton = findViewById(AppResources.IdRes.button_cancel_search);
        mainArea = (RecyclerView) findViewById(AppResources.IdRes.area_main);
        searchResultList = (RecyclerView) findViewById(AppResources.IdRes.list_search_result);
        new AddDeviceAction(this);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search panel opens only when hasBrands() returns false; when it returns true
                // the click does nothing.
                if (brandModel.hasBrands()) {
                    //还没有加载完
                } else {
                    // Later clicks skip this block and reuse the existing adapter, so a second
                    // TextWatcher is never added to searchInput.
                    if (searchResultAdapter == null) {
                        searchResultAdapter = new AddDeviceSearchResultRecyclerAdapter(AddDeviceManuallyActivity.this);
                        searchResultList.setLayoutManager(new LinearLayoutManager(AddDeviceManuallyActivity.this));
                        searchResultList.setAdapter(searchResultAdapter);
                        searchResultAdapter.setListener(new AddDeviceSearchResultRecyclerAdapter.SearchResultListener() {
                            @Override
                            public void onBrandClick(SmartHomeDeviceBrand brand) {
                                TraceUtils.traceEventWithLabel(AddDeviceManuallyActivity.this,
                                    "add_brandId", "brandId", brand.getBrandId());
                                // The brand id is compared as a string. "49" opens
                                // SelectionEquipmentTypeActivity with parent "21601"; every other
                                // id opens AddDeviceByFilterActivity with the brand's id and name.
                                if ("49".equals(brand.getBrandId())) {//代表此品牌是红外
                                    SelectionEquipmentTypeActivity.startWithParent(AddDeviceManuallyActivity.this, String.valueOf(21601));
                                } else {
                                    AddDeviceByFilterActivity.startByBrandId(AddDeviceManuallyActivity.this, brand.getBrandId(), brand.getBrandName());
                                }
                            }

                            @Override
                            public void onDeviceTypeClick(SmartHomeDeviceType deviceType) {
                                // The device type is serialized to JSON and passed in the
                                // dTypeModel query parameter. Uri.encode escapes characters such
                                // as braces, quotes, colons and ampersands, so {"a":1} becomes
                                // %7B%22a%22%3A1%7D and cannot break the query string.
                                String dTypeModel = new Gson().toJson(deviceType);
                                Intent addDeviceIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL
                                        + "dTypeModel=" + Uri.encode(dTypeModel)));
                                startActivity(addDeviceIntent);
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
                                // Each edit refilters with the whole current text rather than the
                                // changed range.
                                searchResultAdapter.filter(s.toString());
                            }
                        });
                        // Runs the filter once with an empty query, so the list matches an empty
                        // search before the user types.
                        searchResultAdapter.filter("");
                    }
                    // These five visibility changes are the exact inverse of those in
                    // resetSearchView; keep the two in step when adding views.
                    titleBarArea.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    mainArea.setVisibility(View.GONE);
                    searchInputArea.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    focusAndShowSoftInput(searchInput);
                }
            }
        });
        cancelSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearchView();
            }
        });

        mainAdapter = new AddDeviceManuallyMainRecyclerAdapter(this);
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(this);
        mainArea.setLayoutManager(mainLayoutManager);
        mainArea.setAdapter(mainAdapter);
        // Clicks in the main list go straight to AddDeviceByFilterActivity, without the "49" check
        // that the search results make.
        mainAdapter.setListener(new AddDeviceManuallyMainRecyclerAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(SmartHomeDeviceBrand brand) {
                AddDeviceByFilterActivity.startByBrandId(AddDeviceManuallyActivity.this, brand.getBrandId(), brand.getBrandName());
            }
        });
        // On failure the toast is posted to the main handler. On success the adapter is updated
        // directly inside the callback, and only the background removal is posted.
        brandModel.loadBrands(new DataCallback<List<SmartHomeDeviceBrand>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceBrand> brands) {
                mainAdapter.setBrands(brands);
                //延迟移除窗口背景
                ThreadUtil.postOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the window background to null removes the drawable drawn behind
                        // the layout once the list has had 500 ms to show.
                        getWindow().setBackgroundDrawable(null);
                    }
                }, 500L);
            }

            @Override
            public void onFailed(String errorMessage) {
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        showToast(AppResources.StringRes.hardware_get_device_type_list_failed);
                    }
                });
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        TagLogger.getLogger("AddDeviceActivity").debug("onRestart: --------------------------------------------------");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 隐藏软键盘。
     *
     * @param view the input object which requires the keyboard input.
     */
    private void hideSoftInput(EditText view) {
        // Passes flags 0 and uses the view's window token, so the view must be attached to a
        // window for the call to target it.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘（通过 view.post 调用 showSoftInput）。
     */
    private void focusAndShowSoftInput(final EditText view) {
        // Focus is requested first so the keyboard attaches to this field. showSoftInput is posted
        // to the view's queue so that it runs after the visibility changes made in the same click.
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(view, 0);
            }
        });
    }

    private void resetSearchView() {
        // setText fires the TextWatcher once it exists, so clearing the text also refilters the
        // results with an empty query before the panel is hidden.
        searchInput.setText("");
        hideSoftInput(searchInput);
        titleBarArea.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        mainArea.setVisibility(View.VISIBLE);
        searchInputArea.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
    }

    /**
     * show toast (short) with id
     *
     * @param textRes the resource id of text.
     */
    public void showToast(int textRes) {
        // Shorthand for showToastWithDuration with Toast.LENGTH_SHORT.
        showToastWithDuration(textRes, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(int textRes, int duration) {
        ToastUtil.showToastRes(this, textRes, duration);
    }
}
