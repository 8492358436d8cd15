/*
 * Shows a paged, vertically scrolling list of content for one region, fetched 20 items at a time
 * from one of two POST endpoints. The mode is fixed when the views are set up, by whether the
 * launching intent carried a special id: with none, loadDistrictContent fills contentList for
 * BookListAdapter; otherwise initActionBar fills specialContentList for SpecialBookAdapter. Both
 * loaders share pageNum, which a refresh resets to 1 and each successful response advances, so
 * scrolling to the bottom calls the same loader for the next page. Results reach the adapter one
 * second later, together with ending the list's refresh or load-more indicator.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.module.R;
import app.andmusic.mirobex.home.adapter.BookListAdapter;
import app.andmusic.mirobex.home.adapter.SpacingItemDecoration;
import app.andmusic.mirobex.home.adapter.SpecialBookAdapter;
import app.util2.DensityUtil;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.DistrictDetailsBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeContentListTwoBean;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专区详情
 */
public class MirobexDistrictDetailsActivity extends MiroBexBaseMusicActivity {
    /**
     * Sent as typeId to the subtype content endpoint in type mode, and read from the intent in
     * onCreate.
     */
    private String typeId;
    private String typeName;
    /**
     * Decides the mode throughout: when StringUtils.isEmpty(specialId) is true the page runs in
     * type mode, otherwise in special mode.
     */
    private String specialId;
    /**
     * One-based number of the next page to request, shared by both loaders.
     */
    private int pageNum = 1;
    private XRecyclerView recyclerView;
    private BookListAdapter detailsAdapter;
    private SpecialBookAdapter specialAdapter;
    /**
     * Holds type-mode items from every page loaded so far; it is cleared only when page 1 arrives,
     * and this same list instance is given to BookListAdapter and to each setBooks call.
     */
    private List<DistrictDetailsBean.ContentListBean> contentList = new ArrayList<>();
    private List<HomeTypeContentListTwoBean.SpecialContentListBean> specialContentList = new ArrayList<>();

