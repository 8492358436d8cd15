/*
 * Lists lock members with a display name and a text summary of their unlock methods, and passes a
 * tapped member to a listener. Each row shows the nickname, or else the user number padded to
 * three digits, with a label string that describePwdTypes builds from the member's list of method
 * codes. setMemberList swaps in a new backing list and redraws every row.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.StringUtils;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.LockMemberModel;
import com.evrerel.universalapp.smarthome.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LockMemberAdapter extends RecyclerView.Adapter<LockMemberAdapter.LockMemberViewHolder> {

    /**
     * Set to an empty list by the instance initializer, so the adapter reports zero items until
     * setMemberList runs.
     */
    private List<LockMemberModel> memberList;

    /**
     * Must be set before a row is tapped, because the row click calls it directly.
     */
    private LockMemberClickListener listener;

    public interface LockMemberClickListener {
        public void onMemberClick(LockMemberModel model);
    }

    {
        memberList = new ArrayList<>();
    }

    public void setListener(LockMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LockMemberViewHolder holder, int position) {

        final LockMemberModel model = memberList.get(position);

        // Without a nickname the number is padded to three digits, so "5" gives "005" and "31"
        // gives "031"; a non-numeric number throws NumberFormatException.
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemberClick(model);
            }
        });

        // getPwdTypeList must return a non-null list, because describePwdTypes iterates it
        // directly.
        holder.getUnlockTypeText().setText(describePwdTypes(model.getPwdTypeList()));

    }

    public void setMemberList(List<LockMemberModel> list) {
        memberList = list;
        notifyDataSetChanged();
    }

    @Override
    public LockMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.hekanhu_item_lock_member, parent, false);
        return new LockMemberViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    /**
     * Maps the codes "1", "2" and "3" to one label each in input order and skips any other code,
     * then joins the labels with the separator character. ["3", "1", "9"] gives the label for 3,
     * the separator and the label for 1, while a repeated code repeats its label. A null element
     * throws NullPointerException in the switch.
     */
    private String describePwdTypes(List<String> types) {
        List<String> typeList = new ArrayList<>();

        for (String type:types) {
            switch (type) {
                case "1":
                    typeList.add("密码");
                    break;
                case "2":
                    typeList.add("指纹");
                    break;
                case "3":
                    typeList.add("智能卡");
                    break;
            }
        }

        return StringUtils.join(typeList, "、");
    }

    public class LockMemberViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView unlockTypeText;

        public LockMemberViewHolder(View itemView) {
            super(itemView);
            RoundImageView avatar = itemView.findViewById(AppResources.IdRes.riv_avatar);
            View divider = itemView.findViewById(AppResources.IdRes.divider);
            nameText = itemView.findViewById(AppResources.IdRes.tv_name);
            unlockTypeText = itemView.findViewById(AppResources.IdRes.tv_unlock_type);
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getUnlockTypeText() {
            return unlockTypeText;
        }
    }
}
