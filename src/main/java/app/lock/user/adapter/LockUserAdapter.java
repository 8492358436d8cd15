/*
 * Shows lock users in a list with two sections, administrators and then normal users, each
 * preceded by a header row only when the section is not empty. setUsers splits the users by type
 * into the two group lists. setProperties supplies an id-to-name map that overrides displayed
 * names. Both post notifyDataSetChanged to the main handler, so they may be called off the main
 * thread. getItemCount, getItemViewType and getUserAt must agree on the same layout, in which view
 * type 1 is a header and 2 a user row.
 */
package app.lock.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockUserAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<LockUser> allUsers;
    private List<LockUser> adminUsers;
    private List<LockUser> normalUsers;
    private Map<String, String> propertyMap;

    public LockUserAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allUsers = new ArrayList<>();
        this.adminUsers = new ArrayList<>();
        this.normalUsers = new ArrayList<>();
        this.propertyMap = new HashMap<>();
    }

    // Each non-empty group (admins, then normal users) is preceded by one header row
    public LockUser getUserAt(int position) {
        // With 2 admins and 3 normal users, position 0 is the admin header, 1 and 2 are admins, 3
        // is the normal header, and position 4 maps to normalUsers index 4-2-2 = 0.
        int admin = adminUsers.size();
        if (admin > 0) {
            if (position > 0 && position <= admin) {
                return adminUsers.get(position - 1);
            } else if (position > admin + 1) {
                return normalUsers.get(position - admin - 2);
            }
        } else {
            // With no admins, the normal header sits at position 0, so normal user i is at
            // position i+1.
            int header = 0;
            if (position > 0 && normalUsers.size() > 0) {
                return normalUsers.get(position - 1 + header);
            }
        }
        // Header positions fall through to here and yield null, which onBindViewHolder tolerates.
        return null;

    }

    public void setUsers(List<LockUser> users) {
        // A null list keeps the current users, while an empty list clears both groups.
        if (users == null) {
            return;
        }
        allUsers.clear();
        allUsers.addAll(users);
        adminUsers.clear();
        normalUsers.clear();
        for (LockUser user : allUsers) {
            // Users of any type other than 1 or 2 go into neither group and so are not listed.
            switch (user.getType()) {
                case 1:
                    adminUsers.add(user);
                    break;
                case 2:
                    normalUsers.add(user);
                    break;
            }
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void setProperties(List<Property> properties) {
        if (properties != null) {
            // Keys are property indexes, which onBindViewHolder matches against user ids; a null
            // list keeps the old map but still refreshes the view.
            propertyMap.clear();
            for (Property property : properties) {
                propertyMap.put(property.getIndex(), property.getValue());
            }
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        int header = 0;
        int admin = adminUsers.size();
        if (admin != 0) {
            header++;
        }
        int normal = normalUsers.size();
        if (normal != 0) {
            header++;
        }
        // For 2 admins and 3 normal users this gives 2 + 3 + 2 headers = 7 rows.
        return admin + normal + header;
    }

    @Override
    public int getItemViewType(int position) {
        int admin = adminUsers.size();
        int header = 0;
        if (admin != 0) {
            header++;
        }
        // Position admin + header is the normal users' header, for example 3 when there are 2
        // admins; with no admins both checks mean position 0.
        if (position == 0 || position == admin + header) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 1:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                if (position == 0 && adminUsers.size() > 0) {
                    headerHolder.getTitleView().setText(context.getString(AppResources.StringRes.hardware_lock_user_management_title_admin));
                } else {
                    headerHolder.getTitleView().setText(context.getString(AppResources.StringRes.hardware_lock_user_management_title_normal));
                }
                break;
            case 2:
                UserHolder userHolder = (UserHolder) holder;
                LockUser lockUser = getUserAt(position);
                if (lockUser != null) {
                    // A non-empty property value for the user's id takes priority; otherwise the
                    // name comes from the formatter.
                    String name = propertyMap.get(lockUser.getId());
                    if (TextUtils.isEmpty(name)) {
                        name = LockUserNameFormatter.getDisplayName(lockUser);
                    }
                    userHolder.getNameView().setText(name);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View headerView = this.inflater.inflate(AppResources.LayoutRes.hardware_list_item_lock_user_management_njwl_header, parent, false);
                holder = new HeaderHolder(headerView);
                break;
            case 2:
                View userView = this.inflater.inflate(AppResources.LayoutRes.hardware_list_item_lock_user_management_njwl_user_item, parent, false);
                holder = new UserHolder(userView);
                break;
        }
        return holder;
    }


    /**
     * Row holder for a single user, caching the name TextView looked up once at creation.
     */
    public static class UserHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public UserHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(AppResources.IdRes.text_user_name);
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(AppResources.IdRes.text_header);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
