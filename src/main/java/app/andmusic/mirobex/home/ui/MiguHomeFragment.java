/*
 * Builds a vertical home list of music content and fills it from MusicPlayerPresenter, which
 * answers through the MusicSheetView callbacks below. initView registers with EventBus, places the
 * root view in the shared pager, creates the RecyclerView and adapter, then asks for the music
 * list. The first onLoad adds the tab titles and asks for the sheet list and sheet music. Each
 * callback hands its data to the adapter, so the adapter must already exist when presenter results
 * arrive. onVisible refreshes play status and catalog, onInvisible frees Glide's memory cache, and
 * onDestroy unregisters and may drop the shared pager.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.andmusic.mirobex.home.adapter.MiguHomeAdapter;
import app.andmusic.mirobex.home.adapter.SpacingDecoration;
import app.home.presenter.MusicPlayerPresenter;
import app.music.event.ValueEvent;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.Logger2;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.view.MusicSheetView;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiguHomeFragment extends BasePlayerFragment<MusicSheetView, MusicPlayerPresenter> implements MusicSheetView {
    /**
     * The icon URL fields are filled in showMusicSheetInfo from the connection's imgBaseUrl plus a
     * fixed file name, then passed to the adapter together as ranking parameters.
     */
    private String neidiIconUrl;
    private String gangtaiIconUrl;
    private String oumeiIconUrl;
    private String rihanIconUrl;
    private String ktvIconUrl;
    private String yuanchuangIconUrl;
    private String wangluoIconUrl;


    /**
     * The pager goes into a static field shared by every instance, so the most recent call decides
     * which pager all instances use; the argument bundle is empty.
     */
    public static MiguHomeFragment newInstance(WrapContentHeightViewPager wrapContentHeightViewPager) {
        viewPager = wrapContentHeightViewPager;
        MiguHomeFragment fragment = new MiguHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private List<String> tabTitles = new ArrayList<>();
    private RecyclerView recyclerView;
    private MiguHomeAdapter adapter;
    /**
     * Being static, this outlives a single fragment; onDestroy clears it only when the activity is
     * finishing or changing configuration.
     */
    private static WrapContentHeightViewPager viewPager;
    private List<MusicSheetInfo> sheetInfos = new ArrayList<>();
    private List<MusicInfo> sheetMusicInfos = new ArrayList<>();
    /**
     * Collects single results from showMusicInfo, capped at 15 entries.
     */
    private List<MusicInfo> musicInfos = new ArrayList<>();
    private RecyclerView.OnScrollListener scrollListener;


    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(AppResources.IdRes.pullable_recycleview);
        setupRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_home_migu_viewpager;
    }

    private void readArguments() {
        getArguments();
    }


    /**
     * Runs only from the first onLoad, after initView has created the adapter; the sheet list is
     * requested before the sheet music.
     */
    private void initTabs() {
        tabTitles.add("每日推荐");
        tabTitles.add("歌单");
        tabTitles.add("新歌上架");
        tabTitles.add("排行榜");

        adapter.updateTopCategories(tabTitles);

        getPresenter().queryMusicSheetList();

        prepareData();
        getPresenter().querySheetMusic();

    }

    // Forwards scroll events to the external listener, if one is set
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    /**
     * Fixed size tells RecyclerView that adapter changes do not resize it, and disabling nested
     * scrolling keeps it from passing scroll to a nested-scrolling parent; all decoration spacings
     * are zero.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new MiguHomeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration.Builder()
                .setTopSpacing(0)
                .setBottomSpacing(0)
                .setSideSpacing(0)
                .setTrailingSpacing(0)
                .build());
    }

    private void prepareData() {
    }

    @Override
    public MusicPlayerPresenter createPresenter() {
        return new MusicPlayerPresenter();
    }

    @Override
    public void showMusicInfo(MusicinfoResult musicinfoResult) {
        // Adds at most one item per call until 15 are held; the adapter is refreshed even when
        // nothing was added, so a 16th call redraws the same 15 songs.
        if (musicinfoResult.getMusicInfo() != null && musicInfos.size() < 15) {
            musicInfos.add(musicinfoResult.getMusicInfo());
        }
        adapter.updateRankingSongs(musicInfos);
    }

    @Override
    public void showSdkQueryResult(QueryForSDKResult result, String id) {
        adapter.updateQueryResult(result, id);
    }

    @Override
    public void showMusicSheetInfo(QueryMusicSheetInfo musicSheetInfo) {
        // The stored reference is replaced by the returned list, and showSheetEmpty later sends
        // this same list again.
        sheetInfos = musicSheetInfo.getMusicSheetInfos();
        adapter.updateSongSheets((ArrayList<MusicSheetInfo>) sheetInfos, true, true);
        // Each URL is imgBaseUrl followed by a fixed file name, e.g. base "B/" gives
        // "B/migu_icon_gangtai.png"; with an empty sheet list the body never runs and the fields
        // keep their earlier values, null on the first call.
        for (int i = 0; i < sheetInfos.size(); i++) {
            MusicSheetInfo sheetInfo = sheetInfos.get(i);

            gangtaiIconUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_icon_gangtai.png";
            neidiIconUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_icon_neidi.png";
            oumeiIconUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_icon_oumei.png";
            rihanIconUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_icon_rihan.png";
            yuanchuangIconUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_icon_yuanchuang.png";
            wangluoIconUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_icon_wangluo.png";
            ktvIconUrl = SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "migu_icon_ktv.png";

        }
        adapter.updateRankingParams(gangtaiIconUrl, neidiIconUrl, oumeiIconUrl, rihanIconUrl, wangluoIconUrl,
                yuanchuangIconUrl, ktvIconUrl);
    }

    @Override
    public void showSheetMusicInfo(QuerySheetMusicInfo sheetMusicInfo) {
        // Logs the whole result at error level before it is used.
        Logger2.logError(sheetMusicInfo.toString());
        sheetMusicInfos = sheetMusicInfo.getMusicInfos();
        // A null list is stored but not sent to the adapter here.
        if (sheetMusicInfos != null) {
            adapter.updateNewSongs(sheetMusicInfos, true);
        }

    }

    @Override
    public void onSheetLoaded() {
        if (adapter != null) {
            // Rebinds only the row at adapter position 3; the null check lets this callback arrive
            // before initView has created the adapter.
            adapter.notifyItemChanged(3);
        }
    }

    @Override
    public void showSheetEmpty() {
        adapter.updateSongSheets(sheetInfos, true, true);
    }

    @Override
    public void onPlayListChanged() {
        adapter.updateNewSongs(sheetMusicInfos, true);

    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        // Frees Glide's in-memory image cache whenever the page is hidden.
        Glide.get(getContext()).clearMemory();
    }


    @Override
    public void onLoad() {
        // loadedOnce comes from the base class, so the tabs and their queries are set up only on
        // the first load.
        if (!loadedOnce) {
            initTabs();
            loadedOnce = true;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visible transition, so play status and catalog are requested again each
        // time the page is shown.
        getPresenter().queryDevicePlayStatus();
        getPresenter().queryMusicCatalog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared static pager only when the activity is finishing or changing
        // configuration; otherwise it stays for other instances.
        if (viewPager != null && getActivity() != null
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            viewPager = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent valueEvent) {
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (viewPager != null) {
            // While the device manager is loading, maxRetries is used as the pager position and a
            // zero value skips placement; otherwise the view goes to position 2.
            if (MirobexDeviceManager.isLoading) {
                int maxRetries = MirobexDeviceManager.maxRetries;
                if (maxRetries != 0) {
                    viewPager.setViewForPosition(rootView, maxRetries);

                }
            } else {
                viewPager.setViewForPosition(rootView, 2);
            }
        }
        // The RecyclerView must be assigned before the scroll listener is attached, and the music
        // list is queried last so its callback finds the adapter.
        initRecyclerView(rootView);
        addScrollListener();
        readArguments();
        getPresenter().queryMusicList();

    }
}
