/*
 * Runs the home device list screen. It shows devices, banners and rules in a RecyclerView fed by a
 * presenter, under a pull-to-refresh header that scales a background image and a title bar that
 * fades from transparent to opaque as the list scrolls. initView builds a DeviceManagerImpl bound
 * to this view and hands it to the presenter, which pushes data back through showDevices,
 * showEmpty and hideEmpty. The adapter reports taps through onItemEvent, onItemClick and
 * onItemLongClick. The shown flag, set in onSelectChange, decides whether lifecycle calls reach
 * the presenter, and refreshing makes showDevices ignore lists until the refresh callback clears
 * it.
 */
package device.recommend.banner;

import app.host.AppHost;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.devicelist.presenter.DeviceListPresenter;
import app.config3.AppConfig;
import app.ui.fragment2.BaseFragment;
import app.network.observer.ObserverTag;
import net.landevex.RequestTag;
import net.landevex.Status2;
import app.session2.AppSession;
import app.event2.BaseResultObserver;
import app.smarthome.control3.AlarmSwitchManager;
import app.smarthome.control3.BannerManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.rule.bean.RuleEntry;
import app.rule.cron.RuleTextHelper;
import smarthome.hardware.store.SortOrderFileStore;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.util.SmartHomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.base.view.HardwareRefreshHeader;
import com.evrerel.universalapp.devicelist.adapter.SmDeviceListAdapter2;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.presenter.IDeviceListPresenter;
import com.evrerel.universalapp.devicelist.view.AnFangServicesActivity;
import com.evrerel.universalapp.devicelist.view.DeviceListView;
import com.evrerel.universalapp.devicelist.view.HyRouterListActivity;
import com.evrerel.universalapp.devicelist.view.SpecialBusinessActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.UserNoticeSettingActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.rule.activity.RecommendRuleCreateActivity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.util.PopUpWindowHelper;
import com.evrerel.universalapp.util.CommonUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import androidx.recyclerview.widget.SimpleItemAnimator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：首页设备列表fragment
 */
public class SmDeviceListFragment extends BaseFragment implements DeviceListView, SmDeviceListAdapter2.OnItemEventListener, View.OnClickListener {
    /**
     * Holds the list. Pulling it down starts a presenter refresh, and onFirstHidden sets its top
     * margin.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Set in initView to a DeviceManagerImpl that wraps this fragment, then passed to the
     * presenter's constructor.
     */
    private DeviceApi listener = null;
    private IDeviceListPresenter presenter;
    private RecyclerView recyclerView;
    private SmDeviceListAdapter2 adapter;
    private ImageView bgImage;
    private View rootView;
    private LinearLayout tabLayout;
    private TextView mallText;
    private LinearLayout mallLayout;
    private ImageView settingIcon;
    private ImageView mallIcon;
    /**
     * True from the start of a pull-to-refresh until the presenter callback reports success or
     * failure; while true, showDevices drops incoming lists so the adapter is not rebuilt
     * mid-refresh.
     */
    public boolean refreshing = false;
    /**
     * Last value given to onSelectChange; onResume, onStart and onStop pass calls to the presenter
     * only while it is true.
     */
    public boolean shown = false;
    private TagLogger logger = TagLogger.getLogger("SmDeviceListFragment");
    private ImageView addIcon;
    private PopupWindow popupWindow = null;
    /**
     * Recreated on every onResume and used by onItemEvent to play the alarm sound and vibrate.
     */
    private AlarmPlayer soundPlayer;
    /**
     * Only hands messages to the default handling; onDestroyView clears its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Running sum of every dy reported by onScrolled, used to slide the background image up with
     * the list.
     */
    private int scrollY=0;//滚动视角的高度

    @Override
    public void showEmpty() {
        // Queued through the main handler so the adapter is touched on the UI thread whatever
        // thread calls this; it reloads the full device list from SmartHomeDeviceManager rather
        // than clearing the adapter.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                adapter.refreshDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        });
    }

