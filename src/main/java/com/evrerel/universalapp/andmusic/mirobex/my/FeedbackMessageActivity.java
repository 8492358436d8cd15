/*
 * Shows the feedback messages in a paged XRecyclerView, with an empty-state image and text.
 * onCreate sets the layout and the toolbar, then initViews sets up the list and adapter and calls
 * initActionBar. initActionBar posts the page request. Each successful response is appended to
 * feedbackList, which persists across responses and is handed to the adapter. A full page advances
 * page, while a short page, an empty result or a failure turns load-more off.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.speaker.R;
import app.andmusic.mirobex.home.adapter.SpacingItemDecoration;
import app.devicesettings.adapter.FeedbackMessageAdapter;
import app.util2.DensityUtil;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.FeedbackMessageBean;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈页面
 */
public class FeedbackMessageActivity extends MiroBexBaseMusicActivity {
    private XRecyclerView recyclerView;
    private FeedbackMessageAdapter adapter;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    /**
     * One-based page number sent as pageNo; it advances only after a response that fills a whole
     * page.
     */
    private int page = 1;
    /**
     * A response holding at least this many items is treated as a sign that more pages may exist.
     */
    private int pageSize = 10;
    /**
     * Items from every successful response are added here, and this list is what setMessages
     * receives.
     */
    private List<FeedbackMessageBean.ListBean> feedbackList = new ArrayList<>();


    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackMessageActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolBarWithTitle and initViews look up views by id.
        setContentView(R.layout.activity_feedback_message);
        initToolBarWithTitle();
        initViews();
    }


    /**
     * 获取反馈消息列表
     */
    private void initActionBar() {
        // With the defaults, the body is pageNo "1", pageSize "10" and proStatus "1".
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(page));
        requestMap.put("pageSize", String.valueOf(pageSize));
        requestMap.put("proStatus", "1");
        // Results are observed on the main thread, so the callbacks below can touch views
        // directly.
        AndMusicHttpCallFactory.creater().doPost("appservice/suggestion/getSuggestionList", requestMap, FeedbackMessageBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<FeedbackMessageBean>>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult<FeedbackMessageBean> resultBeanBaseResult, String contentRes) {
                        //如果没有数据就显示空页面
                        feedbackList.addAll(resultBeanBaseResult.getData().getList());
                        // The new items are appended before this check, so the empty state shows
                        // only when no response so far has carried any items.
                        if (feedbackList == null || feedbackList.isEmpty()) {
                            emptyImageView.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.VISIBLE);
                        } else {
                            emptyImageView.setVisibility(View.GONE);
                            emptyTextView.setVisibility(View.GONE);
                            // Example: with pageSize 10, a page of 10 items schedules the adapter
                            // update for 1000 ms later, advances page to 2 and returns before
                            // load-more is disabled. A page of 7 items updates the adapter at once
                            // and falls through to disable load-more.
                            if (resultBeanBaseResult.getData().getList().size() >= pageSize) {

                                // This Handler takes the current thread's looper, which is the
                                // main thread because of observeOn.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (recyclerView != null) {
                                            recyclerView.loadMoreComplete();
                                            if (adapter != null) {
                                                adapter.setMessages(feedbackList);
                                            }
                                        }
                                    }
                                }, 1000);
                                // The page advances now, before the delayed runnable runs, so the
                                // next request asks for the following page.
                                page++;
                                return;
                            } else {
                                if (adapter != null) {
                                    adapter.setMessages(feedbackList);
                                }
                            }

                        }
                        // Reached only for an empty result or a short page, and it stops further
                        // paging.
                        recyclerView.setLoadingMoreEnabled(false);
                    }

                    @Override
                    public void onFailed(String failedCode, String failedReason) {
                        SmartHomeUtil.showToast(failedReason);
                        // On failure, items already loaded stay in the list and only paging stops.
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                });
    }

    private void initViews() {
        titleText.setText("反馈消息");
        recyclerView = findViewById(R.id.detail_recycler);
        emptyImageView = findViewById(R.id.message_null);
        emptyTextView = findViewById(R.id.message_null_tv);


        // Pull-to-refresh is off, so loading more from the bottom is the only gesture this list
        // offers.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty and gets its items only through setMessages in the request
        // callbacks.
        adapter = new FeedbackMessageAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // 15 dp is converted to pixels and passed as the first spacing argument; the other three
        // are 0.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dpToPx(getActivityContext(), 15.0F), 0, 0, 0));

        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
            }
        });

        // The first page is fetched only after the views and adapter exist, because the callbacks
        // write to them.
        initActionBar();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

}
