/*
 * Shows nearby devices in a RecyclerView between a fixed header row at position 0 and a footer row
 * at the last position, so device index i sits at adapter position i + 1. addDevice and
 * removeDevice post their list changes and notifications to the main handler, while clear2 works
 * on the calling thread. Binding the header animates its height, the scanning view's top margin
 * and the background alpha toward an empty-list or has-devices state; binding the footer switches
 * its height and tip margin between the same two states. Taps on a device's add button and on the
 * footer tip go to OnActionListener, and a device row's tag carries the device last bound to it.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.IconLoader;
import app.log2.ThreadUtil;
import app.log2.DensityUtils;
import app.hardware.check.DeviceTypeCache;

import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近设备列表Adapter
 */

public class NearbyDevicesListAdapter extends RecyclerView.Adapter {

    /**
     * Used during binding to resolve dimensions and strings and to read screen and status bar
     * heights.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created on first use by getDeviceList, so callers never get null; newest devices sit at
     * index 0.
     */
    private List<IotDevice> devices;
    /**
     * Only read when view holders are created, so holders built before setListener is called have
     * no click handlers.
     */
    private OnActionListener listener;

    public NearbyDevicesListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Call before the RecyclerView creates its rows; rows that already exist keep their missing or
     * old click wiring.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Lazily creates the list, so every method can use it without a null check.
     */
    private List<IotDevice> getDeviceList() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    /**
     * Removes from the list and notifies, both on the main thread. The notified
     * position adds 1 for the header: device index 2 is adapter position 3.
     */
    public void removeDevice(final IotDevice device) {
        if (device == null) {
            return;
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                final int index = getDeviceList().indexOf(device);
                if (index != -1) {
                    getDeviceList().remove(index);
                    notifyItemRemoved(index + 1);
                }
            }
        });
    }

    /**
     * Empties the list and rebinds every row, so header and footer go back to their empty-list
     * layout; unlike addDevice and removeDevice this is not posted to the main handler.
     */
    public void clear2(){
        getDeviceList().clear();
        notifyDataSetChanged();
    }

    /**
     * Adds a device to the top of the list unless an equal one is already present; the check and
     * insert run together in one posted block on the main thread.
     */
    public void addDevice(final IotDevice device) {
        if (device == null) {
            return;
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                boolean isContained = false;
                // Linear scan using equals, so a duplicate add is ignored rather than inserted
                // twice.
                for (IotDevice iotDevice : getDeviceList()) {
                    if (iotDevice.equals(device)) {
                        isContained = true;
                        break;
                    }
                }

                if (!isContained) {
                    // Read before the add to know whether the list went from empty to
                    // one device. Header and footer bind differently in those two states.
                    final boolean isEmpty = (getDeviceList().size() == 0);
                    // Index 0 in the list is adapter position 1, directly under the header.
                    getDeviceList().add(0, device);
                    if (isEmpty) {
                        notifyItemChanged(0);
                        // Size already includes the new device, so this is the footer: with one
                        // device the footer is at position 1 + 1 = 2.
                        notifyItemChanged(getDeviceList().size() + 1);
                    }
                    notifyItemInserted(1);
                    // Rebinds every row, including the header, which then animates toward the
                    // has-devices layout.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 devices give 5 positions, header 0, devices 1 to 3, footer 4; an empty list
        // still shows header 0 and footer 1.
        return getDeviceList().size() + 2; // +2 for header view and footer view
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header, 1 the footer and 2 a device row; the footer check uses the
        // current count, so it moves as devices are added.
        if (position == 0) return 0;
        if (position == getItemCount() - 1) return 1;
        return 2;
    }

    /**
     * Starts the rotate and zoom animations only on icons with none attached, so rebinding the
     * header does not restart them mid-cycle.
     */
    private void startScanAnimations(HeaderViewHolder headerViewHolder) {
        if (headerViewHolder.scanIcon.getAnimation() == null) {
            Animation anim = AnimationUtils.loadAnimation(headerViewHolder.itemView.getContext(), AppResources.AnimRes.hardware_scan_iot_devices_rotate_anim);
            headerViewHolder.scanIcon.startAnimation(anim);
        }
        if (headerViewHolder.zoomIcon.getAnimation() == null) {
            Animation anim = AnimationUtils.loadAnimation(headerViewHolder.itemView.getContext(), AppResources.AnimRes.hardware_scan_iot_devices_zoom_anim);
            headerViewHolder.zoomIcon.startAnimation(anim);
        }
    }

    /**
     * Click handlers are attached once per holder here, not on each bind; the device row handler
     * reads the device from the row tag set in onBindViewHolder. An unknown view type returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View headerView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_nearby_devices_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case 1:
                final View footerView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_nearby_devices_footer, parent, false);
                final FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
                viewHolder = footerViewHolder;

                if (listener != null) {
                    footerViewHolder.tipText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onFooterClick(v);
                        }
                    });
                }

                break;
            case 2:
                final View itemView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_iot_device, parent, false);
                final DeviceViewHolder itemViewHolder = new DeviceViewHolder(itemView);
                viewHolder = itemViewHolder;

                if (listener != null) {
                    itemViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is set at the end of binding, so this is whichever device
                            // the row shows now.
                            listener.onDeviceAdd((IotDevice) itemView.getTag());
                        }
                    });
                }

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position rather than taken from the holder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                final RecyclerView.LayoutParams headerParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                final RelativeLayout.LayoutParams scanningViewParams = (RelativeLayout.LayoutParams) headerViewHolder.scanningView.getLayoutParams();
                // Start values come from the view's current layout, so a rebind during a running
                // transition continues from where the view is instead of jumping.
                final int beginningHeight = headerParams.height;
                final int endingHeight;
                final int beginningScanningViewTopMarginDp = scanningViewParams.topMargin;
                final int endingScanningViewTopMarginDp;
                final float beginningAlpha = headerViewHolder.background.getAlpha();
                final float endingAlpha;
                if (getDeviceList().size() == 0) { // No device.
                    // Empty state: the header fills the screen minus status bar and footer.
                    // Example: screen 1920, status bar 60, footer dimension 300.0 gives
                    // round(300.5) = 301, so height 1920 - 60 - 301 = 1559.
                    endingHeight = DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context) - Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_footer_default_height) + 0.5f);

                    endingScanningViewTopMarginDp = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_header_scanning_view_default_margin_top));
                    endingAlpha = 1;
                } else { // There is at least one device.
                    // With devices, the header shrinks to the exchange height and its background
                    // fades out to alpha 0.
                    endingHeight = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_header_exchange_height));
                    endingScanningViewTopMarginDp = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_header_scanning_view_exchange_margin_top));
                    endingAlpha = 0;
                }
                // Three 500 ms animators start together; each frame writes into the LayoutParams
                // objects captured above and requests layout so the change shows.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(beginningHeight, endingHeight);
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Changes the existing LayoutParams object in place; without requestLayout
                        // the new height would not be measured.
                        headerParams.height = (int) animation.getAnimatedValue();

                        headerViewHolder.itemView.requestLayout();
                    }
                });
                heightAnimator.setDuration(500);
                heightAnimator.start();

                ValueAnimator scanningViewTopMarginAnimator = ValueAnimator.ofInt(beginningScanningViewTopMarginDp, endingScanningViewTopMarginDp);
                scanningViewTopMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scanningViewParams.topMargin = (int) animation.getAnimatedValue();
                        headerViewHolder.scanningView.requestLayout();
                    }
                });
                scanningViewTopMarginAnimator.setDuration(500);
                scanningViewTopMarginAnimator.start();

                ValueAnimator bgAlphaAnimator = ValueAnimator.ofFloat(beginningAlpha, endingAlpha);
                bgAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        headerViewHolder.background.setAlpha((float) animation.getAnimatedValue());
                        headerViewHolder.background.requestLayout();
                    }
                });
                bgAlphaAnimator.setDuration(500);
                bgAlphaAnimator.start();

                // Keeps the scanning icons spinning in both states.
                startScanAnimations(headerViewHolder);
                break;
            case 2:
                // getDeviceList never returns null, so this is the list size; position - 1 maps
                // adapter position to list index, e.g. position 1 is device 0.
                int deviceCount = getDeviceList() != null ? getDeviceList().size() : 0;
                IotDevice device = null;
                if (position < deviceCount + 1) {
                    device = getDeviceList().get(position - 1);
                }
                // A position outside the device range leaves the row as it was, without tag or
                // text changes.
                if (device == null) {
                    return;
                }
                String typeId = device.getDeviceTypeId();
                if (holder instanceof DeviceViewHolder) {
                    DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

                    // The icon is chosen from the device's type id.
                    IconLoader.loadTemplateIcon(deviceViewHolder.icon, typeId);

                    String typeName = "";
                    try {
                        // Looks up the type name by parsing the type id as an integer; a
                        // non-numeric id or any other exception is printed and the name stays
                        // empty.
                        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getTypeAt(Integer.parseInt(typeId));
                        if (deviceType != null) {
                            typeName = deviceType.getName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Assumes the device's IoT object implements IDeviceInfo; an empty description
                    // falls back to the unknown-info string.
                    String info = ((IotDevice.IDeviceInfo) device.getIotObject()).getDesc();
                    if (TextUtils.isEmpty(info)) {
                        info = context.getString(AppResources.StringRes.hardware_iot_device_info_unknown);
                    }

                    deviceViewHolder.typeName.setText(typeName);
                    deviceViewHolder.infoText.setText(info);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) deviceViewHolder.divider.getLayoutParams();
                    // The last device row, just above the footer, gets a full-width divider and
                    // others an indented one. Example: 3 devices, count 5, position 3 is the last
                    // device.
                    if (position == getItemCount() - 2) {
                        params.leftMargin = 0;
                    } else {
                        params.leftMargin = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_list_item_iot_divider_margin_left));
                    }

                    ((DeviceViewHolder) holder).itemView.setTag(device);
                }
                break;
            case 1:
                // The footer is resized without animation: default height and tip margin while the
                // list is empty, exchange values otherwise.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (holder instanceof FooterViewHolder) {
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerViewHolder.tipText.getLayoutParams();
                    if (getDeviceList().size() == 0) {
                        p.height = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_footer_default_height));
                        layoutParams.topMargin = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_footer_tip_default_margin_top));
                    } else {
                        p.height = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_footer_exchange_height));
                        layoutParams.topMargin = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_nearby_device_footer_tip_exchange_margin_top));
                    }
                }
                break;
        }
    }

    /**
     * Callbacks wired in onCreateViewHolder: onDeviceAdd gets the row's tagged device,
     * onFooterClick the tapped footer tip view.
     */
    public interface OnActionListener {
        void onDeviceAdd(IotDevice device);

        void onFooterClick(View view);
    }

    /**
     * 头部
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView scanIcon;
        public ImageView zoomIcon;
        public View scanningView;
        public View background;

        /**
         * Looks up the views that the header binding animates and that startScanAnimations spins.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            scanIcon = (ImageView) itemView.findViewById(AppResources.IdRes.image_scan);
            zoomIcon = (ImageView) itemView.findViewById(AppResources.IdRes.image_zoom);
            scanningView = itemView.findViewById(AppResources.IdRes.view_scanning);
            background = itemView.findViewById(AppResources.IdRes.image_bg);
        }
    }

    /**
     * 条目
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView typeName;
        public TextView infoText;
        public Button addButton;
        public View divider;

        /**
         * Looks up the views filled in by the device-row branch of onBindViewHolder.
         */
        public DeviceViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(AppResources.IdRes.hardware_image_device_icon);
            typeName = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_device_type_name);
            infoText = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_device_info);
            addButton = (Button) itemView.findViewById(AppResources.IdRes.hardware_button_add_iot_device);
            divider = itemView.findViewById(AppResources.IdRes.hardware_divider);
        }
    }

    /**
     * 尾部
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView tipText;

        /**
         * The tip text is the view that receives the footer click handler and whose top margin
         * binding changes.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);

            tipText = (TextView) itemView.findViewById(AppResources.IdRes.text_can_not_find_unadded_device);
        }
    }
}
