/*
 * Shows a collection home list in a recycler view, using one of two adapters chosen by an int type
 * read from the fragment arguments. The list is filled by HTTP posts for the first five collected
 * music items and the first five collected books, plus the owned once-pay and package-pay lists
 * that go only to the pay adapter. Music and books load on the first onLoad, from the loading
 * listener's refresh callback, and on ValueEvent, ReplyEvent and ConnectEvent2. The pay lists
 * reload each time the fragment becomes visible, while RefreshEvent and ResumeEvent only redraw
 * the current adapter. A view pager passed to newInstance is kept statically and given this
 * fragment's root view during setup.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.ResourceUtil;
import app.music.event.ConnectEvent2;
import app.music.event.RefreshEvent;
import app.music.event.ReplyEvent;
import app.music.event.ResumeEvent;
import app.music.event.ValueEvent;
import app.music.ui.BasePlayerFragment;
import app.andmusic.mirobex.home.adapter.CollectionAdapter;
import app.andmusic.mirobex.home.adapter.HomeAdapter2;
import app.home.presenter.HomePresenter;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionMusicBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PackagePayListBean;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirobexCollectionHomeFragment extends BasePlayerFragment {


    /**
     * Static, so it is shared by every instance and the last newInstance call wins; onDestroy
     * clears it only when the activity is finishing or being recreated.
     */
    private static WrapContentHeightViewPager pager;
    /**
     * 0 selects HomeAdapter2 and any other value selects CollectionAdapter; only the selected
     * adapter is created, so the other adapter field stays null.
     */
    private int type = 0;
    private HomeAdapter2 payAdapter;
    private CollectionAdapter listAdapter;
    private XRecyclerView recyclerView;

    /**
     * The bundle set here has no entries, so readArguments's getInt falls back to 0 and instances
     * made here use the pay adapter.
     */
    public static MirobexCollectionHomeFragment newInstance(WrapContentHeightViewPager vp) {
        pager = vp;
        MirobexCollectionHomeFragment mirobexCollectionHomeFragment = new MirobexCollectionHomeFragment();
        Bundle arguments = new Bundle();
        mirobexCollectionHomeFragment.setArguments(arguments);
        return mirobexCollectionHomeFragment;
    }

    public MirobexCollectionHomeFragment() {
    }


    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Drops Glide's in-memory image cache while the fragment is hidden.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // loadedOnce comes from the base class and stops every later onLoad from refetching; later
        // reloads come from events or the refresh callback.
        if (!loadedOnce) {
            loadMusicList();
            loadBookList();
            loadedOnce = true;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Not guarded by loadedOnce, so the owned pay lists are refetched on every visibility
        // change.
        loadOwnedPayList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // While the activity simply keeps running, the static pager survives this instance's
        // destruction and stays available to other instances.
        if (pager != null && getActivity() != null
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            pager = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent event) {
        // Events can arrive after registration but before the adapter exists, so a null adapter is
        // skipped.
        if (type == 0) {
            if (payAdapter == null) {
                return;
            }
            payAdapter.notifyDataSetChanged();

        } else {
            if (listAdapter == null) {
                return;
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent event) {
        // A ValueEvent reloads both lists, a ReplyEvent below reloads only books, and a
        // ConnectEvent2 only music.
        loadMusicList();
        loadBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ResumeEvent event) {
        if (type == 0) {
            if (payAdapter == null) {
                return;
            }
            payAdapter.notifyDataSetChanged();

        } else {
            if (listAdapter == null) {
                return;
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ReplyEvent event) {
        loadBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 event) {
        loadMusicList();
    }


    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (pager != null) {
            // The child height is pendingCount only while MirobexDeviceManager.isLoading is set,
            // otherwise 0.
            pager.setViewForPosition(rootView, MirobexDeviceManager.isLoading ? MirobexDeviceManager.pendingCount : 0);
        }
        // readArguments must run before initView(rootView) because the adapter is chosen from
        // type; reversed, the choice would always use the default 0.
        readArguments();
        initView(rootView);
    }

    private void initView(View view) {
        LinearLayout refresh_view_skii = view.findViewById(AppResources.IdRes.refresh_view_skii);

        recyclerView = view.findViewById(AppResources.IdRes.pullable_recycleview);
        // Both gestures are off, so the list holds only the fixed first five entries of each kind
        // and grows no further.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setArrowImageView(AppResources.DrawableRes.asset_pull_icon);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);

        RecyclerView.Adapter adapter;
        if (type == 0) {
            payAdapter = new HomeAdapter2(getActivity());
            adapter = payAdapter;

        } else {
            listAdapter = new CollectionAdapter(getActivity());
            adapter = listAdapter;
        }


        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.refresh();
        // The refresh callback reloads both lists; onLoadMore is empty since load more is disabled
        // above.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadMusicList();
                loadBookList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_home_collection;
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle without this key yields 0.
            type = arguments.getInt("MirobexCollectionHomeActivity");
        }
    }


    private void loadOwnedPayList() {
        // Both owned-list requests send this same empty map.
        HashMap<String, String> params = new HashMap<>();
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/opepackagepay/getOwnedOncePayList", params, OncePayListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<OncePayListBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<OncePayListBean> result, String message) {
                        // getData() is dereferenced directly, so a success result is expected to
                        // carry data.
                        List<OncePayListBean.ListBean> oncePayLists = result.getData().getList();
                        List<OncePayListBean.ListBean> oncePayBooks = new ArrayList<>();
                        List<OncePayListBean.ListBean> oncePayMusics = new ArrayList<>();
                        if (oncePayLists != null) {
                            for (OncePayListBean.ListBean bean : oncePayLists) {
                                // Entries without content info are dropped; media type "1" goes to
                                // music and any other value, null included, goes to books.
                                if (bean.getContentInfo() == null) {
                                    continue;
                                }
                                if ("1".equals(bean.getContentInfo().getMediaType())) {
                                    oncePayMusics.add(bean);
                                } else {
                                    oncePayBooks.add(bean);
                                }
                            }
                        }
                        // Reached even when the server list is null, in which case both lists
                        // passed are empty.
                        payAdapter.setOncePayLists(oncePayMusics, oncePayBooks);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ResourceUtil.showToast(message);
                    }
                });

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/opepackagepay/getOwnedOpePackagePayList", params, PackagePayListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PackagePayListBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<PackagePayListBean> result, String message) {
                        List<PackagePayListBean.ListBean> packageLists = result.getData().getList();
                        // A null package list leaves the adapter's current package list as it was.
                        if (packageLists != null) {
                            payAdapter.setPackageList(packageLists);
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ResourceUtil.showToast(message);
                    }
                });


    }

    private void loadMusicList() {
        HashMap<String, String> params = new HashMap<>();
        // Always the first page of five: startSize 0, limitSize 5.
        params.put("startSize", "0");
        params.put("limitSize", "5");

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/musicCollection/getMusicList", params, CollectionMusicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionMusicBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionMusicBean> result, String message) {
                        if (type == 0) {
                            payAdapter.setMusicList(result.getData().getList());
                        } else {
                            listAdapter.setMusicList(result.getData().getList());
                        }


                    }

                    // A failed music request is silently ignored and shows nothing.
                    @Override
                    public void onFailed(String code, String message) {

                    }
                });
    }

    private void loadBookList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("startSize", "0");
        params.put("limitSize", "5");
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/bookCollection/getBookList", params, CollectionBookBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionBookBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionBookBean> result, String message) {
                        // The book request is what ends the refresh indicator, one second after
                        // the response in both outcomes; the music request never ends it. The null
                        // check covers a view that is gone by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null) {
                                    recyclerView.refreshComplete();
                                }
                            }
                        }, 1000);
                        // Goes to whichever adapter type selected, matching the one created in
                        // initView.
                        if (type == 0) {
                            payAdapter.setBookList(result.getData().getList());
                        } else {
                            listAdapter.setBookList(result.getData().getList());
                        }

                    }

                    @Override
                    public void onFailed(String code, String message) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null) {
                                    recyclerView.refreshComplete();
                                }
                            }
                        }, 1000);
                    }
                });

    }


}
