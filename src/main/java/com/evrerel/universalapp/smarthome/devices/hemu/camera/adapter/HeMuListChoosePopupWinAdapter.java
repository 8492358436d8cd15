/*
 * Backs a popup list of text options with one highlighted choice and optional per-position enable
 * flags. For each row, onBindViewHolder looks up the position in checkedStates: no entry binds a
 * normal clickable row, true binds a clickable row with the share view shown, and false binds a
 * greyed, unclickable row showing the share view and its tip. A click on a clickable row reports
 * the position to the listener, stores it as selectedPosition and rebinds the whole list so the
 * highlight and check icon move to that row.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

/**
 * Description：CloudEye 分享状态更多选择
 * 更多按钮的 popupWindow 显示
 */
public class HeMuListChoosePopupWinAdapter extends RecyclerView.Adapter<HeMuListChoosePopupWinAdapter.ItemViewHolder> {

    /**
     * Option titles; a null list gives zero rows.
     */
    private List<String> items;
    /**
     * Starts from the constructor value and only changes on a row click; a value matching no
     * position leaves every row unhighlighted.
     */
    private int selectedPosition;
    private Context context;
    private OnItemSelectedListener itemClickListener;
    /**
     * Flags keyed by adapter position; null is handled like a map with no entries, so every row
     * binds as enabled-for-click with the share view hidden.
     */
    private Map<Integer, Boolean> checkedStates;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param items    列表
     * @param position 默认选中
     */
    public HeMuListChoosePopupWinAdapter(Context context, List<String> items, int position, Map<Integer, Boolean> checkedStates) {
        // The list and map are held by reference, so caller changes show up on the next rebind.
        this.items = items;
        this.selectedPosition = position;
        this.context = context;
        this.checkedStates = checkedStates;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's XML layout params apply.
        View view = LayoutInflater
                .from(context).inflate(AppResources.LayoutRes.hardware_item_hemu_pop_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position));
        if (checkedStates != null && checkedStates.containsKey(position)) {
            // A true flag keeps the row selectable and additionally shows the share view.
            if (checkedStates.get(position)) {
                bindItem(holder, position, true);
            } else {
                // This branch clears the click listener and never shows the choose icon, regardless
                // of selectedPosition.
                holder.containerLayout.setOnClickListener(null);
                // Disabled rows get the grey text color and show both the share view and the tip
                // instead of the selection color.
                holder.titleView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color6));
                holder.shareView.setVisibility(View.VISIBLE);
                holder.shareTipView.setVisibility(View.VISIBLE);
                holder.chooseIcon.setVisibility(View.GONE);
            }
        } else {
            bindItem(holder, position, false);
        }
    }

    private void bindItem(ItemViewHolder holder, final int position, boolean enable) {
        // enable only controls the share view; the tip is hidden for every clickable row.
        holder.shareView.setVisibility(enable ? View.VISIBLE : View.GONE);
        holder.shareTipView.setVisibility(View.GONE);
        // With selectedPosition 2, row 2 gets the selected color and the check icon and every
        // other row gets neither.
        int colorId = selectedPosition == position ? AppResources.ColorRes.hardware_hemu_list_popwindow_item_selected : AppResources.ColorRes.hardware_hemu_list_popwindow_item_no_selected;
        holder.titleView.setTextColor(ContextCompat.getColor(context, colorId));
        holder.chooseIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // The captured position is the bind-time one; this stays correct because every click
        // triggers a full rebind.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before selectedPosition changes, so during the callback the
                // adapter still holds the previous choice.
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
                selectedPosition = position;
                // A full rebind is needed so the previously selected row drops its color and icon.
                HeMuListChoosePopupWinAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * ItemViewHolder 子 View
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;//标题
        private TextView shareView;//分享大图标
        private TextView shareTipView;//文字提示语
        private ImageView chooseIcon;//选中
        /**
         * The click target for the whole row.
         */
        private ConstraintLayout containerLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.sm_item_pop_list_tv);
            shareView = itemView.findViewById(AppResources.IdRes.tv_share);
            shareTipView = itemView.findViewById(AppResources.IdRes.tv_share_tip);
            chooseIcon = itemView.findViewById(AppResources.IdRes.sm_item_pop_list_choose);
            containerLayout = itemView.findViewById(AppResources.IdRes.sm_cl_item_ontainer);
        }
    }

    /**
     * Gets the tapped position of a clickable row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Passing null stops click reports while rows still change selection.
     */
    public void setItemClickListener(OnItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
