package com.evrerel.universalapp.andmusic.mirobex.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms a device can be moved to, one name per row; a tap reports the row's position.
 */
public class MyRoomsAdapter extends RecyclerView.Adapter<MyRoomsAdapter.RoomHolder> {

    public interface OnRoomClickListener {
        void onRoomClick(int position);
    }

    private final Context context;
    private final List<Room> rooms = new ArrayList<>();
    private OnRoomClickListener listener;

    public MyRoomsAdapter(Context context) {
        this.context = context;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomHolder((TextView) LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_my_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RoomHolder holder, int position) {
        holder.name.setText(rooms.get(position).getRoomName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRoomClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;

        RoomHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
