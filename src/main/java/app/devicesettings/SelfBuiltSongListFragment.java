/*
 * Lists the user's self-built song sheets and wires a paged content request to the list's refresh
 * and load-more events. initViews sets the stored uid on the SDK, then fetches the user's sheets
 * and hands all but the first to the adapter, or shows the empty message. loadPage posts pageNum
 * and a page size of 10 to a content-search endpoint and moves pageNum forward after each
 * successful reply. The fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package app.devicesettings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.SingerInfo;
import app.devicesettings.adapter.SongListAdapter;
import app.home.presenter.HomePresenter;
import app.image.glide.MusicLocalStore;
import app.music.event.HistoryEvent;
import app.music.ui.BasePlayerFragment;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.user.UserInfo2;
import app.util2.Logger2;
import app.util2.StringUtils;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.rich.czlylibary.bean.QnxCutstomSheetResult;
import com.rich.czlylibary.sdk.MiguCzlySDK;
import com.rich.czlylibary.sdk.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfBuiltSongListFragment extends BasePlayerFragment {
    /**
     * One-based page number for loadPage; onRefresh sets it back to 1, and every successful reply,
     * empty or not, adds one.
     */
    private int pageNum = 1;
    /**
     * The list instance given to SongListAdapter at construction; loadPage clears it when page 1
     * comes back with items.
     */
    private List<SingerInfo> songs = new ArrayList<>();
    private XRecyclerView songListView;
    private SongListAdapter adapter;

    private TextView emptyView;


    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSearch(HistoryEvent event) {
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        //手动清除Glide缓存
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered checks here and in initView make each call harmless when repeated,
        // since registering the same object twice throws.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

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
        return AppResources.LayoutRes.fragment_my_migu_self_built_song_list;
    }


    private void initViews(View root) {
        songListView = (XRecyclerView) root.findViewById(AppResources.IdRes.pullable_recycleview);
        emptyView = (TextView) root.findViewById(AppResources.IdRes.collecting_song_null);
        // Both pull-to-refresh and load-more start off, so the user cannot pull or scroll to
        // trigger loadPage.
        songListView.setPullRefreshEnabled(false);
        songListView.setLoadingMoreEnabled(false);
        songListView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);
        /**
         *  LinearLayoutManager 设置布局管理器
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        songListView.setLayoutManager(layoutManager);
        songListView.setFocusable(false);
        adapter = new SongListAdapter(getActivity(), songs);
        songListView.setAdapter(adapter);
        songListView.refresh();
        songListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 clears the no-more flag and reloads, which also lets the
                // page-1 branch clear the old songs.
                pageNum = 1;
                if (songListView != null) {
                    songListView.setNoMore(false);
                }
                loadPage();
            }

            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        PhoneUidBean phoneUidBean = MusicLocalStore.getInstance().
                findPhoneUid(this.getContext(), UserInfo2.getInstance().getLoginAccount());
        // The SDK uid is set only when one is stored for the login account.
        if (phoneUidBean != null && !StringUtils.isEmpty(phoneUidBean.getUid())) {
            MiguCzlySDK.getInstance().setUid(phoneUidBean.getUid());
        }

        app.api.MusicApi.getQnxMySheets("1", "50", new ResultCallback<QnxCutstomSheetResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QnxCutstomSheetResult qnxCutstomSheetResult) {
                List<SingerInfo> sheets = qnxCutstomSheetResult.getList();
                Logger2.logError(qnxCutstomSheetResult.toString());
                // The first returned sheet is dropped before display, so at least two sheets are
                // needed for anything to appear; with one or none the empty message is shown
                // instead. Example: three sheets give two rows.
                if (adapter != null && sheets.size() > 1) {
                    sheets.remove(0);
                    adapter.setSongs(sheets);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger2.logError(errorCode + errorMessage);

            }

            @Override
            public void onFinish() {

            }
        });


    }

    /**
     * 读取Bundle参数
     */
    private void readArguments() {
        Bundle args = getArguments();
    }

    public static SelfBuiltSongListFragment newInstance() {
        SelfBuiltSongListFragment fragment = new SelfBuiltSongListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadPage() {
        String url = "appservice/mbhyxContent/searchContentList";
        final HashMap<String, String> params = new HashMap<>();

        params.put("pageNum", pageNum + "");
        params.put("pageSize", 10 + "");

        AndMusicHttpCallFactory.creater().doPost(url, params, CollectionBookBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionBookBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionBookBean> result, String message) {
                        if (result.getData() != null && result.getData().getList() != null && !result.getData().getList().isEmpty()) {
                            // A non-empty page 1 clears songs and ends the refresh indicator after
                            // one second; later pages end the load-more indicator after the same
                            // delay.
                            if (pageNum == 1) {
                                songs.clear();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (songListView != null) {
                                            songListView.refreshComplete();
                                            if (adapter != null) {
                                            }
                                        }
                                    }
                                }, 1000);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (songListView != null) {
                                            songListView.loadMoreComplete();
                                            if (adapter != null) {
                                            }
                                        }
                                    }
                                }, 1000);
                            }

                        } else {
                            // An empty or missing list marks the end of paging; if nothing has
                            // been loaded at all, both refresh and load-more are switched off.
                            if (songListView != null) {
                                songListView.setNoMore(true);
                            }
                            if (songs.isEmpty()) {
                                songListView.setPullRefreshEnabled(false);
                                songListView.setLoadingMoreEnabled(false);
                            }
                        }
                        // pageNum advances even after an empty reply, so the next load asks for
                        // the page after it.
                        pageNum++;

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // Failures only show the server message; pageNum is left unchanged, so the
                        // same page is asked for next time.
                        SmartHomeUtil.showToast(errorMessage);
                    }
                });

    }


}
