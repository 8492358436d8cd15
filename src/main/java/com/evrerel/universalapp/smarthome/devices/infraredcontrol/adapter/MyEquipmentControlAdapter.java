/*
 * Adapter for a RecyclerView that lists infrared-controlled devices. It picks a row layout for
 * each device from its device type id and sends taps to one OnItemClickListener2, along with the
 * device, the tapped view and a view-type code. getItemViewType maps each device's type id to a
 * code, onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder fills
 * in the name and attaches click listeners. The adapter-wide deviceType and isReadOnly flags
 * decide whether two-row and three-row controls are disabled or wired up. The windSpeed and mode
 * fields belong to the adapter, not to a row, so every air-conditioner row shares one wind-speed
 * and mode state. setDevices swaps the list without notifying RecyclerView, so the caller has to
 * issue a notify call afterwards.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备(红外)
 **/
public class MyEquipmentControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. It starts empty rather than null, but setDevices stores whatever reference it
     * is given, including null, which getItemCount treats as zero rows. The list is kept by
     * reference, so changes the caller makes show up on the next bind.
     */
    private List<SmartHomeDevice> devices = new ArrayList<SmartHomeDevice>();
    private LayoutInflater inflater;
    /**
     * Single callback for all rows. Each click handler reads it through getClickListener when the
     * tap happens, so a listener set after binding still receives taps, and a null listener makes
     * taps do nothing.
     */
    private OnItemClickListener2 clickListener;
    /**
     * Used to look up the grey text color for disabled controls.
     */
    private Context context;
    /**
     * 设备类型
     **/
    private int deviceType;
    /**
     * 空调模式:1:自动，2:制冷，3:送风，4:除湿，5:制热
     **/
    private String mode = "1";
    /**
     * 风速:1:低风，2:中风，3:高风，5:自动
     **/
    private String windSpeed = "5";
    /**
     * Read for every row at bind time. Together with deviceType it decides whether two-row and
     * three-row controls are disabled or given listeners.
     */
    private boolean isReadOnly = false;
    /**
     * The inflater is built once from the given context and reused by every onCreateViewHolder
     * call. deviceType is assigned only here, so it is fixed for the adapter's lifetime.
     */
    public MyEquipmentControlAdapter(Context context, ZBaseActivity zBaseActivity, int deviceType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.deviceType = deviceType;
    }

    /**
     * Receives the bound device (null for the empty, add and offline rows), the tapped view (null
     * for the add and offline rows) and the view-type code of the row the tap came from.
     */
    public interface OnItemClickListener2 {
        /**
         * 设备
         **/
        void onItemClick(SmartHomeDevice device, View view, int viewType);
    }

    /**
     * Static accessor used by every click handler; it returns the current listener, which may be
     * null.
     */
    public static OnItemClickListener2 getClickListener(MyEquipmentControlAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * 显示当前模式图片
     */
    private void showMode(ImageView im_mode, TextView tv_mode) {
        // Only draws the current mode field onto the label and icon; it does not change mode. A
        // value outside "1" to "5" falls to default and leaves both views untouched.
        switch (mode) {
            case "2":
                tv_mode.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_mode_refrigeration));
                im_mode.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_mode_cold);
                break;
            case "1":
                tv_mode.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_mode_auto));
                im_mode.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_mode_auto);
                break;
            case "3":
                tv_mode.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_mode_blow));
                im_mode.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_mode_offer);
                break;
            case "4":
                tv_mode.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_mode_arefaction));
                im_mode.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_mode_dehumidify);
                break;
            case "5":
                tv_mode.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_mode_hot));
                im_mode.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_mode_hot);
                break;
            default:
                break;
        }
    }
    /**
     * 切换下一个风速
     */
    private void cycleWindSpeed(final String deviceId, final ImageView im_wind, final TextView tv_wind) {
        // Advances the adapter-wide windSpeed before drawing, so the views show the new speed
        // rather than the old one. For example, from the initial "5" (auto) the first tap sets "1"
        // and shows the low-speed label and icon, and the next tap sets "2". Because the field is
        // shared, the next tap on any air-conditioner row continues from where the previous one
        // left it.
        windSpeed = nextWindSpeed(windSpeed);
        // Text and icon are chosen from the new value alone. A value the cycle does not know
        // reaches default and leaves the views as they were.
        switch (windSpeed) {
            case "1":
                tv_wind.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_speed_low));
                im_wind.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_wind_speed);
                break;
            case "2":
                tv_wind.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_speed_middle));
                im_wind.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_middle_wind_speed);
                break;
            case "3":
                tv_wind.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_speed_high));
                im_wind.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_high_wind_speed);
                break;
            case "5":
                tv_wind.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_air_condition_speed_auto));
                im_wind.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_auto_wind_speed);
                break;
            default:
                break;
        }
    }

    /**
     * 是否为空
     */
    private boolean isEmpty() {
        // Reads devices directly. It is reached through getItemViewType, which RecyclerView calls
        // only for positions below getItemCount, so the list is non-null whenever it runs.
        if (devices.size() == 0) {
            return true;
        }
        return false;
    }
    /**
     * 获取下一个风速
     */
    private String nextWindSpeed(String windSpeed) {
        // The cycle goes 1, 2, 3, 5 and back to 1; there is no 4, matching the speed codes listed
        // on windSpeed. Any other string is returned unchanged, so the cycle stalls instead of
        // failing. A null argument would throw, since a switch on a String dereferences it.
        switch (windSpeed) {
            case "1":
                return "2";
            case "2":
                return "3";
            case "3":
                return "5";
            case "5":
                return "1";
            default:
                return windSpeed;
        }
    }
    /**
     * Redraws the mode views only when the adapter was created with deviceType 21305, marked in
     * the code as the air-conditioner case; for other types the tap is reported but the views stay
     * as they are.
     */
    private void applyMode(final String deviceId, ImageView im_mode, TextView tv_mode) {
        if (deviceType == 21305) {
            //为空调时
            showMode(im_mode, tv_mode);
        }
    }

    /**
     * Uses the same 21305 gate as applyMode, but this one changes shared state: each call moves
     * windSpeed one step. onBindViewHolder returns early for 21305 when isReadOnly is false, so
     * for 21305 the wind listener exists, and this cycling happens, only when isReadOnly is true.
     */
    private void applyWindSpeed(final String deviceId, ImageView im_wind, TextView tv_wind) {
        if (deviceType == 21305) {
            //为空调时
            cycleWindSpeed(deviceId, im_wind, tv_wind);
        }
    }

    /**
     * 空设备
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Clickable area of the empty-state layout; onBindViewHolder attaches the code 0 tap to
         * it.
         */
        private RelativeLayout linear_equipment_empty;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            linear_equipment_empty = (RelativeLayout) itemView.findViewById(AppResources.IdRes.linear_equipment_empty);
        }
    }

    /**
     * 一排设备
     */
    public class OneRowViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds no child views, so binding code 1 has nothing to fill.
         */
        public OneRowViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 二排设备
     */
    public class TwoRowViewHolder extends RecyclerView.ViewHolder {
        /**
         * 设备名
         **/
        private TextView nameText;
        /**
         * 温度
         **/
        private TextView temperatureText;
        /**
         * 风速
         **/
        private TextView windSpeedText;
        /**
         * 模式
         **/
        private TextView modeText;
        /**
         * 跳转
         **/
        private RelativeLayout jumpLayout;
        /**
         * 风速图片
         **/
        private ImageView windSpeedImage;
        /**
         * 模式图片
         **/
        private ImageView modeImage;
        /**
         * 温度+
         **/
        private ImageView temperatureAddImage;
        /**
         * 温度-
         **/
        private ImageView temperatureLessImage;
        /**
         * 电源
         **/
        private ImageView powerImage;

        /**
         * Looks up each air-conditioner control once per inflated view, so binding does not repeat
         * findViewById. rl_wind, rl_mode and the tv_type view are looked up but kept only as
         * locals, so binding cannot reach them.
         */
        public TwoRowViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rl_wind = (RelativeLayout) itemView.findViewById(AppResources.IdRes.air_conditioner_wind_speed_rl);
            RelativeLayout rl_mode = (RelativeLayout) itemView.findViewById(AppResources.IdRes.air_conditioner_mode_refrigeration_rl);
            temperatureAddImage = (ImageView) itemView.findViewById(AppResources.IdRes.air_conditioner_temperature_add);
            temperatureLessImage = (ImageView) itemView.findViewById(AppResources.IdRes.air_conditioner_temperature_less);
            powerImage = (ImageView) itemView.findViewById(AppResources.IdRes.air_conditioner_switch_power_im);
            windSpeedImage = (ImageView) itemView.findViewById(AppResources.IdRes.air_conditioner_wind_speed_im);
            modeImage = (ImageView) itemView.findViewById(AppResources.IdRes.air_conditioner_mode_refrigeration_im);

            nameText = (TextView) itemView.findViewById(AppResources.IdRes.text_name);
            TextView stateText = (TextView) itemView.findViewById(AppResources.IdRes.tv_type);

            jumpLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.relative_jump);

            windSpeedText = (TextView) itemView.findViewById(AppResources.IdRes.tv_wind_speed);
            modeText = (TextView) itemView.findViewById(AppResources.IdRes.tv_mode_refrigeration);
            temperatureText = (TextView) itemView.findViewById(AppResources.IdRes.tv_temperature);
        }
    }

    /**
     * 三排设备
     */
    public class ThreeRowViewHolder extends RecyclerView.ViewHolder {
        /**
         * 设备名
         **/
        private TextView nameText;
        /**
         * 电源
         **/
        private ImageView powerImage;
        /**
         * 静音
         **/
        private ImageView soundImage;
        /**
         * 加音量
         **/
        private ImageView volumeAddImage;
        /**
         * 加频道
         **/
        private ImageView channelPlusImage;
        /**
         * 返回键
         **/
        private ImageView backImage;
        /**
         * 菜单
         **/
        private ImageView menuImage;
        /**
         * 减音量
         **/
        private ImageView volumeLessImage;
        /**
         * 跳转
         **/
        private RelativeLayout jumpLayout;
        /**
         * 倍速
         **/
        private TextView speedText;
        /**
         * 频道
         **/
        private TextView channelsText;
        /**
         * 频道减少
         **/
        private ImageView channelReductionImage;

        /**
         * Caches the power, mute, volume, channel, back and menu buttons plus the name, speed and
         * channel texts. Code 4 also uses this holder, because it inflates the same layout.
         */
        public ThreeRowViewHolder(View itemView) {
            super(itemView);

            powerImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_switch_power);
            soundImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_sound);
            volumeAddImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_volume_add);
            channelPlusImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_channel_plus);
            backImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_back);
            menuImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_menu);
            //不是频道添加按钮
            channelReductionImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_channel_reduction);
            volumeLessImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_volume_less);

            jumpLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.relative_jump);

            nameText = (TextView) itemView.findViewById(AppResources.IdRes.text_name);
            TextView state = (TextView) itemView.findViewById(AppResources.IdRes.tv_type);
            speedText = (TextView) itemView.findViewById(AppResources.IdRes.tv_speed);

            channelsText = (TextView) itemView.findViewById(AppResources.IdRes.tv_channels);
        }
    }

    /**
     * 添加或更多
     */
    public class AddDeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by codes 5 and 6, which inflate the same add-device layout. Only code 6 rewrites
         * the icon and texts; code 5 keeps what the layout defines. RecyclerView pools holders per
         * view type, so a holder altered for 6 is not rebound as 5.
         */
        private TextView addText;
        private ImageView addImage;
        private RelativeLayout layout;

        private TextView explainText;

        /**
         * layout uses the same id as EmptyViewHolder's clickable area, so in the add-device layout
         * that view is also the tap target.
         */
        public AddDeviceViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.linear_equipment_empty);
            explainText = (TextView) itemView.findViewById(AppResources.IdRes.tv_device_explain);
            addText = (TextView) itemView.findViewById(AppResources.IdRes.tv_device_add);
            addImage = (ImageView) itemView.findViewById(AppResources.IdRes.im_add);
        }
    }

    /**
     * 点击事件
     */
    public void setClickListener(OnItemClickListener2 listener) {
        // Replaces any earlier listener. Passing null turns off all tap callbacks, because each
        // handler checks for null before calling.
        clickListener = listener;
    }

    /**
     * 设置设备数据
     */
    public void setDevices(List<SmartHomeDevice> devices, boolean isReadOnly) {
        // Stores the list reference and read-only flag without calling notifyDataSetChanged, so
        // RecyclerView keeps showing the old rows until the caller notifies it.
        this.devices = devices;
        this.isReadOnly = isReadOnly;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView asks for no position and devices.get is
        // not reached.
        int count = 0;

        if (devices != null) {
            count = devices.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The default 0 is both the empty-state code and the fallback for any unrecognised
        // deviceTypeId, which therefore gets the empty-state layout and its tap.
        int type = 0;
        if (isEmpty()) {
            type = 0;
        } else if (devices.size() > position) {
            int deviceTypeId = devices.get(position).getDeviceTypeId();
            // Mapping: 21306 and 21603 get the three-row layout (3), 21303 and 21602 the two-row
            // layout (2), type id 1 the add-device row (5) and type id 0 the offline tip row (6).
            // For example, a device with type id 21602 gets code 2 and a TwoRowViewHolder.
            switch (deviceTypeId) {
                case 21306:
                case 21603:
                    //三排设备
                    type = 3;
                    break;
                case 21303:
                case 21602:
                    //二排设备
                    type = 2;
                    break;
                case 1:
                    type = 5;
                    break;
                case 0:
                    type = 6;
                    break;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the switch so every case can capture it in its listeners. This needs
        // position to lie within the list for every code, including 0.
        final SmartHomeDevice device = devices.get(position);
        switch (getItemViewType(position)) {
            // Code 0 reports the tap with a null device and the tapped view, so the listener has
            // to handle device == null.
            case 0:
                //空状态，单击监听，增加设备状态
                ((EmptyViewHolder) holder).linear_equipment_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up again when the tap happens, not at bind time,
                        // so whichever listener is current at that moment receives it.
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(null, v, 0);
                        }
                    }
                });
                break;
            // Nothing is bound for code 1; its holder has no views to fill.
            case 1:
                //一排设备
                final OneRowViewHolder oneRowViewHolder = (OneRowViewHolder) holder;

                break;
            case 2:
                //二排设备
                final int twoRowType = 2;
                final TwoRowViewHolder twoRowViewHolder = (TwoRowViewHolder) holder;
                // A null description shows an empty name. Both branches set the text, which clears
                // any name left over from a recycled holder.
                if (device.getDesc()!= null){
                    twoRowViewHolder.nameText.setText(truncate(device.getDesc()));
                } else {
                    twoRowViewHolder.nameText.setText("");
                }
                // When the adapter is for deviceType 21305 and isReadOnly is false, the five
                // buttons are disabled and the three value labels turned grey. The method then
                // returns before any listener is attached.
                if(deviceType == 21305 &&
                        !isReadOnly){
                    //只读
                    //风速
                    twoRowViewHolder.windSpeedImage.setEnabled(false); //禁止交互状态
                    //模式
                    twoRowViewHolder.modeImage.setEnabled(false);   //禁止交互状态
                    //加温
                    twoRowViewHolder.temperatureAddImage.setEnabled(false); //禁止交互状态
                    //减
                    twoRowViewHolder.temperatureLessImage.setEnabled(false);    //禁止交互状态
                    //电源
                    twoRowViewHolder.powerImage.setEnabled(false);  //禁止交互状态
                    //风速
                    twoRowViewHolder.windSpeedText.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_cor4));
                    //模式
                    twoRowViewHolder.modeText.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_cor4));
                    //温度
                    twoRowViewHolder.temperatureText.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_cor4));
                    // Returning here skips the listener setup, so this bind gives the row's
                    // buttons no callback.
                    return;
                }
                // Captured as final so the anonymous listeners below can use it.
                final String deviceId = device.getId();
                //风速
                twoRowViewHolder.windSpeedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, twoRowType);
                            // Runs after the callback and only when a listener is set, so the wind
                            // icon and label advance only if the tap was reported.
                            applyWindSpeed(deviceId, twoRowViewHolder.windSpeedImage, twoRowViewHolder.windSpeedText);
                        }
                    }
                });
                //模式
                twoRowViewHolder.modeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, twoRowType);
                            // Redraws the mode views from the mode field after reporting the tap;
                            // the field itself is not advanced.
                            applyMode(deviceId, twoRowViewHolder.modeImage, twoRowViewHolder.modeText);
                        }
                    }
                });
                //加温
                twoRowViewHolder.temperatureAddImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            // The temperature, power and jump handlers only report the tap; the
                            // listener tells them apart by the view it receives.
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, twoRowType);
                        }
                    }
                });
                //电源
                twoRowViewHolder.powerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, twoRowType);
                        }
                    }
                });
                //减温
                twoRowViewHolder.temperatureLessImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, twoRowType);
                        }
                    }
                });
                //跳转
                twoRowViewHolder.jumpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, twoRowType);
                        }
                    }
                });

                break;
            case 3:
                //三排设备
                final int threeRowType = 3;
                final ThreeRowViewHolder threeRowViewHolder = (ThreeRowViewHolder) holder;
                if (device.getDesc()!= null){
                    // Same name handling as the two-row case: ten characters at most, then an
                    // ellipsis.
                    threeRowViewHolder.nameText.setText(truncate(device.getDesc()));
                } else {
                    threeRowViewHolder.nameText.setText("");
                }
                // Same gate as the two-row case: deviceType 21305 with isReadOnly false disables
                // all eight buttons, greys the speed and channel labels, and returns before
                // attaching listeners.
                if(deviceType == 21305 &&
                        !isReadOnly){
                    //只读
                    //电源
                    threeRowViewHolder.powerImage.setEnabled(false);  //禁止交互状态
                    //静音
                    threeRowViewHolder.soundImage.setEnabled(false);   //禁止交互状态
                    //音量+
                    threeRowViewHolder.volumeAddImage.setEnabled(false); //禁止交互状态
                    //频道+
                    threeRowViewHolder.channelPlusImage.setEnabled(false);    //禁止交互状态
                    //返回
                    threeRowViewHolder.backImage.setEnabled(false);  //禁止交互状态
                    //菜单
                    threeRowViewHolder.menuImage.setEnabled(false);  //禁止交互状态
                    //音量-
                    threeRowViewHolder.volumeLessImage.setEnabled(false);  //禁止交互状态
                    //频道-
                    threeRowViewHolder.channelReductionImage.setEnabled(false);  //禁止交互状态
                    //倍速
                    threeRowViewHolder.speedText.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_cor4));
                    //频道
                    threeRowViewHolder.channelsText.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_cor4));
                    return;
                }
                //电源
                threeRowViewHolder.powerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            // Each three-row handler below only forwards the tap. None of them
                            // changes any view in this adapter, so any visible change has to come
                            // from the listener's side.
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //静音
                threeRowViewHolder.soundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //音量+
                threeRowViewHolder.volumeAddImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //频道+
                threeRowViewHolder.channelPlusImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //返回
                threeRowViewHolder.backImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //菜单
                threeRowViewHolder.menuImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //音量-
                threeRowViewHolder.volumeLessImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //频道-
                threeRowViewHolder.channelReductionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                //跳转
                threeRowViewHolder.jumpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(device, v, threeRowType);
                        }
                    }
                });
                break;
            // Code 4 uses ThreeRowViewHolder and only sets the name; it attaches no listeners.
            case 4:
                //更多设备
                final ThreeRowViewHolder moreViewHolder = (ThreeRowViewHolder) holder;
                if (device.getDesc()!= null){
                    moreViewHolder.nameText.setText(truncate(device.getDesc()));
                } else {
                    moreViewHolder.nameText.setText("");
                }
                break;
            case 5:

                // Code 5 reports the tap with both device and view null, so the listener can
                // recognise it by the code alone.
                AddDeviceViewHolder oneRowDeviceViewHolder = (AddDeviceViewHolder) holder;
                oneRowDeviceViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(null, null, 5);
                        }
                    }
                });
                break;
            case 6:
                AddDeviceViewHolder addDeviceViewHolder = (AddDeviceViewHolder) holder;
                // Code 6 overwrites the add-device layout's icon and texts with the offline tip
                // before wiring the tap.
                addDeviceViewHolder.addImage.setBackgroundResource(AppResources.DrawableRes.hardware_icon_tip);
                addDeviceViewHolder.explainText.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_how_to_make_device_online));
                addDeviceViewHolder.addText.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_lock_control_offline_tip_2));
                addDeviceViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(MyEquipmentControlAdapter.this) != null) {
                            // As with code 5, device and view are null; code 6 alone marks this as
                            // the offline-tip tap.
                            getClickListener(MyEquipmentControlAdapter.this).onItemClick(null, null, 6);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any code outside 0 to 6; getItemViewType only returns codes from that
        // set.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                //无设备添加界面
                View emptyView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_my_equipment_empty, parent, false);
                viewHolder = new EmptyViewHolder(emptyView);
                break;
            case 1:
                //一排设备
                View oneRowView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_my_equipment_one_row, parent, false);
                viewHolder = new OneRowViewHolder(oneRowView);
                break;
            case 2:
                //二排设备
                View twoRowView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_my_equipment_two_row, parent, false);
                viewHolder = new TwoRowViewHolder(twoRowView);
                break;
            case 3:
                //三排设备
                View threeRowView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_my_equipment_three_row, parent, false);
                viewHolder = new ThreeRowViewHolder(threeRowView);
                break;
            // Codes 3 and 4 inflate the same three-row layout and share ThreeRowViewHolder.
            case 4:
                //更多设备
                View moreEquipmentView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_my_equipment_three_row, parent, false);
                viewHolder = new ThreeRowViewHolder(moreEquipmentView);
                break;
            case 5:
                //一排设备添加
                View addDeviceView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_my_equipment_add_device, parent, false);
                viewHolder = new AddDeviceViewHolder(addDeviceView);
                break;
            // Codes 5 and 6 share the add-device layout; onBindViewHolder applies the offline look
            // for 6.
            case 6:
                //设备离线提示
                View offlineTipView = inflater.inflate(AppResources.LayoutRes.hardware_adapter_my_equipment_add_device, parent, false);
                viewHolder = new AddDeviceViewHolder(offlineTipView);
                break;
        }
        return viewHolder;
    }

    /**
     * 过长设备名称处理
     **/
    public String truncate(String str) {
        // Keeps at most ten characters and appends "..." only when the name is longer. For
        // example, "LivingRoomAircon" (16 chars) becomes "LivingRoom...", while a 10-character
        // name is returned as is. Length counts UTF-16 chars, and a null argument throws, which is
        // why callers check getDesc for null first.
        str = str.length() > 10 ? str.substring(0, 10) + "..." : str;
        return str;
    }
}
