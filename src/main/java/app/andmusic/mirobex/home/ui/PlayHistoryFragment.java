/*
 * Shows a paged list of recently played books with pull refresh and load more, fetched by an HTTP
 * post ten rows at a time using offset as startSize. The first page replaces the list, putting the
 * currently playing book ahead of the rest when the server returns one; later pages append. The
 * same playList instance the fragment mutates is handed to the adapter, and each update is applied
 * one second after the response together with ending the running indicator. A prompt built from
 * the stored sound box wake-up word is set during setup and again on each RefreshEvent.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.RefreshEvent;
import app.image.glide.MusicLocalStore;
import app.music.ui.BasePlayerFragment;
import app.andmusic.mirobex.home.adapter.BookCollectionAdapter;
import app.andmusic.mirobex.home.adapter.SpacingItemDecoration;
import app.home.presenter.HomePresenter;
import app.util2.DensityUtil;
import app.session2.AppSession;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHistoryFragment extends BasePlayerFragment {

    /**
     * This is the startSize of the next request. It is reset to 0 on pull refresh and advanced by
     * 10 after every successful response, empty ones included.
     */
    private int offset = 0;
    private XRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView playBookText;

    /**
     * Backing list for the adapter: cleared and refilled on a first page, appended on later pages.
     */
    private List<CollectionBookBean.ListBean> playList = new ArrayList<>();
    private BookCollectionAdapter adapter;
    private LinearLayout playAllLayout;


    public PlayHistoryFragment() {
    }


    public static PlayHistoryFragment newInstance() {
        return new PlayHistoryFragment();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // loadedOnce comes from the base class, so only the first onLoad fetches; later pages and
        // refreshes come from the loading listener.
        if (!loadedOnce) {
            loadPlayList();
            loadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent event) {
        // Rereads the stored sound box info; when none is found the prompt text keeps its previous
        // value.
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        if (soundBoxInfo != null) {
            playBookText.setText("“" + soundBoxInfo.getWakeUp() + "，我想听小说”");
        }
    }


    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(rootView);
        readArguments();
    }

    private void initView(View view) {
        LinearLayout refresh_view_skii = view.findViewById(AppResources.IdRes.refresh_view_skii);
        playAllLayout = view.findViewById(AppResources.IdRes.play_all);
        recyclerView = view.findViewById(AppResources.IdRes.pullable_recycleview);
        emptyLayout = view.findViewById(AppResources.IdRes.play_music_null);
        playBookText = view.findViewById(AppResources.IdRes.tv_play_book);
        TextView collection_tv = view.findViewById(AppResources.IdRes.collection_tv);

        // The play-all row is always hidden in this list.
        playAllLayout.setVisibility(View.GONE);
        // Both gestures start enabled. An empty first page turns load more off, and a later
        // first page with data turns it on again.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);

        adapter = new BookCollectionAdapter(getActivity(), playList, false);
        recyclerView.setAdapter(adapter);
        // The spacing decoration gets 20dp converted to pixels as its first value and 0 for the
        // other three.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dpToPx(getContext(), 20.0F), 0, 0, 0));
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting offset makes the next request a first page; setNoMore(false) clears an
                // end-of-list state left by an earlier empty page so load more can fire again.
                offset = 0;
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                }
                loadPlayList();
            }

            @Override
            public void onLoadMore() {
                // Requests the page at the current offset, e.g. startSize 20 after two successful
                // pages.
                loadPlayList();
            }
        });

        // Same prompt text as the RefreshEvent handler builds, set once at setup.
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        if (soundBoxInfo != null) {
            playBookText.setText("“" + soundBoxInfo.getWakeUp() + "，我想听小说”");
        }

    }


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_player_music;
    }


    private void readArguments() {
        getArguments();
    }

    private void loadPlayList() {
        HashMap<String, String> params = new HashMap<>();
        // Example: offset 20 sends startSize "20" with limitSize "10".
        params.put("startSize", offset + "");
        params.put("limitSize", "10");

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/bookLastPlay/getPlayList", params, CollectionBookBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionBookBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionBookBean> result, String message) {

                        // A null or empty result on the first page clears the list, shows the
                        // empty layout, ends the refresh and disables load more. On a later page
                        // it only marks that there is no more data.
                        if (result.getData() == null || result.getData().getList() == null || result.getData().getList().isEmpty()) {
                            if (offset == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                playList.clear();
                                if (adapter != null) {
                                    adapter.setBooks(playList);
                                }
                                // On the empty first-page path the refresh indicator ends at once,
                                // without the one-second delay used when data arrives.
                                recyclerView.refreshComplete();
                                recyclerView.setLoadingMoreEnabled(false);
                            } else {
                                if (recyclerView != null) {
                                    recyclerView.setNoMore(true);
                                }
                            }
                            // offset advances even for an empty page. The startSize values run 0,
                            // 10, 20, each sent with limitSize 10.
                            offset += 10;
                            return;

                        }
                        emptyLayout.setVisibility(View.GONE);
                        if (offset == 0) {
                            // Re-enables load more in case an earlier empty first page turned it
                            // off.
                            recyclerView.setLoadingMoreEnabled(true);
                        }

                        if (offset == 0) {
                            // Example: a playing book plus ten list entries gives eleven rows, the
                            // playing book first.
                            playList.clear();
                            if (result.getData().getPlaying() != null) {
                                playList.add(result.getData().getPlaying());
                            }
                            playList.addAll(result.getData().getList());
                            // playList is already changed here, but the adapter is told and the
                            // indicator ended only one second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView != null) {
                                        recyclerView.refreshComplete();
                                        if (adapter != null) {
                                            adapter.setBooks(playList);
                                        }
                                    }
                                }
                            }, 1000);
                        } else {
                            // Later pages are appended to the existing rows without clearing them.
                            playList.addAll(result.getData().getList());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView != null) {
                                        recyclerView.loadMoreComplete();
                                        if (adapter != null) {
                                            adapter.setBooks(playList);
                                        }
                                    }

                                }
                            }, 1000);
                        }
                        // Advances by 10 however many rows came back; e.g. 4 rows at offset 10
                        // still make the next startSize 20.
                        offset += 10;
                    }

                    // A failure leaves offset and the list untouched and ends the running indicator.
                    @Override
                    public void onFailed(String code, String message) {
                        if (recyclerView != null) {
                            // After a pull refresh offset is 0, so offset 0 means the refresh
                            // indicator is running and any other value means load more.
                            if (offset == 0) {
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                        }
                    }
                });


    }


}
