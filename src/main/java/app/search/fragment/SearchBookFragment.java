/*
 * Runs a paged book search for one keyword and shows the results in a pull-to-refresh
 * XRecyclerView. newInstance stores the query, event type and isLine flag. initView registers with
 * EventBus, reads those arguments and builds the list, and then initViews requests the first page.
 * Pull-to-refresh restarts at page 1, load-more requests the page held in pageNum, and search
 * swaps in a new keyword and starts over. Every page is appended to bookList, and the adapter is
 * handed that list after a one-second delay. Responses for a keyword that is no longer current are
 * dropped.
 */
package app.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.andmusic.mirobex.home.adapter.BookListAdapter3;
import app.home.presenter.HomePresenter;
import app.music.event.HistoryEvent;
import app.music.ui.BasePlayerFragment;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBookFragment extends BasePlayerFragment {

    /**
     * Argument keys shared by newInstance and readArguments; the isLine flag uses a literal key in
     * both places.
     */
    private static String KEY_QUERY = "query";
    private static String KEY_EVENT_TYPE = "eventType";
    private RelativeLayout emptyView;
    private XRecyclerView recyclerView;
    private boolean isLine;
    private String keyword;
    private String eventType;
    /**
     * Next page to request, starting at 1; success advances it and failure leaves it unchanged.
     */
    private int pageNum = 1;
    /**
     * Holds every page loaded for the current keyword; it is given to the adapter constructor and
     * to each updateBooks call.
     */
    private List<CollectionBookBean.ListBean> bookList = new ArrayList<>();
    private BookListAdapter3 adapter;

    public static SearchBookFragment newInstance(String query, String eventType, boolean isLine) {
        SearchBookFragment fragment = new SearchBookFragment();
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, query);
        args.putString(KEY_EVENT_TYPE, eventType);
        args.putBoolean("isLine", isLine);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        // Looked up from rootView while the list comes from view; initView passes rootView as
        // view, so both search the same tree.
        emptyView = rootView.findViewById(AppResources.IdRes.kong);
        recyclerView = view.findViewById(AppResources.IdRes.pullable_recycleview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        // Uses eventType, isLine and keyword, so readArguments must run before this, as initView
        // ensures.
        adapter = new BookListAdapter3(getActivity(), bookList, eventType, false, isLine, keyword);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        // The listener is attached after refresh(), and the first page is requested directly below
        // rather than through onRefresh.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 and clears the no-more state so load-more works
                // again.
                pageNum = 1;
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                }
                requestBooks();
            }

            @Override
            public void onLoadMore() {
                // pageNum already holds the next page, because the previous success advanced it.
                requestBooks();
            }
        });
        requestBooks();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString(KEY_QUERY);
            eventType = bundle.getString(KEY_EVENT_TYPE);
            isLine = bundle.getBoolean("isLine");
        }
    }

    /**
     * Posts one page of 20 for the current keyword. Every successful response for the keyword
     * still current advances pageNum,
     * including empty ones, so it always names the next page to fetch.
     */
    private void requestBooks() {
        emptyView.setVisibility(View.GONE);
        // Captured so the response can be matched to its query. For example, if search("a") is
        // followed by search("b") before "a" answers, the "a" reply is dropped and pageNum is left
        // alone.
        final String requestKeyword = keyword;
        HashMap<String, String> params = new HashMap<>();
        params.put("searchName", keyword);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/mbhyxContent/searchContentList", params, CollectionBookBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionBookBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionBookBean> result, String message) {
                        if (!TextUtils.equals(requestKeyword, keyword)) {
                            return;
                        }
                        // A missing or empty list ends a page-1 refresh spinner and marks no more
                        // data. If nothing has been loaded at all, the empty view is shown and
                        // both pull gestures stay off until search turns them back on.
                        if (result.getData() == null || result.getData().getList() == null || result.getData().getList().isEmpty()) {
                            if (recyclerView != null) {
                                if (pageNum == 1) {
                                    recyclerView.refreshComplete();
                                }
                                recyclerView.setNoMore(true);
                            }
                            if (bookList.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setPullRefreshEnabled(false);
                                recyclerView.setLoadingMoreEnabled(false);
                            }
                        } else {
                            // Page 1 replaces the list and later pages append to it. bookList
                            // changes at once, but the spinner stops and the adapter is refreshed
                            // one second later, on the main thread, because the Handler is created
                            // there.
                            if (pageNum == 1) {
                                bookList.clear();
                                bookList.addAll(result.getData().getList());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView != null) {
                                            recyclerView.refreshComplete();
                                            if (adapter != null) {
                                                adapter.updateBooks(bookList, keyword);
                                            }
                                        }
                                    }
                                }, 1000);
                            } else {
                                bookList.addAll(result.getData().getList());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView != null) {
                                            recyclerView.loadMoreComplete();
                                            if (adapter != null) {
                                                adapter.updateBooks(bookList, keyword);
                                            }
                                        }
                                    }
                                }, 1000);
                            }
                        }
                        pageNum++;
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // Shows the server message and stops whichever spinner matches the page.
                        // Since pageNum is unchanged, a retry asks for the same page.
                        SmartHomeUtil.showToast(errorMsg);
                        if (recyclerView != null) {
                            if (pageNum == 1) {
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Resets paging and clears shown results before requesting page 1. adapter is used without a
     * null check, so initViews must have run first.
     */
    public void search(String newKeyword) {
        keyword = newKeyword;
        pageNum = 1;
        bookList.clear();
        adapter.updateBooks(new ArrayList<CollectionBookBean.ListBean>(), newKeyword);
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setNoMore(false);
        }
        requestBooks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSearch(HistoryEvent event) {
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Clears Glide's memory cache whenever this page stops being visible, releasing cover images
     * held in memory.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Registers with EventBus before building views; onDestroy undoes the registration.
     */
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        readArguments();
        initViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_search_book;
    }
}