    /**
     * Opens the page in type mode; no specialId extra is put, so getStringExtra returns null for
     * it in onCreate.
     */
    public static void startByType(Context context, String typeId, String typeName) {
        Intent intent = new Intent();
        intent.setClass(context, MirobexDistrictDetailsActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }

    /**
     * Opens the page in special mode, passing the special id and the title shown in the toolbar.
     */
    public static void startBySpecial(Context context, String specialId, String typeName, boolean isSpecial) {
        Intent intent = new Intent();
        intent.setClass(context, MirobexDistrictDetailsActivity.class);
        intent.putExtra("specialId", specialId);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_details);

        // The extras must be read before initViews, which chooses the adapter and the first
        // request from specialId.
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        specialId = getIntent().getStringExtra("specialId");

        initToolBarWithTitle();
        titleText.setText(typeName);
        toolbarLine.setVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.pullable_recycleview);
        // Pull-to-refresh is off and load-more is on, so later pages are only requested by
        // scrolling to the bottom.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        // Without a special id the page lists a content type, otherwise a special region
        RecyclerView.Adapter adapter;
        if (StringUtils.isEmpty(specialId)) {
            detailsAdapter = new BookListAdapter(this, contentList, false);
            adapter = detailsAdapter;
        } else {
            specialAdapter = new SpecialBookAdapter(this, specialContentList, false);
            adapter = specialAdapter;
        }
        recyclerView.setAdapter(adapter);
        //设置间隔样式
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp2px(this, 10.0F), 0, 0, 0));
        // Puts the list into its refreshing state; the matching refreshComplete runs once page 1
        // has arrived.
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends the current pageNum, which the previous successful response
                // already advanced.
                if (StringUtils.isEmpty(specialId)) {
                    loadDistrictContent();
                } else {
                    initActionBar();
                }
            }

            @Override
            public void onRefresh() {
                // Starts again from page 1 and switches load-more back on after an empty or failed
                // response has turned it off.
                pageNum = 1;
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                }
                if (StringUtils.isEmpty(specialId)) {
                    loadDistrictContent();
                } else {
                    initActionBar();
                }
            }
        });

        // First request, for page 1, sent in whichever mode specialId selects.
        if (StringUtils.isEmpty(specialId)) {
            loadDistrictContent();
        } else {
            initActionBar();
        }

    }

    /**
     * Fetches one page of special-region content: specialId, pageNum and a fixed page size of 20
     * are posted as strings, and the result is handled on the main thread.
     */
    private void initActionBar() {
        HashMap map = new HashMap<>();
        map.put("specialId", specialId);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        AndMusicHttpCallFactory.creater().doPost("appservice/mbhyxContent/getSpecialRegionDetail", map, HomeTypeContentListTwoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<HomeTypeContentListTwoBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<HomeTypeContentListTwoBean> data, String msg) {
                        // A missing or empty list marks the end of the data; the stored items stay
                        // as they are and no completion call is made on this path.
                        if (data.getData() == null || data.getData().getSpecialContentList() == null || data.getData().getSpecialContentList().isEmpty()) {
                            if (recyclerView != null) {
                                recyclerView.setNoMore(true);
                            }
                        } else if (pageNum == 1) {
                            // Page 1 replaces all stored items, so a refresh discards the earlier
                            // pages instead of appending to them.
                            specialContentList.clear();
                            specialContentList.addAll(data.getData().getSpecialContentList());
                            // The Handler is created on the main thread because of observeOn, so
                            // the delayed runnable also runs there, one second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView != null) {
                                        recyclerView.refreshComplete();
                                        if (specialAdapter != null) {
                                            specialAdapter.setBooks(specialContentList);
                                        }
                                    }
                                }
                            }, 1000);
                        } else {
                            // Later pages are appended; after two full pages of 20 the list holds
                            // 40 items.
                            specialContentList.addAll(data.getData().getSpecialContentList());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView != null) {
                                        recyclerView.loadMoreComplete();
                                        if (specialAdapter != null) {
                                            specialAdapter.setBooks(specialContentList);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                        // Also runs for an empty result, so after an empty page 3 pageNum becomes
                        // 4; a refresh brings it back to 1.
                        pageNum++;
                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {
                        // Shows the server message and stops load-more; pageNum is not advanced,
                        // so the same page is requested again after a refresh resets it to 1.
                        SmartHomeUtil.showToast(msg);
                        recyclerView.setNoMore(true);
                    }
                });
    }

    /**
     * Counterpart of initActionBar for type mode: it pages and handles results the same way, but
     * posts typeId to the subtype content endpoint and fills contentList for BookListAdapter.
     */
    private void loadDistrictContent() {
        HashMap map = new HashMap<>();
        map.put("typeId", typeId);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        AndMusicHttpCallFactory.creater().doPost("appservice/mbhyxContent/getSubTypeContentList", map, DistrictDetailsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<DistrictDetailsBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<DistrictDetailsBean> data, String msg) {
                        // The same end-of-data rule applies: nothing is stored and load-more is
                        // turned off.
                        if (data.getData() == null || data.getData().getContentList() == null || data.getData().getContentList().isEmpty()) {
                            if (recyclerView != null) {
                                recyclerView.setNoMore(true);
                            }
                        } else if (pageNum == 1) {
                            // Replacing rather than appending keeps a refresh from duplicating
                            // items.
                            contentList.clear();
                            contentList.addAll(data.getData().getContentList());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView != null) {
                                        recyclerView.refreshComplete();
                                        if (detailsAdapter != null) {
                                            detailsAdapter.setBooks(contentList);
                                        }
                                    }
                                }
                            }, 1000);
                        } else {
                            // Appends to the items already stored; setBooks below then gets the
                            // whole accumulated list.
                            contentList.addAll(data.getData().getContentList());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView != null) {
                                        recyclerView.loadMoreComplete();
                                        if (detailsAdapter != null) {
                                            detailsAdapter.setBooks(contentList);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                        // Advanced on every success, empty pages included, like the special-mode
                        // loader.
                        pageNum++;
                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {
                        SmartHomeUtil.showToast(msg);
                        recyclerView.setNoMore(true);
                    }
                });
    }
}
