/*
 * Shows the listening-membership packages in a vertical list. It splits them into packages already
 * bought and packages still on sale. initView registers with EventBus, sizes the shared pager
 * page, and builds the list and its adapter. The first onLoad then posts one request; the response
 * is filtered and sorted and handed to the adapter in one setData call. The pager reference is a
 * static field shared by every instance: newInstance sets it, and onDestroy drops it only when the
 * hosting activity is finishing or being recreated.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.R;
import app.music.ui.BasePlayerFragment;
import app.andmusic.mirobex.home.adapter.ListeningMemberAdapter;
import app.home.presenter.HomePresenter;
import app.music.event.ConnectEvent2;
import app.music.event.RefreshEvent;
import app.music.event.ReplyEvent;
import app.music.event.ValueEvent;
import app.smarthome.util.ResourceUtil;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ListeningMemberInfo;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicPlayerBean;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListeningFragment extends BasePlayerFragment {

    /**
     * Static, so the most recent newInstance call decides which pager every instance of this
     * fragment reports its view to in initView.
     */
    private static WrapContentHeightViewPager sViewPager;

    private XRecyclerView recyclerView;

    /**
     * Created in initViews and filled only by requestMemberInfo, which passes it the on-sale and
     * the bought lists together.
     */
    private ListeningMemberAdapter adapter;

    private List<MusicPlayerBean.ListBean> songs = new ArrayList<>();

    public HomeListeningFragment() {

    }

    /**
     * Pull-to-refresh and load-more are both turned off, so the list changes only when
     * requestMemberInfo delivers data, and that happens once per fragment.
     */
    private void initViews(View inflate) {
        LinearLayout ll_loading_data = (LinearLayout) inflate.findViewById(R.id.refresh_view_skii);
        recyclerView = (XRecyclerView) inflate.findViewById(R.id.pullable_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        adapter = new ListeningMemberAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("MirobexCollectionHomeActivity");
        }
    }

    private void requestMemberInfo(){
        HashMap<String,String> paramsMap = new HashMap<>();
        // Posts with an empty parameter map. The observer runs on the main thread, so onSuccess
        // can touch the adapter directly.
        AndMusicHttpCallFactory.creater().doPost("appservice/opepackagepay/getFrontPageOpePackagePayList",paramsMap,ListeningMemberInfo.class).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<ListeningMemberInfo>>() {
                    @Override
                    public void onFailed(String errCode, String failMsg) {
                        ResourceUtil.showToast(failMsg);
                    }

                    @Override
                    public void onSuccess(AndMusicHttpResult<ListeningMemberInfo> response, String message) {
                        // Only packages flagged isThirdShow are kept. All later steps work on this
                        // filtered copy, not on the response list.
                        List<ListeningMemberInfo.BuyedListBean> buyedList = response.getData().getBuyedList();
                        List<ListeningMemberInfo.BuyedListBean> thirdShowBuyedList = new ArrayList<>();
                        for(int i=0;i<buyedList.size();i++){
                            if(buyedList.get(i).isThirdShow()){
                                thirdShowBuyedList.add(buyedList.get(i));
                            }
                        }
                        if(!thirdShowBuyedList.isEmpty()){
                            // newest take-effect time first
                            Collections.sort(thirdShowBuyedList, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    ListeningMemberInfo.BuyedListBean first = (ListeningMemberInfo.BuyedListBean) o1;
                                    ListeningMemberInfo.BuyedListBean second = (ListeningMemberInfo.BuyedListBean) o2;

                                    String firstTime = first.getTakeEffectTime();
                                    // Arguments are reversed (second against first), so the larger
                                    // take-effect string sorts first. The comparison is plain
                                    // String ordering, character by character.
                                    return second.getTakeEffectTime().compareTo(firstTime);
                                }
                            });
                        }
                        // The on-sale list gets the same isThirdShow filter as the bought list
                        // before packages that are already owned are removed from it.
                        List<ListeningMemberInfo.SaleListBean> saleList = response.getData().getSaleList();
                        List<ListeningMemberInfo.SaleListBean> thirdShowList = new ArrayList<>();
                        for(int i=0;i<saleList.size();i++){
                            if(saleList.get(i).isThirdShow()){
                                thirdShowList.add(saleList.get(i));
                            }
                        }
                        List<Integer> posistionList = new ArrayList<>();

                        // collected from the end so removal keeps the remaining indexes valid
                        for(int i=thirdShowList.size()-1;i>=0;i--){
                            for(ListeningMemberInfo.BuyedListBean buyedListBean : thirdShowBuyedList){
                                // Package ids are matched with equals. A sale entry is marked
                                // once, at its first matching bought package, so its index never
                                // appears twice.
                                if(thirdShowList.get(i).getPackageId().equals(buyedListBean.getPackageId())){
                                    posistionList.add(i);
                                    break;
                                }
                            }
                        }
                        // Indexes arrive in descending order. For example, sale ids A, B, C with A
                        // and C bought give positions [2, 0]: removing 2 and then 0 leaves B. The
                        // int cast chooses remove(int index) rather than remove(Object).
                        for(int i=0;i<posistionList.size();i++){
                            thirdShowList.remove((int)posistionList.get(i));
                        }
                        // Bought packages go in as the second argument, sorted newest first; the
                        // sale list holds only packages not yet bought.
                        adapter.setData(thirdShowList,thirdShowBuyedList);
                    }
                });
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Clears Glide's in-memory image cache each time the fragment becomes invisible, so images
        // are decoded again when it returns.
        Glide.get(getContext()).clearMemory();
    }

    /**
     * Stores the pager in the static field before the fragment exists. The argument bundle is
     * empty, so readArguments finds no stored value.
     */
    public static HomeListeningFragment newInstance(WrapContentHeightViewPager viewPager) {
        sViewPager = viewPager;
        HomeListeningFragment fragment = new HomeListeningFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoad() {
        // The loadedOnce guard means only the first onLoad sends the request; later visibility
        // changes reuse what the adapter already holds.
        if (!loadedOnce) {
            requestMemberInfo();
            loadedOnce = true;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if initView registered this fragment, so a fragment destroyed before
        // initView ran does not call unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The static pager is dropped only when the activity itself is going away or being
        // recreated. A fragment destroyed while its activity lives on keeps the pager for the
        // other instances.
        if (sViewPager != null && getActivity() != null
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            sViewPager = null;
        }
    }

    /**
     * The four overloads receive their events on the main thread while the fragment is registered,
     * from initView until onDestroy, and take no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent event) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent event) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ReplyEvent event) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ConnectEvent2 event) {

    }

    @Override
    public void initView() {
        // The isRegistered check makes a second initView call harmless instead of a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The value passed to the pager depends on state. While MirobexDeviceManager.isLoading is
        // set, it is timeoutSeconds, skipped when that is 0. Otherwise it is 3 when
        // getCustomTips() is true, else 2.
        if (sViewPager != null) {
            if (MirobexDeviceManager.isLoading) {
                int timeoutSeconds = MirobexDeviceManager.timeoutSeconds;
                if (timeoutSeconds != 0) {
                    sViewPager.setViewForPosition(rootView, timeoutSeconds);
                }
            } else {
                if (AndMusicSessionProvider.getCustomTips()){
                    sViewPager.setViewForPosition(rootView, 3);
                }else {
                    sViewPager.setViewForPosition(rootView, 2);
                }

            }
        }
        // The pager has already been given rootView by this point; the list views are built after
        // it.
        readArguments();
        initViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_listening;
    }

}
