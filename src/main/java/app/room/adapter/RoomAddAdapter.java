/*
 * Shows a list of Room objects as tappable tiles, each with the room name and an icon loaded
 * through Glide. setRooms swaps in the list and redraws, and getItemCount treats a null list as
 * empty, so the adapter can be attached before any data arrives. Tapping a tile opens
 * RoomSettingActivity with that Room as a Serializable extra and a true flag under
 * SM_ROOM_SETTING_OR_LIST, then finishes the hosting activity, so this picker does not stay on the
 * back stack.
 */
package app.room.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.hardware.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.room.view.RoomSettingActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Serves as the Glide context, the layout inflater source and the launcher that is finished
     * after a tile is chosen.
     */
    private Activity activity;
    private ArrayList<Room> rooms;

    public RoomAddAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so changes the caller makes to it
     * later only show after another redraw.
     */
    public void setRooms(ArrayList<Room> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (rooms == null) {
            return 0;
        }
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RoomModelViewHolder.
        RoomModelViewHolder.getModelNameView((RoomModelViewHolder) holder).setText(rooms.get(position).getRoomName());
        // without an icon url the bundled icon resource is shown
        (TextUtils.isEmpty(rooms.get(position).getIconUrl())
                ? Glide.with(activity).load(Integer.valueOf(rooms.get(position).getIconId()))
                : Glide.with(activity).load(rooms.get(position).getIconUrl()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(RoomModelViewHolder.getModelIcon((RoomModelViewHolder) holder));
        RoomModelViewHolder.getDefaultRoomLayout((RoomModelViewHolder) holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Room extra is passed through a Serializable cast, so Room must implement
                // Serializable or the tap throws a ClassCastException.
                Intent intent = new Intent(activity, RoomSettingActivity.class);
                intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, true);
                intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_ROOM, (Serializable) rooms.get(position));
                activity.startActivity(intent);
                // Closing the current screen after starting the settings screen means going back
                // from settings does not return to this list.
                activity.finish();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View root = LayoutInflater.from(activity).inflate(R.layout.hardware_add_room_model_item, parent, false);
        return new RoomModelViewHolder(root);
    }

    /**
     * Looks up the tile container, icon and name views once per inflated item so binding does not
     * repeat findViewById.
     */
    public class RoomModelViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout defaultRoomLayout;
        private ImageView modelIcon;
        private TextView modelNameView;

        public RoomModelViewHolder(View itemView) {
            super(itemView);
            defaultRoomLayout = itemView.findViewById(R.id.rl_default_room);
            modelIcon = itemView.findViewById(R.id.iv_room_model_icon);
            modelNameView = itemView.findViewById(R.id.tv_room_model_name);
        }

        /**
         * Static accessors take the holder as an argument; each one only returns the view cached
         * in the constructor.
         */
        public static TextView getModelNameView(RoomModelViewHolder holder) {
            return holder.modelNameView;
        }

        public static ImageView getModelIcon(RoomModelViewHolder holder) {
            return holder.modelIcon;
        }

        public static RelativeLayout getDefaultRoomLayout(RoomModelViewHolder holder) {
            return holder.defaultRoomLayout;
        }
    }
}
