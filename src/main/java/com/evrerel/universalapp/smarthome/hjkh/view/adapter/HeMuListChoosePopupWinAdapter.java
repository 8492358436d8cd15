/*
 * Backs a popup list of text rows where one row is marked as chosen. Each row is drawn from items
 * by position, and checkStates, keyed by position, picks one of three looks. An absent key gives a
 * normal selectable row. True gives a selectable row with the share label shown. False gives a
 * greyed row with the share label and tip shown and no click handler. Tapping a selectable row
 * reports the position to the listener, moves selectedPosition and redraws every row so the chosen
 * mark follows.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

public class HeMuListChoosePopupWinAdapter extends RecyclerView.Adapter<HeMuListChoosePopupWinAdapter.PopupItemHolder> {

    /**
     * Optional and set through setListener; when it is null, taps still move the selection but
     * nobody is told.
     */
    private OnItemSelectListener listener;
    private Context context;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private List<String> items;
    /**
     * Row index drawn as chosen; it starts from the constructor argument and only a tap handled in
     * bindItem changes it.
     */
    private int selectedPosition;
    /**
     * Maps a position to a Boolean and may be null, in which case every row is bound as a normal
     * row without the share label.
     */
    private Map<Integer, Boolean> checkStates;

    public HeMuListChoosePopupWinAdapter(Context context, List<String> items, int selectedPosition, Map<Integer, Boolean> checkStates) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.context = context;
        this.checkStates = checkStates;
    }


    @Override
    public PopupItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hardware_item_hemu_pop_list, parent, false);
        return new PopupItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PopupItemHolder holder, int position) {
        holder.titleView.setText(items.get(position));
        if (null != checkStates && checkStates.containsKey(position)) {
            boolean state = checkStates.get(position);
            if (state) {
                bindItem(holder, position, true);
            } else {
                // Clearing the listener matters because holders are recycled: a view last bound as
                // a selectable row would otherwise keep its old click handler.
                holder.containerLayout.setOnClickListener(null);
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.text_color6));
                holder.shareView.setVisibility(View.VISIBLE);
                holder.shareTipView.setVisibility(View.VISIBLE);
                holder.chooseView.setVisibility(View.GONE);
            }
        } else {
            bindItem(holder, position, false);
        }
    }

    /**
     * Shared setup for selectable rows. isShareView only toggles the share label, while the tip is
     * always hidden here. Colour and check icon come from comparing position with
     * selectedPosition; with selectedPosition 2, row 2 gets the selected colour and icon and row 0
     * gets neither.
     */
    private void bindItem(PopupItemHolder holder, int position, boolean isShareView) {
        holder.shareView.setVisibility(isShareView ? View.VISIBLE : View.GONE);
        holder.shareTipView.setVisibility(View.GONE);
        int textcolor = R.color.hardware_hemu_list_popwindow_item_no_selected;
        if (selectedPosition == position) {
            textcolor = R.color.hardware_hemu_list_popwindow_item_selected;
        }
        holder.titleView.setTextColor(ContextCompat.getColor(context, textcolor));
        holder.chooseView.setVisibility(selectedPosition != position ? View.GONE : View.VISIBLE);
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the new position before selectedPosition changes, and the
                // full redraw afterwards updates both the old and the new chosen rows.
                if (null != listener) {
                    listener.onItemSelected(position);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class PopupItemHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView chooseView;
        private ConstraintLayout containerLayout;
        private TextView shareView;
        private TextView shareTipView;

        public PopupItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sm_item_pop_list_tv);
            shareView = itemView.findViewById(R.id.tv_share);
            shareTipView = itemView.findViewById(R.id.tv_share_tip);
            chooseView = itemView.findViewById(R.id.sm_item_pop_list_choose);
            containerLayout = itemView.findViewById(R.id.sm_cl_item_ontainer);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
