/*
 * Lets the user choose a brand for an infrared device type. A presenter loads the brands for the
 * type id and hands them to showBrandList, which fills a three-column grid. Tapping the search bar
 * swaps the grid for a filterable list; that list's adapter and text watcher are built only once,
 * on the first tap, from a copy of the brands loaded so far. Choosing a brand in either view opens
 * the direct-connect guide with the type id, brand id and name, parent id and device id. Back,
 * cancel and the title-bar back button close the search view before they close the screen.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.infrared.decoration.GridSpacingDecoration;
import infrared.control.presenter.BrandListPresenter;
import app.log2.DisplayUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.AddInfraredDeviceMainRecyclerAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.AddInfraredDeviceSearchResultRecyclerAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.Brand;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;

import java.util.ArrayList;
import java.util.List;

/**
 * As the BrandListView, this receives showBrandList, showEmptyView and hideEmptyView calls from
 * BrandListPresenter.
 */
public class AddInfraredDevicesListActivity extends ZBaseActivity implements BrandListView {

    private LinearLayout searchArea;
    private TextView cancelSearchButton;
    private EditText searchInput;
    private RecyclerView searchResultList;

    /**
     * Stays null until the search bar is first tapped; that null check keeps the adapter and text
     * watcher from being created twice.
     */
    private AddInfraredDeviceSearchResultRecyclerAdapter searchResultAdapter;

    private RecyclerView deviceList;

    private AddInfraredDeviceMainRecyclerAdapter mainAdapter;
    private InputMethodManager inputMethodManager;

    private ImageView backButton;
    private TextView titleView;
    /**
     * Filled in initData from the intent, not in getBundleExtras, and it is 0 when the extra is
     * missing.
     */
    private int deviceTypeId;
    private String parentDeviceId;
    private BrandListPresenter brandPresenter;
    private LinearLayout searchLayout;
    private String deviceId;
    private String deviceTypeName;

