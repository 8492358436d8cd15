/*
 * Lists shared members, each with an avatar, a display name and a visit summary. Binding picks one
 * of two string templates by visit count and falls back to the phone number when the name is
 * empty. It loads the avatar through Glide, using the default portrait both while loading and on
 * failure. setMembers replaces the list and refreshes everything, and a row tap hands that member
 * to the listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.base.R;
import app.smarthome.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.view.RoundImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SharedMemberAdapter extends RecyclerView.Adapter<SharedMemberAdapter.MemberViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before setMembers. setMembers stores the
     * caller's list as is, so it must not be null.
     */
    private List<SharedMemberModel> members = new ArrayList<>();
    private MemberClickListener listener;

    public void setMembers(List<SharedMemberModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        SharedMemberModel memberModel = members.get(position);
        String visitMsg;
        // With 3 visits, the first template is filled with 3 and the smart-formatted member date.
        // With 0 or fewer, the second template gets only the count, so getDate is read only when
        // the count is positive.
        if (memberModel.getVisitTimes() > 0) {
            visitMsg = String.format(holder.itemView.getResources().getString(R.string.hekanhu_member_visit_msg),
                    memberModel.getVisitTimes(), TimeUtils.formatSmartDate(memberModel.getDate().getTime()));
        } else {
            visitMsg = String.format(
                    holder.itemView.getResources().getString(R.string.hekanhu_member_visit_msg2), memberModel.getVisitTimes());
        }
        holder.recentMsgView.setText(visitMsg);
        // TextUtils.isEmpty is true for both null and an empty name, and either case shows the
        // phone number instead.
        holder.nameView.setText(TextUtils.isEmpty(memberModel.getName()) ? memberModel.getPhone() : memberModel.getName());

        // The same drawable serves as placeholder and error image, so a missing or failed avatar
        // shows the default portrait. Loading into the view replaces any earlier Glide request on
        // a recycled holder.
        Glide.with(holder.itemView.getContext()).load(memberModel.getAvatar()).placeholder(R.drawable.hekanhu_default_portrait).error(R.drawable.hekanhu_default_portrait).into(holder.avatarView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setListener must come before any tap.
                listener.onMemberSelected(memberModel);
            }
        });
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_shared_member, parent, false);
        return new MemberViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RoundImageView avatarView;
        private TextView recentMsgView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.riv_avatar);
            recentMsgView = itemView.findViewById(R.id.tv_recent_msg);
        }
    }

    public interface MemberClickListener {
        void onMemberSelected(SharedMemberModel memberModel);
    }

}
