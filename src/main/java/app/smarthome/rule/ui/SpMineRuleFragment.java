/*
 * Lists the user's own rules, taking them from one of three providers chosen by the arguments: all
 * rules when there is no device id, the device's trigger rules when there is no value, or device
 * rules filtered by keyName, index and value. lazyLoad and every GetRuleList event on EventBus
 * call RulesManagerSp.fetchUserRules. On success, tryLazyLoad rebuilds ruleWrappers from the
 * provider's getRuleBeans and redraws the adapter. A click on an item either asks the provider to
 * load rules or opens the rule editor and clears the rule's "new" flag. A long click confirms and
 * then deletes the rule through RuleApi, after which the list is fetched again.
 */
package app.smarthome.rule.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.home.app.R;
import app.ui.fragment2.BaseFragment;
import app.network.observer.ObserverTag;
import app.host.AppHost;
import app.event2.BaseResultObserver;
import app.smarthome.control3.RetrofitManager;
import app.rule.presenter.AllRuleListProvider;
import app.rule.presenter.DeviceRuleListProvider;
import app.rule.presenter.TriggerRuleListProvider;
import app.smarthome.util.SharedPrefsCache;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.lottie.LottieRefreshHeader;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.adapter.SpMineRuleAdapter;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.view2.RuleListView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ext.recycler.anim.ListItemAnimator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpMineRuleFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, ItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initPresenter; its item list is replaced by ruleWrappers on the first
     * tryLazyLoad.
     */
    public SpMineRuleAdapter mineRuleAdapter;
    /**
     * Chosen in initPresenter from the arguments; every rebuild of the list reads getRuleBeans
     * from it.
     */
    private RuleListView rulePresenter;
    /**
     * 主界面的AppBarLayout
     */
    public AppBarLayout appBarLayout;

    /**
     * This list object is handed to the adapter by tryLazyLoad, so clearing or refilling it
     * changes what the adapter shows.
     */
    private List<SpRuleBeanWrapper> ruleWrappers = new ArrayList<>();

    /**
     * 当前的设备id
     */
    private String deviceId;
    /**
     * Defaults to RuleSp.INVALID_RULE_ID when the argument is absent.
     */
    private int deviceTypeId;
    /**
     * A non-empty value selects DeviceRuleListProvider in initPresenter; the value is set only by
     * newInstanceForEdit.
     */
    private String value;
    private String index;
    private String keyName;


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
        if (getArguments() != null) {
            deviceId = getArguments().getString("device.id");
            deviceTypeId = getArguments().getInt("device.type.id", RuleSp.INVALID_RULE_ID);
            value = getArguments().getString("value");
            index = getArguments().getString("index");
            keyName = getArguments().getString("keyName");
        }

        // bindViews must run before initRecyclerView, and initPresenter creates the adapter that
        // initRecyclerView attaches, so these three calls must stay in this order.
        bindViews(view);

        initPresenter();

        initRecyclerView();

        initEmptyState();
    }

    @Override
    public void lazyLoad() {
        // Fetches the user's rules once the base fragment decides to load lazily; the same fetch
        // runs on each GetRuleList event.
        requestRuleList();
    }


    private void bindViews(View view) {

        refreshLayout = view.findViewById(R.id.sm_list_swipe);
        recyclerView = view.findViewById(R.id.recycler_view);
    }


    private void requestRuleList() {

        // The fetched list passed to onSuccess is not used here; refreshList rebuilds the rows
        // from the provider's getRuleBeans instead.
        RulesManagerSp.getInstance().fetchUserRules(new RulesManagerSp.GenericCallback<List<RuleSp>>() {
            @Override
            public void onSuccess(List<RuleSp> data) {
                refreshList(SpMineRuleFragment.this);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast joins the failure text and the message with a colon, for example
                // "<failed text>:timeout".
                ToastUtil.showShortMessage(AppHost.getInstance().getContext().getString(R.string.hardware_refresh_rule_failed) + ":" + msg);
            }
        });
    }


    private void initPresenter() {
            // Provider choice: with deviceId "d1" and no value, TriggerRuleListProvider("d1",
            // typeId) is used; with value "on", DeviceRuleListProvider is used, and it takes
            // keyName before index and value.
            if (TextUtils.isEmpty(deviceId)) {
                rulePresenter = new AllRuleListProvider();
            } else {

                if (TextUtils.isEmpty(value)) {
                    rulePresenter = new TriggerRuleListProvider(deviceId, deviceTypeId);
                } else rulePresenter = new DeviceRuleListProvider(deviceId, deviceTypeId, keyName, index, value);
            }


        // The adapter first receives the provider's list directly; ruleWrappers, already filled by
        // onFirstHidden, is handed over only on the first tryLazyLoad.
        mineRuleAdapter = new SpMineRuleAdapter(getContext());
        onFirstHidden();
        mineRuleAdapter.setItems(rulePresenter.getRuleBeans());
        mineRuleAdapter.setItemClickListener(this);
    }

    /**
     * Leaves out value, so initPresenter picks TriggerRuleListProvider for a non-empty deviceId.
     */
    public static SpMineRuleFragment newInstanceForDevice(String deviceId, int deviceTypeId) {
        SpMineRuleFragment ruleFragment = new SpMineRuleFragment();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceTypeId);
        ruleFragment.setArguments(args);
        return ruleFragment;
    }

    /**
     * Stores value, index and keyName under their own keys; a non-empty value makes initPresenter
     * pick DeviceRuleListProvider.
     */
    public static SpMineRuleFragment newInstanceForEdit(String deviceId, int deviceTypeId, String value, String index, String keyName) {
        SpMineRuleFragment ruleFragment = new SpMineRuleFragment();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceTypeId);
        args.putString("index", index);

        args.putString("value", value);
        args.putString("keyName", keyName);
        ruleFragment.setArguments(args);
        return ruleFragment;
    }


    private void initRecyclerView() {
        // Only pull-down refresh is offered here; this list has no paging footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setHeaderTriggerRate(0.6f);
        refreshLayout.setRefreshHeader(new LottieRefreshHeader(getContext(), 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(mineRuleAdapter);


    }


    private void tryLazyLoad() {
        // Clearing before onFirstHidden appends prevents duplicates: with 3 rules, the list has 3
        // rows after a refresh, not 6.
        ruleWrappers.clear();
        onFirstHidden();
        mineRuleAdapter.setItems(ruleWrappers);
        mineRuleAdapter.notifyDataSetChanged();
    }


    private void onFirstHidden() {

        // Guards the case where the provider has not been created yet; the list then stays as it
        // was.
        if (rulePresenter != null) {
            List<SpRuleBeanWrapper> mineRuleWrappers = rulePresenter.getRuleBeans();
            ruleWrappers.addAll(mineRuleWrappers);
        }
    }

    private void initEmptyState() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent below to receive GetRuleList events; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }


    /**
     * MAIN thread mode delivers the event on the main thread; any non-null GetRuleList event
     * triggers a new fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList event) {
        if (event != null) {
            requestRuleList();
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-down refresh is allowed only while the app bar is fully expanded, at offset 0.
        refreshLayout.setEnableRefresh(verticalOffset == 0);
    }


    public SpMineRuleFragment() {
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                TagLogger.getLogger("MineRuleFragment").debug("handleMessage: --------");
                switch (msg.what) {
                    case 1:
                        reloadRules(SpMineRuleFragment.this);
                        break;
                }
            }
        };
    }

    /**
     * Static entry point that starts a new fetch; the delete callback calls it after a successful
     * delete.
     */
    public static void reloadRules(SpMineRuleFragment fragment) {
        fragment.requestRuleList();
    }

    /**
     * Rebuilds the displayed rows from the provider without any network call.
     */
    public static void refreshList(SpMineRuleFragment fragment) {
        fragment.tryLazyLoad();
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

        // Finds the host activity's app bar only once the fragment is visible and attached.
        if (isVisibleToUser && getActivity() != null) {

            appBarLayout = getActivity().findViewById(R.id.sm_device_abl);

            if (appBarLayout != null) {
                // Removing first keeps a second visibility change from adding the listener twice.
                appBarLayout.removeOnOffsetChangedListener(this);
                appBarLayout.addOnOffsetChangedListener(this);
            }

        } else if (isVisibleToUser && getContext() == null) {
            // 尚未attach时，稍后再查找AppBarLayout
            final Handler handler = new Handler();

            // Retries the lookup after 100 ms, when the activity may be available.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        appBarLayout = getActivity().findViewById(R.id.sm_device_abl);

                        if (appBarLayout != null) {
                            appBarLayout.removeOnOffsetChangedListener(SpMineRuleFragment.this);
                            appBarLayout.addOnOffsetChangedListener(SpMineRuleFragment.this);
                        }

                    }
                }
            }, 100);
        }

    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        TagLogger.getLogger("MineRuleFragment").debug("onItemSelected: ---------------");
        TagLogger.getLogger("MineRuleFragment").debug("onItemSelected: ---------------");

        // Items that are not SpRuleBeanWrapper are ignored.
        if (item instanceof SpRuleBeanWrapper) {
            SpRuleBeanWrapper ruleBeanWrapper = (SpRuleBeanWrapper) item;
            Object obj = ruleBeanWrapper.getObj();
            // Item type 1 or 11 asks the provider to load rules; type 0 or 4 carries a RuleSp and
            // opens the editor; any other type does nothing.
            int type = ruleBeanWrapper.getItemType();

            switch (type) {
                case 1:
                case 11:
                    if (rulePresenter != null) {
                        rulePresenter.loadRules(getContext());
                    }
                    break;
                case 0:
                case 4:
                    RuleSp SpRule = (RuleSp) obj;

                    SpRuleEditActivity.startWithRule(getContext(), SpRule.getName(), SpRule.getId());
                    // 清除该规则的"新"标记
                    boolean needDot = SharedPrefsCache.getPrefs(getActivity(), "rule.new").getBoolean(SpRule.getId() + "", false);
                    if (needDot) {
                        SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "rule.new").putBoolean(SpRule.getId() + "", false);
                        SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "rule.new").remove(SpRule.getId() + "");
                        // Rebinds only this row, so its "new" mark disappears without reloading
                        // the list.
                        mineRuleAdapter.notifyItemChanged(position);
                    }
                    break;
            }
        }

    }

    @Override
    public void onItemLongClick(final View view, final int position, final Object item) {
        // Long clicks on items of any other type do nothing.
        if (item instanceof SpRuleBeanWrapper) {

            final SpRuleBeanWrapper bean = (SpRuleBeanWrapper) item;

            // The first listener is for cancel and only logs; the second performs the delete.
            DialogUtils.showColoredBottomDialog(getContext(), getString(R.string.hardware_rule_delete_will_change_relate_setting), getString(R.string.hardware_cancel), getString(R.string.delete),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TagLogger.getLogger("MineRuleFragment").debug("UA rule delete cancle -------------onClick: ");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Assumes every long-clickable wrapper carries a RuleSp; any other
                            // payload would throw ClassCastException.
                            RuleSp ruleBean = (RuleSp) bean.getObj();
                            TagLogger.getLogger("MineRuleFragment").debug("UA rule delete onClick: " + ruleBean.getId() + ruleBean.getName() + "," + position);

                            // The tag's retry text is the rule's path; for example, id 42 gives
                            // "espapi/cloud/json/rules/42".
                            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rules/" + ruleBean.getId()).build();
                            // The request runs on the io scheduler, and its callbacks arrive on
                            // the Android main thread, where toasts and list updates are allowed.
                            RetrofitManager.getInstance().createService(RuleApi.class)
                                    .deleteRule(ruleBean.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseResultObserver<SmBaseEntity>(true, observerTag) {
                                        @Override
                                        public void onSuccess(SmBaseEntity entity, String msg) {
                                            // After a delete, the whole list is fetched again
                                            // rather than the row being removed locally.
                                            reloadRules(SpMineRuleFragment.this);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Calls the base observer's handling first, then shows
                                            // its own toast with the error message.
                                            super.onError(e);
                                            ToastUtil.showShortMessage(AppHost.getInstance().getContext().getString(R.string.hardware_delete_rule_failed) + ":" + e.getMessage());
                                        }

                                        @Override
                                        public void onFailed(int code, String err) {
                                            super.onFailed(code, err);
                                            ToastUtil.showShortMessage(AppHost.getInstance().getContext().getString(R.string.hardware_delete_rule_failed) + ":" + err);
                                        }
                                    });

                        }
                    }, Gravity.CENTER_HORIZONTAL);

        }
    }
}