    @Override
    public void hideEmpty() {
        // Same reload as showEmpty, but skipped when the adapter has not been built yet.
        if (adapter != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
                }
            });
        }
    }

    @Override
    public View getLoadingTarget(View defaultView) {
        return null;
    }


    @Override
    public void onItemEvent(View view, final int event, final Object data, String value, boolean switchValue, boolean flag) {
        if (data instanceof SmartHomeDevice) {
            // A set flag plays the alarm sound first, but only once onResume has created the
            // player.
            if (flag) {
                if (soundPlayer != null) {
                    soundPlayer.playAndVibrate(false, 0);
                }
            }
            //更新设备状态
            presenter.updateDeviceState((SmartHomeDevice) data, switchValue);
            presenter.modifyDeviceName((SmartHomeDevice) data, value, switchValue);
        }
    }

    @Override
    public void initView(View view) {
        this.rootView = view;
        // Must be created before the presenter, which takes it as a constructor argument.
        listener = new DeviceManagerImpl(this);
        // The fragment is passed twice, so it fills two roles in the presenter, and the presenter
        // also gets the hosting activity.
        presenter = new DeviceListPresenter(getActivity(), this, this, listener);
        // Runs before the view lookups below; it assigns refreshLayout and adapter, which
        // onFirstHidden and the presenter callbacks need.
        initRecyclerView(view);
        bgImage = view.findViewById(AppResources.IdRes.sm_devicelist_bg);
        tabLayout = view.findViewById(AppResources.IdRes.sm_main_tab_ll);
        addIcon = view.findViewById(AppResources.IdRes.image_view_device_title_add);
        TextView titleBarText = view.findViewById(AppResources.IdRes.title_bar_tv);
        // Starts transparent; updateHeaderColor fades it in as the list scrolls.
        tabLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.black_00_transparent));//初始透明
        mallIcon = view.findViewById(AppResources.IdRes.hardware_iv_mall);
        mallLayout = view.findViewById(AppResources.IdRes.hardware_ll_mall);
        mallText = view.findViewById(AppResources.IdRes.hardware_tv_mall);
        settingIcon = view.findViewById(AppResources.IdRes.sm_main_setting_iv);
        // The settings entry appears only when alarm switching is enabled.
        if(AlarmSwitchManager.getInstance().isAlarmEnabled()){
            settingIcon.setVisibility(View.VISIBLE);
        }else{
            settingIcon.setVisibility(View.GONE);
        }
        // The add icon follows the same pushEnabled flag that openAddDevice checks, so a hidden
        // icon and a blocked launch go together.
        if (AppConfig.pushEnabled) {
            addIcon.setVisibility(View.VISIBLE);
        } else {
            addIcon.setVisibility(View.GONE);
        }

        addIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        // Empties the presenter's list before the first onSelectChange(true), which sets shown and
        // fills the mall entry.
        presenter.clearDeviceList();
        // Must come after mallIcon and mallText are found, because tryLazyLoad writes into them.
        onSelectChange(true);
    }

    private PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(AppResources.IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SmDeviceListAdapter2(getContext(),getActivity());
        // Zero durations for change, add, move and remove make list updates show at once.
        androidx.recyclerview.widget.DefaultItemAnimator animator = new androidx.recyclerview.widget.DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(adapter);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//关闭动画(增,删,改item时不闪动)
        adapter.setListener(this);
        // Registered with no overridden methods, so any default callbacks it declares apply.
        adapter.setHeaderCallback(new SmDeviceListAdapter2.AdapterCallback() {
        });

        refreshLayout = view.findViewById(AppResources.IdRes.sm_device_list_swipe);
        // Called here because refreshLayout was just found; its layout params must be
        // RelativeLayout.LayoutParams for the cast inside.
        onFirstHidden();
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        // A refresh fires once the drag reaches 60 percent of the header height.
        refreshLayout.setHeaderTriggerRate(0.6f);
        HardwareRefreshHeader refreshHeader = new HardwareRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //监听下拉
        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // Each header movement rescales the background by the current pull offset, and it
                // shrinks back to 1.0 as the offset returns to 0.
                applyHeaderScale(SmDeviceListFragment.this, offset);
            }
            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderReleased(header, headerHeight, maxDragHeight);
            }
            @Override public void onRefresh(RefreshLayout refreshLayout) {// 下拉刷新
                // Set before the presenter starts refreshing, so any list pushed during the
                // refresh is ignored by showDevices.
                refreshing = true;
                if (getPresenter() != null) {
                    getPresenter().onRefresh();
                    TagLogger.getLogger("SmDeviceListFragment").debug("jdoe update data -----------> + onRefresh");

                    // The listener is registered after onRefresh has been called; success and
                    // failure alike clear refreshing and end the header animation.
                    getPresenter().registerCallBackListener(new SmCallBackListener() {
                        @Override
                        public void onSuccess(String code, Object data) {
                            refreshing = false;
                            getRefreshLayout().finishRefresh();
                        }

                        @Override
                        public void onFailure(String code, Object data) {
                            refreshing = false;
                            getRefreshLayout().finishRefresh();
                        }
                    });
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                TagLogger.getLogger("SmDeviceListFragment").verbose("onScrollStateChanged: newState---->"+newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved up, so scrollY grows as the user scrolls
                // down the list.
                scrollY += dy;
                //限制上滑距离
                if(scrollY <= bgImage.getHeight() * 1.1f){
                    bgImage.setTranslationY(-scrollY);
                }
                // Horizontal-only or zero moves leave the title bar colour as it is.
                if(dy != 0) {
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        updateHeaderColor(layoutManager);
                    }
                }
            }

            private void updateHeaderColor(LinearLayoutManager layoutManager) {
                int pos = layoutManager.findFirstVisibleItemPosition();
                //当Item和顶部对齐或超过顶部
                View itemView = layoutManager.findViewByPosition(pos);
                // Counts as the top only when item 0 is first visible and its top edge sits
                // exactly at 0.
                boolean isAtTop = (pos == 0) && (itemView.getTop() == 0);
                if (isAtTop) {//Item和顶部对齐
                    tabLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.black_00_transparent));
                } else {//超过顶部
                    if (pos == 0) {
                        // Fades in with how far item 0 has gone under the bar. With a 100 px bar
                        // and the item top at -40, percent is 0.4 and alpha is 102; any value
                        // above 1 is clamped to fully opaque.
                        float percent = (float) -itemView.getTop() * 1.0f / (float) tabLayout.getHeight();
                        if (percent > 1) {
                            percent = 1;
                        }
                        //percent范围 下拉渐白 上拉渐透明
                        tabLayout.setBackgroundColor(Color.argb((int) (255f * percent), 247, 249, 250));
                    } else {
                        // Once item 0 has scrolled out of view, the bar stays fully opaque.
                        tabLayout.setBackgroundColor(Color.argb(255, 247, 249, 250));
                    }
                }
            }
        });
    }

    /**
     * HeaderView scale
     */
    private void scaleBackground(float offset) {
        // Scale grows with the pull offset against the root height. An offset of 200 on a 1200 px
        // root gives 1 + 600 / 1200 = 1.5, and an offset of 0 gives 1.0.
        float back_scale = 1.0f  + 3.0f * offset   / rootView.getHeight();
        bgImage.setScaleX(back_scale);
        bgImage.setScaleY(back_scale);
    }

    private void onFirstHidden() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Special accounts get a 60 dp top margin and others 44 dp, converted to pixels; this runs
        // on every onSelectChange as well as at setup.
        if(SmartHomeDeviceManager.getInstance().isSpecialAccount()){
            layoutParams.topMargin = CommonUtil.dp2px(getContext(), 60);
        }else{
            layoutParams.topMargin = CommonUtil.dp2px(getContext(), 44);
        }
        refreshLayout.setLayoutParams(layoutParams);
    }

    private void updateEmptyView(boolean hasData) {
    }


    @Override
    public void showDevices(List<SmartHomeDevice> devices) {
        // A null list is logged as size -1.
        logger.debug("the list size is :" + ((devices == null) ? -1 : devices.size()));
        // While a pull-to-refresh is running, pushed lists are dropped rather than queued.
        if (refreshing) {
            return;
        }
        if (adapter != null) {
            adapter.refreshDevices(devices);
        }
        updateEmptyView((devices != null) && (devices.size() > 0));
    }


    public void onSelectChange(boolean show) {
        logger.debug("onSelectChange: show ? " + show);
        // Turns the presenter's loading indicator on or off to match, then records the state in
        // shown.
        if (presenter != null) {
            presenter.setLoadingVisible(show);
        }
        shown = show;
        // The mall image and title are reloaded each time the screen is shown.
        if (shown) {
            tryLazyLoad();
        }
        onFirstHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume");
        // Clears the IoT devices and resets the adapter to the manager's current device list
        // before resuming its view holders.
        if (adapter != null) {
            adapter.clearIotDevices();
            adapter.setDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
        }
        if (adapter != null) {
            adapter.resumeHolders();
        }

        // The presenter resumes only while this screen is the selected one.
        if (presenter != null && shown) {
            presenter.onResume();
        }
        // A new player is created on every resume; the previous one is closed first.
        if (soundPlayer != null) {
            soundPlayer.close();
        }
        soundPlayer = new AlarmPlayer(getActivity(), AppResources.RawRes.sound);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Asks the presenter to load devices on every pause, whether or not the screen is shown,
        // then pauses the adapter's holders.
        if (presenter != null) {
            presenter.loadDevices();
        }
        if (adapter != null) {
            adapter.pauseHolders();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.debug("onDestroyView");
        // Drops any queued handler messages, closes the player and lets the presenter clean up.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        soundPlayer.close();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logger.debug("onHiddenChanged --" + hidden);
    }

    /** Speaker types whose click opens the speaker assistant (MusicHomeMirobexActivity.launch). */
    private static final List<Integer> SPEAKER_TYPES = java.util.Arrays.asList(31889, 501578);

    @Override
    public void onItemClick(View view, int event, Object item) {
        Intent intent;
        if (item instanceof SmartHomeDevice && SPEAKER_TYPES.contains(((SmartHomeDevice) item).getDeviceTypeId())) {
            // 音箱: the speaker assistant (SpeakerModuleInterface) opens the music home
            AppHost.getInstance().openSoundBoxAssistant(getActivity(), "", String.valueOf(((SmartHomeDevice) item).getDeviceTypeId()), AppHost.getInstance().getApiKey(), "", ((SmartHomeDevice) item).getId());
            return;
        } else if (item instanceof SmartHomeDevice) {
            String eventToJson = new Gson().toJson(item);
            // For example, device id 42 gives the KEY_OPEN_URL prefix followed by "did=42".
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + ((SmartHomeDevice) item).getId()));
        } else if (item instanceof DeviceListItemWrapper) {
            DeviceListItemWrapper wrapper = (DeviceListItemWrapper) item;
            // Item types 13, 26 and 261 all go to the add-device flow, which runs only when push
            // is enabled.
            if (wrapper.getItemType() == 13 || wrapper.getItemType() == 26 || wrapper.getItemType() == 261) {
                openAddDevice();
                return;
            } else if (wrapper.getItemType() == 258) {
                List<BannerItem> bannerItems = BannerManager.getInstance().getBanners();
                if(bannerItems != null && bannerItems.size() >0){
                    // The event value is used as an index into the banner list, so it must be
                    // below the list size.
                    BannerItem bannerItem = BannerManager.getInstance().getBanners().get(event);
                    SmartHomeModuleInterface.getInstance().goToH5Page(getActivity(), bannerItem.getActionUrl());
                }
                return;
            } else if (wrapper.getItemType() == 15) {
                SmartHomeModuleInterface.getInstance().goToH5Page(getActivity(), SmartHomeUtil.getServiceActionUrl());
                return;
            } else if (wrapper.getItemType() == 0) {
                List<IotDevice> devices = adapter.getIotDevices();
                IotDevice iotDevice;
                SmartHomeDeviceType smartHomeDeviceType;
                // The add flow starts only when exactly one discovered IoT device exists; with
                // zero or several nothing happens.
                if (devices.size() > 0 && devices.size() == 1) {
                    iotDevice = devices.get(0);
                    // The IoT device's type id string is parsed as an integer, so it must be
                    // numeric or Integer.valueOf throws.
                    smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeById(Integer.valueOf(iotDevice.getDeviceTypeId()));
                    String smartHomeDeviceTypeJson = new Gson().toJson(smartHomeDeviceType);
                    String iotJson = new Gson().toJson(iotDevice);
                    // The device type and the IoT device are each serialized to JSON and
                    // URL-encoded into the dTypeModel and dIot query parameters, with
                    // dSelfDisCov=true.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + Uri.encode(smartHomeDeviceTypeJson) + "&dSelfDisCov=true&dIot=" + Uri.encode(iotJson))));
                }
                return;
            } else if (wrapper.getItemType() == 24) {
                intent = new Intent(getContext(), SpecialBusinessActivity.class);
            }  else if (wrapper.getItemType() == 29) {
                HyRouterListActivity.start(getActivity());
                return;
            }  else if (wrapper.getItemType() == 259) {
                // A null or empty banner list does nothing, a single banner opens its jump URL as
                // an H5 page, and several open a list screen.
                if(wrapper.getObject() == null) return;
                List<HardwareBannerModel> list = (List<HardwareBannerModel>) wrapper.getObject();
                if(list.size() == 0) return;
                if(list.size() == 1){
                    HardwareBannerModel model = list.get(0);
                    if(model == null) return;
                    SmartHomeModuleInterface.getInstance().goToH5Page(activity, model.getJumpUrl());
                    return;
                }else {
                    intent = new Intent(getContext(), AnFangServicesActivity.class);
                }
            } else {
                // Any other wrapper type is ignored.
                return;
            }
        } else if (item instanceof RuleEntry) {
            final RuleEntry ruleEntry = (RuleEntry) item;
            final RuleSp rule = ruleEntry.getRuleSp();
            //模式类型
            if (ruleEntry.getRuleSp().getTriggers().isModeTrigger()) {
                if (TextUtils.isEmpty(rule.getUserId())) {
                    //如果没有用户id，则去新建一个模式
                    RecommendRuleCreateActivity.start(getContext(), rule.getName(), rule.getId());
                } else {
                    final String ruleName = ruleEntry.getRuleName();
                    // The retry text embeds the rule name. On success a SwitchEvent with status
                    // "1000000" is posted for the clicked view, and on failure one with "failed",
                    // so listeners can update that item.
                    ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                            .setRetryText("espapi/cloud/json/location//event/" + ruleName).build();
                    presenter.queryDeviceList(ruleName, new BaseResultObserver<SmBaseEntity>(observerTag) {
                        @Override
                        public void onSuccess(SmBaseEntity smBaseEntity, String msg) {
                            TagLogger.getLogger("SmDeviceListFragment").debug("sendChangeSceneTypeCommand onSuccess: ----");
                            EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new Status2("1000000", ""), new RequestTag()));
                            // The toast joins the mode's display text with the success string.
                            ToastUtil.showShortToast(getActivity(), RuleTextHelper.getInstance().getRuleModeText(ruleName) + SmDeviceListFragment.this.getString(AppResources.StringRes.hardware_sm_devicelist_open_success));
                        }

                        @Override
                        public void onFailed(int errorType, String errorMsg) {
                            super.onFailed(errorType, errorMsg);
                            TagLogger.getLogger("SmDeviceListFragment").debug("sendChangeSceneTypeCommand onFailed: ----");
                            EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new Status2("failed", ""), new RequestTag()));
                        }
                    });
                }
            } else {//非场景模式 执行规则
                // Retry text and the request both use the rule id, and Integer.valueOf requires
                // that id to be numeric.
                ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/siddhi/rules/" + rule.getId() + "/execute").build();
                RetrofitManager.getInstance()
                        .createService(RuleApi.class)
                        .executeRule(Integer.valueOf(rule.getId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity smBaseEntity, String msg) {
                                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new Status2("1000000", ""), new RequestTag()));
                                ToastUtil.showShortMessage(rule.getName() + AppSession.getInstance().getContext().getString(AppResources.StringRes.hardware_open_rule));
                            }

                            @Override
                            public void onFailed(int errorType, String errorMsg) {
                                super.onFailed(errorType, errorMsg);
                                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new Status2("failed", ""), new RequestTag()));
                                ToastUtil.showShortMessage(rule.getName() + AppSession.getInstance().getContext().getString(AppResources.StringRes.hardware_open_rule_failed));
                            }
                        });
            }
            return;
        } else if (item instanceof Integer) {
            return;
        } else {
            return;
        }
        // Reached only by branches that assigned intent.
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, final int event, final Object item) {
        // Only device items get the long-press popup.
        if (item instanceof SmartHomeDevice) {
            popupWindow = PopUpWindowHelper.getIntance().createStickTopWindow(getActivity(),view, new SmGeneralConfirmListener() {
                @Override
                public void onConfirm(String value) {
                    SmartHomeDevice device = (SmartHomeDevice) item;
                    // On confirm, the device id is mapped to the manager's next available id in
                    // its counter map, the list is refreshed and the whole map is saved through
                    // SortOrderFileStore.
                    SmartHomeDeviceManager.getInstance().loadIdCounters().put(device.getId(), SmartHomeDeviceManager.getInstance().nextAvailableId());
                    adapter.refreshDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
                    adapter.notifyDataSetChanged();
                    // Dismisses the popup stored in the field, which is the one created by the
                    // latest long press.
                    getPopupWindow().dismiss();
                    SortOrderFileStore fileStore = new SortOrderFileStore();
                    fileStore.saveSortOrder(SmartHomeDeviceManager.getInstance().loadIdCounters());
                }

                @Override
                public void onCancel(String value) {

                }
            });
            try {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Shifts the popup up by the item height plus its top margin so it covers the
                // item. With height 120 and margin 16 the y offset is -136.
                popupWindow.showAsDropDown(view, 0, -view.getHeight() - marginLayoutParams.topMargin);
            } catch (Exception e) {
                e.printStackTrace();
                popupWindow.showAsDropDown(view, 0, -view.getHeight());
            }
        }
    }

    @Override
    public void lazyLoad() {

    }

    public void tryLazyLoad() {
        // Each step needs the fragment attached, the activity alive and a non-empty value from
        // this package's BannerManager; an empty image URL or title leaves the current icon or
        // text in place.
        if (isAdded() && !activity.isDestroyed() && !TextUtils.isEmpty(device.recommend.banner.BannerManager.getInstance().getShopImgUrl())) {
            // Loads the shop image with a placeholder while it fetches, caches it on disk and sets
            // it without a fade.
            Glide.with(activity)
                    .load(device.recommend.banner.BannerManager.getInstance().getShopImgUrl())
                    .placeholder(AppResources.DrawableRes.hardware_icon_mallenter_nor)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(mallIcon);
        }
        if (isAdded() && !activity.isDestroyed() && !TextUtils.isEmpty(device.recommend.banner.BannerManager.getInstance().getShopTitle())) {
            mallText.setText(device.recommend.banner.BannerManager.getInstance().getShopTitle());
        }
    }


    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_sm_devicelist_new;
    }

    @Override    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-device launch uses request code 32916, but results are only logged here.
        TagLogger.getLogger("SmDeviceListFragment").debug("onActivityResult-->requestCode: "+requestCode+",resultCode:"+resultCode+Thread.currentThread().getName());
    }

    private IDeviceListPresenter getPresenter() {
        return presenter;
    }

    @Override public void onClick(View view) {
        // Dispatches on the clicked view's id: the mall entry opens the hardware shop, the add
        // icon starts add-device and the settings icon opens notice settings.
        if (view.getId() == AppResources.IdRes.hardware_ll_mall) {
            SmartHomeModuleInterface.getInstance().goToHardwareShop(getActivity());
        } else if (view.getId() == AppResources.IdRes.image_view_device_title_add) {//添加设备
            openAddDevice();
        } else if(view.getId() == AppResources.IdRes.sm_main_setting_iv){
            UserNoticeSettingActivity.launch(getContext());
        }
    }

    private SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private void applyHeaderScale(SmDeviceListFragment smDeviceListFragment, float offset) {
        // Lets the refresh listener's anonymous class reach scaleBackground through the fragment
        // instance.
        smDeviceListFragment.scaleBackground(offset);
    }

    //添加设备
    private void openAddDevice() {
        // Does nothing when push is disabled, which matches the hidden add icon.
        if(AppConfig.pushEnabled) {
            AddDeviceMainActivity.launchForResult(this, 32916);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.debug("onSelectChange onStart");
        // As with onResume, the presenter is started and stopped only while the screen is shown.
        if (presenter != null && shown) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.debug("onStop");
        if (presenter != null && shown) {
            presenter.onStop();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        TagLogger.getLogger("SmDeviceListFragment").debug("onDestroy ---");

    }

    @Override public void onDetach() {
        super.onDetach();
        TagLogger.getLogger("SmDeviceListFragment").debug("onDetach: -----------------------");
    }
}
