/*
 * Shows a lock's users in a RecyclerView, one row per user plus a hint row at the end, or a single
 * placeholder row when there are none. The adapter keeps its own list, which setUsers fills and
 * updateUser patches. Row count, view type, holder creation and binding all read that same list,
 * so they stay consistent with each other. Clicking a user row passes that user to the registered
 * listener.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.lock.user.LockUserUtils;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.util.ArrayList;
import java.util.List;

public class LockUserListAdapter extends RecyclerView.Adapter {
    /**
     * Created lazily by getUsers, so access it through that method to avoid a null list.
     */
    private List<LockUser> users;
    private Context context;
    private OnItemClickListener clickListener;

    public LockUserListAdapter(Context context) {
        this.context = context;
    }

    private List<LockUser> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    /**
     * Finds the first listed user with the same id and copies only its nickname, leaving its other
     * fields as they were. If no user matches, nothing changes, but the whole list is still
     * redrawn. Listed users need a non-null id, since equals is called on it.
     */
    public void updateUser(LockUser user) {
        for (LockUser it : getUsers()) {
            if (it.getId().equals(user.getId())) {
                it.setNickname(user.getNickname());
                break;
            }
        }
        notifyDataSetChanged();
    }


    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list, so
     * later adds or removals on the argument don't reach the adapter.
     */
    public void setUsers(List<LockUser> users) {
        this.getUsers().clear();
        this.getUsers().addAll(users);
        notifyDataSetChanged();
    }

    /**
     * View types: a placeholder when the list is empty, a user row, and the hint row after the
     * last user.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_BOTTOM_HINT = 2;

    @Override
    public int getItemCount() {
        // With no users, only the placeholder row is shown. Otherwise one extra row follows the
        // users, so 3 users give 4 rows.
        if (getUsers().size() == 0) {
            return 1;
        }
        return getUsers().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (getUsers().size() == 0) {
            return TYPE_EMPTY;
        }
        // With 3 users, positions 0 to 2 are user rows and position 3, the last, is the hint.
        if (position >= 0 && position < getUsers().size()) {
            return TYPE_BODY;
        }
        return TYPE_BOTTOM_HINT;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        // Only user rows carry data. Placeholder and hint rows are fixed layouts with nothing to
        // bind.
        if (TYPE_BODY == getItemViewType(i)) {
            final LockUser user = getUsers().get(i);
            UserViewHolder holder = (UserViewHolder) viewHolder;
            holder.nameView.setText(LockUserUtils.getDisplayNickname(user));
            holder.idView.setText(LockUserUtils.getDefaultName(user));
            // The listener field is read when the row is clicked, not when it is bound. A listener
            // set after binding still gets clicks, and with none set a click does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(user);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_BODY:
                View bodyRoot = inflater.inflate(
                        AppResources.LayoutRes.hardware_list_item_lock_user, viewGroup, false);
                viewHolder = new UserViewHolder(bodyRoot);

                break;
            // Any unknown type falls through to the hint layout, so a holder is always returned.
            case TYPE_BOTTOM_HINT:
            default:
                View bottomRoot = inflater.inflate(
                        AppResources.LayoutRes.hardware_list_item_lock_user_bottom_hint, viewGroup, false);
                viewHolder = new BottomHintViewHolder(bottomRoot);
                break;
            case TYPE_EMPTY:
                View emptyRoot = inflater.inflate(
                        AppResources.LayoutRes.hardware_list_item_lock_user_empty, viewGroup, false);
                viewHolder = new EmptyViewHolder(emptyRoot);
                break;
        }

        return viewHolder;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomHintViewHolder extends RecyclerView.ViewHolder {

        public BottomHintViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the two text views once, when the holder is created, so binding can reuse them
     * without searching the row's views again.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView idView;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(AppResources.IdRes.text_lock_user_name);
            idView = itemView.findViewById(AppResources.IdRes.text_lock_user_id);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(LockUser user);
    }
}
