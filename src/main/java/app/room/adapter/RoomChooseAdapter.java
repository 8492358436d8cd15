/*
 * Lists rooms from RoomDevices entries so the user can move one device, identified by deviceId,
 * into a room. The selected room is the device's roomId read from SmartHomeDeviceManager's cache
 * at construction and again on each updateDevices, and its row shows a check icon. Tapping an
 * unselected row with a real room id marks it selected at once, then asks RoomDevicesManager to
 * add the device to that room; success calls the listener to refresh, and failure restores the
 * previous selection unless another tap has changed it since. Rows whose room id is -1 cannot be
 * chosen and get an extra top margin.
 */
package app.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.hardware.R;
import app.device.manager.SmartHomeDeviceManager;
import app.log2.DisplayUtil;
import app.smarthome.util.SmartHomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;

import java.util.ArrayList;

public class RoomChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<RoomDevices> devices = new ArrayList<>();
    private String deviceId;
    /**
     * Called after the server accepts the move so the host can reload the room data.
     */
    private RoomChooseActivity.RoomRefreshListener listener;
    /**
     * Stays -1 when the device is not in the cache; since the check icon compares room ids, the
     * row whose room id is -1 then shows as selected.
     */
    private int selectedRoomId = -1;
    /**
     * Handed unchanged to RoomDevicesManager with each add-to-room request.
     */
    private BaseView loadingView;

    public RoomChooseAdapter(Context context, BaseView loadingView, String deviceId, RoomChooseActivity.RoomRefreshListener listener) {
        this.context = context;
        this.deviceId = deviceId;
        this.loadingView = loadingView;
        this.listener = listener;
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (smartHomeDevice != null) {
            selectedRoomId = smartHomeDevice.getRoomId();
        }
    }

    /**
     * Copies the entries into the adapter's own list, so the caller may reuse its list afterwards;
     * a null argument throws at addAll.
     */
    public void updateDevices(ArrayList<RoomDevices> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        // Re-reads the device's room from the cache, since a completed move changes it; if the
        // device is no longer cached, the previous selection is kept.
        if (SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId) != null) {
            selectedRoomId = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId).getRoomId();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (devices == null || devices.size() == 0) {
            return 0;
        }
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RoomChooseViewHolder.getNameView((RoomChooseViewHolder) holder).setText(devices.get(position).getRoom().getRoomName());
        // The label is the device count followed by the resource suffix, e.g. a count of 3 gives
        // "3" plus the hardware_room_choose_device text.
        RoomChooseViewHolder.getDeviceNumView((RoomChooseViewHolder) holder).setText(devices.get(position).getRoom().getDeviceNum() + SmartHomeUtil.getResourceString(R.string.hardware_room_choose_device));
        // Exactly the rows whose room id equals selectedRoomId show the check icon; all others
        // hide it.
        RoomChooseViewHolder.getChooseIcon((RoomChooseViewHolder) holder).setVisibility(selectedRoomId == devices.get(position).getRoom().getRoomId() ? View.VISIBLE : View.GONE);
        // without an icon url the bundled icon resource is shown
        (TextUtils.isEmpty(devices.get(position).getRoom().getIconUrl())
                ? Glide.with(context).load(Integer.valueOf(devices.get(position).getRoom().getIconId()))
                : Glide.with(context).load(devices.get(position).getRoom().getIconUrl()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(RoomChooseViewHolder.getIcon((RoomChooseViewHolder) holder));
        // Rows with room id -1 get a 10dp top gap; the else branch resets the margin to 0 because
        // recycled holders would otherwise keep a gap set for a previous row.
        if(devices.get(position).getRoom().getRoomId() == -1){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) RoomChooseViewHolder.getLayout((RoomChooseViewHolder) holder).getLayoutParams();
            layoutParams.setMargins(0, DisplayUtil.dpToPx(context,10), 0, 0);
            RoomChooseViewHolder.getLayout((RoomChooseViewHolder) holder).setLayoutParams(layoutParams);
        }else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) RoomChooseViewHolder.getLayout((RoomChooseViewHolder) holder).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            RoomChooseViewHolder.getLayout((RoomChooseViewHolder) holder).setLayoutParams(layoutParams);
        }

        RoomChooseViewHolder.getLayout((RoomChooseViewHolder) holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with room id -1 ignore taps.
                if(devices.get(position).getRoom().getRoomId() != -1){
                    // The check icon's visibility serves as the "not yet selected" test, so
                    // tapping the already selected row sends no request.
                    if(View.GONE == RoomChooseViewHolder.getChooseIcon((RoomChooseViewHolder) holder).getVisibility()){
                        // The old selection is captured before it is overwritten so a failed
                        // request can put it back.
                        final int previousRoomId = selectedRoomId;
                        final int targetRoomId = devices.get(position).getRoom().getRoomId();
                        selectedRoomId = targetRoomId;
                        // The selection changes before the request is sent, and a full redraw
                        // moves the check icon to the tapped row immediately.
                        notifyDataSetChanged();
                        RoomDevicesManager.getInstance().addDeviceToRoom(devices.get(position).getRoom().getRoomId(), deviceId, new RoomDevicesManager.RoomOperationCallback() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                listener.onRefresh();
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                // Reverts only if no newer tap has replaced the selection: with
                                // previous room 2, tapping 5 then 7, a failure for 5 sees 7
                                // selected and leaves it as is.
                                if (selectedRoomId == targetRoomId) {
                                    selectedRoomId = previousRoomId;
                                    notifyDataSetChanged();
                                }
                            }
                        }, loadingView);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row to the parent itself.
        View root = LayoutInflater.from(context).inflate(R.layout.hardware_room_choose_item, parent, false);
        return new RoomChooseViewHolder(root);
    }

    /**
     * Caches the row container, room icon, name, device count and check icon found in the inflated
     * row layout.
     */
    public class RoomChooseViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private ImageView icon;
        private TextView nameView;
        private TextView deviceNumView;
        private ImageView chooseIcon;


        public RoomChooseViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.sm_rl_room_list);
            icon = itemView.findViewById(R.id.iv_room_icon);
            nameView = itemView.findViewById(R.id.tv_room_name);
            deviceNumView = itemView.findViewById(R.id.iv_device_num);
            chooseIcon = itemView.findViewById(R.id.iv_choose_room);
        }

        public static TextView getNameView(RoomChooseViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getDeviceNumView(RoomChooseViewHolder holder) {
            return holder.deviceNumView;
        }

        public static ImageView getChooseIcon(RoomChooseViewHolder holder) {
            return holder.chooseIcon;
        }

        public static ImageView getIcon(RoomChooseViewHolder holder) {
            return holder.icon;
        }

        public static RelativeLayout getLayout(RoomChooseViewHolder holder) {
            return holder.layout;
        }
    }



}
