/*
 * Shows the room list with names, device counts and icons, in either a browse mode or an edit
 * mode. In browse mode each row shows a go-to arrow; in edit mode rows show delete and drag
 * handles, and any entry with room id -1 is rendered as an empty LinearLayout through view type 1.
 * Tapping a row opens RoomSettingActivity with its RoomDevices entry, while delete asks for
 * confirmation, calls RoomDevicesManager.deleteRoom and reports success to the RoomChangeListener.
 * Touching a drag handle starts a drag on the injected ItemTouchHelper, and moveItem reorders the
 * adapter's own copy of the list.
 */
package app.room.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.home.hardware.R;
import app.devicelist.holder.SimpleHolder;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;
import app.smarthome.util.SmartHomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.room.view.RoomChangeListener;
import com.evrerel.universalapp.smarthome.room.view.RoomSettingActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Told after a room is deleted on the server; this adapter never removes the entry from its
     * list itself.
     */
    private RoomChangeListener roomListener;
    private ArrayList<RoomDevices> devices = new ArrayList<>();
    private boolean editMode = false;
    /**
     * Drags are started by hand from the move handle through this helper rather than by a long
     * press.
     */
    private ItemTouchHelper touchHelper;

    public RoomListAdapter(Context context, RoomChangeListener roomListener, ItemTouchHelper touchHelper) {
        this.context = context;
        this.roomListener = roomListener;
        this.touchHelper = touchHelper;
    }

    /**
     * A move whose target is the last position is ignored, so the last entry stays last; with 5
     * entries, any move to position 4 does nothing.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if(toPosition == devices.size()-1){
            return;
        }else {
            notifyItemMoved(fromPosition, toPosition);
            // The list is changed by swapping the two entries at fromPosition and toPosition.
            Collections.swap(devices, fromPosition, toPosition);
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later reordering does not touch the
     * caller's list.
     */
    public void setDevices(ArrayList<RoomDevices> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * A full redraw is needed because both view types and icon visibility depend on editMode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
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
    public int getItemViewType(int position) {
        // In edit mode, entries with room id -1 get view type 1 and are shown as empty
        // placeholders.
        if (editMode && devices.get(position).getRoom().getRoomId() == -1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows are SimpleHolder instances, so returning here avoids casting them to
        // RoomListViewHolder.
        if (editMode && devices.get(position).getRoom().getRoomId() == -1) {
            return;
        }

        // The divider shows on the first row and on any row with room id -1.
        if (position == 0 || devices.get(position).getRoom().getRoomId() == -1) {
            RoomListViewHolder.getDivider((RoomListViewHolder) holder).setVisibility(View.VISIBLE);
        } else {
            RoomListViewHolder.getDivider((RoomListViewHolder) holder).setVisibility(View.GONE);
        }
        RoomListViewHolder.getNameView((RoomListViewHolder) holder).setText(devices.get(position).getRoom().getRoomName());
        // The label is the device count followed by the resource suffix, e.g. 2 followed by the
        // hardware_room_choose_device text.
        RoomListViewHolder.getDeviceNumView((RoomListViewHolder) holder).setText(devices.get(position).getRoom().getDeviceNum() + SmartHomeUtil.getResourceString(R.string.hardware_room_choose_device));
        // without an icon url the bundled icon resource is shown
        (TextUtils.isEmpty(devices.get(position).getRoom().getIconUrl())
                ? Glide.with(context).load(Integer.valueOf(devices.get(position).getRoom().getIconId()))
                : Glide.with(context).load(devices.get(position).getRoom().getIconUrl()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(RoomListViewHolder.getIcon((RoomListViewHolder) holder));

        // A row with room id -1 below the first position gets a 10dp top gap; the else branch
        // resets it to 0 since recycled holders keep earlier layout params.
        if (devices.get(position).getRoom().getRoomId() == -1 && position != 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) RoomListViewHolder.getLayout((RoomListViewHolder) holder).getLayoutParams();
            layoutParams.setMargins(0, DisplayUtil.dpToPx(context, 10), 0, 0);
            RoomListViewHolder.getLayout((RoomListViewHolder) holder).setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) RoomListViewHolder.getLayout((RoomListViewHolder) holder).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            RoomListViewHolder.getLayout((RoomListViewHolder) holder).setLayoutParams(layoutParams);
        }

        // Edit mode swaps the go-to arrow for the delete and move handles.
        if (editMode) {
            RoomListViewHolder.getDeleteIcon((RoomListViewHolder) holder).setVisibility(View.VISIBLE);
            RoomListViewHolder.getMoveIcon((RoomListViewHolder) holder).setVisibility(View.VISIBLE);
            RoomListViewHolder.getGotoIcon((RoomListViewHolder) holder).setVisibility(View.GONE);
        } else {
            RoomListViewHolder.getDeleteIcon((RoomListViewHolder) holder).setVisibility(View.GONE);
            RoomListViewHolder.getMoveIcon((RoomListViewHolder) holder).setVisibility(View.GONE);
            RoomListViewHolder.getGotoIcon((RoomListViewHolder) holder).setVisibility(View.VISIBLE);
        }
        RoomListViewHolder.getLayout((RoomListViewHolder) holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The position is read at tap time rather than taken from the bound one, because
                // dragging can move the row without rebinding; NO_POSITION means the holder is no
                // longer in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Both branches open RoomSettingActivity with the entry under SM_ROOM_LIST; only
                // the SM_ROOM_SETTING_OR_LIST flag differs, false for room id -1 and true
                // otherwise.
                if (devices.get(pos).getRoom().getRoomId() == -1) {
                    intent = new Intent(context, RoomSettingActivity.class);
                    intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, false);
                } else {
                    intent = new Intent(context, RoomSettingActivity.class);
                    intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, true);
                }
                intent.putExtra(SmartHomeConstant.SM_ROOM_LIST, (Serializable) devices.get(pos));
                context.startActivity(intent);
            }
        });

        RoomListViewHolder.getDeleteIcon((RoomListViewHolder) holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Entries with room id -1 cannot be deleted.
                if (devices.get(pos).getRoom().getRoomId() == -1) {
                    return;
                } else {
                    // The cancel listener does nothing besides the dialog's own handling; only the
                    // delete listener acts.
                    DialogUtils.showColoredBottomDialog(context, context.getString(R.string.hardware_delete_room_tip), context.getString(R.string.hardware_cancel), context.getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // The room to delete is looked up by the position captured when
                                // the delete icon was tapped, and null is passed where the choose
                                // adapter passes a loading view.
                                RoomDevicesManager.getInstance().deleteRoom(devices.get(pos).getRoom().getRoomId(), new RoomDevicesManager.RoomOperationCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        // Removing the row from the display is left to the
                                        // listener's reload.
                                        roomListener.onRoomChanged();
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String errorMsg) {
                                        // Failure only shows a toast; the list is left as it was.
                                        ToastUtil.showShortMessage(context.getString(R.string.hardware_delete_failed));
                                    }
                                }, null);
                        }
                    }, 1);
                }
            }
        });

        // Touching the handle starts a drag at once on ACTION_DOWN, and returning true lets the
        // handle consume the whole gesture.
        RoomListViewHolder.getMoveIcon((RoomListViewHolder) holder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both checks must hold; view type 1 only arises while edit mode is on.
        if (editMode && viewType == 1) {
            LinearLayout layout = new LinearLayout(context);
            return new SimpleHolder(layout);
        } else {
            View root = LayoutInflater.from(context).inflate(R.layout.hardware_room_list_item, parent, false);
            return new RoomListViewHolder(root);
        }

    }

    /**
     * Caches the row views, including the edit-mode delete and move handles and the browse-mode
     * go-to arrow.
     */
    public class RoomListViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private ImageView icon;
        private TextView nameView;
        private TextView deviceNumView;
        private ImageView gotoIcon;
        private View divider;
        private ImageView deleteIcon;
        private ImageView moveIcon;

        public RoomListViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.sm_rl_room_list);
            icon = itemView.findViewById(R.id.iv_room_icon);
            nameView = itemView.findViewById(R.id.tv_room_name);
            deviceNumView = itemView.findViewById(R.id.iv_device_num);
            gotoIcon = itemView.findViewById(R.id.iv_goto_room);
            divider = itemView.findViewById(R.id.divider);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            moveIcon = itemView.findViewById(R.id.iv_move);
        }

        public static View getDivider(RoomListViewHolder holder) {
            return holder.divider;
        }

        public static TextView getNameView(RoomListViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getDeviceNumView(RoomListViewHolder holder) {
            return holder.deviceNumView;
        }

        public static ImageView getIcon(RoomListViewHolder holder) {
            return holder.icon;
        }

        public static RelativeLayout getLayout(RoomListViewHolder holder) {
            return holder.layout;
        }

        public static ImageView getMoveIcon(RoomListViewHolder holder) {
            return holder.moveIcon;
        }

        public static ImageView getDeleteIcon(RoomListViewHolder holder) {
            return holder.deleteIcon;
        }

        public static ImageView getGotoIcon(RoomListViewHolder holder) {
            return holder.gotoIcon;
        }

        /**
         * Scales the row container rather than the whole item view; the move callback enlarges a
         * row to 1.1 while it is dragged and sets it back to 1 afterwards.
         */
        public void setScale(float scale) {
            layout.setScaleY(scale);
            layout.setScaleX(scale);
        }
    }


}
