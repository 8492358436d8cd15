/*
 * Shows a day-by-day list of camera notices, either for every camera (source id "all") or for one
 * chosen camera, grouped into hour sections with the newest first, with per-day notice flags on a
 * horizontal date pager. Resuming, picking a date, picking a camera from the title drop-down, and
 * the order and notice callbacks all follow one pattern. Each first asks the controller's status
 * strings whether cloud storage is "in_use", then either loads notices (a local count first, then
 * a remote fetch) or requests order details and shows the cloud-storage prompt. The mutable srcId
 * and selectedDate fields are shared by every path and read when each query starts. Background
 * queries run on the io scheduler and deliver on the main thread, and per-source date flags build
 * up in dateCache before being pushed to the pager.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.camera.hemu.HeMuEventNotifier;
import app.velvizo.popup.HeMuChoosePopup;
import app.smarthome.util.TimeUtil;
import app.client.core.ui.widget.sticky.StickyHeaderDecoration;
import app.framework.service.netutil.date.DateUtils;
import app.user.UserInfo;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.DateCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuListChoosePopupWinAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuNoticeAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeGroup;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;
import com.evrerel.universalapp.smarthome.view.HorizontalDateViewPager;
import com.v2.clsdk.model.ICameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 消息通知.
 */
public class HeMuNoticeActivity extends ZBaseActivity implements View.OnClickListener, DateCallback, OrderCallback,
        HorizontalDateViewPager.ItemSelectListener {
    /**
     * 日历datePicker.
     */
    private HorizontalDateViewPager datePicker;
    /**
     * RecyclerView.
     */
    private RecyclerView recyclerView;
    /**
     * lastVisiblePosition.
     */
    private int lastVisiblePosition;
    /**
     * 开启按钮.
     */
    private TextView openView;
    /**
     * 标题view.
     */
    private TextView titleView;
    /**
     * 弹出框.
     */
    private PopupWindow popupWindow;
    /**
     * 未开启.
     */
    private TextView notOpenView;
    /**
     * 空页面.
     */
    private View emptyView;
    /**
     * 云存储没打开组件.
     */
    private View cloudStorageView;
    /**
     * 开启按钮提示语.
     */
    private TextView openTipsView;
    /**
     * 当前选择的时间.
     */
    private Date selectedDate;
    /**
     * 适配器.
     */
    private HeMuNoticeAdapter adapter;
    /**
     * 箭头.
     */
    private ImageView arrowView;

    /**
     * Source id of the current selection; "all" stands for the combined entry at index 0 of
     * cameraList. It is set from the intent extras and changed by the drop-down, and every query
     * reads it at the moment it starts.
     */
    private String srcId = "all";
    /**
     * 日期转换.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuNoticeActivity.class.getSimpleName());

    /**
     * Rows of the title drop-down in order: the "all" entry first, then the repository cameras, so
     * a popup position indexes this list directly. It is also the lookup table for mac, share
     * state and service days by source id.
     */
    private List<CameraItemInfo> cameraList = new ArrayList<>();
    /**
     * Date flags per source id. Each inner map is keyed by a date string and tells whether that
     * day has notices; mergeDateCache fills it, so flags from several queries of one source
     * accumulate.
     */
    private HashMap<String, HashMap<String, Boolean>> dateCache = new HashMap<>();

    @Override
    public void getBundleExtras(Bundle extras) {
        // Reset first so an instance without extras falls back to the combined view. A missing
        // extra keeps "all", and an empty one, which start sends for a null id, also maps to
        // "all".
        srcId = "all";
        if (null == extras) {
            return;
        }
        String src = extras.getString("intent_key_selected_src_id");
        if (null != src) {
            srcId = TextUtils.isEmpty(src) ? "all" : src;
            logger.info("selected srcId: " + srcId);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_hemu_camera_notice;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Order matters. cameraList must be filled before findViews, because findViews sizes the pager
     * range with getMaxServiceDays. findViews must run before updateTitle and registerListeners,
     * which use the views it assigns. selectedDate is set here before the loading paths in
     * onResume and the callbacks read it.
     */
    @Override
    public void initViewsAndEvents() {
        // 加载所有设备.
        initCameraList();
        // 绑定
        findViews();
        bindUserOperateEvents();
        // 更新文字
        updateTitle();
        // 注册消息监听.
        registerListeners();
        // 默认选中当前日期.
        selectedDate = new Date(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (AppResources.IdRes.iv_back == id) {
            // 返回.
            finish();
        } else if (AppResources.IdRes.iv_time == id) {
            // Today button: if the pager is away from its first page it animates back there;
            // otherwise the pager's clickToday handles the page already shown.
            if (datePicker.getCurrentItem() != 0) {
                datePicker.setCurrentItem(0, true);
            } else {
                datePicker.clickToday();
            }
        } else if (AppResources.IdRes.tv_open == id) {
            // 开通云存储.
            openCloudService(getMacBySrcId(srcId));
        } else if (AppResources.IdRes.tv_title == id || AppResources.IdRes.iv_arrow_down == id) {
            // 弹出下拉选择框.
            togglePopup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances registerListeners from initViewsAndEvents, removing this activity from the
        // controller's notifier as both notice and order listener.
        unregisterListeners();
    }

    @Override
    public void onResume() {
        // Each resume re-reads the cloud status of the current source. If it is in use, notices
        // are loaded around the current time with a one-day window. Otherwise an order-detail
        // request is sent, and this screen handles the reply in onOrderDetail. loadNotices runs in
        // both cases so the pager flags are redrawn either way.
        super.onResume();
        // 查询是否已开
        boolean isShowRvItem = isDeviceInUse(getMacBySrcId(srcId));
        // 显示loading.
        showLoading();
        // 请求列表.
        if (isShowRvItem) {
            loadNoticesDelayed(System.currentTimeMillis(), 1);
        } else {
            // 更新订单信息.
            pushCloudSetting();
        }
        // 更新datePicker.
        loadNotices(isShowRvItem);

    }

    //*************************************************************************************
    // 初始化与加载
    //*************************************************************************************

    /**
     * 初始化设备列表.
     */
    private void initCameraList() {
        // Rebuilt from scratch so repeated calls do not duplicate rows.
        cameraList.clear();
        // 全部
        CameraItemInfo item = new CameraItemInfo("all");
        item.setName(getResources().getString(AppResources.StringRes.hardware_hemu_notice_all));
        cameraList.add(item);
        // 设备列表
        List<ICameraInfo> cameraInfos = new ArrayList<>();
        // Repository cameras are appended after the "all" entry. A null or empty repository leaves
        // only that entry, with its share state untouched.
        List<CameraItemInfo> presets =
                HeMuCameraController.getInstance().getCameraRepository().getCameraList();
        if (null != presets && !presets.isEmpty()) {
            cameraList.addAll(presets);
            // 当前用户在全部设备下的共享状态.
            int count = 0;
            for (CameraItemInfo camera : presets) {
                if (camera.isPrivateShare()) {
                    count++;
                }
            }
            // 全部设备时判断是否全是共享列表
            int selfTag = count == presets.size() ? 3 : -1;
            // The "all" entry gets share state 3 only when every repository camera is a private
            // share, and -1 otherwise. For example, three cameras with two shared give a count of
            // 2 of 3, so -1.
            item.setShareState(selfTag);
        }
    }


    /**
     * Counts the locally stored notices for selectedDate and the current source on the io thread,
     * then on the main thread asks the controller for a remote fetch around time. An empty local
     * store widens the request to days times 6: one day becomes 6, zero stays 0. Otherwise only
     * the requested days are fetched, and the stored notices are shown at once through
     * fetchNotices without waiting for the remote result.
     */
    private void loadNoticesDelayed(final long time, final int days) {
        // 在查询通知前查询数据库，判断有无通知。
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // Runs on the io scheduler because getNoticeCount queries the notice store; it
                // reads srcId and selectedDate as they are at this moment.
                emitter.onNext(getNoticeCount());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Integer>() {

                    @Override
                    public void accept(Integer count) throws Exception {
                        if (count <= 0) {
                            fetchNoticeList(time, days * 6);
                        } else {
                            fetchNoticeList(time, days);
                            // 提前显示数据库中的数据.
                            fetchNotices(true);
                        }
                    }

                });

    }

    /**
     * Refreshes the pager's notice flags for the current source. Without cloud service no query
     * runs: an empty map is merged, which only redraws whatever is already cached for srcId. With
     * cloud service the controller is asked on the io thread for the days with notices relative to
     * selectedDate, with the argument -7.
     */
    private void loadNotices(final boolean hasCloud) {
        if (!hasCloud) {
            mergeDateCache(srcId, new HashMap<String, Boolean>());
            return;
        }
        // 查询是否有通知
        final String querySrcId = srcId;
        Observable.create(new ObservableOnSubscribe<HashMap<String, Boolean>>() {

            @Override
            public void subscribe(final ObservableEmitter<HashMap<String, Boolean>> emitter) throws Exception {
                HashMap<String, Boolean> map = new HashMap<>();
                // The "all" source uses the combined day query across devices; any other value is
                // passed through as the device filter.
                if ("all".equals(querySrcId)) {
                    map = HeMuCameraController.getInstance().getNoticeDays(HeMuNoticeActivity.this,
                            UserInfo.getInstance().getAvatar(), selectedDate,
                            -7);
                } else {
                    map = HeMuCameraController.getInstance().getNoticeDaysByType(HeMuNoticeActivity.this,
                            UserInfo.getInstance().getAvatar(), selectedDate, -7,
                            querySrcId);
                }
                emitter.onNext(map);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HashMap<String, Boolean>>bindToLifecycle())
                .subscribe(new Observer<HashMap<String, Boolean>>() {

                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onNext(final HashMap<String, Boolean> value) {
                        // Uses the srcId captured when the query was started, so the flags are
                        // stored under the source they were queried for.
                        mergeDateCache(querySrcId, value);
                    }

                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 合并日期标记缓存并刷新datePicker.
     *
     * @param srcId srcId.
     * @param map   日期标记.
     */
    private void mergeDateCache(String srcId, HashMap<String, Boolean> map) {
        // A non-empty map is merged into the source's cache. The first map for a source becomes
        // the cache entry itself, and later maps overwrite matching date keys: cached {d1:true}
        // merged with {d1:false, d2:true} becomes {d1:false, d2:true}. A null or empty map leaves
        // the cache untouched. Either way the pager then gets the source's cached flags, which are
        // null if nothing was ever cached for it.
        if (null != map && !map.isEmpty()) {
            if (!dateCache.containsKey(srcId)) {
                dateCache.put(srcId, map);
            } else {
                HashMap<String, Boolean> cached = dateCache.get(srcId);
                if (cached.isEmpty()) {
                    cached.putAll(map);
                } else {
                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                        cached.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            // The pager is null-checked so a merge that arrives while the pager field is unset
            // does not throw.
            HorizontalDateViewPager datePicker = this.datePicker;
            if (null != datePicker) {
                datePicker.updateNoticeFlags(dateCache.get(srcId));
            }
            return;
        }
        HorizontalDateViewPager datePicker = this.datePicker;
        if (null != datePicker) {
            datePicker.updateNoticeFlags(dateCache.get(srcId));
        }
    }

    /**
     * 获取消息列表.
     *
     * @param time time.
     * @param days days.
     */
    private void fetchNoticeList(long time, int days) {
        // Only starts the controller's fetch for the given days from time. Nothing comes back from
        // this call, so the list changes only through later callbacks or fetchNotices.
        logger.debug("fetchNoticeList 3");
        HeMuCameraController.getInstance().fetchNotices(this, time, days);
    }

    /**
     * 从本地获取数据.
     */
    private int getNoticeCount() {
        // Counts the notices stored for selectedDate, formatted as yyyy-MM-dd, under the value
        // from UserInfo.getAvatar(). "all" counts across devices; any other source counts that
        // device only.
        String date = DateUtils.format(selectedDate, "yyyy-MM-dd");
        if ("all".equals(srcId)) {
            return HeMuCameraController.getInstance().getNoticeStore().countNoticesByDate(this, UserInfo.getInstance().getAvatar(), date);
        } else {
            return HeMuCameraController.getInstance().getNoticeStore().countNoticesByDeviceAndDate(this, UserInfo.getInstance().getAvatar(), date, srcId);
        }
    }

    /**
     * 加载数据.
     *
     * @param hasCloud 是否开通云存储.
     */
    private void fetchNotices(final boolean hasCloud) {
        // 判断是否开云
        if (!hasCloud) {
            // Without cloud service there is nothing to list, so only the loading indicator is
            // cleared and the panels are left as they are.
            hideLoadingView();
            return;
        }

        // 获取临时变量
        final String _srcId = srcId;
        // Always true here, since the false case returned above; it is passed on as the cloud flag
        // for the view switches.
        final boolean refresh = hasCloud;
        // 查询通知列表
        HeMuCameraController.getInstance()
                .fetchNoticeList(this, UserInfo.getInstance().getAvatar(), _srcId, selectedDate, 0l).compose(this.<List<NoticeInfo>>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NoticeInfo>>() {

                    @Override
                    public void accept(List<NoticeInfo> list) throws Exception {
                        // Each delivery replaces the whole list. Groups are cleared first, so a
                        // null or empty result leaves the adapter empty, and switchNoticeViews
                        // then shows the empty page through checkIsEmpty.
                        hideLoadingView();
                        // 重用adapter removeAll
                        adapter.clearGroups();
                        // 刷新列表
                        if (null != list && !list.isEmpty()) {
                            List<NoticeInfo> noticeList = new ArrayList<>();
                            CameraItemInfo cameraInfo;
                            // 剔除猫眼消息
                            for (NoticeInfo noticeInfo : list) {
                                // Notices whose device is not found in the repository are dropped
                                // along with cat-eye devices, so only notices of known non-cat-eye
                                // cameras remain.
                                cameraInfo = HeMuCameraController.getInstance().getCameraRepository().findByIdOrMac(noticeInfo.getDeviceId());
                                if (null != cameraInfo && !cameraInfo.isCatEye()) {
                                    noticeList.add(noticeInfo);
                                }
                            }

                            // Null when every notice was filtered out; the cleared adapter then
                            // stays empty.
                            Map<String, NoticeGroup> map = groupNoticesByHour(noticeList);
                            // 重新set数据
                            if (null != map) {
                                // The TreeMap yields its values in descending hour order, and that
                                // becomes the adapter's section order.
                                refreshNoticeAdapter(new ArrayList<>(map.values()));
                            }
                        }
                        // 切换显示.
                        switchNoticeViews(isPrivateShareBySrcId(srcId), refresh);
                        // 切换提示文字.
                        updateTipViews(isPrivateShareBySrcId(srcId), refresh);
                    }
                });
    }

    /**
     * 更新结束加载.
     */
    public void hideLoadingView() {
        hideProgress();
    }

    private void showLoading() {
        showProgress("");
    }

    /**
     * 切换显示.
     *
     * @param isShare     是否是共享设备
     * @param cloudExists 是否是开启了云
     */
    private void switchNoticeViews(boolean isShare, boolean cloudExists) {
        // Chooses among three panels. A shared source always shows the cloud-storage panel, whose
        // texts updateTipViews sets to the shared wording. Otherwise, with cloud in use the list
        // is shown (or the empty page when the adapter has no groups), and without cloud the
        // cloud-storage panel is shown. Returns early while the list or panel view is unset.
        logger.debug("switchNoticeViews");
        if (null == recyclerView || null == cloudStorageView) {
            return;
        }
        if (isShare) {
            recyclerView.setVisibility(View.GONE);
            cloudStorageView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            logger.debug("switchNoticeViews 1");
            // 按照情况展示消息列表或者空页面.
            recyclerView.setVisibility(cloudExists ? View.VISIBLE : View.GONE);
            if (cloudExists) {
                checkIsEmpty();
            } else {
                emptyView.setVisibility(View.GONE);
            }
            cloudStorageView.setVisibility(cloudExists ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 刷新文字提示.
     *
     * @param isPrivateShare 是否是共享设备.
     * @param cloudExists    是否开启了云.
     */
    private void updateTipViews(boolean isPrivateShare, boolean cloudExists) {
        // Only texts and the open button's visibility change here; panel visibility belongs to
        // switchNoticeViews. For a single source, the title, tip and button come from that
        // camera's status. For "all", the account-wide status picks the bind or open wording, and
        // any other status leaves the previous texts in place.
        if (isPrivateShare) {
            // 共享设备.
            openView.setVisibility(View.INVISIBLE);
            // 共享
            notOpenView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_shared_title));
            openTipsView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_shared_tip));
        } else {
            openView.setVisibility(View.VISIBLE);
            if (cloudExists) {
                // 已开
                return;
            }
            if (!"all".equals(srcId)) {
                String mac = getMacBySrcId(srcId);
                notOpenView.setText(getTitleText(mac));
                openTipsView.setText(getTipText(mac));
                openView.setText(getButtonText(mac));
            } else {
                // Account-wide status string from getDeviceToken(); only "not_associated" and
                // "long_expired" change the texts.
                String fileCount = HeMuCameraController.getInstance().getDeviceToken();
                if ("not_associated".equals(fileCount)) {
                    // 未绑定
                    notOpenView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_not_bind));
                    openTipsView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_bind_tip));
                    openView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_cloud_bind_now));
                } else if ("long_expired".equals(fileCount)) {
                    // 未开启
                    notOpenView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_not_open));
                    openTipsView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_open_tip));
                    openView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_cloud_open_now));
                }
            }
        }
    }

    /**
     * 提示文案.
     *
     * @param mac mac.
     * @return 提示文案.
     */
    private String getTipText(String mac) {
        // Maps the camera's status string from getCloudFileCount(mac) to the tip text.
        // "not_effective" also reads the camera's record count: zero gives the first tip, and any
        // other count is formatted into the second, so a count of 3 fills its argument with 3.
        // "long_expired", "shot_expired" and unknown statuses share the open tip.
        String cloudStatus = HeMuCameraController.getInstance().getCloudFileCount(mac);
        switch (cloudStatus) {
            case "long_expired":
                // 到期
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_open_tip);
            case "not_effective":
                // 未生效
                int recordCount = HeMuCameraController.getInstance().getRecordCount(mac);
                if (0 == recordCount) {
                    return getResources()
                            .getString(AppResources.StringRes.hardware_hemu_notice_cloud_to_effective_tips_1);
                } else {
                    return getResources()
                            .getString(AppResources.StringRes.hardware_hemu_notice_cloud_to_effective_tips_2,
                                    recordCount);
                }
            case "not_associated":
                // 未关联
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_to_associate_tips);
            case "shot_expired":
                // 快到期
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_open_tip);
            default:
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_open_tip);

        }
    }

    /**
     * 标题文案.
     *
     * @param mac mac.
     * @return 标题文案.
     */
    private String getTitleText(String mac) {
        // Uses the same status strings as getTipText. "not_effective" and "not_associated" get
        // their own titles; every other status gets the not-open title.
        String cloudStatus = HeMuCameraController.getInstance().getCloudFileCount(mac);
        switch (cloudStatus) {
            case "long_expired":
                // 到期
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_not_open);
            case "not_effective":
                // 未生效
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_to_effective_title);
            case "not_associated":
                // 未关联
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_to_associate_title);
            case "shot_expired":
                // 快到期
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_not_open);
            default:
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_not_open);

        }
    }

    /**
     * 按钮文案.
     *
     * @param mac mac.
     * @return 按钮文案.
     */
    private String getButtonText(String mac) {
        // The same mapping for the button: "not_effective" and "not_associated" get their own
        // labels, and any other status gets the open-now label.
        String cloudStatus = HeMuCameraController.getInstance().getCloudFileCount(mac);
        switch (cloudStatus) {
            case "long_expired":
                // 到期
                return getResources().getString(AppResources.StringRes.hardware_hemu_cloud_open_now);
            case "not_effective":
                // 未生效
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_to_effective_go);
            case "not_associated":
                // 未关联
                return getResources().getString(AppResources.StringRes.hardware_hemu_notice_cloud_to_associate_go);
            case "shot_expired":
                // 快到期
                return getResources().getString(AppResources.StringRes.hardware_hemu_cloud_open_now);
            default:
                return getResources().getString(AppResources.StringRes.hardware_hemu_cloud_open_now);
        }
    }

    //*************************************************************************************
    // 业务逻辑
    //*************************************************************************************


    /**
     * 已经开启或绑定.
     *
     * @param mac mac.
     * @return boolean
     */
    private boolean isDeviceInUse(String mac) {
        // Cloud counts as in use only when the status string equals "in_use". A mac equal to "all"
        // reads the account-wide status from getDeviceToken(); any other value is looked up per
        // camera with getCloudFileCount.
        boolean isUse;
        if ("all".equals(mac)) {
            // 全部设备
            String innerState = HeMuCameraController.getInstance().getDeviceToken();
            isUse = "in_use".equals(innerState);
        } else {
            // 单个设备
            String cloudState = HeMuCameraController.getInstance().getCloudFileCount(mac);
            isUse = "in_use".equals(cloudState);
        }
        return isUse;
    }

    /**
     * 是否是共享设备.
     *
     * @param srcId srcId.
     * @return boolean
     */
    private boolean isPrivateShareBySrcId(String srcId) {
        // Searches cameraList linearly for the first entry with the given source id. An empty id,
        // an empty list or no match counts as not shared. For "all" it reads the combined entry at
        // index 0.
        if (TextUtils.isEmpty(srcId)) {
            return false;
        }
        List<CameraItemInfo> cameraList = this.cameraList;
        if (null == cameraList || cameraList.isEmpty()) {
            return false;
        }
        for (CameraItemInfo camera : cameraList) {
            if (srcId.equals(camera.getSrcId())) {
                return camera.isPrivateShare();
            }
        }
        return false;
    }

    /**
     * 获取设备mac.
     *
     * @param srcId srcId.
     * @return mac.
     */
    private String getMacBySrcId(String srcId) {
        // Same search as isPrivateShareBySrcId, returning the first match's mac, or an empty
        // string for an empty id, an empty list or no match.
        if (TextUtils.isEmpty(srcId)) {
            return "";
        }
        List<CameraItemInfo> cameraList = this.cameraList;
        if (null == cameraList || cameraList.isEmpty()) {
            return "";
        }
        for (CameraItemInfo camera : cameraList) {
            if (srcId.equals(camera.getSrcId())) {
                return camera.getMac();
            }
        }
        return "";
    }

    /**
     * 更新订单信息.
     */
    private void pushCloudSetting() {
        // Requests order details for the login account: by account for "all", otherwise by the
        // selected camera's mac. Replies are handled in onOrderDetail.
        String userId = UserInfo.getInstance().getLoginAccount();
        if ("all".equals(srcId)) {
            HeMuCameraController.getInstance().fetchOrderDetailByPhone(userId);
        } else {
            HeMuCameraController.getInstance().fetchOrderDetailByCamera(userId, getMacBySrcId(srcId));
        }
    }

    private void openCloudService(String mac) {
        // With cameras in the repository, a mac of "all" opens the cloud page with an empty mac
        // and the account-wide status, and any other mac opens it with that camera's status.
        List<CameraItemInfo> cameraList = HeMuCameraController.getInstance().getCameraRepository().getCameraList();
        if (null != cameraList && !cameraList.isEmpty()) {
            if ("all".equals(mac)) {
                String orderStatus = HeMuCameraController.getInstance().getDeviceToken();
                HeMuCameraController.getInstance().openCloudStoragePage(this, "", orderStatus);
            } else {
                String orderStatus = HeMuCameraController.getInstance().getCloudFileCount(mac);
                HeMuCameraController.getInstance().openCloudStoragePage(this, mac, orderStatus);
            }
            return;
        }
        // 无设备时按全部设备处理.
        String orderStatus = HeMuCameraController.getInstance().getDeviceToken();
        HeMuCameraController.getInstance().openCloudStoragePage(this, "", orderStatus);
    }


    /**
     * 判断是否有信息
     */
    private void checkIsEmpty() {
        // Shows either the list or the empty page, based on the adapter's groups. It runs after
        // each adapter update and from switchNoticeViews when cloud is in use.
        logger.debug("checkIsEmpty");
        if (null == emptyView || null == recyclerView) {
            return;
        }
        List<NoticeGroup> list = adapter.getGroups();
        if (null == list || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    private void refreshNoticeAdapter(List<NoticeGroup> noticeGroups) {
        adapter.setGroups(noticeGroups);
        checkIsEmpty();
    }

    /**
     * 按小时分组显示.
     *
     * @param list list
     * @return map
     */
    private Map<String, NoticeGroup> groupNoticesByHour(List<NoticeInfo> list) {
        // Buckets notices by the hour of day of their start time in the default time zone, keyed
        // by the hour as an unpadded string. For example, 09:15 and 09:50 both go to "9", and
        // 23:05 goes to "23". Within a group, notices keep their input order. Null or empty input
        // returns null through sortByKeyDescending.
        Map<String, NoticeGroup> map = new HashMap<>();
        if (null == list || list.isEmpty()) {
            return sortByKeyDescending(map);
        }
        String key;
        ListIterator<NoticeInfo> iterable = list.listIterator();

        // 按照小时分组
        NoticeInfo info;
        NoticeGroup group = null;
        Calendar calendar = Calendar.getInstance();
        while (iterable.hasNext()) {
            info = iterable.next();
            calendar.setTimeInMillis(info.getStartTime());
            // 小时作为key
            key = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            if (!map.containsKey(key)) {
                group = new NoticeGroup();
                group.add(info);
                map.put(key, group);
            } else {
                map.get(key).add(info);
            }
        }
        return sortByKeyDescending(map);

    }

    //*************************************************************************************
    // 界面更新与事件监听.
    //*************************************************************************************

    private void findViews() {
        // 标题部分
        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        arrowView = (ImageView) findViewById(AppResources.IdRes.iv_arrow_down);
        datePicker = (HorizontalDateViewPager) findViewById(AppResources.IdRes.datePicker);
        arrowView.setVisibility(View.GONE);
        // 日历控件
        Date begin = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        // The pager spans from now back getMaxServiceDays() days; a longest service of 30 days
        // gives now down to the same time 30 days earlier. This needs cameraList filled, which is
        // why initCameraList runs first.
        cal.add(Calendar.DAY_OF_MONTH, -getMaxServiceDays());
        Date end = cal.getTime();
        // The flag is true on this first setup and false when the drop-down later resets the
        // range.
        datePicker.setDateRange(begin, end, true);
        datePicker.setItemSelectListener(this);
        // RecyclerView
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_notice);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HeMuNoticeAdapter(this);
        recyclerView.setLayoutManager(llManager);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // 添加加载更多滑动监听.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                // 当不滚动时
                if (layoutManager.getChildCount() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = lastVisiblePosition;
                    int itemCount = layoutManager.getItemCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // Records the last visible row after every scroll; the cast relies on the
                // LinearLayoutManager installed above.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // 开通
        openView = (TextView) findViewById(AppResources.IdRes.tv_open);
        openTipsView = (TextView) findViewById(AppResources.IdRes.tv_open_tips);
        notOpenView = (TextView) findViewById(AppResources.IdRes.tv_not_open);
        emptyView = findViewById(AppResources.IdRes.rl_empty);
        cloudStorageView = findViewById(AppResources.IdRes.rl_cloud_storage);
    }

    private void bindUserOperateEvents() {
        // 返回.
        View ivBack = findViewById(AppResources.IdRes.iv_back);
        ivBack.setOnClickListener(this);
        // 回到今天.
        View ivTime = findViewById(AppResources.IdRes.iv_time);
        ivTime.setOnClickListener(this);
        // 开通.
        View openView = findViewById(AppResources.IdRes.tv_open);
        openView.setOnClickListener(this);
    }

    private void updateTitle() {
        // An empty or "all" source shows the all-devices label. Otherwise the camera's name from
        // the controller is shown, falling back to that label when the controller has no camera
        // for the id.
        if (TextUtils.isEmpty(srcId) || "all".equals(srcId)) {
            titleView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_all));
        } else {
            ICameraInfo camera = HeMuCameraController.getInstance().getCameraInfo(srcId);
            if (null != camera) {
                titleView.setText(camera.getName());
            } else {
                titleView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_notice_all));
            }
        }
    }

    private void registerListeners() {
        // Registers this activity both as notice listener and as order listener; onDestroy removes
        // both.
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance().getCallbacks();
        callbacks.addNoticeListener(this);
        callbacks.addOrderListener(this);
    }

    private void unregisterListeners() {
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance().getCallbacks();
        callbacks.removeNoticeListener(this);
        callbacks.removeOrderListener(this);
    }

    /**
     * 获取最大服务天数.
     *
     * @return 天数.
     */
    private int getMaxServiceDays() {

        // For "all", returns the largest service days over every row of cameraList, never less
        // than 7: cameras with 3 and 30 days give 30, and cameras with 3 and 5 give 7. For a
        // single source, the first matching row with positive service days wins; no match, or zero
        // or negative days, falls back to 7.
        if (TextUtils.isEmpty(srcId) || "all".equals(srcId)) {
            // 默认7天.
            int days = 7;
            for (CameraItemInfo info : cameraList) {
                if (days < info.getServiceDays()) {
                    days = info.getServiceDays();
                }
            }
            return days;
        }

        for (CameraItemInfo info : cameraList) {
            if (srcId.equals(info.getSrcId()) && info.getServiceDays() > 0) {
                return info.getServiceDays();
            }
        }

        return 7;
    }

    private void togglePopup() {
        // Acts as a toggle: a showing popup is dismissed, otherwise a new one is built from the
        // current cameraList.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            List<String> datas = new ArrayList<String>();
            Map<Integer, Boolean> flagMap = new HashMap<Integer, Boolean>();
            int position = 0;
            // Row labels follow cameraList order. position ends on the last row whose source id
            // matches srcId, and rows of privately shared cameras are flagged false in flagMap.
            // With no match, position stays 0, the "all" row.
            if (!(null == cameraList || TextUtils.isEmpty(srcId))) {
                CameraItemInfo info;
                for (int i = 0; i < cameraList.size(); i++) {
                    info = cameraList.get(i);
                    if (srcId.equals(info.getSrcId())) {
                        position = i;
                    }
                    datas.add(info.getName());
                    if (info.isPrivateShare()) {
                        flagMap.put(i, false);
                    }
                }
            }

            popupWindow = HeMuChoosePopup.show(this, datas, flagMap, position,
                    new HeMuListChoosePopupWinAdapter.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(int position) {
                            // 刷新datePicker.
                            final CameraItemInfo camera = cameraList.get(position);
                            // 存储当前选取的srcId
                            srcId = camera.getSrcId();
                            String mac = camera.getMac();
                            Date begin = new Date(System.currentTimeMillis());
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DAY_OF_MONTH, -getMaxServiceDays());
                            Date end = cal.getTime();
                            datePicker.setDateRange(begin, end, false);
                            updateTitle();
                            showLoading();

                            // 查询是否已开
                            boolean isShowRvItem = isDeviceInUse(mac);
                            // 请求列表.
                            if (isShowRvItem) {
                                // Unlike onResume, this uses the time of the date already selected
                                // rather than the current time.
                                loadNoticesDelayed(selectedDate.getTime(), 1);
                            } else {
                                // 更新订单信息.
                                pushCloudSetting();
                            }
                            loadNotices(isShowRvItem);
                        }
                    });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow turns 180 degrees while the popup shows, and this dismiss listener
                    // resets it to 0 however the popup closes.
                    arrowView.setRotation(0);
                }
            });
            popupWindow.showAsDropDown(findViewById(AppResources.IdRes.tv_title));
            arrowView.setRotation(180);
        }
    }

    //*************************************************************************************
    // 内部类对象实现，使用接口监听消息与datePicker刷新,
    //*************************************************************************************

    /**
     * orderCallback.
     *
     * @param onOrderDetail onOrderDetail.
     * @param orderDetail   orderDetail.
     */
    @Override
    public void onOrderDetail(String onOrderDetail, ResponseOrderDetail orderDetail) {
        // Re-reads the status of the current source; the arguments are not read. If cloud is now
        // in use, notices are loaded around the current time. If not, loading is cleared and the
        // cloud-storage panel is shown with status texts, with false passed as the cloud flag.
        boolean isShowRvItem = isDeviceInUse(getMacBySrcId(srcId));
        if (isShowRvItem) {
            loadNoticesDelayed(System.currentTimeMillis(), 1);
        } else {
            hideLoadingView();
            switchNoticeViews(isPrivateShareBySrcId(srcId), false);
            updateTipViews(isPrivateShareBySrcId(srcId), false);
        }
        // 更新时间策略
        loadNotices(isShowRvItem);
    }

    /**
     * 刷新当前日期.
     *
     * @param date 选中的日期
     */
    @Override
    public void onDateSelected(Date date) {
        // Pager selection: the date is stored so every later query reads it, then notices load
        // with a days value of 0. Even an empty local store then asks for 0 × 6 = 0 days, and the
        // remote fetch uses the selected date's time.
        logger.debug("onItemSelected date: " + dateFormat.format(date));
        selectedDate = date;
        showLoading();
        boolean isShowRvItem = isDeviceInUse(getMacBySrcId(srcId));
        if (isShowRvItem) {
            loadNoticesDelayed(selectedDate.getTime(), 0);
        } else {
            hideLoadingView();
        }
        // 更新时间策略
        loadNotices(isShowRvItem);
    }

    /**
     * 消息监听.
     *
     * @param timeInMillis 时间.
     * @param isAdd        是否是新增.
     */
    @Override
    public void onDateSelected(Date timeInMillis, boolean isAdd) {
        // Logged as a notice-list change. The list is re-read from the store only when the
        // reported time falls on the same day as selectedDate, while the pager flags are refreshed
        // for any day; isAdd is only logged.
        logger.info("onNoticeListChanged && isAdd <" + isAdd + ">");
        hideLoadingView();
        // 查询是否加载列表项
        boolean isShowRvItem = isDeviceInUse(getMacBySrcId(srcId));
        // 刷新列表
        if (TimeUtil.isSameDay(timeInMillis.getTime(), selectedDate.getTime())) {
            logger.info("reset adapter after date changed!!!");
            fetchNotices(isShowRvItem);
        }
        // 更新时间策略
        loadNotices(isShowRvItem);
    }

    /**
     * 按照hour排序.
     *
     * @param oriMap ..
     * @return Map.
     */
    public Map<String, NoticeGroup> sortByKeyDescending(Map<String, NoticeGroup> oriMap) {
        // Returns null, not an empty map, for null or empty input, so callers must check.
        // Otherwise it copies the entries into a TreeMap ordered by MapKeyComparator.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, NoticeGroup> sortedMap = new TreeMap<String, NoticeGroup>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    /**
     * Comparator for the hour keys built by groupNoticesByHour. It is Serializable so a TreeMap
     * using it can be serialized, and only this class can construct it.
     */
    public static class MapKeyComparator implements Comparator<String>, Serializable {

        private static final long serialVersionUID = -4144259942113761246L;

        private MapKeyComparator() {
        }

        @Override
        public int compare(String hourKey1, String hourKey2) {

            // Parses both keys as integers and compares the second against the first, giving
            // descending numeric order: "23", "10", "9". Descending string order would give "9",
            // "23", "10" instead. A key that is not an integer throws NumberFormatException.
            return Integer.valueOf(hourKey2).compareTo(Integer.valueOf(hourKey1));
        }
    }

    /**
     * Launch helper: a null context is ignored, and a null source id is sent as an empty string,
     * which getBundleExtras turns into "all". FLAG_ACTIVITY_NEW_TASK lets callers start it from a
     * context that is not an activity.
     */
    public static void start(Context context, String srcId, String status) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HeMuNoticeActivity.class);
        if (srcId == null) {
            srcId = "";
        }
        intent.putExtra("intent_key_selected_src_id", srcId);
        intent.putExtra("intent_key_selected_order_status", status);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
