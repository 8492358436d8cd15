/*
 * Lists collected books from a paged POST endpoint in a pull-to-refresh, load-more list. A single
 * startSize offset drives every request: pull-down refresh and a ReplyEvent reset it to zero
 * before calling initActionBar, load-more calls it unchanged, and each successful response
 * advances it by the page size. A response at offset zero replaces bookList, and later ones append
 * to it, with the view update posted one second afterwards. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.music.event.ReplyEvent;
import app.andmusic.mirobex.home.adapter.SpacingItemDecoration;
import app.andmusic.mirobex.home.adapter.BookCollectionAdapter;
import app.util2.DensityUtil;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirobexCollectionBookActivity extends MiroBexBaseMusicActivity {

    private LinearLayout playAllLayout;
    private XRecyclerView recyclerView;
    private BookCollectionAdapter adapter;
    /**
     * Offset of the next page; it is read when the request is built and again when the response
     * arrives, to choose between replacing and appending. A failure leaves it unchanged, so a
     * retry asks for the same page.
     */
    private int startSize = 0;
    /**
     * The adapter receives this list both at construction and on each setBooks call; a refresh
     * clears and refills it, and load-more appends.
     */
    private List<CollectionBookBean.ListBean> bookList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.fragment_player_music);
        initToolBarWithTitle();
        titleText.setText(StringRes.collection_book);
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MirobexCollectionBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread; restarts paging from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ReplyEvent event) {
        startSize = 0;
        initActionBar();
    }

    /**
     * Fetches one page of ten books at the current startSize offset.
     */
    private void initActionBar(){
        Map<String, String> params = new HashMap<>();
        params.put("startSize", startSize + "");
        params.put("limitSize", 10 + "");

        AndMusicHttpCallFactory.creater().doPost("appservice/bookCollection/getBookList", params, CollectionBookBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionBookBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<CollectionBookBean> value, String msg) {
                if (value.getData()!= null && value.getData().getList() != null){
                    // Offset zero means a refresh, so the list is replaced rather than appended
                    // and the refresh header is closed.
                    if (startSize == 0){
                        bookList.clear();
                        bookList.addAll(value.getData().getList());
                        // The list is already updated at this point; only the spinner stop and the
                        // adapter update wait one second on a main-thread Handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null){
                                    recyclerView.refreshComplete();
                                    if (adapter != null){
                                        adapter.setBooks(bookList);
                                    }
                                }
                            }
                        }, 1000);
                    }else {
                        // Paging ends only on an empty page, not on a short one. With 25 books the
                        // offsets 0, 10 and 20 return 10, 10 and 5 items, and only the request at
                        // offset 30 comes back empty and sets no more.
                        final boolean noMore = value.getData().getList().isEmpty();
                        bookList.addAll(value.getData().getList());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null){
                                    recyclerView.loadMoreComplete();
                                    if (noMore){
                                        recyclerView.setNoMore(true);
                                    }
                                    if (adapter != null){
                                        adapter.setBooks(bookList);
                                    }
                                }
                            }
                        }, 1000);
                    }
                }else {
                    // Reached when the response has no data or no list; paging then ends by
                    // marking no more pages.
                    if (value.getData() != null && value.getData().getList() != null && value.getData().getList().isEmpty()){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null){
                                    recyclerView.loadMoreComplete();
                                    if (adapter != null){
                                        adapter.setBooks(bookList);
                                    }
                                }
                            }
                        }, 1000);
                    }else {
                        if (recyclerView != null){
                            recyclerView.setNoMore(true);
                        }
                    }
                }
                // This runs after every successful response, including the no-more case, so the
                // offsets go 0, 10, 20, and so on.
                startSize += 10;
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (recyclerView != null){
                    // Uses the offset, which has not advanced, to pick the spinner to stop: zero
                    // closes the refresh header, and any other value closes the load-more footer.
                    if (startSize == 0){
                        recyclerView.refreshComplete();
                    }else {
                        recyclerView.loadMoreComplete();
                    }
                }
                SmartHomeUtil.showToast(errorMsg);
            }
        });
    }



    private void initRecyclerView() {
        LinearLayout refresh_layout = (LinearLayout) findViewById(IdRes.refresh_view_skii);
        playAllLayout = (LinearLayout) findViewById(IdRes.play_all);
        recyclerView = (XRecyclerView) findViewById(IdRes.pullable_recycleview);
        // This layout is shared with the music list, and the play-all row is hidden for books.
        playAllLayout.setVisibility(View.GONE);
        recyclerView.setPullRefreshEnabled(true);//可以下拉
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(DrawableRes.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        adapter = new BookCollectionAdapter(MirobexCollectionBookActivity.this, bookList, true);
        recyclerView.setAdapter(adapter);
        // 20 dp converted to pixels for the screen density and passed as the decoration's first
        // spacing argument.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(DensityUtil.dpToPx(getActivityContext(), 20), 0, 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A pull-down restarts at offset zero and re-enables load-more after an earlier
                // empty page turned it off.
                startSize = 0;
                if (recyclerView != null){
                    recyclerView.setNoMore(false);
                }
                initActionBar();
            }

            @Override
            public void onLoadMore() {
                // Requests the page at the current offset, which the last success already
                // advanced.
                initActionBar();
            }
        });
        initActionBar();
    }

}
