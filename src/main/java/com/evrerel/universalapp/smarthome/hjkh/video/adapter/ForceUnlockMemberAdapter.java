/*
 * Lists members by nickname or by padded user number, marks each with a selected or unselected
 * icon from its isCoercive value, and reports taps to a listener. setMemberList replaces the list
 * and redraws every row. A tap does not change a member's flag; the adapter only passes the tapped
 * model to the listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockMemberModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ForceUnlockMemberAdapter extends RecyclerView.Adapter<ForceUnlockMemberAdapter.ForceUnlockMemberViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setMemberList is first called.
     */
    private List<ForceUnlockMemberModel> memberList = new ArrayList<>();

    /**
     * Must be set before any row is tapped, because the row click calls it directly.
     */
    private ForceUnlockClickListener listener;

    public interface ForceUnlockClickListener {
        public void onMemberClick(ForceUnlockMemberModel model);
    }

    public void setListener(ForceUnlockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ForceUnlockMemberViewHolder holder, int position) {
        final ForceUnlockMemberModel model = memberList.get(position);

        // Without a nickname the user number is padded to three digits: "7" becomes "007" through
        // the second branch, "42" becomes "042" and "123" stays "123" through %03d. A user number
        // that is not an integer string makes Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(model.getUserNick())) {
            int userNumber = Integer.valueOf(model.getUserNumber());
            if (userNumber > 9) {
                holder.getNameText().setText(String.format(Locale.US, "%03d", userNumber));
            } else {
                holder.getNameText().setText(String.format("00%s", String.valueOf(userNumber)));
            }
        } else {
            holder.getNameText().setText(model.getUserNick());
        }

        int isChooseBind = model.getIsCoercive();
        // Only 0 shows the unselected icon; any other value shows the selected one.
        if (isChooseBind == 0) {
            holder.getSelectionIcon().setImageResource(AppResources.DrawableRes.hekanhu_ic_choose_dis);
        } else {
            holder.getSelectionIcon().setImageResource(AppResources.DrawableRes.hekanhu_ic_choose_sel);
        }

        // Replaced on each bind so that it captures the model for the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemberClick(model);
            }
        });

    }

    /**
     * Keeps the given list object itself, so later changes to that list appear only after another
     * notification.
     */
    public void setMemberList(List<ForceUnlockMemberModel> list) {
        memberList = list;
        notifyDataSetChanged();
    }

    @Override
    public ForceUnlockMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.hekanhu_item_force_unlock_member, parent, false);
        return new ForceUnlockMemberViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    /**
     * Inner holder that finds the name text and selection icon once and exposes them through
     * getters.
     */
    public class ForceUnlockMemberViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView selectionIcon;

        public ForceUnlockMemberViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(AppResources.IdRes.tv_name);
            selectionIcon = itemView.findViewById(AppResources.IdRes.iv_selection);
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getSelectionIcon() {
            return selectionIcon;
        }
    }
}
