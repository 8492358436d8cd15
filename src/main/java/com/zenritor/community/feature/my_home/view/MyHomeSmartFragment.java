/*
 * Smart tab of the home screen. It shows a two-column grid of existing scenes plus a banner.
 * getData starts three view-model loads, and their results come back through LiveData observed in
 * initData. Scene results fill the adapter. Scene existence, recommended scenes and the house uuid
 * are forwarded to the parent through OnDataRefreshListener, which is set only by the static
 * factory. Data reloads on pull-to-refresh, on each visible transition and after a type-3 scene
 * status update.
 */
package com.zenritor.community.feature.my_home.view;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.base.BaseFragment;
import app.threading.BannerBinder;
import app.util3.EventReporter;

import com.google.gson.JsonElement;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.SceneInfoBean;
import com.zenritor.community.databinding.FragMyHomeSmartBinding;
import com.zenritor.community.feature.my_home.adapter.MyHomeSmartAdapter;
import com.zenritor.community.feature.my_home.view_model.MyHomeSmartViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyHomeSmartFragment extends BaseFragment<FragMyHomeSmartBinding, MyHomeSmartViewModel> implements MyHomeSmartAdapter.OnTriggerClickListener {

    private MyHomeSmartViewModel viewModel = new MyHomeSmartViewModel();
    private MyHomeSmartAdapter smartAdapter;
    /**
     * Null unless the fragment was built through setOnSceneStateListener, so every callback checks
     * it first.
     */
    private OnDataRefreshListener listener;//外部有三个数据需要拿，当前接口需要这三个数据
    private boolean isVisible = false;

    /**
     * 初始化refresh
     */
    private void initRefresh() {
        binding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right away instead of waiting for the loads, which finish
                // later through LiveData.
                getData();
                binding.swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 初始化rv
     */
    private void initSceneView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.recycler.setLayoutManager(layoutManager);
        smartAdapter = new MyHomeSmartAdapter(R.layout.item_scene_bean_exist, new ArrayList<>(), getContext(), this);
        binding.recycler.setAdapter(smartAdapter);
    }

    /**
     * 创建fragment并设置监听
     */
    public static MyHomeSmartFragment setOnSceneStateListener(OnDataRefreshListener dataRefreshListener) {
        MyHomeSmartFragment smartFragment = new MyHomeSmartFragment();
        // A fragment made with the plain constructor instead gets no listener and forwards nothing
        // to the parent.
        smartFragment.listener = dataRefreshListener;
        return smartFragment;
    }

    /**
     * Starts all three requests without waiting for any. The parent's onDismiss also calls this to
     * reload after the scene dialog closes.
     */
    public void getData() {
        viewModel.getBannerList();//获取banner
        viewModel.getHouseUuid();//获取房屋uuid
        viewModel.getButlerServiceStatus();//获取管家服务状态
    }

    @Override
    public void initData() {
        super.initData();
        getData();
        // Observers are registered after getData starts the loads. LiveData still delivers any
        // value already set once the observer becomes active.
        viewModel.bannerData.observe(this, new Observer<List<BannerInfo>>() {
            @Override
            public void onChanged(List<BannerInfo> bannerInfos) {
                BannerBinder.setupBanner(getContext(), binding.bannerNew, bannerInfos, "MAIN_HOME_BANNER", R.drawable.image_myhome_banner);
            }
        });
        viewModel.existSceneData.observe(this, new Observer<List<SceneInfoBean>>() {
            @Override
            public void onChanged(List<SceneInfoBean> sceneInfoBeans) {
                smartAdapter.setList(sceneInfoBeans);
                if (listener != null) {
                    // Reports true only when at least one scene exists; an empty list reports
                    // false.
                    listener.onSceneExisted(sceneInfoBeans.size() > 0);
                }
            }
        });
        viewModel.recommendSceneData.observe(this, new Observer<List<JsonElement>>() {
            @Override
            public void onChanged(List<JsonElement> jsonElements) {
                if (listener != null) {
                    listener.onRecommendScene(jsonElements);
                }
            }
        });

        viewModel.houseUuid.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (listener != null) {
                    // The uuid is forwarded unchanged, and the parent stores it in its view model.
                    listener.onBackHouseUuid(s);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initSceneView();
        initRefresh();
    }

    @Override
    public void onClick(long sceneId, int type, int status) {
        //点击场景触发
        EventReporter.logEvent(getContext(), "MAIN_HOME_SCENE_TRIGGER");
        String sceneIdStr = String.valueOf(sceneId);
        // Type 3 updates the scene's status and reloads only once the update's callback fires.
        // Every other type triggers the scene directly with no reload.
        if (type == 3) {//类型3更新场景状态后刷新，其余类型直接执行
            viewModel.updateScene(sceneIdStr, status, () -> {
                getData();
            });
        } else {
            viewModel.triggerScene(sceneIdStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initContentView() {
        return R.layout.frag_my_home_smart;
    }

    @Override
    public void onVisible(boolean isVisible) {
        // The flag is stored on each change, but only a change to visible triggers a reload.
        this.isVisible = isVisible;
        if (isVisible) {
            getData();
        }
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public MyHomeSmartViewModel initViewModel() {
        return viewModel;
    }

    /**
     * The parent implements these callbacks to receive results that this fragment loads.
     */
    public interface OnDataRefreshListener {
        void onRecommendScene(List<JsonElement> recommendSceneData);

        void onSceneExisted(boolean existData);

        void onBackHouseUuid(String houseUuid);//houseUuid
    }
}
