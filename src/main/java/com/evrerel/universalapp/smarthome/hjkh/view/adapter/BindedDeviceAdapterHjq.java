/*
 * Feeds a RecyclerView of the user's bound smart-home devices plus an optional banner, using one
 * card layout per kind of device. setDeviceList stores a DeviceListModel, and rebuildItems
 * flattens it into ListItem rows whose viewType picks the holder in onCreateViewHolder.
 * onBindViewHolder then dispatches on the holder class to one bind method per card. The bind
 * methods fill in status icons, battery bars, alarm and notice lists and previews, and route every
 * tap and long press to the DeviceActionListener given through setListener. Preview images use
 * shared state: a bind method records the card's ImageView in previewViews under the device id
 * before calling loadPreview, which finds it there and remembers the loaded URL in previewUrls.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.session2.AppSession;
import app.device.manager.SmartHomeDeviceManager;
import app.net.api.DeviceManager;
import app.net.api.KanhuSessionManager;
import app.device.ui.adapter.AvatarViewHolder;
import app.device.ui.adapter.CameraDeviceViewHolder;
import app.device.ui.adapter.CameraViewHolder;
import app.device.ui.adapter.CameraViewHolder2;
import app.device.ui.adapter.LockInfoViewHolder;
import app.device.ui.adapter.LockMessageViewHolder;
import app.smarthome.util.TimeUtils;
import app.smarthome.util.ViewAnimUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BannerModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindedDeviceAdapterHjq extends RecyclerView.Adapter {

    /**
     * One logger shared by all instances, used for list-size traces and doorbell bind traces.
     */
    private static TagLogger LOG = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * View types are resource ids rather than small indices; RecyclerView only needs distinct
     * ints, and onCreateViewHolder compares against these same constants.
     */
    private static final int CAMERA_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_camera;
    private static final int BANNER_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_banner;
    private static final int LOCK_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_lock;
    private static final int CAT_EYE_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_cat_eye;
    private static final int LOCK_WITHOUT_CAT_EYE_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_lock_without_cat_eye;
    private static final int HJQ_DEVICE_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_hjq_device;
    private static final int DOORBELL_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_doorbell;
    private static final int SM_CAMERA_VIEW_TYPE = AppResources.IdRes.hekanhu_view_type_sm_camera;

    /**
     * Receives every click and long click; each handler reads it through getListener with no null
     * check, so setListener must run before any card can be tapped.
     */
    private DeviceActionListener listener;
    /**
     * Source model set by setDeviceList; rebuildItems reads its device list and banner, so it must
     * be non-null by then.
     */
    private DeviceListModel deviceList;
    /**
     * Rows in display order, with devices in list order and then the banner if present;
     * getItemCount and getItemViewType read it, rebuildItems replaces its contents and
     * updateDevice patches single rows.
     */
    private List<ListItem> items = new ArrayList<ListItem>();
    /**
     * Device id mapped to the last demo-video path or snapshot URL that loadPreview sent to Glide,
     * so a later bind can request it again.
     */
    private HashMap<String, String> previewUrls = new HashMap<>();

    /**
     * Static getters expose the view-type ids; the item constructors use them to tag rows, and
     * onCreateViewHolder uses them to recognise those tags.
     */
    public static int getBannerViewType() {
        return BANNER_VIEW_TYPE;
    }

    public static int getLockViewType() {
        return LOCK_VIEW_TYPE;
    }

    public static int getHjqDeviceViewType() {
        return HJQ_DEVICE_VIEW_TYPE;
    }

    public static int getDoorbellViewType() {
        return DOORBELL_VIEW_TYPE;
    }

    public static int getSmCameraViewType() {
        return SM_CAMERA_VIEW_TYPE;
    }

    /**
     * Device id mapped to the preview ImageView of the card most recently bound for that device;
     * each bind method fills it before calling loadPreview, which finds its target only through
     * this map.
     */
    private HashMap<String, ImageView> previewViews = new HashMap<>();

    public static int getLockWithoutCatEyeViewType() {
        return LOCK_WITHOUT_CAT_EYE_VIEW_TYPE;
    }

    /**
     * Maps a battery percentage to a progress drawable in three bands: 10 or less is low, 11 to 30
     * is middle, and above 30 is high. For example, 25 gives the middle drawable, and 0 or a
     * negative value gives the low one. Resources come from the session context, not from the
     * view's context.
     */
    private Drawable getElectricityDrawable(int precent){
        if(precent <= 10) {
            return AppSession.getInstance().getContext().getResources().getDrawable(AppResources.DrawableRes.hekanhu_bg_progress_elect_low);
        } else if( precent <= 30 ) {
            return AppSession.getInstance().getContext().getResources().getDrawable(AppResources.DrawableRes.hekanhu_bg_progress_elect_middle);
        } else {
            return AppSession.getInstance().getContext().getResources().getDrawable(AppResources.DrawableRes.hekanhu_bg_progress_elect_high);
        }
    }

    /**
     * Row for any device that rebuildItems does not classify as a lock, doorbell or camera; it is
     * shown with CameraViewHolder and bindHjqDevice.
     */
    public class HjqDeviceItem extends ListItem {
        public BindedDeviceModel model;

        public HjqDeviceItem(BindedDeviceModel model) {
            this.model = model;
            viewType = getHjqDeviceViewType();
        }

    }

    /**
     * Row for CATEYE and SM_DOORBELL devices; its view type selects CameraViewHolder2 and
     * bindDoorbell.
     */
    public class DoorbellItem extends ListItem{
        public BindedDeviceModel model;

        public DoorbellItem(BindedDeviceModel model){
            this.model = model;
            viewType = getDoorbellViewType();
        }
    }

    /**
     * Row for camera-like devices; every instance uses the SM camera view type, so all of them
     * share the CameraDeviceViewHolder layout and bindCamera.
     */
    public class CameraItem extends ListItem{
        public BindedDeviceModel model;
        public CameraItem(BindedDeviceModel model){
            this.model = model;
            viewType = getSmCameraViewType();
        }
    }

    /**
     * Row for I9_MAX locks, shown with the lock card that has a preview and a message list.
     */
    public class LockItem extends ListItem {
        public BindedDeviceModel model;

        public LockItem(BindedDeviceModel model) {
            this.model = model;
            viewType = getLockViewType();
        }
    }

    /**
     * Row for L6_Pro locks, shown with the lock card that has one battery bar and a percentage
     * label.
     */
    public class L6ProItem extends ListItem {
        public BindedDeviceModel model;

        public L6ProItem(BindedDeviceModel model) {
            this.model = model;
            viewType = getLockWithoutCatEyeViewType();
        }
    }

    /**
     * Banner row; rebuildItems adds at most one, after all device rows.
     */
    public class BannerItem2 extends ListItem {
        public BannerModel banner;

        public BannerItem2(BannerModel banner) {
            this.banner = banner;
            viewType = getBannerViewType();
        }

    }

    /**
     * Carries a model that updateDevice can match by device id; with no constructor, viewType
     * keeps its default of 0 unless a caller sets it.
     */
    public class DeviceItem extends ListItem {
        public BindedDeviceModel model;
    }

    /**
     * Same shape as DeviceItem: updateDevice matches it by device id, and no constructor sets its
     * view type.
     */
    public class PlainDeviceItem extends ListItem {
        public BindedDeviceModel model;
    }

    /**
     * Base of every row. viewType is what getItemViewType returns, so it must equal one of the
     * constants that onCreateViewHolder handles.
     */
    public abstract static class ListItem {
        public int viewType;
    }

    /**
     * Static accessor used by every inner click handler; it returns the field directly, so the
     * result is null until setListener has been called.
     */
    public static DeviceActionListener getListener(BindedDeviceAdapterHjq adapter) {
        return adapter.listener;
    }

    /**
     * Chooses the preview source in priority order. For an online device with a registered camera
     * and a camera info that can be found, it loads that camera's demo-video path, or the default
     * image if there is no path, and returns. Otherwise, an empty previewImg gets the default
     * image. Any exception, such as a device with no entry in previewViews, is printed and
     * swallowed.
     */
    private void loadPreview(Context context, BindedDeviceModel model) {
        try {
            // Locks use the lock placeholder; every other mac type uses the generic hardware
            // preview as placeholder, error image and fallback.
            int defImg = model.getMacType() == MacType.LOCK ?
                    AppResources.DrawableRes.hekanhu_lock_default_preview :
                    AppResources.DrawableRes.hardware_pic_preview_default;
            // Both checks must hold before the camera info is looked up; an offline device or one
            // without a camera goes straight to the snapshot path.
            if (DeviceStatus.online == model.getStatus()
                    && DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
                ICameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());
                if (cameraInfo != null) {
                    String demoVideoPath = CameraDeviceManager.getInstance().getVideoDemoPath(cameraInfo.getSrcId());
                    if (!TextUtils.isEmpty(demoVideoPath)) {
                        // Memory and disk caching are both off for the demo path, so each bind
                        // reads the path again instead of a cached copy.
                        RequestOptions options = new RequestOptions()
                                .placeholder(defImg)
                                .error(defImg)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(context).load(demoVideoPath).apply(options).into(previewViews.get(model.getDeviceId()));
                        previewUrls.put(model.getDeviceId(), demoVideoPath);
                    } else {
                        previewViews.get(model.getDeviceId()).setImageResource(defImg);
                    }
                    // Returns whether or not a demo path was found, so a device with a found
                    // camera never reaches the snapshot URL below.
                    return;
                }
            }
            // 如果没有图片则设置默认图片
            if (TextUtils.isEmpty(model.getPreviewImg())) {
                previewViews.get(model.getDeviceId()).setImageResource(defImg);
                return;
            }

            // If an earlier bind remembered a URL for this device, it is requested first; the
            // previewImg request below goes into the same view and supersedes it.
            if (previewUrls.containsKey(model.getDeviceId())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(defImg)
                        .error(defImg);
                Glide.with(context).load(previewUrls.get(model.getDeviceId())).apply(options).into(previewViews.get(model.getDeviceId()));
                LOG.debug("device id is:" + model.getDeviceId() + "/url is :" + previewUrls.get(model.getDeviceId()));
            } else {
                previewViews.get(model.getDeviceId()).setImageResource(defImg);
            }

            // 如果有图片 使用图片
            if (!TextUtils.isEmpty(model.getPreviewImg())) {
                // Loads the stored snapshot and records it in previewUrls, replacing any demo path
                // remembered earlier for this device.
                RequestOptions options = new RequestOptions()
                        .placeholder(defImg)
                        .error(defImg);
                Glide.with(context).load(model.getPreviewImg()).apply(options).into(previewViews.get(model.getDeviceId()));
                previewUrls.put(model.getDeviceId(), model.getPreviewImg());
            } else {
                previewViews.get(model.getDeviceId()).setImageResource(defImg);
            }
        } catch (Exception e) {
            // The error is only printed, and the view keeps whatever image it had before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * Loads the banner picture when the model says to show it, using the intro banner drawable
     * while loading and on failure; otherwise it hides the image. The click handler captures the
     * banner model itself, not the row position.
     */
    private void bindBanner(AvatarViewHolder holder, BannerItem2 item) {
        final BannerModel banner = item.banner;
        if(banner.isShow()){
            RequestOptions options = new RequestOptions()
                    .placeholder(AppResources.DrawableRes.hekanhu_pic_intro_banner)
                    .error(AppResources.DrawableRes.hekanhu_pic_intro_banner);
            Glide.with(holder.itemView.getContext()).load(banner.getBannerPic()).apply(options).into(holder.avatar);
        }else{
            holder.avatar.setVisibility(View.GONE);
        }
        // Set on every bind, which replaces any listener left on this holder by the row it showed
        // before.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onBannerClick(banner);
            }
        });
    }


    /**
     * Level 3 shows the normal door-warning icon; any other level, including 0 or an unknown
     * value, shows the illegal-entry icon.
     */
    private void setAlarmLevelIcon(ImageView target, int level) {
        if (level == 3) {
            Glide.with(target.getContext()).load(AppResources.ImageRes.hekanhu_icon_door_warn_normal).into(target);
        } else {
            Glide.with(target.getContext()).load(AppResources.ImageRes.hekanhu_icon_door_warn_illegality).into(target);
        }
    }

    /**
     * Sets visibility and status visuals for camera-style cards in two passes. The first pass
     * works by mac type and chooses between message rows, preview and function entries. The second
     * works by status and chooses icons, status text and the offline mask. The second pass can
     * override the first, for example by hiding the play icon of a closed or offline device. Mac
     * types other than OTHER_LOCK, OTHER_CAMERA, SM_CAT_EYE and SM_CAMERA change nothing in the
     * first pass.
     */
    private void bindCameraState(final CameraViewHolder holder, BindedDeviceModel model) {
        // Reset to visible first because the snapshot branch for OTHER_LOCK hides it, and holders
        // are reused across rows.
        holder.functionDivider.setVisibility(View.VISIBLE);

        if (model.getMacType().equals(MacType.OTHER_LOCK)) {
            holder.functionEntryLayout.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            // Access types "1", "3" and "4", compared as strings, show the three recent-alarm rows
            // instead of a preview; any other value, including null, shows the fixed lock picture.
            if ("1".equals(model.getAccessType()) || ("3".equals(model.getAccessType()) || "4".equals(model.getAccessType()))) {

                holder.msgInfoLayout.setVisibility(View.VISIBLE);
                holder.previewLayout.setVisibility(View.GONE);
                bindRecentAlarms(holder, model);
            } else {
                holder.msgInfoLayout.setVisibility(View.GONE);
                holder.functionDivider.setVisibility(View.GONE);
                holder.previewLayout.setVisibility(View.VISIBLE);// 显示预留图片
                holder.previewIcon.setImageResource(AppResources.DrawableRes.hekanhu_lock_default_preview);
            }

        } else {
            if (model.getMacType().equals(MacType.OTHER_CAMERA)) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.functionEntryLayout.setVisibility(View.VISIBLE);
                holder.previewLayout.setVisibility(View.VISIBLE);
                holder.msgInfoLayout.setVisibility(View.GONE);
                holder.hjkhFunctionLayout.setVisibility(View.GONE);
                holder.hemuFunctionLayout.setVisibility(View.VISIBLE);
                // 非私有分享设备，即自己的摄像头
                if (!model.isSharedDevice()) {
                    // Own OTHER_CAMERA devices show the toggle, drawn closed or open from
                    // isCameraClosed; shared ones show the share label instead.
                    holder.fromShareText.setVisibility(View.GONE);
                    holder.openCameraIcon.setVisibility(View.VISIBLE);
                    if (model.isCameraClosed()) {
                        holder.openCameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_button_close);
                    } else {
                        holder.openCameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_button_open);
                    }
                } else {
                    holder.fromShareText.setVisibility(View.VISIBLE);
                    holder.openCameraIcon.setVisibility(View.GONE);
                }
            } else if (MacType.SM_CAT_EYE.equals(model.getMacType()) || MacType.SM_CAMERA.equals(model.getMacType())) {
                // Registers the preview view before loadPreview, which looks the view up by device
                // id.
                previewViews.put(model.getDeviceId(), holder.previewIcon);
                loadPreview(holder.itemView.getContext(), model);

                holder.playIcon.setVisibility(View.VISIBLE);
                holder.functionEntryLayout.setVisibility(View.VISIBLE);
                holder.previewLayout.setVisibility(View.VISIBLE);
                holder.msgInfoLayout.setVisibility(View.GONE);
                holder.hjkhFunctionLayout.setVisibility(View.GONE);
                holder.hemuFunctionLayout.setVisibility(View.VISIBLE);
                // 非私有分享设备，即自己的摄像头
                if (!model.isSharedDevice()) {
                    // Own SM devices hide the open/close toggle just as shared ones do; only the
                    // share label differs between them.
                    holder.openCameraIcon.setVisibility(View.GONE);
                    holder.fromShareText.setVisibility(View.GONE);
                } else {
                    holder.fromShareText.setVisibility(View.VISIBLE);
                    holder.openCameraIcon.setVisibility(View.GONE);
                }
            }
        }

        // Only online and offline are handled; any other status leaves the status views as they
        // are. When online, a closed camera is drawn like an offline one but with the
        // closed-camera mask instead of the offline mask.
        switch (model.getStatus()) {
            case online:
                // 关闭状态
                if (model.isCameraClosed()) {
                    if (model.getMacType().equals(MacType.OTHER_LOCK)) {
                        holder.cameraIcon.setImageResource(AppResources.DrawableRes.icon_door_lock_off);
                    } else {
                        holder.cameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_standby_camera);
                    }
                    holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_offline);
                    holder.statusText.setText("已关闭");
                    holder.playIcon.setVisibility(View.GONE);// 隐藏播放的按钮
                    holder.offlineMask.setImageResource(AppResources.DrawableRes.hekanhu_bg_camera_closed);
                    holder.offlineMask.setVisibility(View.VISIBLE);
                    // Only OTHER_CAMERA shows the switch area. Owners see the closed hint; shared
                    // users see an empty hint plus the switch icon and the contact-owner layout.
                    if (model.getMacType().equals(MacType.OTHER_CAMERA)) {
                        holder.cameraSwitchLayout.setVisibility(View.VISIBLE);
                        String hint = "";
                        if (!model.isSharedDevice()) {
                            hint = holder.cameraSwitchHint.getResources().getString(AppResources.StringRes.hekanhu_camera_is_closed);
                        }
                        holder.cameraSwitchHint.setText(hint);
                        holder.cameraSwitchIcon.setVisibility(model.isSharedDevice() ? View.VISIBLE : View.GONE);
                        holder.connectOwnerLayout.setVisibility(model.isSharedDevice() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    if (model.getMacType().equals(MacType.OTHER_LOCK)) {
                        holder.cameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_online_lock);
                    } else {
                        holder.cameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_ic_camera_mini);
                    }
                    holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_online);
                    holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_online));
                    holder.offlineMask.setVisibility(View.GONE);
                }
                // Applied after both online branches, so the colour is the same whether the camera
                // is closed or open.
                holder.statusText.setTextColor(holder.statusText.getContext().getResources().getColor(AppResources.ColorRes.hekanhu_color_grey_2));
                break;
            case offline:
                if (model.getMacType().equals(MacType.OTHER_LOCK)) {
                    holder.cameraIcon.setImageResource(AppResources.DrawableRes.icon_door_lock_off);
                } else {
                    holder.cameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_standby_camera);
                }
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_offline);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_offline));
                holder.statusText.setTextColor(holder.statusText.getContext().getResources().getColor(AppResources.ColorRes.hekanhu_color_grey_2));
                holder.playIcon.setVisibility(View.GONE);// 隐藏播放的按钮

                holder.offlineMask.setImageResource(AppResources.DrawableRes.hekanhu_device_offline_mask);
                holder.offlineMask.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Binds the generic card. It requests a fresh snapshot, loads the preview through
     * previewViews, then runs bindCameraState for the four camera-like mac types. Each listener
     * captures model and the position at bind time, so onCameraSwitch reports that position even
     * if rows move later.
     */
    private void bindHjqDevice(final CameraViewHolder holder, HjqDeviceItem item, final int position) {
        final BindedDeviceModel model = item.model;
        // Requested on every bind, before the preview is loaded.
        KanhuSessionManager.getInstance().refreshSnapShot(model);
        previewViews.put(model.getDeviceId(), holder.previewIcon);
        loadPreview(holder.itemView.getContext(), model);

        holder.nameText.setText(model.getDeviceName());
        // Hidden here; bindCameraState shows the switch area again only for a closed OTHER_CAMERA.
        holder.cameraSwitchLayout.setVisibility(View.GONE);
        holder.connectOwnerLayout.setVisibility(View.GONE);

        // Only these four mac types get status icons and the visibility rules of bindCameraState.
        if (model.getMacType().equals(MacType.OTHER_CAMERA) || model.getMacType().equals(MacType.OTHER_LOCK) || MacType.SM_CAT_EYE.equals(model.getMacType()) || MacType.SM_CAMERA.equals(model.getMacType())) {
            bindCameraState(holder, model);
        }

        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onDetailClick(model);
            }
        });

        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onOpenClick(model);
            }
        });
        // The message area routes to onDeleteClick, the exit icon to onCallClick, the cloud icon
        // to onMoreClick and the album icon to onStatusClick.
        holder.msgInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onDeleteClick(model);
            }
        });
        holder.exitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onCallClick(model);
            }
        });
        holder.cloudIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onMoreClick(model);
            }
        });
        holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onLongPress(model);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        holder.albumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onStatusClick(model);
            }
        });
        holder.openCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onCameraSwitch(model, position);
            }
        });
        holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemClick(model);
            }
        });
    }

    /**
     * Binds doorbell and cat-eye cards. The status switch relies on fall-through: online hides the
     * status row and then runs the offline block. For a registered camera, that block either shows
     * the no-order layout or attaches a new BindedDoorBellAdapterHjq and fills it with timeline
     * events asynchronously. deviceUpdating shows the upgrade badge instead. Other status values
     * change neither the status row nor the list.
     */
    private void bindDoorbell(final CameraViewHolder2 holder, DoorbellItem item, final int position) {
        final BindedDeviceModel model = item.model;

        holder.nameText.setText(model.getDeviceName());
        holder.updatingIcon.setVisibility(View.GONE);

        if(model.isSharedDevice()){
            holder.sharedText.setVisibility(View.VISIBLE);
        }else{
            holder.sharedText.setVisibility(View.GONE);
        }

        holder.previewLayout.setVisibility(View.VISIBLE);
        holder.alarmList.setVisibility(View.GONE);
        // Detaching the old adapter here means any timeline callback still pending from an earlier
        // bind of this holder fails its identity check and does nothing.
        holder.alarmList.setAdapter(null);

        LOG.error("bind device:deviceId is :"+model.getDeviceId() + "/deviceStatus:" + model.getStatus());
        holder.cameraIcon.setImageResource(AppResources.DrawableRes.hardware_doorbell_icon_bell);
        boolean isCloudStorageService = false;
        // Cloud storage is queried only for registered cameras; when it is active, the album icon
        // is disabled.
        if (DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
            isCloudStorageService = CameraDeviceManager.getInstance().isCloudStorageActive(model.getDeviceId());
        }
        if (isCloudStorageService) {
            ViewAnimUtil.setViewEnabled(holder.albumIcon, false);
        }

        switch (model.getStatus()) {
            case online:
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
            // There is no break above, so online continues into this case; both statuses run the
            // camera checks, and only offline shows the status row again.
            case offline:
                // 如果注册过摄像头
                if (DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
                    final CameraInfo info = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());
                    // 如果不在线
                    if (DeviceStatus.offline == model.getStatus()) {
                        // Reached only when offline. An SM_DOORBELL whose serial is on the
                        // energy-saving list is labelled as saving energy instead of offline; a
                        // null camera info always gets the offline label.
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.cameraIcon.setImageResource(AppResources.DrawableRes.hardware_doorbell_icon_bell_disabled);
                        // 节能设备
                        if (MacType.SM_DOORBELL == model.getMacType() && null != info && CameraDeviceManager.getInstance().isSaveEnergyMacId(info.getSerialNumber())) {
                            holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_safedot);
                            holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_save_energy));
                        } else {
                            // 离线设备
                            holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_offline);
                            holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_offline));
                        }
                        holder.statusText.setTextColor(holder.statusText.getContext().getResources().getColor(AppResources.ColorRes.hekanhu_color_grey_2));
                    }
                    // A service status of 3 or 4 shows the no-order layout in place of the event
                    // list, and the order link is hidden for private shares and in offline mode.
                    // Any other status, or a null info, builds the event list instead.
                    if (null != info && (3 == info.getServiceStatusNew() || 4 == info.getServiceStatusNew())) {
                        holder.noOrderLayout.setVisibility(View.VISIBLE);
                        if (info.isPrivateShare() || AppConfig.offlineMode) {
                            // 接收方隐藏
                            holder.goToOrderText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.noOrderLayout.setVisibility(View.GONE);

                        // A horizontal list with a new adapter on every bind. The adapter's
                        // callbacks send taps on the empty area to onDetailClick, notice taps to
                        // onDoorbellNoticeClick and view-all to onDoorbellRefresh.
                        holder.alarmList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                                LinearLayoutManager.HORIZONTAL, false));
                        final BindedDoorBellAdapterHjq adapter = new BindedDoorBellAdapterHjq();
                        adapter.setListener(new BindedDoorBellAdapterHjq.OnNoticeActionListener() {
                            @Override
                            public void onEmptyClick() {
                                getListener(BindedDeviceAdapterHjq.this).onDetailClick(model);

                            }

                            @Override
                            public void onNoticeClick(CommonNoticeModel item) {
                                getListener(BindedDeviceAdapterHjq.this).onDoorbellNoticeClick(item);
                            }

                            @Override
                            public void onViewAllClick() {
                                getListener(BindedDeviceAdapterHjq.this).onDoorbellRefresh(model);
                            }
                        });
                        holder.alarmList.setAdapter(adapter);

                        // Events arrive later through the callback; the preview stays visible
                        // until they do.
                        CameraDeviceManager.getInstance().loadTimelineEvents(info, new CameraDeviceManager.EventCallback() {

                            @Override
                            public void onResult(List<Object> list) {
                                // Holders are recycled, so when the result arrives this holder may
                                // be showing another device with another adapter, or none.
                                // Comparing adapter identity drops such stale results. Only a
                                // current result swaps the preview for the list.
                                if (holder.alarmList.getAdapter() != adapter) {
                                    return;
                                }
                                holder.previewLayout.setVisibility(View.GONE);
                                holder.alarmList.setVisibility(View.VISIBLE);
                                adapter.setItems(list);
                            }
                        });
                    }
                }
                break;
            case deviceUpdating:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_forceupgrade);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_upgrade));
                holder.statusText.setTextColor(holder.statusText.getContext().getResources().getColor(AppResources.ColorRes.hekanhu_color_red_dot));
                holder.noOrderLayout.setVisibility(View.GONE);
                // 正在升级
                holder.updatingIcon.setVisibility(View.VISIBLE);
                break;
        }

        // The card, preview, no-order area and alarm list all report the same long press, each
        // passing the whole card view rather than the child that was touched.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemLongClick(model, holder.itemView);
                return false;
            }
        });

        holder.previewLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemLongClick(model, holder.itemView);
                return false;
            }
        });

        holder.noOrderLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemLongClick(model, holder.itemView);
                return false;
            }
        });

        holder.alarmList.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemLongClick(model, holder.itemView);
                return false;
            }
        });

        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onDetailClick(model);
            }
        });
        holder.noOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onDetailClick(model);
            }
        });

        // The preview, the no-order area and the play text all open the detail screen; the call
        // layout routes to onShareClick and the order text to onRecordClick.
        holder.goToPlayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onDetailClick(model);
            }
        });

        holder.albumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onStatusClick(model);
            }
        });
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onShareClick(model);
            }
        });
        holder.goToOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onRecordClick(model);
            }
        });
    }

    /**
     * Binds I9_MAX lock cards. It shows the preview through previewViews and loadPreview and fills
     * two battery bars. A status switch covers online, monitoring, offline, deviceUpdating and
     * sleep, and a vertical list shows cached alarm messages. Any other status leaves the status
     * views as they were.
     */
    private void bindLock(LockMessageViewHolder holder, LockItem item) {
        final BindedDeviceModel model = item.model;
        holder.nameText.setText(model.getDeviceName());
        previewViews.put(model.getDeviceId(), holder.previewIcon);
        loadPreview(holder.itemView.getContext(), model);

        // 设置进度条电量
        holder.lockProgress.setProgress(model.getLockElect());
        // The bar drawable has three bands, but the track background has only two: low at 10 or
        // less, high above that. So 25 gets the middle bar on the high background.
        holder.lockProgress.setProgressDrawable(getElectricityDrawable(model.getLockElect()));
        holder.lockProgress.setBackgroundResource(model.getLockElect() <= 10 ? AppResources.DrawableRes.hekanhu_bg_elect_low : AppResources.DrawableRes.hekanhu_bg_elect_high);
        // The cat-eye bar uses the same banding with its own percentage.
        holder.catEyeProgress.setProgress(model.getCatEyeElect());
        holder.catEyeProgress.setProgressDrawable(getElectricityDrawable(model.getCatEyeElect()));
        holder.catEyeProgress.setBackgroundResource(model.getCatEyeElect() <= 10 ? AppResources.DrawableRes.hekanhu_bg_elect_low : AppResources.DrawableRes.hekanhu_bg_elect_high);

        switch (model.getStatus()) {
            // Monitoring is drawn exactly like online.
            case online:
            case monitoring:
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_online_lock);
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_online);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_online));
                holder.offlineMaskIcon.setVisibility(View.GONE);
                holder.updatingIcon.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                break;
            case offline:
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_offline_lock);
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_offline);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_offline));
                holder.offlineMaskIcon.setVisibility(View.VISIBLE);
                holder.updatingIcon.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                break;
            case deviceUpdating:
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_upgrade_lock);
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_upgrade);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_upgrade));
                holder.offlineMaskIcon.setVisibility(View.GONE);
                holder.updatingIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                break;
            case sleep:
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_online_lock);
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_sleep);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_sleep));
                holder.offlineMaskIcon.setVisibility(View.GONE);
                holder.updatingIcon.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                break;
        }

        // The message adapter is built even when the cache is null or empty; in that case the
        // message area is hidden below.
        List<AlarmAndLockModel> cache_alarm_list = model.getCache_alarm_list(); // 获取缓存的消息
        LinearLayoutManager lm = new LinearLayoutManager(holder.itemView.getContext());
        holder.messageList.setLayoutManager(lm);
        DeviceListMsgAdapter adapter = new DeviceListMsgAdapter(cache_alarm_list, new DeviceListMsgAdapter.OnMsgClickListener() {
            @Override
            public void onItemClick(AlarmAndLockModel item) {
                getListener(BindedDeviceAdapterHjq.this).onAlarmClick(model, item);
            }
        }, model.getMacType());
        holder.messageList.setAdapter(adapter);

        // One to three messages show the list without the see-more link, and four or more also
        // show the link. For example, 3 messages hide it and 4 show it. A null or empty cache
        // hides the whole message area.
        if (cache_alarm_list != null && cache_alarm_list.size() >= 1) {
            if (cache_alarm_list.size()<4){ // 如果消息不超过三条显示消息，隐藏更多的按钮
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.seeMoreText.setVisibility(View.GONE);
            }else{
                holder.messageLayout.setVisibility(View.VISIBLE);  // 显示消息
                holder.seeMoreText.setVisibility(View.VISIBLE);  // 显示更多的按钮
            }
        }else{
            holder.messageLayout.setVisibility(View.GONE);
        }

        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onOpenClick(model);
            }
        });
        // A tap on the message area opens the full alarm list through onAlarmMoreClick, while a
        // tap on a single message goes through the inner adapter to onAlarmClick.
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onAlarmMoreClick(model);
            }
        });
        holder.albumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onStatusClick(model);
            }
        });
        holder.previewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onDetailClick(model);
            }
        });
        holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemClick(model);
            }
        });
    }

    /**
     * Binds L6_Pro lock cards: one battery bar with a percentage label, a status switch over the
     * same five statuses as bindLock but with no preview or play icon, and either the cached
     * message list or a placeholder for no messages.
     */
    private void bindL6Pro(LockInfoViewHolder holder, L6ProItem item) {
        final BindedDeviceModel model = item.model;
        holder.nameText.setText(model.getDeviceName());

        holder.lockProgress.setProgress(model.getLockElect());
        holder.lockProgress.setProgressDrawable(getElectricityDrawable(model.getLockElect()));
        holder.lockProgress.setBackgroundResource(model.getLockElect() <= 10 ? AppResources.DrawableRes.hekanhu_bg_elect_low : AppResources.DrawableRes.hekanhu_bg_elect_high);
        // Appends a percent sign to the raw value, so 80 becomes "80%"; the value is not clamped
        // to 0 to 100.
        holder.lockBatteryText.setText(String.format("%s%%", String.valueOf(model.getLockElect())));
        switch (model.getStatus()) {
            case online:
            case monitoring:
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_online_lock);
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_online);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_online));
                break;
            case offline:
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_offline_lock);
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_offline);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_offline));
                break;
            case deviceUpdating:
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_upgrade_lock);
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_upgrade);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_upgrade));
                break;
            case sleep:
                holder.lockIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_online_lock);
                holder.statusIcon.setImageResource(AppResources.DrawableRes.hekanhu_dot_sleep);
                holder.statusText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_device_status_sleep));
                break;
        }

        List<AlarmAndLockModel> cache_alarm_list = model.getCache_alarm_list(); // 获取缓存的消息
        // Here the list adapter is created only when there is at least one message. Otherwise the
        // no-message layout appears, and a tap on it goes to onItemClick.
        if(cache_alarm_list!=null&&cache_alarm_list.size()>=1){
            holder.noMessageLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager lm = new LinearLayoutManager(holder.itemView.getContext());
            holder.messageList.setLayoutManager(lm);
            DeviceListMsgAdapter adapter = new DeviceListMsgAdapter(cache_alarm_list, new DeviceListMsgAdapter.OnMsgClickListener() {
                @Override
                public void onItemClick(AlarmAndLockModel item) {
                    getListener(BindedDeviceAdapterHjq.this).onAlarmClick(model, item);
                }
            }, model.getMacType());
            holder.messageList.setAdapter(adapter);
            if (cache_alarm_list.size()<4){ // 如果消息不超过三条显示消息，隐藏更多的按钮
                holder.seeMoreText.setVisibility(View.GONE);
            }else{
                holder.seeMoreText.setVisibility(View.VISIBLE);  // 显示更多的按钮
            }
        }else{
            holder.noMessageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.GONE);
        }

        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onOpenClick(model);
            }
        });
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onAlarmMoreClick(model);
            }
        });

        holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemClick(model);
            }
        });

        holder.noMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemClick(model);
            }
        });
    }

    /**
     * Binds camera cards in three stages: shared-or-own toggles, then either the cloud-storage tip
     * or a status switch, then a location lookup for own cameras. Several stages decide whether
     * the open-camera icon is visible, and the last one that applies wins. It is hidden for shared
     * devices, when cloud storage is active, when offline, for private shares, and for devices
     * that are not OTHER_CAMERA and have no registered camera.
     */
    private void bindCamera(final CameraDeviceViewHolder holder, CameraItem item, final int position) {
        final BindedDeviceModel model = item.model;
        KanhuSessionManager.getInstance().refreshSnapShot(model);
        holder.nameText.setText(model.getDeviceName());
        if (model.isSharedDevice()) {
            holder.sharedText.setVisibility(View.VISIBLE);
            holder.openCameraIcon.setVisibility(View.GONE);
        } else {
            holder.sharedText.setVisibility(View.GONE);
            holder.openCameraIcon.setVisibility(View.VISIBLE);
        }

        boolean isCloudStorageService = false;// 是否云存储方案
        if (DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
            isCloudStorageService = CameraDeviceManager.getInstance().isCloudStorageActive(model.getDeviceId());
        }
        // When cloud storage is active, the card shows the share-user tip in place of the preview
        // and disables the album, unusual and cloud entries; loadPreview is not called on this
        // path.
        if (isCloudStorageService) {
            // 隐藏预览大图
            holder.previewLayout.setVisibility(View.GONE);
            // 无套餐显示
            holder.noOrderLayout.setVisibility(View.VISIBLE);
            holder.goToDeviceText.setVisibility(View.GONE);
            holder.tipsTitleText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hardware_hemu_share_user_tip_2));
            holder.tipsSubText.setVisibility(View.GONE);

            // 被分享者的账号隐藏“去下单”
            if (model.isSharedDevice() || AppConfig.offlineMode) {
                holder.goToOrderText.setVisibility(View.GONE);
            }

            holder.openCameraIcon.setVisibility(View.GONE);

            // 关闭入口
            ViewAnimUtil.setViewEnabled(holder.albumIcon, false);
            ViewAnimUtil.setViewEnabled(holder.unusualIcon, false);
            ViewAnimUtil.setViewEnabled(holder.cloudIcon, false);
        } else {
            // On this path the three entries are enabled again and the order, updating and
            // offline-tip views are reset, because the holder may last have shown another state.
            previewViews.put(model.getDeviceId(), holder.previewIcon);
            loadPreview(holder.itemView.getContext(), model);
            ViewAnimUtil.setViewEnabled(holder.albumIcon, true);
            ViewAnimUtil.setViewEnabled(holder.unusualIcon, true);
            ViewAnimUtil.setViewEnabled(holder.cloudIcon, true);
            holder.goToOrderText.setVisibility(View.VISIBLE);
            holder.updatingIcon.setVisibility(View.GONE);
            holder.offlineTipIcon.setVisibility(View.GONE);
            switch (model.getStatus()) {
                case online:
                case monitoring:
                    // For registered cameras, the sleep layout is chosen by the camera info's
                    // device status being 4, and private shares hide the toggle. A null info
                    // changes nothing here. Without a registered camera, the model's closed flag
                    // chooses the same layout.
                    if (DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
                        CameraInfo info = CameraDeviceManager.getInstance().findCameraByIdOrSerial(model.getDeviceId());
                        if (info != null) {
                            //在线 进入睡眠状态
                            if (4 == info.getDeviceStatus()) {
                                // 隐藏预览大图
                                holder.previewLayout.setVisibility(View.GONE);
                                // 显示摄像头休眠中
                                holder.noOrderLayout.setVisibility(View.VISIBLE);
                                // 显示文本
                                holder.tipsTitleText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_camera_is_sleep));
                                holder.tipsSubText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hardware_hemu_realplay_status_sleep_text));
                                holder.goToOrderText.setVisibility(View.GONE);
                                holder.goToDeviceText.setVisibility(View.GONE);
                                holder.openCameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_button_close);
                            } else {
                                // 隐藏摄像头休眠中
                                holder.previewLayout.setVisibility(View.VISIBLE);
                                holder.noOrderLayout.setVisibility(View.GONE);
                                holder.openCameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_button_open);
                            }
                            if (info.isPrivateShare()) {
                                holder.openCameraIcon.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        if (model.isCameraClosed()) {
                            // 隐藏预览大图
                            holder.previewLayout.setVisibility(View.GONE);
                            // 显示摄像头休眠中
                            holder.noOrderLayout.setVisibility(View.VISIBLE);
                            // 显示文本
                            holder.tipsTitleText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hekanhu_camera_is_sleep));
                            holder.tipsSubText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hardware_hemu_realplay_status_sleep_text));
                            holder.goToOrderText.setVisibility(View.GONE);
                            holder.goToDeviceText.setVisibility(View.GONE);
                            holder.openCameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_button_close);
                        } else {
                            // 显示预览大图
                            holder.previewLayout.setVisibility(View.VISIBLE);
                            // 隐藏摄像头休眠中
                            holder.noOrderLayout.setVisibility(View.GONE);
                            holder.openCameraIcon.setImageResource(AppResources.DrawableRes.hekanhu_button_open);
                        }
                    }
                    break;
                // Offline shows the already-offline text and a tip icon whose tap goes to
                // onSettingsClick.
                case offline:
                    // 隐藏预览大图
                    holder.previewLayout.setVisibility(View.GONE);
                    holder.noOrderLayout.setVisibility(View.VISIBLE);
                    // 显示文本
                    holder.tipsTitleText.setText(holder.itemView.getResources().getString(AppResources.StringRes.hardware_device_already_offline));
                    // 显示提示
                    holder.offlineTipIcon.setVisibility(View.VISIBLE);
                    // 隐藏副标题
                    holder.tipsSubText.setVisibility(View.GONE);
                    // 隐藏按钮
                    holder.goToOrderText.setVisibility(View.GONE);
                    holder.goToDeviceText.setVisibility(View.GONE);

                    holder.openCameraIcon.setVisibility(View.GONE);

                    break;

                // While upgrading, the preview and the tip layout are hidden and only the updating
                // badge is shown.
                case deviceUpdating:
                    // 显示正在升级
                    holder.updatingIcon.setVisibility(View.VISIBLE);
                    // 隐藏预览大图
                    holder.previewLayout.setVisibility(View.GONE);
                    // 隐藏摄像头休眠中
                    holder.noOrderLayout.setVisibility(View.GONE);
                    break;
            }
        }

        // For own devices that are OTHER_CAMERA or have a registered camera, the location text is
        // hidden and a device lookup by serial starts; its callback clears the text when the
        // result is not null.
        if (MacType.OTHER_CAMERA == model.getMacType() ||
                DeviceManager.getInstance().hasCamera(model.getDeviceId())) {
            if (!model.isSharedDevice()) {//自有设备
                holder.locationText.setVisibility(View.GONE);
                SmartHomeDeviceManager.getInstance().findDeviceBySnAsync(model.getDeviceId(), new ClearTextCallback(this,holder));
            }
        } else {
            holder.openCameraIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemLongClick(model, holder.itemView);
                return false;
            }
        });

        holder.previewLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener(BindedDeviceAdapterHjq.this).onItemLongClick(model, holder.itemView);
                return false;
            }
        });

        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onDetailClick(model);
            }
        });

        holder.albumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onStatusClick(model);
            }
        });
        // The unusual icon routes to onPreviewClick and the cloud icon to onMessageClick.
        holder.unusualIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onPreviewClick(model);
            }
        });
        holder.cloudIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onMessageClick(model);
            }
        });
        holder.openCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onCameraSwitch(model, position);
            }
        });
        holder.offlineTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(BindedDeviceAdapterHjq.this).onSettingsClick(model);
            }
        });
    }

    /**
     * Fills up to three fixed message rows from the model's recent alarms. Row 1 is always
     * visible; row 2 appears for more than one alarm and row 3 for more than two. For example, 2
     * alarms fill rows 1 and 2, keep row 3 hidden and show see-more. An empty list shows the
     * no-message picture with fixed texts and keeps see-more hidden. Alarms after the third are
     * ignored. getRecentAlarms must not return null, because size() is called on it directly.
     */
    private void bindRecentAlarms(CameraViewHolder holder, BindedDeviceModel model) {
        List<RecentAlarmModel> alarms = model.getRecentAlarms();
        holder.seeMoreText.setVisibility(View.GONE);
        holder.msgRow1.setVisibility(View.VISIBLE);
        holder.msgRow2.setVisibility(View.GONE);
        holder.msgRow3.setVisibility(View.GONE);

        if (model.getRecentAlarms().size() == 0) {
            // 显示图片
            Glide.with(holder.itemView.getContext()).load(AppResources.ImageRes.hekanhu_pic_no_message).into(holder.msgType1);
            holder.msgText1.setText("暂无消息");
            holder.msgTime1.setText("查看更多");
        }

        if (model.getRecentAlarms().size() > 0) {
            setAlarmLevelIcon(holder.msgType1, alarms.get(0).getAlarmLevel());
            holder.msgText1.setText(alarms.get(0).getAlarmContent());
            holder.msgTime1.setText(TimeUtils.formatClockTime(alarms.get(0).getTime()));
        }

        if (model.getRecentAlarms().size() > 1) {
            holder.msgRow2.setVisibility(View.VISIBLE);
            holder.msgText2.setText(alarms.get(1).getAlarmContent());
            holder.msgTime2.setText(TimeUtils.formatClockTime(alarms.get(1).getTime()));
        }

        if (model.getRecentAlarms().size() > 2) {
            holder.msgRow3.setVisibility(View.VISIBLE);
            setAlarmLevelIcon(holder.msgType3, alarms.get(2).getAlarmLevel());
            holder.msgText3.setText(alarms.get(2).getAlarmContent());
            holder.msgTime3.setText(TimeUtils.formatClockTime(alarms.get(2).getTime()));
        }

        // See-more appears for any non-empty list, even one with a single alarm.
        if (model.getRecentAlarms().size() > 0) {
            holder.seeMoreText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Callbacks for every user action on a card, each given the bound device model. The bind
     * methods for each card type decide which view triggers which callback.
     */
    public interface DeviceActionListener {
        void onBannerClick(BannerModel banner);

        void onItemClick(BindedDeviceModel model);

        void onDoorbellRefresh(BindedDeviceModel model);

        void onAlarmClick(BindedDeviceModel model, AlarmAndLockModel item);

        void onItemLongClick(BindedDeviceModel model, View itemView);

        void onCameraSwitch(BindedDeviceModel model, int position);

        void onDoorbellNoticeClick(CommonNoticeModel item);

        void onAlarmMoreClick(BindedDeviceModel model);

        void onShareClick(BindedDeviceModel model);

        void onSettingsClick(BindedDeviceModel model);

        void onPreviewClick(BindedDeviceModel model);

        void onDetailClick(BindedDeviceModel model);

        void onRecordClick(BindedDeviceModel model);

        void onMoreClick(BindedDeviceModel model);

        void onStatusClick(BindedDeviceModel model);

        void onMessageClick(BindedDeviceModel model);

        void onLongPress(BindedDeviceModel model);

        void onCallClick(BindedDeviceModel model);

        void onOpenClick(BindedDeviceModel model);

        void onDeleteClick(BindedDeviceModel model);
    }

    /**
     * Rebuilds items from deviceList and refreshes the whole list. LOCK becomes LockItem for
     * I9_MAX or L6ProItem for L6_Pro, and any other lock model is left out. CATEYE and SM_DOORBELL
     * become DoorbellItem; OTHER_CAMERA, CAMERA, SM_CAMERA and SM_CAT_EYE become CameraItem;
     * anything else becomes HjqDeviceItem. A non-null banner is added last.
     */
    private void rebuildItems() {
        this.items.clear();
        // With a null device list, only the banner check below still runs.
        if (this.deviceList.getDeviceList() != null) {
            ListItem item;
            LOG.debug("updateAllItems size = " + this.deviceList.getDeviceList().size());
            for (BindedDeviceModel device : this.deviceList.getDeviceList()) {
                // equals is called on the returned mac type and, for locks, on the mac model, so a
                // device with a null value there throws.
                if (device.getMacType().equals(MacType.LOCK)) {
                    if (device.getMacModel().equals(MacModel.I9_MAX)) {
                        item = new BindedDeviceAdapterHjq.LockItem(device);
                        this.items.add(item);
                    } else if (device.getMacModel().equals(MacModel.L6_Pro)) {
                        item = new BindedDeviceAdapterHjq.L6ProItem(device);
                        this.items.add(item);
                    }
                } else if (device.getMacType().equals(MacType.CATEYE) || MacType.SM_DOORBELL.equals(device.getMacType())) {
                    item = new BindedDeviceAdapterHjq.DoorbellItem(device);
                    this.items.add(item);
                } else if (device.getMacType().equals(MacType.OTHER_CAMERA) ||
                        device.getMacType().equals(MacType.CAMERA) ||
                        MacType.SM_CAMERA.equals(device.getMacType()) ||
                        MacType.SM_CAT_EYE.equals(device.getMacType())
                        ) {
                    item = new BindedDeviceAdapterHjq.CameraItem(device);
                    this.items.add(item);
                } else {
                    item = new BindedDeviceAdapterHjq.HjqDeviceItem(device);
                    this.items.add(item);
                }
            }
        }
        if (this.deviceList.getBanner() != null) {
            ListItem item = new BindedDeviceAdapterHjq.BannerItem2(this.deviceList.getBanner());
            this.items.add(item);
        }
        LOG.debug("updateAllItems notifyDataSetChanged items size = " + this.items.size());
        // A full refresh is used because rows can be added, dropped or reordered.
        notifyDataSetChanged();
    }

    /**
     * Replaces the model of the first row whose device id matches, notifies only that position,
     * and stops. Only DeviceItem, LockItem, PlainDeviceItem and CameraItem rows are compared; rows
     * of other types and rows with other ids are skipped, so a device with no such row changes
     * nothing. The row keeps its view type even if the new model's mac type differs.
     */
    public void updateDevice(BindedDeviceModel device) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof BindedDeviceAdapterHjq.DeviceItem &&
                    device.getDeviceId().equals(((BindedDeviceAdapterHjq.DeviceItem) this.items.get(i)).model.getDeviceId())) {
                ((BindedDeviceAdapterHjq.DeviceItem) this.items.get(i)).model = device;
            } else if (this.items.get(i) instanceof BindedDeviceAdapterHjq.LockItem &&
                    device.getDeviceId().equals(((BindedDeviceAdapterHjq.LockItem) this.items.get(i)).model.getDeviceId())) {
                ((BindedDeviceAdapterHjq.LockItem) this.items.get(i)).model = device;
            } else if (this.items.get(i) instanceof BindedDeviceAdapterHjq.PlainDeviceItem &&
                    device.getDeviceId().equals(((BindedDeviceAdapterHjq.PlainDeviceItem) this.items.get(i)).model.getDeviceId())) {
                ((BindedDeviceAdapterHjq.PlainDeviceItem) this.items.get(i)).model = device;
            } else if (this.items.get(i) instanceof BindedDeviceAdapterHjq.CameraItem &&
                    device.getDeviceId().equals(((BindedDeviceAdapterHjq.CameraItem) this.items.get(i)).model.getDeviceId())) {
                ((BindedDeviceAdapterHjq.CameraItem) this.items.get(i)).model = device;
            } else {
                // Rows that do not match skip the notify and break below, and the loop moves on.
                continue;
            }
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * The entry point for new data: it replaces the model and rebuilds the rows. As it notifies
     * the RecyclerView, call it on the main thread.
     */
    public void setDeviceList(DeviceListModel deviceList) {
        this.deviceList = deviceList;
        rebuildItems();
    }

    @Override
    public int getItemCount() {
        LOG.debug("getItemCount = " + this.items.size());
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the resource-id view type stored on the row when it was built.
        return this.items.get(position).viewType;
    }

    /**
     * Handlers call getListener at click time, so a new listener also takes effect for cards
     * already bound.
     */
    public void setListener(DeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on the holder's class and casts the row to the item type that its view type
     * implies; a row whose class differs from its holder's expectation throws ClassCastException.
     * Holders of other classes are left unbound.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AvatarViewHolder) {
            bindBanner((AvatarViewHolder) holder, (BannerItem2) items.get(position));
        } else if (holder instanceof CameraViewHolder) {
            bindHjqDevice((CameraViewHolder) holder, (HjqDeviceItem) items.get(position), position);
        } else if (holder instanceof LockMessageViewHolder) {
            bindLock((LockMessageViewHolder) holder, (LockItem) items.get(position));
        } else if (holder instanceof LockInfoViewHolder) {
            bindL6Pro((LockInfoViewHolder) holder, (L6ProItem) items.get(position));
        } else if(holder instanceof CameraViewHolder2){
            bindDoorbell((CameraViewHolder2)holder, (DoorbellItem) items.get(position),position);
        } else if (holder instanceof CameraDeviceViewHolder) {
            bindCamera((CameraDeviceViewHolder) holder, (CameraItem) items.get(position), position);
        }
    }

    /**
     * Maps view types to layouts and holders: doorbell and cat-eye share one layout, and camera
     * and SM camera share another. Any other view type returns null, so every row must carry one
     * of these types.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        if (viewType == getLockViewType()) {
            return new LockMessageViewHolder(li.inflate(AppResources.LayoutRes.hekanhu_item_lock_preview, parent, false));
        } else if (viewType == getLockWithoutCatEyeViewType()) {
            return new LockInfoViewHolder(li.inflate(AppResources.LayoutRes.hekanhu_item_lock_without_cat_eye_preview, parent, false));
        } else if (viewType == getHjqDeviceViewType()) {
            return new CameraViewHolder(li.inflate(AppResources.LayoutRes.hekanhu_item_device_preview_hjq, parent, false));
        } else if( viewType == DOORBELL_VIEW_TYPE || viewType == CAT_EYE_VIEW_TYPE){
            return new CameraViewHolder2(li.inflate(AppResources.LayoutRes.hardware_item_doorbell_preview, parent, false));
        } else if (viewType == CAMERA_VIEW_TYPE || viewType == getSmCameraViewType()) {
            return new CameraDeviceViewHolder(li.inflate(AppResources.LayoutRes.hardware_item_sm_camera_preview, parent, false));
        } else if (viewType == getBannerViewType()) {
            return new AvatarViewHolder(li.inflate(AppResources.LayoutRes.hekanhu_item_banner, parent, false));
        } else {
            return null;
        }
    }

    // Clears the location text once the device lookup returns a result.
    public class ClearTextCallback implements SmCallBackListener{

        /**
         * The holder captured when the lookup started; the runnable writes to it directly.
         */
        private final CameraDeviceViewHolder holder;

        public ClearTextCallback(BindedDeviceAdapterHjq bindedDeviceAdapterHjq, CameraDeviceViewHolder holder) {
            this.holder = holder;
        }

        /**
         * A failed lookup leaves the location text unchanged.
         */
        @Override
        public void onFailure(final String path, final Object result) {

        }

        @Override
        public void onSuccess(String path, final Object result) {
            // Posts to the main handler so the text view is changed on the UI thread, whatever
            // thread the lookup answers on.
            ThreadUtil.postOnMainHandler(new ClearTextRunnable(this,result));
        }

        class ClearTextRunnable implements Runnable{

            private final ClearTextCallback callback;
            private final Object value;

            public ClearTextRunnable(ClearTextCallback clearTextCallback, Object result) {
                this.callback = clearTextCallback;
                this.value = result;
            }

            @Override
            public void run() {
                // A null result leaves the text unchanged; any non-null result, whatever it
                // contains, clears it.
                if(value == null){
                    return;
                }
                this.callback.holder.locationText.setText("");
            }
        }
    }
}
