/*
 * Shows the user's bound smart-home devices in a pull-to-refresh list. Around the list it shows a
 * greeting header, a no-device placeholder and shortcuts to adding devices, a mall page and the
 * cloud package page. A reload starts in refreshData, which asks the camera managers and the
 * session manager to fetch data; the results come back as EventBus events that refill the category
 * lists, and updateDeviceList merges them into deviceList, sorts them by stored counters and hands
 * the model to the adapter. updateHeaderState then starts or stops two RxJava interval pollers,
 * one that reloads the whole list and one that fetches lock status. Pausing stops both pollers and
 * resuming starts a fresh load, while the adapter's listener turns row taps into deep-link
 * intents, dialogs and activity launches.
 */
package app.smarthome.devicelist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.client.R;
import app.config3.AppConfig;
import app.nav.Router;
import app.ui.fragment2.BaseNavFragment;
import app.user.UserInfo2;
import app.camera.hemu.HeMuCameraController;
import app.net.api.ApiClient;
import app.net.api.DeviceBindDataEvent;
import app.net.api.DeviceTaskG;
import app.net.api.CloudPkgHelper;
import app.net.api.DeviceManager;
import app.net.api.DeviceTaskI;
import app.net.api.DeviceTaskH;
import app.net.api.KanhuSessionManager;
import app.config4.HttpEngine;
import app.net.api.StubSmartHomeService;
import app.ui.recycler.decoration.VerticalSpaceDecoration;
import app.smarthome.util.AppStatistics;
import smarthome.hardware.store.HjkhSortOrderFileStore;
import app.log2.DisplayUtil;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.ApiCallbacks;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AppConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.BannerModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.HelloMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BindedDeviceModelMapper;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.DeviceListModelMapper;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.GuideVideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.BindedDeviceAdapterHjq;
import com.evrerel.universalapp.smarthome.http.model.DeviceStatusModel;
import com.evrerel.universalapp.smarthome.http.model.DeviceStatusResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.PopUpWindowHelper;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.evrerel.universalapp.smarthome.view.shimmer.ShimmerFrameLayout;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListFragment extends BaseNavFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivAdd, ivAddDevice, ivBack, mall_icon;
    private ImageView iv_my_cloud_info;
    private TextView tvNoNetwork, tvUserName, tv_hello_msg;

    private ShimmerFrameLayout shimmer;
    private View viewNoDevice;
    /**
     * Model handed to the adapter. It is created in onCreateView, its device list is replaced by
     * updateDeviceList, and sortDevicesBySortNum reorders it in place.
     */
    private DeviceListModel deviceListModel;
    private HelloMsgModel helloMsgModel;

    private BindedDeviceAdapterHjq deviceAdapter;
    /**
     * Merged list shown on screen. updateDeviceList rebuilds it under the write lock from the four
     * category lists below, then passes it to DeviceManager.setDevices.
     */
    private List<BindedDeviceModel> deviceList = new ArrayList<>();
    /**
     * Category buffers that updateDeviceList joins in this order: shared, camera, offline, other.
     * The sort step then reorders the result.
     */
    private List<BindedDeviceModel> otherDevices = new ArrayList<>();
    private List<BindedDeviceModel> sharedDevices = new ArrayList<>();
    private List<BindedDeviceModel> offlineDevices = new ArrayList<>();
    /**
     * Refilled on each accepted DeviceTaskG event, one row for each camera record.
     */
    private List<BindedDeviceModel> cameraDevices = new ArrayList<>();
    /**
     * Raw camera records from the latest accepted DeviceTaskG event, kept in the same order as
     * cameraDevices.
     */
    private List<CameraInfo> cameraInfos = new ArrayList<>();

    /**
     * Static, so the two-second rapid-click window in isRapidClick is shared by every instance of
     * this fragment.
     */
    private static long lastClickTime = 0;
    /**
     * Page number passed as a string to fetchDeviceBindData, with a page size of 100.
     */
    private int pageIndex = 1;

    /**
     * pauseTime and resumeTime come from onPause and onResume. Their difference in milliseconds is
     * stored in pauseDuration and reported as the time spent on the page.
     */
    private long pauseTime;
    private long resumeTime;
    private int pauseDuration;
    /**
     * Guide video address taken from config entry 8 of a bind-data event. It stays null until such
     * an event arrives and is passed as is to GuideVideoPlayActivity.
     */
    private String videoUrl;
    private RelativeLayout fl_container;
    private NestedScrollView scrollView;
    private RelativeLayout title_bar;
    private static TagLogger logger = TagLogger.getLogger("DeviceListFragmentHjq");
    /**
     * Mall page address with ${...} placeholders. onClick passes it as is to the web view route.
     */
    private static String mallUrl = "https://video.vendor.example/anfangzone/?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&token=${token}&channelId=hjq_zq_0323&appType=hjq";
    /**
     * Handle for the 5-second list poller. It is disposed before a replacement starts, so no more
     * than one list poller runs at a time.
     */
    private Disposable refreshDisposable;
    /**
     * Handle for the 3-second lock-status poller, managed the same way as refreshDisposable.
     */
    private Disposable lockStatusDisposable;
    /**
     * Lock device ids read from DeviceManager by updateHeaderState and sent to the state request
     * in requestDeviceStatus.
     */
    private String homeId;
    private CompositeDisposable compositeDisposable;
    /**
     * Stick-to-top popup from the most recent long press. Each long press replaces it, and the
     * confirm callback dismisses it.
     */
    private PopupWindow popupWindow = null;


    /**
     * Guards deviceList: updateDeviceList rebuilds it under the write lock, and
     * refreshDeviceCovers iterates it under the read lock.
     */
    private ReentrantReadWriteLock deviceListLock = new ReentrantReadWriteLock();

    /**
     * Binds the views, wires the click targets and sets up the fading title bar, the adapter with
     * its action listener and the refresh layout. onCreateView calls it before creating the model
     * objects.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_devices);
        viewNoDevice = view.findViewById(R.id.view_no_device);
        ivAdd = view.findViewById(R.id.iv_add);
        ivAddDevice = view.findViewById(R.id.iv_add_device);
        tvNoNetwork = view.findViewById(R.id.tv_no_network);
        ivBack = view.findViewById(R.id.iv_back);
        shimmer = view.findViewById(R.id.shimmer);
        tv_hello_msg = view.findViewById(R.id.tv_hello_msg);
        tvUserName = view.findViewById(R.id.tv_username);
        mall_icon = view.findViewById(R.id.mall_icon);
        fl_container = view.findViewById(R.id.fl_container);
        scrollView = view.findViewById(R.id.scrollView);
        title_bar = view.findViewById(R.id.title_bar);
        iv_my_cloud_info = view.findViewById(R.id.iv_my_cloud_info);


        mall_icon.setOnClickListener(this);
        iv_my_cloud_info.setOnClickListener(this);
        ivAddDevice.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        viewNoDevice.setOnClickListener(this);

        // Fades the title bar from transparent to white as the content scrolls. For example, a
        // 120-pixel bar scrolled 60 pixels gives alpha 0.5, an alpha byte of 127.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 计算透明度变化
                float alpha = scrollY * 1.0f / title_bar.getHeight();
                // The clamp keeps the alpha byte within 0..255 once the scroll passes the bar
                // height. If the bar height is still zero, a positive scroll gives infinity, which
                // the clamp turns into 1, and a zero scroll gives NaN, which casts to 0.
                if (alpha > 1f) alpha = 1f;
                // 设置标题栏透明度
                title_bar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
            }
        });


        // Shows the display name, falling back to the login account when the name is empty.
        setUsernameText(UserInfo2.getInstance().getDisplayName());

        deviceAdapter = new BindedDeviceAdapterHjq();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        // Zero change duration stops rows changed through notifyItemChanged from cross-fading on
        // each update.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // 禁用嵌套滚动，使ScrollView处理滚动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(deviceAdapter);
        // Adds vertical spacing between rows from the two dimension resources.
        recyclerView.addItemDecoration(new VerticalSpaceDecoration(getActivity(),
                R.dimen.hekanhu_size_0dp, R.dimen.hekanhu_size_10dp));

        // Adapter callbacks. Several are left empty, and the guarded ones begin with
        // checkRapidClick, so a second tap within two seconds opens nothing.
        deviceAdapter.setListener(new BindedDeviceAdapterHjq.DeviceActionListener() {

            @Override
            public void onBannerClick(BannerModel model) {
                // The event is reported before the network check, so the click is counted even
                // when offline.
                AppStatistics.reportEvent("video_clicks", AppConfig.deviceId, 0);
                if (HttpEngine.getInstance().isNetworkAvailable()) {
                    Router.getInstance()
                            .builderFor(IndexWebViewActivity.class)
                            .withString("title", model.getTitle())
                            .withString("url", model.getLink())
                            .navigate(DeviceListFragment.this.getActivity());
                } else {
                    ToastUtil.toast(DeviceListFragment.this.getString(R.string.hekanhu_network_error));
                }
            }

            @Override
            public void onItemClick(BindedDeviceModel bindedDeviceModel) {

            }

            @Override
            public void onLongPress(BindedDeviceModel model) {

            }

            @Override
            public void onAlarmMoreClick(BindedDeviceModel model) {
                checkRapidClick(DeviceListFragment.this);
            }

            @Override
            public void onDeleteClick(BindedDeviceModel model) {
            }

            @Override
            public void onAlarmClick(BindedDeviceModel model, AlarmAndLockModel bindedDeviceModel) {

            }

            @Override
            public void onDoorbellRefresh(BindedDeviceModel model) {

                // A tap within two seconds of the previous guarded tap is dropped, and every
                // guarded tap, dropped or not, resets the shared timestamp.
                if (checkRapidClick(DeviceListFragment.this)) {
                    return;
                }

                // Doorbells, cat eyes and smart cameras get the alarm-video deep link, keyed by
                // the camera's serial number.
                if (MacType.SM_DOORBELL.equals(model.getMacType()) || MacType.SM_CAT_EYE.equals(model.getMacType()) || MacType.SM_CAMERA.equals(model.getMacType())) {

                    CameraInfo info = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());

                    Intent intent = new Intent();
                    // The intent carries only data and no action, so the system resolves it by the
                    // scheme registered in AppConfig.scheme.
                    intent.setData(Uri.parse(AppConfig.scheme + "://digitalhome/smarthome/playAlarmVideo?SN=" + info.getSerialNumber()));
                    DeviceListFragment.this.getActivity().startActivity(intent);

                }
            }

            @Override
            public void onRecordClick(BindedDeviceModel model) {
                if (checkRapidClick(DeviceListFragment.this)) {
                    return;
                }
                CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());
                // Without a camera record there is nothing to show, so the tap is ignored.
                if(cameraInfo == null){
                    return;
                }
                // Proceeds only when the service status is 3 or 4; any other value returns without
                // a tip.
                if (!(cameraInfo.getServiceStatusNew() == 4 || cameraInfo.getServiceStatusNew() == 3)) {
                    return;
                }
                // Shows the cloud-package tip dialog for this device.
                openDeviceUserTip(DeviceListFragment.this, model);
            }

            @Override
            public void onPreviewClick(BindedDeviceModel model) {

                if (checkRapidClick(DeviceListFragment.this)) {
                    return;
                }
                // The device must be known to DeviceManager as a camera before its serial number
                // is looked up.
                if (DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
                    CameraInfo info = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(AppConfig.scheme + "://digitalhome/smarthome/playAlarmVideo?SN=" + info.getSerialNumber()));
                    DeviceListFragment.this.getActivity().startActivity(intent);
                }
            }


            @Override
            public void onStatusClick(BindedDeviceModel model) {
                // For camera-type devices, opens the album with the looked-up camera record
                // wrapped in a DeviceInfoWrapper.
                if (MacType.SM_DOORBELL.equals(model.getMacType()) || MacType.SM_CAT_EYE.equals(model.getMacType()) || MacType.SM_CAMERA.equals(model.getMacType())) {
                    DeviceInfoWrapper<CameraInfo> wrapper = new DeviceInfoWrapper<>();
                    wrapper.setData(CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId()));

                    CameraAlbumActivity.start(DeviceListFragment.this.getActivity(), wrapper, 0);
                }
            }


            @Override
            public void onCameraSwitch(BindedDeviceModel model, final int position) {
                // The accepted types in this handler are CAMERA, SM_CAT_EYE and SM_CAMERA.
                if (MacType.CAMERA.equals(model.getMacType()) || MacType.SM_CAT_EYE.equals(model.getMacType()) || MacType.SM_CAMERA.equals(model.getMacType())) {

                    showLoadingDialog(DeviceListFragment.this, "");

                    if (DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
                        CameraInfo info = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());
                        if (info != null) {
                            // device status 4 means the camera is switched off
                            AppStatistics.reportEvent(4 == info.getDeviceStatus() ?
                                    "safety_camera_off" : "safety_camera_on", AppConfig.deviceId, 0);
                            // The request sends true exactly when the current status is 4,
                            // matching the test used for the statistics event above.
                            CameraDeviceManager.getInstance().setDeviceOnlineStatus(model.getDeviceId(), (4 == info.getDeviceStatus()), new ApiCallbacks.ApiCallback2<Boolean>() {

                                @Override
                                public void onSuccess(Boolean result, String message) {

                                    hideLoadingDialog(DeviceListFragment.this);

                                    // Redraws only the tapped row, at the position the adapter
                                    // passed in.
                                    deviceAdapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg) {
                                    // On failure the dialog is hidden and the row keeps its
                                    // previous state.
                                    hideLoadingAfterFailure(DeviceListFragment.this);
                                }

                            });
                        }
                    }
                }
            }

            @Override
            public void onDetailClick(BindedDeviceModel model) {
            }

            @Override
            public void onMoreClick(BindedDeviceModel model) {


            }

            @Override
            public void onCallClick(BindedDeviceModel model) {

            }

            @Override
            public void onItemLongClick(BindedDeviceModel model, View statickTop) {
                // Builds the stick-to-top popup anchored to the pressed view and keeps it in
                // popupWindow so the confirm callback can dismiss it.
                popupWindow = PopUpWindowHelper.getIntance().createHJKHStickTopWindow(getActivity(), statickTop, new SmGeneralConfirmListener() {
                    @Override
                    public void onConfirm(String obj) {

                        // Gives this device the next counter value from DeviceManager.
                        // sortDevicesBySortNum copies counters into sortNum, so the device just
                        // pinned holds the newest value, and BindedDeviceModel's natural order
                        // decides where that puts it.
                        DeviceManager.getInstance().getCounters().put(model.getDeviceId(), DeviceManager.getInstance().nextCounterValue());
                        // Re-sorts the current model and hands it back to the adapter without a
                        // network reload.
                        sortDeviceModel(DeviceListFragment.this,deviceListModel);

                        deviceAdapter.setDeviceList(deviceListModel);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }

                        // Persists the whole counter map through HjkhSortOrderFileStore once the
                        // list is redrawn.
                        new HjkhSortOrderFileStore().saveHjkhSortOrder(DeviceManager.getInstance().getCounters());

                    }

                    @Override
                    public void onCancel(String obj) {

                    }
                });
                // Places the popup above the pressed view: shifted right by a quarter of the
                // view's width, and up by its height plus 50 dp plus its top margin. For a 400 by
                // 200 pixel view with a 20 pixel margin at 3x density, that gives x 100 and y
                // -200-150-20 = -370.
                try {
                    // 获取当前视图的布局参数
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statickTop.getLayoutParams();
                    // 获取组件的宽高
                    int xOffset = statickTop.getWidth() / 4;
                    int height = statickTop.getHeight();
                    int fiftyDp = DisplayUtil.dpToPx(getActivity(), 50.0f);
                    int yOffset = -height - fiftyDp - layoutParams.topMargin;
                    popupWindow.showAsDropDown(statickTop, xOffset, yOffset);

                } catch (Exception ee) {
                    ee.printStackTrace();
                    // If anything above throws, for example when the layout params are not
                    // MarginLayoutParams, the popup sits one view height up with no horizontal
                    // shift.
                    popupWindow.showAsDropDown(statickTop, 0, -statickTop.getHeight());
                }

            }

            @Override
            public void onOpenClick(BindedDeviceModel model) {

                if (checkRapidClick(DeviceListFragment.this)) {
                    return;
                }

                // Control needs a model prefix and a non-empty IoT config value for that prefix.
                // The value is parsed as an int, and -1 means control is unsupported.
                if (!TextUtils.isEmpty(model.getPrefixMacModel())
                        && !TextUtils.isEmpty(CameraDeviceManager.getInstance().getIotConfigValue(model.getPrefixMacModel()))) {

                    int deviceTypeId = Integer.parseInt(CameraDeviceManager.getInstance().getIotConfigValue(model.getPrefixMacModel()));

                    if (deviceTypeId == -1) {
                        ToastUtil.showShortToastRes(R.string.hekanhu_camera_no_support_control);
                        return;
                    }

                    SmartHomeDevice device = new SmartHomeDevice();
                    device.setId(model.getDeviceId());
                    device.setDeviceTypeId(deviceTypeId);
                    device.setDesc(model.getDeviceName());

                    // The device is serialised with Gson, and the raw JSON is appended after
                    // dModel= on the module's open URL.
                    String deviceJsonStr = new Gson().toJson(device);

                    String url = SmartHomeModuleInterface.KEY_OPEN_URL + "dModel=" + deviceJsonStr;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    DeviceListFragment.this.startActivity(intent);
                } else {
                    ToastUtil.showShortToastRes(R.string.hekanhu_camera_no_support_control);
                }
            }

            @Override
            public void onMessageClick(BindedDeviceModel model) {

            }

            @Override
            public void onShareClick(BindedDeviceModel model) {

                // Opens the telephone proxy page with moduletype=1; the tapped device is not used.
                AppStatistics.reportEvent("safety_doorbell_phone", AppConfig.deviceId, 0);

                Intent intent = new Intent();
                intent.setData(Uri.parse(AppConfig.scheme + "://digitalhome/hejiaTelephoneProxy?moduletype=" + 1));
                DeviceListFragment.this.startActivity(intent);

            }

            @Override
            public void onSettingsClick(BindedDeviceModel model) {
                // A camera-type device with a numeric device type opens the offline help for that
                // type and returns. A non-numeric type, or any other device, falls through to the
                // generic launch with type 1.
                if (model.getMacType().equals(MacType.SM_DOORBELL) |
                        model.getMacType().equals(MacType.SM_CAT_EYE) | model.getMacType().equals(MacType.SM_CAMERA)) {
                    try {
                        int type = Integer.parseInt(model.getDeviceType());
                        OfflineResolutionActivity.launchWithType(DeviceListFragment.this.getActivity(), getString(R.string.hekanhu_camera_offline_tips), type);
                        return;
                    } catch (NumberFormatException e) {
                        // Only catch the exception, do not do anything.
                    }
                }
                OfflineResolutionActivity.launch(DeviceListFragment.this.getActivity(), getString(R.string.hekanhu_camera_offline_tips), 1);
            }

            @Override
            public void onDoorbellNoticeClick(CommonNoticeModel model) {

                if (checkRapidClick(DeviceListFragment.this)) {
                    return;
                }

                // Only SD-type notices open playback; the event time and event id are added to the
                // deep link.
                if (model.getDeviceType() == CommonNoticeModel.TYPE_SD) {
                    CameraInfo info = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(AppConfig.scheme + "://digitalhome/smarthome/playAlarmVideo?SN=" + info.getSerialNumber() + "&time=" + model.getEventTime() + "&eId=" + model.getEventId()));
                    DeviceListFragment.this.getActivity().startActivity(intent);
                }
            }

        });

        // The refresh layout is set up for pull-down refresh only. Load-more is switched off
        // below, so onLoadMore only logs.
        refreshLayout = view.findViewById(R.id.smartrefresh_layout);

        CameraRefreshHeader header = new CameraRefreshHeader(this.getContext());
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this.getContext());
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableAutoLoadMore(false);
        // The header can be dragged to 1.2 times its height and triggers at 0.6 of it. The footer
        // rates matter only if load-more is turned back on.
        refreshLayout.setHeaderMaxDragRate(1.2f);
        refreshLayout.setFooterMaxDragRate(1.5f);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setHeaderTriggerRate(0.6f);
        refreshLayout.setFooterTriggerRate(0.6f);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                logger.debug("onLoadMore...");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                logger.debug("onRefresh...");
                // The header is closed in the DeviceTaskG handler, not here.
                DeviceListFragment.triggerRefresh(DeviceListFragment.this);
            }
        });

    }

    /**
     * Own devices get a confirm dialog whose positive button opens the cloud package flow for the
     * camera. Shared devices get a single-button notice with no action.
     */
    private void showDeviceUserTip(BindedDeviceModel model) {
        final Dialog dialog;
        if (!model.isSharedDevice()) {
            dialog = DialogUtils.createConfirmDialog(getActivity(),
                    getString(R.string.hardware_hemu_user_tip),
                    getString(R.string.i_know),
                    getString(R.string.hekanhu_go_to_open),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraInfo info = CameraDeviceManager.getInstance()
                                    .findCameraByIdOrSerial(model.getDeviceId());

                            // The camera may no longer be listed when the button is pressed; in
                            // that case the click just returns.
                            if (info == null) {
                                return;
                            }

                            CloudPkgHelper.jumpToCloud(getActivity(), info);
                        }
                    });
        } else {
            dialog = DialogUtils.createTypeFiveDialog(getActivity(),
                    getString(R.string.hardware_hemu_share_user_tip_3),
                    "",
                    getString(R.string.i_know),
                    null);
        }

        dialog.show();
    }

    /**
     * Rebuilds the merged list and redraws. It hides the shimmer, joins the category lists under
     * the write lock, passes the result to the model and to DeviceManager, sorts by stored
     * counters, then shows either the list with a header refresh or the empty placeholder. Both
     * the bind-data event and the camera-list event call it.
     */
    private void updateDeviceList() {
        logger.debug("bindedDeviceList size = " + deviceList.size());

        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);

        try {
            // The write lock keeps refreshDeviceCovers from iterating while the list is cleared
            // and refilled.
            deviceListLock.writeLock().lock();
            deviceList.clear();

            deviceList.addAll(sharedDevices);
            deviceList.addAll(cameraDevices);
            deviceList.addAll(offlineDevices);
            deviceList.addAll(otherDevices);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            deviceListLock.writeLock().unlock();
        }


        deviceListModel.setDeviceList(deviceList);

        DeviceManager.getInstance().setDevices(deviceList);

        // Sorting runs after the list is passed to DeviceManager and before the adapter gets the
        // model, so the screen shows the sorted order.
        sortDevicesBySortNum(deviceListModel);
        deviceAdapter.setDeviceList(deviceListModel);
        logger.debug("bindedDeviceList size  = " + deviceList.size());
        // Header work (pollers, covers, greeting) runs only when at least one device is listed.
        if (deviceList.size() > 0) {
            viewNoDevice.setVisibility(View.GONE);
            ivAddDevice.setVisibility(View.GONE);
            updateHeaderState();
        } else {
            viewNoDevice.setVisibility(View.VISIBLE);
            ivAddDevice.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Applies the stored sort numbers to the devices and sorts the list.
     */
    private void sortDevicesBySortNum(DeviceListModel deviceListModel) {
        List<BindedDeviceModel> deviceModels = deviceListModel.getDeviceList();
        HashMap<String, Integer> sortNums = DeviceManager.getInstance().getCounters();
        // Without a counter map there is no stored order, so the list keeps its current order.
        if (sortNums == null) {
            return;
        }
        for (BindedDeviceModel model : deviceModels) {
            // Devices without a stored counter keep whatever sortNum they already had.
            if (sortNums.containsKey(model.getDeviceId())) {
                model.setSortNum(sortNums.get(model.getDeviceId()));
            }
        }
        // Sorts in place using BindedDeviceModel's natural ordering, then sets the same list back
        // on the model.
        Collections.sort(deviceModels);
        deviceListModel.setDeviceList(deviceModels);
    }

    /**
     * Refreshes everything tied to a non-empty list: chooses which pollers run, refreshes cover
     * snapshots, and sets the greeting and the day or night background.
     */
    private void updateHeaderState() {
        // While any device reports that it is updating, the whole list reloads every 5 seconds;
        // once none is updating, that poller stops.
        if (DeviceManager.getInstance().isAnyDeviceUpdating()) {
            startDeviceListPolling();
        } else {
            cancelDeviceListPolling();
        }

        // Non-empty lock ids are cached in homeId and polled every 3 seconds; empty ids stop the
        // lock poller.
        if (!TextUtils.isEmpty(DeviceManager.getInstance().getLockDeviceIds())) {
            homeId = DeviceManager.getInstance().getLockDeviceIds();
            startLockStatusPolling();
        } else {
            cancelLockStatusPolling();
        }

        refreshDeviceCovers();

        if (deviceListModel.getHelloMsgModel() != null) {
            helloMsgModel = deviceListModel.getHelloMsgModel();
            if (helloMsgModel.getHelloMsg() != null) {
                tv_hello_msg.setText(helloMsgModel.getHelloMsg());

                // A greeting containing the phrase checked here switches to the night background
                // and returns early. Any other greeting, or a null greeting text, gets the day
                // background.
                if (helloMsgModel.getHelloMsg().contains("夜深了")) {
                    applyNightBackground(true);
                    return;
                }
            } else {
                tv_hello_msg.setText(R.string.hekanhu_no_device_hint1);
            }
            applyNightBackground(false);
        } else {
            // Without a greeting model the background is left unchanged.
            tv_hello_msg.setText(R.string.hekanhu_no_device_hint1);
        }
    }


    /**
     * Swaps the root background between the night and day drawables.
     */
    private void applyNightBackground(boolean isNight) {
        fl_container.setBackgroundResource(
                isNight ? R.drawable.hekanhu_bg_mainpage_night
                        : R.drawable.hekanhu_bg_mainpage_day
        );
    }

    /**
     * 设置用户名显示
     */
    private void setUsernameText(String username) {
        // For example, an empty name with login account A shows "Hi,A".
        tvUserName.setText(String.format("Hi,%s", TextUtils.isEmpty(username) ?
                UserInfo2.getInstance().getLoginAccount() : username));
    }

    /**
     * 打开套餐详情
     */
    private void openPackageDetail() {
        // Fetches the package page URL and routes by the response code: 0 opens it in the web
        // view, 4430 shows the no-channel toast and any other code shows the generic error toast.
        // A stream error also shows the generic toast. Only onNext and onError act; the other
        // callbacks are empty.
        CloudPkgHelper.fetchPackageDetailUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudPkgUrl>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CloudPkgUrl url) {
                        logger.debug("getPackageDetailUrl:" + url);

                        if (url.getCode() == 0) {
                            Router.getInstance()
                                    .builderFor(IndexWebViewActivity.class)
                                    .withString("title", "我的套餐")
                                    .withString("url", url.getUrl())
                                    .navigate(getActivity());
                        } else if (url.getCode() == 4430) {
                            showNoChannelToast(DeviceListFragment.this, "该设备没有渠道信息");
                            logger.error("getCloudPkgUrl fail:" + url.getMsg());
                        } else {
                            showRequestErrorToast(DeviceListFragment.this,
                                    getString(R.string.hekanhu_request_error));
                            logger.error("getPackageDetailUrl fail:" + url.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorToast(DeviceListFragment.this,
                                getString(R.string.hekanhu_request_error));
                        logger.error("getPackageDetailUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Restarts the lock-status poller by disposing any previous one and then calling
     * requestDeviceStatus on the main thread every 3 seconds. The first call comes 3 seconds after
     * start, because interval does not emit at time zero.
     */
    private void startLockStatusPolling() {
        if (lockStatusDisposable != null) {
            lockStatusDisposable.dispose();
        }
        lockStatusDisposable = Observable.interval(3,
                TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logger.debug("beginGetLockStatus");
                        requestDeviceStatus();
                    }
                });
    }


    /**
     * Restarts the list poller, which calls refreshData on the main thread every 5 seconds. Each
     * completed load goes through updateHeaderState again, which restarts this timer, so the 5
     * seconds count from the latest load.
     */
    private void startDeviceListPolling() {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        refreshDisposable = Observable.interval(5,
                TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logger.debug("beginRefreshDeviceList");
                        refreshData();
                    }
                });
    }

    /**
     * Disposing an already-disposed handle does nothing, so onPause and updateHeaderState can both
     * call this in any order.
     */
    private void cancelLockStatusPolling() {
        logger.debug("cancelGetLockStatus");

        if (lockStatusDisposable != null) {
            lockStatusDisposable.dispose();
        }
    }


    /**
     * Same rule as cancelLockStatusPolling; onPause calls both cancels.
     */
    private void cancelDeviceListPolling() {
        logger.debug("cancelRefreshDeviceList");

        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    /**
     * Asks CameraService for the state of homeId's devices on the io scheduler. On code 0 it maps
     * each returned mac status through BindedDeviceModelMapper onto the model DeviceManager holds
     * for that id and redraws that row. Ids unknown to DeviceManager are skipped, and errors are
     * only logged.
     */
    private void requestDeviceStatus() {
        ApiClient.getInstance().createService(CameraService.class)
                .getCameraState(homeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<DeviceStatusResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<DeviceStatusResult> result) {
                        logger.debug("getDeviceStatus success:" + result);
                        if (result.getCode() == 0) {

                            logger.debug("getDeviceStatus success:" + result);
                            for (DeviceStatusModel s : result.getData().getMacList()) {
                                BindedDeviceModel bindedDeviceModel =
                                        DeviceManager.getInstance().getDeviceById(s.getMacId());
                                if (bindedDeviceModel != null) {
                                    bindedDeviceModel.setStatus(
                                            BindedDeviceModelMapper.getDeviceStatus(s.getMac_status() + ""));
                                    deviceAdapter.updateDevice(bindedDeviceModel);
                                }
                            }
                        } else {
                            logger.error("getDeviceStatus error:" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("getDeviceStatus error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Starts a reload. When offline it only adjusts the shimmer and returns. When online it
     * refreshes the camera list, either logs the camera controller in or asks it for its list, and
     * requests bind data. The results arrive later as the EventBus events handled below.
     */
    private void refreshData() {
        logger.error("handleRefreshData: start");
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            // With nothing listed yet, the shimmer skeleton replaces the no-device view and the
            // add button while offline.
            if (deviceList.isEmpty()) {
                shimmer.setVisibility(View.VISIBLE);
                shimmer.startShimmer();
                viewNoDevice.setVisibility(View.GONE);
                ivAddDevice.setVisibility(View.GONE);
            } else {
                shimmer.setVisibility(View.GONE);
            }
            return;
        }

        CameraDeviceManager.getInstance().refreshCameraList();

        // Logs in first if the controller has not finished login; otherwise asks it to update its
        // camera list.
        if(!HeMuCameraController.getInstance2().isLoginFinished()){
            HeMuCameraController.getInstance2().login();
        }else{
            HeMuCameraController.getInstance2().updateCameraList();
        }


        // Requests page pageIndex with up to 100 entries; the reply arrives as a
        // DeviceBindDataEvent.
        KanhuSessionManager.getInstance().fetchDeviceBindData(String.valueOf(pageIndex), "100");
    }

    /**
     * Check rapid click to avoid to lauch two same activity.
     */
    private boolean isRapidClick() {
        // Returns true when less than 2000 ms have passed since the previous call, and records the
        // current time either way. So taps 1.5 s apart stay blocked after the first: 0 passes,
        // 1500 is blocked, 3000 is blocked (1500 ms after 1500).
        long time = System.currentTimeMillis();
        boolean isRapid = (time - lastClickTime) < 2000;
        lastClickTime = time;
        return isRapid;
    }


    /**
     * Under the read lock, asks the session manager to refresh stale snapshots for devices whose
     * status is monitoring or online. Exceptions are printed, and the finally block still releases
     * the lock.
     */
    private void refreshDeviceCovers() {
        try {
            deviceListLock.readLock().lock();
            if (deviceList != null && deviceList.size() > 0) {
                for (BindedDeviceModel model : deviceList) {
                    if (model.getStatus().equals(DeviceStatus.monitoring) ||
                            model.getStatus().equals(DeviceStatus.online)) {
                        logger.debug("refresh device cover :" + model.getDeviceId());
                        KanhuSessionManager.getInstance().refreshSnapShotIfStale(model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            deviceListLock.readLock().unlock();
        }

    }


    /**
     * Public entry point for a reload; onResume calls it each time the fragment resumes.
     */
    public void initData() {
        refreshData();
    }

    /**
     * Both add buttons open device selection and differ only in the statistics event they report.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add_device) {
            SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
            AppStatistics.reportEvent("Connection_adddevice2", AppConfig.deviceId, 0);
        } else if (view.getId() == R.id.iv_add) {
            SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
            AppStatistics.reportEvent("Connection_adddevice1", AppConfig.deviceId, 0);
        } else if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.view_no_device) {
            // videoUrl is still null if no bind-data event has delivered config entry 8.
            GuideVideoPlayActivity.start(getActivity(), videoUrl);
        } else if (view.getId() == R.id.mall_icon) {
            AppStatistics.reportEvent("safety_shopping", AppConfig.deviceId, 0);
            Router.getInstance()
                    .builderFor(IndexWebViewActivity.class)
                    .withString("url", mallUrl)
                    .navigate(getActivity());
        } else if (view.getId() == R.id.iv_my_cloud_info) {
            AppStatistics.reportEvent("safety_order", AppConfig.deviceId, 0);
            openPackageDetail();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and sets up the views first, then sets the statistics device id to
        // the login account and creates the model objects.
        View rootView = inflater.inflate(R.layout.hekanhu_fragment_device_list_hjq, container, false);
        initViews(rootView);
        new StubSmartHomeService();
        // Statistics reports in this class read AppConfig.deviceId, and onPause skips its report
        // while the id is null.
        AppConfig.deviceId = UserInfo2.getInstance().getLoginAccount();
        compositeDisposable = new CompositeDisposable();
        // EventBus registration comes later in onViewCreated, so the model exists before any event
        // handler can call updateDeviceList.
        deviceListModel = new DeviceListModel();
        new DeviceListModelMapper();
        new DeviceSettingsStore(this.getContext());
        helloMsgModel = new HelloMsgModel();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // Disposes the composite container created in onCreateView.
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so the handlers stop receiving events once
        // the view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Camera list result. On the accepted status code it replaces cameraInfos and cameraDevices
     * with the event's cameras, subscribes doorbells to timeline updates and rebuilds the list.
     * Whatever the status, it ends the pull-to-refresh animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTaskG event) {
        if ("1000000".equals(event.getStatus().getCode())) {
            cameraDevices.clear();
            cameraInfos.clear();
            if (event.getData() != null) {
                // The data is cast to a list of CameraInfo without a type check, and each camera
                // is converted into a list row.
                for (CameraInfo info : (List<CameraInfo>) event.getData()) {
                    cameraInfos.add(info);
                    BindedDeviceModel bindedDevice = CameraDeviceManager.getInstance().toBindedDeviceModel(info);
                    cameraDevices.add(bindedDevice);
                    if (MacType.SM_DOORBELL.equals(bindedDevice.getMacType())) {
                        CameraDeviceManager.getInstance().subscribeTimeline(info, null);
                    }
                }
            }
            updateDeviceList();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Bind-data result. On the accepted status with result code 0 it reads the config entries and
     * keeps entry 8's logo field as the guide video URL. The list is rebuilt from the current
     * category lists whatever the result code. A failed status passes the event data, cast to
     * Exception, to the host's error handler when the host is a BaseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceBindDataEvent event) {
        if ("1000000".equals(event.getStatus().getCode())) {
            if (event.getData() != null && event.getData() instanceof DeviceBindedResult) {
                DeviceBindedResult result = (DeviceBindedResult) event.getData();
                if ("0".equals(result.getCode())) {
                    for (AppConfigEntity appConfigEntity : result.getConfigArray()) {

                        logger.debug("onEvent#appConfigEntity:" + appConfigEntity);
                        if (appConfigEntity.getConfigId().equals("8")) {
                            videoUrl = appConfigEntity.getLogo();
                            logger.debug("onEvent#ConfigId8 videoUrl:" + videoUrl);
                        }
                    }
                } else {
                    // A non-zero result code stops the shimmer animation and logs the message.
                    shimmer.stopShimmer();
                    logger.error("handleRefreshData getBindedDevice fail:" + result.getMessage());
                }
            }
            updateDeviceList();
        } else {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).handleRequestError((Exception) event.getData());
            }

            shimmer.stopShimmer();
        }
    }

    /**
     * Redraws the single device carried in the event without rebuilding the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTaskI event) {
        if ("1000000".equals(event.getStatus().getCode())) {
            if (event.getData() != null) {
                deviceAdapter.updateDevice((BindedDeviceModel) event.getData());
            }
        }
    }

    /**
     * Looks up the event's device id in DeviceManager and redraws the stored model rather than the
     * event's copy; unknown ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTaskH event) {
        if ("1000000".equals(event.getStatus().getCode())) {
            if (event.getData() != null && event.getData() instanceof BindedDeviceModel) {
                BindedDeviceModel modifiedDevice = (BindedDeviceModel) event.getData();
                BindedDeviceModel deviceModel = DeviceManager.getInstance().
                        getDeviceById(modifiedDevice.getDeviceId());
                if (deviceModel != null) {
                    logger.debug("updateItem:id is" + deviceModel.getDeviceId() +
                            "/status is:" + deviceModel.getStatus());
                    deviceAdapter.updateDevice(deviceModel);
                }
            }
        }
    }


    /**
     * Reports the time spent on the page since the last resume, in milliseconds. For example, a
     * resume at 10000 and a pause at 25000 reports 15000. The report is skipped before the first
     * resume or if the clock went backwards, and the method then stops the shimmer and both
     * pollers.
     */
    @Override
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        if (pauseTime >= resumeTime && resumeTime > 0) {
            pauseDuration = (int) (pauseTime - resumeTime);
            if (AppConfig.deviceId != null) {
                AppStatistics.reportEvent("devicelist_page_time", AppConfig.deviceId, pauseDuration);
            }
        }
        shimmer.stopShimmer();
        cancelDeviceListPolling();
        cancelLockStatusPolling();
        super.onPause();
    }

    /**
     * Reloads on every resume, then shows the shimmer only if nothing is listed and the no-device
     * view is not already showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        initData();
        resumeTime = System.currentTimeMillis();
        if (deviceList.isEmpty() && viewNoDevice.getVisibility() != View.VISIBLE) {
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();
        } else {
            shimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers once the view exists, so event handlers can use the views set up in initViews.
        EventBus.getDefault().register(this);
    }


    /**
     * Connection status 1 shows the no-network hint, status 2 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent event) {
        logger.debug("video init receive connect event:" + event.getStatus());
        // Any other status value leaves the hint as it is.
        if (event.getStatus() == 1) {
            tvNoNetwork.setVisibility(View.VISIBLE);
        } else if (event.getStatus() == 2) {
            tvNoNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Static wrappers that reach private members through an instance argument; the listeners above
     * call several of them.
     */
    public static RelativeLayout getTitleBar(DeviceListFragment deviceListFragment) {
        return deviceListFragment.title_bar;
    }

    /**
     * Shows the shared-or-own tip dialog for the given device.
     */
    public static void openDeviceUserTip(DeviceListFragment deviceListFragment, BindedDeviceModel bindedDevice) {
        deviceListFragment.showDeviceUserTip(bindedDevice);
    }

    /**
     * Runs the counter-based sort on the given model in place.
     */
    public static void sortDeviceModel(DeviceListFragment deviceListFragment, DeviceListModel deviceListModel) {
        deviceListFragment.sortDevicesBySortNum(deviceListModel);
    }

    public static void showNoChannelToast(DeviceListFragment deviceListFragment, String nochannelTip) {
        deviceListFragment.showToast(nochannelTip);
    }

    public static void showRequestErrorToast(DeviceListFragment deviceListFragment, String serverError) {
        deviceListFragment.showToast(serverError);
    }

    /**
     * Returns the rapid-click verdict and also records the time of this tap.
     */
    public static boolean checkRapidClick(DeviceListFragment deviceListFragment) {
        return deviceListFragment.isRapidClick();
    }

    /**
     * Uses the same reload path as initData and the list poller.
     */
    public static void triggerRefresh(DeviceListFragment deviceListFragment) {
        deviceListFragment.refreshData();
    }

    public static void showErrorToast(DeviceListFragment deviceListFragment, String requestError) {
        deviceListFragment.showToast(requestError);
    }

    /**
     * Runs one lock-status request using the cached homeId.
     */
    public static void fetchDeviceStatus(DeviceListFragment deviceListFragment) {
        deviceListFragment.requestDeviceStatus();
    }

    /**
     * The string becomes the loading text; the callers here pass an empty string.
     */
    public static void showLoadingDialog(DeviceListFragment deviceListFragment, String empty) {
        deviceListFragment.showLoading(empty);
    }

    public static void hideLoadingDialog(DeviceListFragment deviceListFragment) {
        deviceListFragment.hideLoading();
    }

    public static BindedDeviceAdapterHjq getDeviceAdapter(DeviceListFragment deviceListFragment) {
        return deviceListFragment.deviceAdapter;
    }

    /**
     * Same as hideLoadingDialog; the camera-switch failure path calls it.
     */
    public static void hideLoadingAfterFailure(DeviceListFragment deviceListFragment) {
        deviceListFragment.hideLoading();
    }

    /**
     * Stores the popup and returns the same instance, so a caller can chain the call.
     */
    public static PopupWindow setPopupWindow(DeviceListFragment deviceListFragment, PopupWindow popupWindow) {
        deviceListFragment.popupWindow = popupWindow;
        return popupWindow;
    }

    public static PopupWindow getPopupWindow(DeviceListFragment deviceListFragment) {
        return deviceListFragment.popupWindow;
    }

    public static DeviceListModel getDeviceListModel(DeviceListFragment deviceListFragment) {
        return deviceListFragment.deviceListModel;
    }

    public static TagLogger getLogger() {
        return logger;
    }
}
