/*
 * Builds the flat row list of a device home screen from a list of smart home devices and draws
 * each row in a RecyclerView. Callers pass devices to setDevices or refreshDevices, and both reach
 * updateDevices. It merges privately shared cameras, applies stored sort counters and caches the
 * result in smartHomeDevices. It then rebuilds items in a fixed order: guide card, banner strip,
 * scene header and scenes, device header, service banners for special accounts only, camera row,
 * and one nested row holding every device wrapper. The item type picks the holder in
 * onCreateViewHolder, binding goes by holder class, and all clicks go to the single
 * OnItemEventListener.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.R;
import app.config3.AppConfig;
import device.recommend.banner.BannerManager;
import app.devicelist.holder.BannerCardHolder;
import app.devicelist.holder.BannerHolder;
import app.devicelist.holder.BannerHolder2;
import app.devicelist.holder.BlankHolder;
import app.devicelist.holder.CameraHolder;
import app.devicelist.holder.EmptyHolder;
import app.devicelist.holder.NestedListHolder;
import app.devicelist.holder.NoDevicesHolder;
import app.devicelist.holder.SceneListHolder;
import app.devicelist.holder.SectionHolder;
import app.devicelist.holder.SectionViewHolder;
import app.devicelist.holder.SimpleHolder;
import app.operating.DevicePropertyState;
import app.camera.hemu.HeMuCameraController;
import app.smarthome.control3.AnFangDeviceManager;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.DeviceGuideState;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.view.RoomMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.youth.banner.listener.OnBannerListener;

import compat.annotation.NonNull2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SmDeviceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Weak references to the BannerHolder instances created for item type 258, so pauseHolders and
     * resumeHolders can reach live ones without keeping recycled holders alive.
     */
    private List<WeakReference<AdapterLifecycleListener>> attachedHolders = new ArrayList<>();
    /**
     * Rows shown by the RecyclerView, cleared and rebuilt from scratch by updateDevices; each
     * wrapper's item type selects the holder in onCreateViewHolder.
     */
    private List<DeviceListItemWrapper> items = new ArrayList<>();
    private Context context;
    private Activity activity;

    /**
     * Single receiver for clicks from the rows; BannerHolder and NestedListHolder receive the
     * value current when they are created, so holders made before setListener get whatever was set
     * then.
     */
    private OnItemEventListener listener;
    /**
     * Kept apart from the rendered rows; only reached through getIotDevices and clearIotDevices.
     */
    private ArrayList<IotDevice> iotDevices = new ArrayList<>();
    /**
     * Last device list given to updateDevices, after merging and sorting; refreshDevices(null)
     * rebuilds the rows from a copy of it.
     */
    private List<SmartHomeDevice> smartHomeDevices = new ArrayList<>();
    /**
     * One map handed to every NestedListHolder this adapter creates, so they all share it; the
     * adapter itself never reads or writes it.
     */
    private HashMap<String, DevicePropertyState> deviceHolderMap = new HashMap<>();

    /**
     * The context inflates layouts and opens H5 pages; the activity is what the room and rule
     * screens are started from.
     */
    public SmDeviceListAdapter2(Context context, Activity activity) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    TagLogger.getLogger("SmDeviceListAdapter").debug("update data----------->");
                    notifyDataSetChanged();
                }
            }
        };
        this.context = context;
        this.activity = activity;
    }

    /**
     * Builds the special-account section, appended after any banner rows already in items: scene
     * rows, a device header carrying TRUE, service banners when AnFangDeviceManager has any, then
     * the camera row and device list, or a no-devices row when there is neither.
     */
    private void addDeviceSection(List<SmartHomeDevice> devices) {
        addSceneItems();
        if (AppConfig.pushEnabled) {
            // The Boolean is the header's payload passed to SectionHolder.bindItem; the plain
            // section passes FALSE here instead.
            DeviceListItemWrapper bannerListItem = new DeviceListItemWrapper(Boolean.TRUE, 28);
            items.add(bannerListItem);
        }

        // Service banners (type 259, drawn by EmptyHolder) appear only in this special-account
        // section.
        List<HardwareBannerModel> banners = AnFangDeviceManager.getInstance().getBanners();
        if (null != banners && 0 != banners.size()) {
            DeviceListItemWrapper wrapper = new DeviceListItemWrapper(banners, 259);
            items.add(wrapper);
        }

        // addHuiyanDevice runs first for its side effect: when enabled it appends the camera row
        // (type 27) ahead of the device list, and its true result keeps the no-devices row out.
        // Example: camera shown and devices empty gives the camera row alone, because wrapDevices
        // returns null and no 255 row is added.
        if (addHuiyanDevice() || (null != devices && 0 != devices.size())) {
            List<DeviceListItemWrapper> wrappers = wrapDevices(devices);

            if (null != wrappers) {
                DeviceListItemWrapper deviceListWrapper = new DeviceListItemWrapper(wrappers, 255);
                items.add(deviceListWrapper);
            }
        } else {
            // The no-devices row (type 261) also needs push enabled; without it the section ends
            // with no device rows.
            if (AppConfig.pushEnabled) {
                DeviceListItemWrapper deviceNoGatewayItem = new DeviceListItemWrapper(null, 261);
                items.add(deviceNoGatewayItem);
            }
        }
    }

    /**
     * Adds the how-to-start card (type 19) as the first row, only while the guide state asks for
     * it and BannerManager has a top banner.
     */
    private void addBannerItem() {
        if (DeviceGuideState.getInstance().isHowToStartNeeded()) {
            BannerItem topBanner = BannerManager.getInstance().getTopBanner();
            if (topBanner != null) {
                DeviceListItemWrapper wrapper = new DeviceListItemWrapper(topBanner, 19);
                items.add(wrapper);
            }
        }
    }

    /**
     * Same sequence as addDeviceSection minus the service banners, with the device header carrying
     * FALSE instead of TRUE.
     */
    private void addPlainDeviceSection(List<SmartHomeDevice> devices) {
        addSceneItems();
        if (AppConfig.pushEnabled) {
            DeviceListItemWrapper bannerListItem = new DeviceListItemWrapper(Boolean.FALSE, 28);
            items.add(bannerListItem);
        }

        if (addHuiyanDevice() || (null != devices && 0 != devices.size())) {
            List<DeviceListItemWrapper> wrappers = wrapDevices(devices);

            if (null != wrappers) {
                DeviceListItemWrapper deviceListWrapper = new DeviceListItemWrapper(wrappers, 255);
                items.add(deviceListWrapper);
            }
        } else {
            if (AppConfig.pushEnabled) {
                DeviceListItemWrapper deviceNoGatewayItem = new DeviceListItemWrapper(null, 261);
                items.add(deviceNoGatewayItem);
            }
        }
    }

    /**
     * Turns devices into wrappers for the nested device list, or returns null for a null or empty
     * list. Shared devices get type 23. Otherwise a special account with a nonzero AnFang count
     * for the device gives 256 for gateways and 257 for others, and any other case gives 6 or 8.
     * Special device types collect into one trailing type 29 wrapper. Example: [shared A, gateway
     * B, special S, plain C] gives A:23, B:6, C:8, then a 29 wrapper holding [S].
     */
    private List<DeviceListItemWrapper> wrapDevices(List<SmartHomeDevice> devices) {
        if (null != devices && 0 != devices.size()) {
            List<DeviceListItemWrapper> wrapperList = new ArrayList<>();
            List<SmartHomeDevice> specialDevices = new ArrayList<>();
            for (final SmartHomeDevice child : devices) {
                // Special types get no wrapper of their own; they keep their input order inside
                // the trailing group.
                if (SmartHomeDeviceUtil.isSpecialDeviceType(child)) {
                    specialDevices.add(child);
                    continue;
                }

                DeviceListItemWrapper itemWrapper;
                if (child.isShared()) {
                    itemWrapper = new DeviceListItemWrapper(child, 23);
                } else {
                    boolean isGateway = SmartHomeDeviceUtil.isGatewayDevice(child.getDeviceTypeId());
                    boolean isSpecialDevice = false;
                    // A device with no AnFang model, or with zero for both open and not-open
                    // counts, keeps the normal types 6 or 8.
                    if (SmartHomeDeviceManager.getInstance().isSpecialAccount()) {
                        DeviceAnFangYeWuModel deviceWrapper = AnFangDeviceManager.getInstance().getDeviceById(child.getId());
                        if (deviceWrapper != null && (deviceWrapper.getNotOpenCount() != 0 || deviceWrapper.getOpenCount() != 0)) {
                            isSpecialDevice = true;
                        }
                    }

                    if (isSpecialDevice) {
                        if (isGateway) {
                            itemWrapper = new DeviceListItemWrapper(child, 256);
                        } else {
                            itemWrapper = new DeviceListItemWrapper(child, 257);
                        }
                    } else {
                        if (isGateway) {
                            itemWrapper = new DeviceListItemWrapper(child, 6);
                        } else {
                            itemWrapper = new DeviceListItemWrapper(child, 8);
                        }
                    }
                }
                wrapperList.add(itemWrapper);
            }
            // Added after the loop, so the group row sits at the end of the nested list and only
            // when at least one special device exists.
            if (0 != specialDevices.size()) {
                DeviceListItemWrapper deviceListWrapper = new DeviceListItemWrapper(specialDevices, 29);
                wrapperList.add(deviceListWrapper);
            }
            return wrapperList;
        }
        return null;
    }

    //添加联动设置
    private void addSceneItems() {
        // Falls back to mode rules only when the display rules list is empty. When rules exist it
        // adds a scene header (type 260, payload false) followed by one scene-list row (type 22)
        // holding the whole rule list.
        List<RuleSp> smartRules = RulesManagerSp.getInstance().getDisplayRules();
        if (smartRules.size() == 0) {
            smartRules = RulesManagerSp.getInstance().getModeRules();
        }
        if (smartRules != null && smartRules.size() > 0) {
            DeviceListItemWrapper bannerListItem = new DeviceListItemWrapper(false, 260);
            items.add(bannerListItem);
            items.add(new DeviceListItemWrapper(smartRules, 22));
        }
    }

    /**
     * Copies stored per-id counters onto matching devices as sort numbers, then sorts the caller's
     * list in place by SmartHomeDevice's natural order. Devices with no stored counter keep their
     * current sort number.
     */
    private void sortDevices(List<SmartHomeDevice> sources) {
        HashMap<String, Integer> dataMap = SmartHomeDeviceManager.getInstance().loadIdCounters();
        for (SmartHomeDevice d : sources) {
            if (dataMap.containsKey(d.getId())) {
                d.setSortNum(dataMap.get(d.getId()));
            }
        }
        Collections.sort(sources);
    }


    /**
     * 添加摄像头
     */
    private boolean addHuiyanDevice() {
        // Appends a fixed camera entry (type 27, with the SmartHomeConstant id and description)
        // when isShowHeHuiYan allows it. Reports whether it did, so callers treat the section as
        // non-empty.
        boolean result = false;
        if (SmartHomeUtil.isShowHeHuiYan()) {
            SmartHomeDevice huiyanDeviceObj = new SmartHomeDevice(SmartHomeConstant.HUIYAN_ID, -5, SmartHomeConstant.HUIYAN_DESC, false);
            DeviceListItemWrapper hueyanWrapper = new DeviceListItemWrapper(huiyanDeviceObj, 27);
            items.add(hueyanWrapper);
            result = true;
        }

        return result;
    }

    /**
     * Static accessors over the adapter's fields, used from the anonymous click listeners below.
     */
    public static OnItemEventListener getListener(SmDeviceListAdapter2 smDeviceListAdapter2) {
        return smDeviceListAdapter2.listener;
    }

    public static Activity getActivity(SmDeviceListAdapter2 smDeviceListAdapter2) {
        return smDeviceListAdapter2.activity;
    }

    public static Context getContext(SmDeviceListAdapter2 smDeviceListAdapter2) {
        return smDeviceListAdapter2.context;
    }

    /**
     * Banner taps report the banner's own index as position and pass no view, not the adapter
     * position of the row.
     */
    private void bindBannerHolder(BannerHolder holder, final DeviceListItemWrapper item) {
        holder.bindBanner(item);
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (getListener(SmDeviceListAdapter2.this) != null) {
                    getListener(SmDeviceListAdapter2.this).onItemClick(null, position, item);
                }
            }
        });
    }

    /**
     * The click reports the position captured at bind time together with the bound wrapper.
     */
    private void bindItemHolder(EmptyHolder holder, final DeviceListItemWrapper item, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, position, item);
            }
        });
    }

    private void bindHeaderHolder(BlankHolder holder, Context ctx) {
        holder.prepare(ctx);
    }

    /**
     * Only the empty-state image is tappable; it reports a null view with the bound position.
     */
    private void bindNoDevicesHolder(NoDevicesHolder holder, final DeviceListItemWrapper item, final int position) {
        holder.noDevicesIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(SmDeviceListAdapter2.this) != null) {
                    getListener(SmDeviceListAdapter2.this).onItemClick(null, position, item);
                }
            }
        });
    }

    /**
     * Used for both header types 28 and 260; the room and scene labels start RoomMainActivity and
     * RuleMainActivity directly rather than going through the listener.
     */
    private void bindDeviceHeadHolder(SectionHolder holder, final DeviceListItemWrapper item, final int position) {
        holder.bindItem(item);
        holder.roomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A View keeps one click listener, so this one replaces the empty listener set just above.
        holder.roomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMainActivity.start(SmDeviceListAdapter2.getActivity(SmDeviceListAdapter2.this));
            }
        });
        holder.sceneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleMainActivity.start(getActivity(SmDeviceListAdapter2.this));
            }
        });

    }

    /**
     * The type 22 wrapper holds the List<RuleSp> built in addSceneItems, which is what the cast
     * relies on; the holder's setter is skipped while no listener is set.
     */
    private void bindSwitchSceneHolder(final SceneListHolder holder, final DeviceListItemWrapper item, final int position) {
        holder.bindScenes((List<RuleSp>) item.getObject());
        if (listener != null) {
            holder.setItemClickListener(listener);
        }
    }

    /**
     * Binds the banner payload and sends add-device taps to the listener with the bound position,
     * read through getListener at tap time.
     */
    private void bindMultiBannerHolder(BannerHolder2 holder, final DeviceListItemWrapper item, final int position) {
        holder.bindBanners(item);
        holder.addDeviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(SmDeviceListAdapter2.this).onItemClick(v, position, item);
            }
        });
    }
    /**
     * Content taps open the banner's action URL as an H5 page. The close icon clears the guide
     * flag and removes the row at its layout position read at tap time, so earlier removals don't
     * point it at the wrong row.
     */
    private void bindHowToStartHolder(final BannerCardHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        holder.bindBanner(wrapper, context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeModuleInterface.getInstance().goToH5Page(getContext(SmDeviceListAdapter2.this), ((BannerItem) wrapper.getObject()).getActionUrl());
            }
        });
        holder.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceGuideState.getInstance().setHowToStartShown(false);
                removeItem(holder.getLayoutPosition());
            }
        });
    }
    private void bindKnowSectionHolder(SectionViewHolder holder, DeviceListItemWrapper item, int position) {
        holder.bind(item);
    }

    public void setListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Logs on every call; a null items list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        TagLogger.getLogger("SmDeviceListAdapter").debug("getItemCount:" + (items == null ? 0 : items.size()));
        return items != null ? items.size() : 0;
    }

    /**
     * Out-of-range positions and null wrappers map to -2, which no case in onCreateViewHolder
     * lists, so they get an empty SimpleHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position < items.size() && items.get(position) != null ? items.get(position).getItemType() : -2;
    }

    /**
     * Entry point for a new device list. It passes fromRefresh false so updateDevices merges
     * shared cameras itself, and the given list is changed in place.
     */
    public synchronized void setDevices(@NonNull2 final List<SmartHomeDevice> items) {
        updateDevices(items, false);
    }

    /**
     * Binds by holder class rather than view type: the first matching instanceof branch handles
     * the row, and a holder matching no branch stays as created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TagLogger.getLogger("SmDeviceListAdapter").debug("onBindViewHolder----\u300b" + position);
        // getItem returns null past the end of items, and that null is what reaches the bind
        // helpers.
        final DeviceListItemWrapper item = getItem(position);
        if (holder instanceof BlankHolder) {
            bindHeaderHolder((BlankHolder) holder, context);
        } else if (holder instanceof BannerCardHolder) {
            bindHowToStartHolder((BannerCardHolder) holder, item, position);
        } else if (holder instanceof SectionViewHolder) {
            bindKnowSectionHolder((SectionViewHolder) holder, item, position);
        } else if (holder instanceof BannerHolder2) {
            bindMultiBannerHolder((BannerHolder2) holder, item, position);
        } else if (holder instanceof SceneListHolder) {
            bindSwitchSceneHolder((SceneListHolder) holder, item, position);
        } else if (holder instanceof SectionHolder) {
            bindDeviceHeadHolder((SectionHolder) holder, item, position);
        } else if (holder instanceof NestedListHolder) {
            ((NestedListHolder) holder).bindWrapper(item);
        } else if (holder instanceof EmptyHolder) {
            bindItemHolder((EmptyHolder) holder, item, position);
        } else if (holder instanceof BannerHolder) {
            bindBannerHolder((BannerHolder) holder, item);
        } else if (holder instanceof NoDevicesHolder) {
            bindNoDevicesHolder((NoDevicesHolder) holder, item, position);
        }
    }

    /**
     * Inflates one layout per item type, and types 28 and 260 share the section header layout. Any
     * type not listed gets an empty LinearLayout, including -2 and the per-device types 6, 8, 23,
     * 256, 257 and 29, which only appear inside the nested 255 row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case -1: { //header
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_header, parent, false);
                holder = new BlankHolder(view);
                break;
            }

            case 26: { //广告条
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_multi_banner, parent, false);
                holder = new BannerHolder2(view, context);
                break;
            }

            case 22: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_switch_scene, parent, false);
                holder = new SceneListHolder(view, context);
                break;
            }

            case 258: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_anfangbanner, parent, false);
                // Registered weakly right after creation so pauseHolders and resumeHolders can
                // reach it; the raw WeakReference is what lets it go into the typed list.
                holder = new BannerHolder(view, context, listener);
                attachedHolders.add(new WeakReference(holder));
                break;
            }

            case 259: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_anfang_service, parent, false);
                holder = new EmptyHolder(view);
                break;
            }

            case 28:
            case 260: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_device_head, parent, false);
                holder = new SectionHolder(view);
                break;
            }

            case 261: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_nodevices, parent, false);
                holder = new NoDevicesHolder(view);
                break;
            }

            case 27: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_camera, parent, false);
                holder = new CameraHolder(view);
                break;
            }
            case 255: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_devices, parent, false);
                // Each nested device list holder shares deviceHolderMap and gets the listener
                // value current at creation.
                holder = new NestedListHolder(view, context, listener, deviceHolderMap);
                break;
            }
            case 19: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_how_to_start, parent, false);
                holder = new BannerCardHolder(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_know_section_head, parent, false);
                holder = new SectionViewHolder(view);
                break;
            }
            default: {

                LinearLayout view = new LinearLayout(context);
                holder = new SimpleHolder(view);
                break;
            }
        }

        return holder;
    }

    /**
     * Returns null for positions at or past the end of items.
     */
    public DeviceListItemWrapper getItem(int position) {
        DeviceListItemWrapper item = position < items.size() ? items.get(position) : null;
        return item;
    }

    /**
     * Recreates the list if it is null and returns the adapter's own list, so a caller's changes
     * affect it directly.
     */
    public ArrayList<IotDevice> getIotDevices() {
        if (null == iotDevices) {
            iotDevices = new ArrayList<>();
        }
        return iotDevices;
    }

    public void clearIotDevices() {
        if (iotDevices != null) {
            iotDevices.clear();
        }
    }

    public interface AdapterCallback {

    }

    private void prepareBanners() {
    }

    public void setHeaderCallback(AdapterCallback callback) {

    }

    /**
     * With null, rebuilds rows from a copy of the cached devices, or does nothing if none are
     * cached. The copy matters because updateDevices clears smartHomeDevices before refilling it
     * from its argument. With a list, merges and sorts here, then passes fromRefresh true so
     * updateDevices doesn't merge again.
     */
    public void refreshDevices(final List<SmartHomeDevice> devices) {
        if (devices == null) {
            if (smartHomeDevices == null || smartHomeDevices.size() == 0) {
                return;
            }
            updateDevices(new ArrayList<>(smartHomeDevices), true);
            return;
        }
        mergeSharedCameras(devices);
        prepareDevices(devices);
        sortDevices(devices);
        updateDevices(devices, true);
    }

    /**
     * For each camera marked as a private share, builds a shared device from its source id, name
     * and parsed camera type, with category -100. A device whose id equals the camera's MAC,
     * ignoring case, is replaced at its index; otherwise the camera is appended. Example: [X, Y]
     * where Y matches camera C, plus unmatched camera D, becomes [X, C, D].
     */
    private void mergeSharedCameras(List<SmartHomeDevice> devices) {
        if (HeMuCameraController.getInstance().getCameraCount() > 0) {
            List<CameraItemInfo> shareCameras = HeMuCameraController.getInstance().getCameraRepository().getAllCameras();
            for (CameraItemInfo c : shareCameras) {
                if (!c.isPrivateShare()) {
                    continue;
                }
                SmartHomeDevice camera = new SmartHomeDevice();
                camera.setId(c.getSrcId());
                camera.setDesc(c.getName());
                camera.setShared(c.isPrivateShare());
                camera.setDeviceTypeId(c.parseCameraType());
                camera.setTypeCategory(-100);
                boolean replaced = false;
                for (final SmartHomeDevice device : devices) {
                    if (device.getId().equalsIgnoreCase(c.getMac())) {
                        // The break stops at the first match, so one camera replaces at most one
                        // device.
                        devices.set(devices.indexOf(device), camera);
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    devices.add(camera);
                }
            }
        }
    }

    private void prepareDevices(List<SmartHomeDevice> devices) {
    }

    /**
     * Calls onPause on each holder still referenced; collected entries are skipped but stay in the
     * list.
     */
    public void pauseHolders() {
        for (WeakReference<AdapterLifecycleListener> holder : attachedHolders) {
            AdapterLifecycleListener listener = holder.get();
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /**
     * Counterpart of pauseHolders, calling onResume on each holder still referenced.
     */
    public void resumeHolders() {
        for (WeakReference<AdapterLifecycleListener> holder : attachedHolders) {
            AdapterLifecycleListener listener = holder.get();
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    /**
     * Ignores -1, the position RecyclerView reports for a holder that isn't laid out; any other
     * value must be a valid index into items. notifyItemRemoved updates just that row instead of
     * redrawing the list.
     */
    public void removeItem(int position) {
        if (position > -1 ) {
            items.remove(position);
            this.notifyItemRemoved(position);
        }
    }

    /**
     * One callback surface for all rows: plain clicks, long clicks, and a general event carrying
     * extra info text and two flags.
     */
    public interface OnItemEventListener {
        void onItemClick(View itemView, int position, Object object);

        void onItemLongClick(View itemView, int position, Object object);

        void onItemEvent(final View v, int position, final Object itemData, final String info, boolean isPositive, boolean checked);
    }

    /**
     * Synchronized with setDevices. It merges and prepares only when the call doesn't come from
     * refreshDevices, which has done both already. In every case it sorts, replaces the cached
     * list, rebuilds items from scratch and ends with a full notifyDataSetChanged.
     */
    public synchronized void updateDevices(@NonNull2 List<SmartHomeDevice> items, boolean fromRefresh) {
        TagLogger.getLogger("SmDeviceListAdapter").debug("sortStart---->");
        if (!fromRefresh) {
            mergeSharedCameras(items);
            prepareDevices(items);
        }

        sortDevices(items);
        // The cache is refilled before the rows are rebuilt so refreshDevices(null) can later
        // replay the same list.
        smartHomeDevices.clear();
        smartHomeDevices.addAll(items);

        TagLogger.getLogger("SmDeviceListAdapter").debug("sortEnd---->");

        //动态数据
        this.items.clear();
        addBannerItem();
        prepareBanners();
        // This BannerManager is a different class from the one imported for the how-to-start card;
        // its banners become one strip row of type 258 when any exist.
        List<BannerItem> list = app.smarthome.control3.BannerManager.getInstance().getBanners();
        if (null != list && 0 != list.size()) {
            DeviceListItemWrapper wrapper = new DeviceListItemWrapper(list, 258);
            this.items.add(wrapper);
        }

        // The special-account check chooses the section variant that includes service banners.
        boolean isAnfangAccount = SmartHomeDeviceManager.getInstance().isSpecialAccount();
        if (isAnfangAccount) {
            addDeviceSection(items);
        } else {
            addPlainDeviceSection(items);
        }

        this.notifyDataSetChanged();
    }
}
