/*
 * Shows recommended rules in a pull-to-refresh list, taking them from AllRuleListProvider when
 * there is no device id and from TriggerRuleListProvider otherwise. initView starts
 * RulesManagerSp.fetchRecommendRules, and either outcome calls reloadRules. reloadRules does not
 * update the list directly: it queues message 1 on refreshHandler 100 ms ahead and drops any copy
 * still pending. When that message runs, tryLazyLoad fills the adapter from the provider's
 * getRuleSps. Clicking a row opens RecommendRuleCreateActivity for that rule.
 */
package app.smarthome.rule.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.home.app.R;
import app.ui.fragment2.BaseFragment;
import app.rule.presenter.AllRuleListProvider;
import app.rule.presenter.TriggerRuleListProvider;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.lottie.LottieRefreshHeader;
import com.evrerel.universalapp.smarthome.rule.activity.RecommendRuleCreateActivity;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRecommendRuleAdapter;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.view2.RuleListView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ext.recycler.anim.ListItemAnimator;

public class SpRecommendRuleFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, ItemClickListener {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public SpRecommendRuleAdapter recommendAdapter;
    private RuleListView recommendPresenter;

    /**
     * 主界面的AppBarLayout
     */
    public AppBarLayout appBarLayout;

    /**
     * 当前的设备id
     */
    private String deviceId;
    private int deviceTypeId;
    /**
     * Message 1 is the only handled code; it rebuilds the list, and scheduleRefresh is what sends
     * it.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TagLogger.getLogger("ReconmmendRuleFragment").debug("handleMessage: --------");
            switch (msg.what) {
                case 1:
                    refreshList(SpRecommendRuleFragment.this);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragement_reconmmend_rule;
    }


    @Override
    public View getLoadingTarget(View view) {
        return null;
    }

    @Override
    public void initView(View view) {

        // The callbacks only schedule tryLazyLoad through refreshHandler's delayed message, so the
        // provider and adapter that onFirstHidden creates below must exist by the time that
        // message runs.
        requestRecommendRules();
        if (getArguments() != null) {
            deviceId = getArguments().getString("device.id");
            // Defaults to RuleSp.INVALID_RULE_ID when the argument is missing.
            deviceTypeId = getArguments().getInt("device.type.id", RuleSp.INVALID_RULE_ID);
        }

        bindViews(view);

        // onFirstHidden must run before initRecyclerView, because it creates the adapter that
        // initRecyclerView attaches.
        onFirstHidden();

        initRecyclerView();

        initEmptyState();
    }

    @Override
    public void lazyLoad() {

    }

    private void bindViews(View view) {

        refreshLayout = view.findViewById(R.id.sm_list_swipe);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void initRecyclerView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setHeaderTriggerRate(0.6f);
        // Unlike the other lists, the header here is built with the activity rather than
        // getContext().
        refreshLayout.setRefreshHeader(new LottieRefreshHeader(getActivity(), 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(recommendAdapter);


    }

    private void requestRecommendRules() {
        // Both outcomes reload, so the list shows the provider's content even when the fetch
        // fails; the returned strings are null.
        RulesManagerSp.getInstance().fetchRecommendRules( new RulesManagerSp.StatusCallback() {
            @Override
            public String onFailure(String msg) {
                reloadRules(SpRecommendRuleFragment.this);
                return null;
            }

            @Override
            public String onSuccess(String msg) {
                reloadRules(SpRecommendRuleFragment.this);
                return null;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        super.onDestroy();
    }


    public static void reloadRules(SpRecommendRuleFragment ruleFragment) {
        // Static entry point used by the fetch callbacks; it only schedules the refresh.
        ruleFragment.scheduleRefresh();
    }


    // 合并短时间内的多次刷新请求
    private void scheduleRefresh() {
        // For example, three calls within 50 ms leave one pending message, and the list refreshes
        // once, 100 ms after the last call.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(1);
            Message msg = refreshHandler.obtainMessage(1);
            refreshHandler.sendMessageDelayed(msg, 100);
        }
    }

    private void tryLazyLoad() {

        // Uses getRuleSps, unlike the mine-rules list, which reads getRuleBeans.
        recommendAdapter.setItems(recommendPresenter.getRuleSps());
        recommendAdapter.notifyDataSetChanged();

    }


    private void onFirstHidden() {
        // TextUtils.isEmpty treats null and "" alike, so both select AllRuleListProvider.
        if (TextUtils.isEmpty(deviceId)){
            recommendPresenter = new AllRuleListProvider();
        }else
        recommendPresenter = new TriggerRuleListProvider(deviceId, deviceTypeId);

        recommendAdapter = new SpRecommendRuleAdapter(getActivity());
        recommendAdapter.setItemClickListener(this);
    }

    public static void refreshList(SpRecommendRuleFragment ruleFragment) {
        ruleFragment.tryLazyLoad();

    }


    private void initEmptyState() {

    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Refresh is enabled only at offset 0, when the app bar is fully expanded.
        refreshLayout.setEnableRefresh(verticalOffset == 0);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hooks the host activity's app bar only while the fragment is visible and attached.
        if (isVisibleToUser && getActivity() != null) {


            appBarLayout = getActivity().findViewById(R.id.sm_device_abl);

            if (appBarLayout != null) {
                // Removing before adding avoids a duplicate registration on repeated visibility.
                appBarLayout.removeOnOffsetChangedListener(this);
                appBarLayout.addOnOffsetChangedListener(this);
            }

        } else if (isVisibleToUser && getContext() == null) {
            // 尚未attach时，稍后再查找AppBarLayout
            final Handler handler = new Handler();

            // Retries after 100 ms, in case the fragment was not yet attached.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        appBarLayout = getActivity().findViewById(R.id.sm_device_abl);

                        if (appBarLayout != null) {
                            appBarLayout.removeOnOffsetChangedListener(SpRecommendRuleFragment.this);
                            appBarLayout.addOnOffsetChangedListener(SpRecommendRuleFragment.this);
                        }

                    }
                }
            }, 100);
        }

    }


    @Override
    public void onItemClick(View view, int position, Object item) {
        TagLogger.getLogger("ReconmmendRuleFragment").debug("onItemSelected: ---------------");

        // Assumes every item this adapter reports is a RuleSp; other items would throw
        // ClassCastException.
        RecommendRuleCreateActivity.start(getContext(), ((RuleSp) item).getName(), ((RuleSp) item).getId());
    }

    /**
     * Long clicks on recommended rules have no effect.
     */
    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }
}