    /**
     * The int type is stored under "deviceTypeId", the key initData reads; the string extras are
     * read in getBundleExtras.
     */
    public static void start(Context context, String deviceTypeName, int deviceType, String parentDeviceId,String deviceId) {
        Intent intent = new Intent(context, AddInfraredDevicesListActivity.class);
        Bundle b = new Bundle();
        b.putString("devicetype.name", deviceTypeName);
        b.putInt("deviceTypeId", deviceType);
        b.putString("deviceId", deviceId);
        b.putString("parent_deviceId", parentDeviceId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        if (extras != null) {
            parentDeviceId = extras.getString("parent_deviceId");
            deviceTypeName = extras.getString("devicetype.name");
            deviceId=extras.getString("deviceId");
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_infrared_deivce_list;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }


    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        View moreButton = findViewById(R.id.image_view_common_title_bar_more);
        moreButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        // deviceTypeName is formatted into the title here; for type ids 1 and 3, initData later
        // replaces this text.
        titleView.setText(getString(R.string.hardware_choose_brand, deviceTypeName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 16235 from an activity started for a result also closes this list; any
        // other code leaves it open.
        if(resultCode == 16235){
            finish();
        }
    }

    @Override
    public void initViewsAndEvents() {
        // initView must come first, because initData sets listeners on the views it finds and uses
        // titleView.
        initView();
        initData();
    }

    private void initView() {
        searchArea = (LinearLayout) findViewById(R.id.area_search_device);
        cancelSearchButton = (TextView) findViewById(R.id.button_cancel_search);
        searchInput = (EditText) findViewById(R.id.input_search);
        searchResultList = (RecyclerView) findViewById(R.id.list_search_result);
        deviceList = (RecyclerView) findViewById(R.id.hardware_add_infrared_rv);
        searchLayout = (LinearLayout) findViewById(R.id.linear_search);
        initTitleBar();
    }

    private void initData() {
        deviceTypeId = getIntent().getIntExtra("deviceTypeId", 0);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        cancelSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeviceList();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search adapter gets its own copy of whatever brands mainAdapter holds at the
                // moment of the first tap.
                if (searchResultAdapter == null) {
                    List<Brand> tempBrandList = new ArrayList<>();
                    tempBrandList.addAll(mainAdapter.getBrands());
                    searchResultAdapter = new AddInfraredDeviceSearchResultRecyclerAdapter(AddInfraredDevicesListActivity.this, tempBrandList);
                    searchResultList.setLayoutManager(new LinearLayoutManager(AddInfraredDevicesListActivity.this));
                    searchResultList.setAdapter(searchResultAdapter);

                    searchResultAdapter.setClickListener(new AddInfraredDeviceSearchResultRecyclerAdapter.OnSearchBrandClickListener() {
                        @Override
                        public void onBrandClick(Brand brand) {
                            // A pick from search opens the guide and closes this list, whereas a
                            // pick from the grid leaves the list open.
                            PublicInfraredDirectConnectGuideActivity.start(AddInfraredDevicesListActivity.this,
                                    deviceTypeId,brand.getBrandid(),brand.getBrand(),parentDeviceId,deviceId);
                            finish();
                        }
                    });

                    // The watcher is attached only inside this one-time block, so each change in
                    // the text runs the filter exactly once.
                    searchInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            searchResultAdapter.filterBrands(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Runs the filter once with an empty query before anything has been typed.
                    searchResultAdapter.filterBrands("");
                }

                // The grid and the search area take turns being visible; onBackPressed checks
                // searchArea to tell which one is showing.
                deviceList.setVisibility(View.GONE);
                searchArea.setVisibility(View.VISIBLE);
                showKeyboard(searchInput);
            }
        });

        mainAdapter = new AddInfraredDeviceMainRecyclerAdapter(this);

        mainAdapter.setClickListener(new AddInfraredDeviceMainRecyclerAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(Brand brand) {
                // A null brand from the grid adapter is ignored and starts nothing.
                if(brand != null) {
                    PublicInfraredDirectConnectGuideActivity.start(AddInfraredDevicesListActivity.this,
                            deviceTypeId,brand.getBrandid(),brand.getBrand(),parentDeviceId,deviceId);
                }
            }
        });

        // The same span count sizes the grid and the spacing decoration, so the two stay in step.
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        // Items of view type 1 take one column, all others fill the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, six type-1 items in a row fill two rows of three, and any item of
                // another type between them takes a full row of its own.
                int viewTypes = mainAdapter.getItemViewType(position);
                if (viewTypes == 1) {
                    return 1;
                }
                return 3;
            }
        });


        deviceList.setLayoutManager(layoutManager);
        // Spacing is added only to items the filter accepts, which are the same type-1 cells that
        // take one column each.
        deviceList.addItemDecoration(new GridSpacingDecoration(spanCount, DisplayUtil.dpToPx(this, 15), DisplayUtil.dpToPx(this, 12), true,
                new GridSpacingDecoration.ItemFilter() {
                    @Override
                    public boolean accept(int position) {
                        return mainAdapter.getItemViewType(position) == 1;
                    }
                }));
        deviceList.setAdapter(mainAdapter);

        brandPresenter = new BrandListPresenter(this, this);
        // The result comes back asynchronously through showBrandList, and the loading state comes
        // through showEmptyView and hideEmptyView.
        brandPresenter.loadBrands(deviceTypeId);

        // Type ids 1 and 3 get their own fixed title; every other id keeps the title formatted in
        // initTitleBar.
        switch (deviceTypeId){
            case 1:
                titleView.setText(getResources().getString(R.string.hardware_select_tv_brand));
                break;
            case 3:
                titleView.setText(getResources().getString(R.string.hardware_select_air_condition_brand));
                break;
            default:
        }
    }

    @Override
    public void showBrandList(BrandList brandList) {
        // Brands are added to the adapter, then the whole grid is redrawn, including the span
        // sizes, which depend on view types.
        mainAdapter.addBrandList(brandList);
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        // The presenter's empty state is shown as the base class's loading dialog, and
        // hideEmptyView dismisses it.
        showLoadingDialog();
    }

    @Override
    public void hideEmptyView() {
        dismissLoadingDialog();
    }

    private void showKeyboard(final EditText editText) {
        editText.requestFocus();
        // Posting the call delays showSoftInput until the current UI work is done, after the field
        // has taken focus.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    private void hideKeyboard(final EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // When the search area is open, back returns to the grid instead of closing the screen.
        if (searchArea.getVisibility() == View.VISIBLE) {
            showDeviceList();
        } else {
            finish();
        }
    }

    private void showDeviceList() {
        // This is skipped while the activity is finishing; runOnUiThread lets callers on any
        // thread switch views.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing the text also fires the text watcher, when it exists, so the filter
                    // goes back to the empty query for the next search.
                    searchInput.setText("");
                    searchArea.setVisibility(View.GONE);
                    deviceList.setVisibility(View.VISIBLE);
                    hideKeyboard(searchInput);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // This only passes the call on to the base class and adds no behaviour of its own.
        super.onResume();
    }
}
