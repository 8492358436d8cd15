/*
 * Shows rule execution log entries in a pull-to-refresh list backed by a RuleLogPresenter, which
 * is built with the device id from the arguments when one is present. initView reads the
 * arguments, creates the presenter and adapter, and then configures the refresh layout and the
 * list. The presenter hands results back through showRuleLogs, which updates the adapter on the
 * main thread. A pull-down calls the presenter's removeCallback, and a load-more calls
 * addCallback; each passes a listener that closes the matching refresh state. While visible, the
 * fragment listens to the host activity's AppBarLayout, so pull-to-refresh is enabled only when
 * that bar is fully expanded.
 */
package app.smarthome.rule.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.home.app.R;
import app.ui.fragment2.BaseFragment;
import app.rule.presenter.RuleLogPresenter;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.lottie.LottieRefreshHeader;
import com.evrerel.universalapp.smarthome.rule.adapter.SpLogRuleAdapter;
import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.view2.CallbackRegistrar;
import com.evrerel.universalapp.smarthome.rule.view2.RuleLogView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import ext.recycler.anim.ListItemAnimator;

import java.util.List;

/**
 * 规则执行记录列表
 */
public class SpLogRuleFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, RuleLogView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Filled only through showRuleLogs; it is attached to the RecyclerView in onFirstHidden.
     */
    public SpLogRuleAdapter logAdapter;
    private String deviceId;
    /**
     * Set to true when a pull-down starts and back to false when the presenter's listener reports
     * success or failure.
     */
    public boolean isRefreshing;
    /**
     * Stays null until tryLazyLoad runs inside initView, so any call on it before then would
     * throw.
     */
    private CallbackRegistrar presenter;
    /**
     * 主界面的AppBarLayout
     */
    public AppBarLayout appBarLayout;

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragement_log_rule;
    }

    @Override
    public View getLoadingTarget(View view) {
        return null;
    }

    @Override
    public void initView(View view) {
        // Arguments are optional; without them deviceId stays null and tryLazyLoad builds the
        // presenter without a device.
        if (getArguments() != null) {
            deviceId = getArguments().getString("device.id");
            getArguments().getInt("device.type.id", RuleSp.INVALID_RULE_ID);
        }

        // The order matters: bindViews must find the views, and tryLazyLoad must create the
        // presenter and adapter, before onFirstHidden wires them together and before the presenter
        // call on the last line.
        bindViews(view);
        tryLazyLoad();
        onFirstHidden();
        initEmptyState();
        presenter.removeCallback(null);
    }

    /**
     * Gives the anonymous refresh listeners access to the presenter created in tryLazyLoad.
     */
    public static CallbackRegistrar getPresenter(SpLogRuleFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void lazyLoad() {

    }


    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.sm_list_swipe);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void initEmptyState() {

    }


    private void tryLazyLoad() {
        // TextUtils.isEmpty is true for both null and "", so either value selects the device-less
        // constructor; for example, "abc" selects RuleLogPresenter(this, "abc").
        presenter = TextUtils.isEmpty(deviceId) ? new RuleLogPresenter(this) : new RuleLogPresenter(this, deviceId);
        logAdapter = new SpLogRuleAdapter(getContext());
    }


    private void onFirstHidden() {

        // Load-more is on here, and a ClassicsFooter is installed below to show it.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setNestedScrollingEnabled(false);
        // A pull must reach 0.6 of the header's height before releasing it triggers a refresh.
        refreshLayout.setHeaderTriggerRate(0.6f);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new LottieRefreshHeader(getContext(), 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(logAdapter);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both outcomes finish the load-more, so the footer does not keep spinning; a
                // success whose message is "noMore" switches the footer to its no-more-data state
                // instead.
                SpLogRuleFragment.getPresenter(SpLogRuleFragment.this).addCallback(new SmCallBackListener() {
                    @Override
                    public void onFailure(String message, Object data) {
                        SpLogRuleFragment.getRefreshLayout(SpLogRuleFragment.this).finishLoadMore();
                    }

                    @Override
                    public void onSuccess(String message, Object data) {
                        if ("noMore".equals(message))
                            SpLogRuleFragment.getRefreshLayout(SpLogRuleFragment.this).finishLoadMoreWithNoMoreData();
                        else SpLogRuleFragment.getRefreshLayout(SpLogRuleFragment.this).finishLoadMore();

                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the refresh as in progress until the listener below reports back.
                isRefreshing = true;
                if (SpLogRuleFragment.getPresenter(SpLogRuleFragment.this) != null) {
                    SpLogRuleFragment.getPresenter(SpLogRuleFragment.this).removeCallback(new SmCallBackListener() {
                        @Override
                        public void onFailure(String message, Object data) {
                            isRefreshing = false;
                            SpLogRuleFragment.getRefreshLayout(SpLogRuleFragment.this).finishRefresh();
                        }

                        @Override
                        public void onSuccess(String message, Object data) {
                            isRefreshing = false;
                            SpLogRuleFragment.getRefreshLayout(SpLogRuleFragment.this).finishRefresh();
                            // Clears any earlier "noMore" state, so load-more works again on the
                            // refreshed list.
                            SpLogRuleFragment.getRefreshLayout(SpLogRuleFragment.this).setNoMoreData(false);

                        }
                    });
                }


            }

        });

    }

    public static SmartRefreshLayout getRefreshLayout(SpLogRuleFragment fragment) {
        return fragment.refreshLayout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detaches this fragment from the shared bar, which was registered in setUserVisibleHint.
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        super.onDestroy();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the bar is fully expanded; any other value, such as -120 after
        // scrolling, disables the pull-down refresh.
        refreshLayout.setEnableRefresh(verticalOffset == 0);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        // Repeats, on every return to visibility, the same presenter call that ends initView.
        presenter.removeCallback(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only when the fragment is visible and attached can it find the AppBarLayout in the host
        // activity.
        if (isVisibleToUser && getActivity() != null) {


            appBarLayout = getActivity().findViewById(R.id.sm_device_abl);

            if (appBarLayout != null) {
                // Removing before adding keeps repeated visibility changes from registering this
                // listener twice.
                appBarLayout.removeOnOffsetChangedListener(this);
                appBarLayout.addOnOffsetChangedListener(this);
            }


        } else if (isVisibleToUser && getContext() == null) {
            // 尚未attach时，稍后再查找AppBarLayout
            new Handler().postDelayed(new Runnable() {
                // Runs 100 ms later and checks getActivity again, because the fragment may still
                // be unattached.
                @Override
                public void run() {
                    if (getActivity() != null) {
                        appBarLayout = getActivity().findViewById(R.id.sm_device_abl);

                        if (appBarLayout != null) {
                            appBarLayout.removeOnOffsetChangedListener(SpLogRuleFragment.this);
                            appBarLayout.addOnOffsetChangedListener(SpLogRuleFragment.this);
                        }

                    }
                }
            }, 100);
        }


    }

    @Override
    public void showRuleLogs(List<RuleLogWrapper> ruleLogWrappers) {
        // Adapter changes must happen on the main thread, so posting here lets the presenter
        // deliver results from any thread.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logAdapter.setItems(ruleLogWrappers);
                logAdapter.notifyDataSetChanged();
            }
        });
    }
}
