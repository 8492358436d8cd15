/*
 * Lists voice items by name and artist, and tracks two separate indices. checkedPosition is the
 * single selected row, shown by its checkbox. playingPosition is the single row being previewed,
 * whose label switches to the stop text. Tapping a row selects it and reports its media id and
 * name, but only when the selection changes. Tapping the preview label toggles playingPosition and
 * reports both the new value and the tapped position. Every change redraws the whole list.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmAndRemindingVoiceBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmAndRemindingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AlarmAndRemindingVoiceBean.ListBean> items = new ArrayList<>();
    /**
     * Overwritten on every create and bind, so it only ever refers to the most recent holder.
     */
    private AlarmAndRemindingAdapter.AlarmViewHolder viewHolder;
    /**
     * -1 means no row is previewing or checked.
     */
    private int playingPosition = -1;
    private int checkedPosition =-1;
    private OnPlayToggleListener playListener = null;
    private AlarmAndRemindingAdapter.OnItemClickListener2 itemClickListener = null;
    //构造
    public AlarmAndRemindingAdapter(Context context, List<AlarmAndRemindingVoiceBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Lets the caller set or clear the preview row, for example passing -1 when playback ends
     * elsewhere.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
        notifyDataSetChanged();
    }

    public void setItemClickListener(AlarmAndRemindingAdapter.OnItemClickListener2 monItemClickListener) {
        this.itemClickListener = monItemClickListener;
    }

    public void setPlayListener(OnPlayToggleListener playListener) {

        this.playListener = playListener;
    }

    /**
     * Does not reset checkedPosition or playingPosition, so both keep pointing at the same indices
     * in the new list.
     */
    public void setItems(List<AlarmAndRemindingVoiceBean.ListBean> data){
        this.items =data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.alarm_reminding_item, parent, false);
        return viewHolder = new AlarmViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AlarmViewHolder.
        viewHolder = (AlarmAndRemindingAdapter.AlarmViewHolder) holder;
        AlarmAndRemindingVoiceBean.ListBean item = items.get(position);

        viewHolder.songNameText.setText(item.getName());
        String fullArtistName = item.getArtist();
        viewHolder.singerInfoText.setText(fullArtistName);


        if (playingPosition!=position){
            viewHolder.listeningText.setText("试听");
        }else{
            viewHolder.listeningText.setText("停止");
        }

        // Each bind sets the checkbox both ways so recycled views don't keep a stale check.
        if (checkedPosition==position){
            viewHolder.checkBox.setChecked(true);
        }else{
            viewHolder.checkBox.setChecked(false);
        }

        // The listeners capture position and item at bind time. They stay current because every
        // state change calls notifyDataSetChanged, which rebinds all rows.
        viewHolder.songLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already-checked row does nothing, so a selection can be moved but
                // never cleared here.
                if (AlarmAndRemindingAdapter.this.checkedPosition != position) {
                    AlarmAndRemindingAdapter.this.checkedPosition = position;
                    notifyDataSetChanged();
                    if (AlarmAndRemindingAdapter.this.itemClickListener != null) {
                        AlarmAndRemindingAdapter.this.itemClickListener.onItemClick(v, item.getMediaId(), item.getName());
                    }
                }
            }
        });

        viewHolder.listeningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the preview. With playingPosition 3, tapping row 3 gives -1 and tapping
                // row 5 gives 5. The listener receives -1 when the tap means stop.
                playingPosition = playingPosition == position ? -1 : position;
                if (playListener!=null){
                    playListener.onPlayToggle(v,playingPosition,position,item.getMediaId());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public static class AlarmViewHolder extends RecyclerView.ViewHolder{
        public ConstraintLayout songLayout ;
        public TextView listeningText;
        public TextView songNameText;
        public TextView singerInfoText;
        public CheckBox checkBox;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            this.songLayout = (ConstraintLayout) itemView.findViewById(AppResources.IdRes.song_layout);
            this.listeningText = (TextView) itemView.findViewById(AppResources.IdRes.listening_tv);
            this.songNameText = (TextView) itemView.findViewById(AppResources.IdRes.item_song_name);
            this.singerInfoText = (TextView) itemView.findViewById(AppResources.IdRes.item_song_singer_info);
            this.checkBox =  itemView.findViewById(AppResources.IdRes.item_edit_all_checkbox);
        }

    }

    public interface OnPlayToggleListener {
        void onPlayToggle(View view,int playingPosition,int position, String id);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, String id, String name);
    }

}
