/*
 * Shows one special region's content list, loaded through two chained HTTP posts. On the first
 * onLoad, loadSpecialRegion fetches the region list and takes the first region's id and content.
 * That content goes to ScreenHomeAdapter, and then loadSpecialContent fetches the region detail in
 * pages of 50, starting at page 2. Detail items collect in contentList and reach the adapter after
 * a one-second delay. initView registers with EventBus, places the root view in the shared pager
 * and builds the list; onInvisible frees Glide's memory cache, and onDestroy unregisters and may
 * drop the pager.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.andmusic.mirobex.home.adapter.ScreenHomeAdapter;
import app.home.presenter.HomePresenter;
import app.music.event.ConnectEvent2;
import app.music.event.RefreshEvent;
import app.music.event.ReplyEvent;
import app.music.event.ValueEvent;
import app.music.ui.BasePlayerFragment;
import app.smarthome.util.ResourceUtil;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeContentListTwoBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeTwoBean;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialHomeFragment extends BasePlayerFragment {


    /**
     * Static and shared by every instance; newInstance overwrites it with each call.
     */
    private static WrapContentHeightViewPager viewPager;

    public static SpecialHomeFragment newInstance(WrapContentHeightViewPager wrapContentHeightViewPager) {
        viewPager = wrapContentHeightViewPager;
        SpecialHomeFragment fragment = new SpecialHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private ScreenHomeAdapter adapter;
    /**
     * Starts at 2; a request for page 2 replaces the collected content, later pages append, and
     * each successful response moves the counter on by one.
     */
    private int page = 2;
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter after every page, so it holds all pages
     * fetched so far.
     */
    private List<HomeTypeContentListTwoBean.SpecialContentListBean> contentList = new ArrayList<>();
    /**
     * Null until the region request succeeds; loadSpecialContent is only chained after it is set.
     */
    private String specialId;

    /**
     * Builds a vertical list backed by a new ScreenHomeAdapter; this must run before any HTTP
     * callback touches adapter.
     */
    private void initView(View rootView) {
        LinearLayout linearLayout = rootView.findViewById(AppResources.IdRes.refresh_view_skii);
        recyclerView = rootView.findViewById(AppResources.IdRes.pullable_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        adapter = new ScreenHomeAdapter(getActivity());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_home_listening;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("MirobexCollectionHomeActivity");
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }


    /**
     * Both values are sent as strings because the request map holds strings; results are observed
     * on the main thread so adapter calls run on the UI thread.
     */
    private void loadSpecialRegion() {
        HashMap<String, String> params = new HashMap<>();
        params.put("specialType", "2");
        params.put("num", "9");
        AndMusicHttpCallFactory.creater().doPost("appservice/mbhyxContent/getSpecialRegionListWithContent",
                params, HomeTypeTwoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<HomeTypeTwoBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<HomeTypeTwoBean> result, String msg) {
                        // Only the first region is used; with null data or an empty region list
                        // nothing is shown and the detail request is never made.
                        if (result.getData() != null && result.getData().getSpecialRegionList() != null
                                && !result.getData().getSpecialRegionList().isEmpty()) {
                            specialId = result.getData().getSpecialRegionList().get(0).getSpecialId();
                            List<HomeTypeTwoBean.ContentListBean> dataList = result.getData().getSpecialRegionList().get(0).getContentList();
                            if (result.getData().getSpecialRegionList() != null && dataList != null) {
                                adapter.setContentList(dataList);
                                // The detail request is chained here so that specialId is set
                                // before it is sent.
                                loadSpecialContent();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failed request only shows the returned message as a toast; no detail
                        // request follows.
                        ResourceUtil.showToast(msg);
                    }
                });
    }


    /**
     * Each call requests the current page number with a page size of 50, so repeated calls walk
     * through the pages in order.
     */
    public void loadSpecialContent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("specialId", specialId);
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", "50");

        AndMusicHttpCallFactory.creater().doPost("appservice/mbhyxContent/getSpecialRegionDetail",
                params, HomeTypeContentListTwoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<HomeTypeContentListTwoBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<HomeTypeContentListTwoBean> result, String msg) {
                        if (result.getData() != null && result.getData().getSpecialContentList() != null
                                && !result.getData().getSpecialContentList().isEmpty()) {
                            // Page 2 clears and refills the list, later pages append; e.g. 50
                            // items on page 2 then 20 on page 3 leave 70 entries.
                            if (page == 2) {
                                contentList.clear();
                                contentList.addAll(result.getData().getSpecialContentList());
                                // A Handler built without a looper uses the current thread's,
                                // which is the main thread here, so the adapter update runs there
                                // one second later; the null checks skip it if the views are gone.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView != null && adapter != null) {
                                            adapter.setSpecialContents(contentList);
                                        }
                                    }
                                }, 1000);
                            } else {
                                contentList.addAll(result.getData().getSpecialContentList());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView != null && adapter != null) {
                                            adapter.setSpecialContents(contentList);
                                        }
                                    }
                                }, 1000);
                            }

                        }
                        // Runs for every successful response, including one with null or empty
                        // content, so an empty page still advances the counter; a failure does
                        // not.
                        page++;
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ResourceUtil.showToast(msg);
                    }
                });
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        // Frees Glide's in-memory image cache when the page is hidden.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // Only the first onLoad starts the region request; later loads keep the content already
        // fetched.
        if (!loadedOnce) {
            loadSpecialRegion();
            loadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared pager only when the activity is finishing or changing configuration.
        if (viewPager != null && getActivity() != null
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            viewPager = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent refreshEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent valueEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ReplyEvent replyEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 connectEvent) {

    }


    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (viewPager != null) {
            // While loading, pollIntervalSeconds is used as the pager position and zero skips
            // placement; otherwise the position is 4 when custom tips are on and 3 when they are
            // off.
            if (MirobexDeviceManager.isLoading) {
                int pollIntervalSeconds = MirobexDeviceManager.pollIntervalSeconds;
                if (pollIntervalSeconds != 0) {
                    viewPager.setViewForPosition(rootView, pollIntervalSeconds);
                }
            } else {
                if (AndMusicSessionProvider.getCustomTips()) {
                    viewPager.setViewForPosition(rootView, 4);

                } else {
                    viewPager.setViewForPosition(rootView, 3);

                }
            }
        }
        // No request is made here; content loading waits for onLoad, after the list and adapter
        // have been built.
        readArguments();
        initView(rootView);
    }
}
