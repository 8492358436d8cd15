/*
 * Lists temporary lock passwords in a RecyclerView, each row with a status badge, name, password
 * with a show/hide toggle, and start and end time and date. Names come from an alias map keyed by
 * password id and filled by setAliases, falling back to the item's own name. The more button opens
 * a bottom dialog, and its rename and delete clicks get the password id attached as a tag before
 * going to the listener given to the constructor. setPasswords and setAliases post
 * notifyDataSetChanged to the main handler rather than calling it directly.
 */
package app.lock.passwordlist;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.ThreadUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.model.LockTemporaryPasswordNJWL;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.view.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TempPasswordAdapter extends RecyclerView.Adapter<TempPasswordAdapter.PasswordViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<LockTemporaryPasswordNJWL> passwords;
    /**
     * Times are shown in 24-hour form such as 09:05, and dates as year/month/day with no leading
     * zeros on month or day.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");
    private String deviceId;
    private  View.OnClickListener clickListener;
    /**
     * Maps a password id, taken from a Property's index, to its alias value.
     */
    private Map<String , String> aliases;
    public TempPasswordAdapter(Context context, String deviceId, View.OnClickListener clickListener){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.passwords = new ArrayList<>();
        this.deviceId = deviceId;
        this.clickListener = clickListener;
        this.aliases = new HashMap<>();
    }
    @Override
    public PasswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_lock_temporary_password_njwl, parent, false);
        return new PasswordViewHolder(itemView);
    }

    private LockTemporaryPasswordNJWL getItem(int position) {
        return passwords.get(position);
    }

    @Override
    public void onBindViewHolder(final PasswordViewHolder holder, final int position) {
        final LockTemporaryPasswordNJWL item = getItem(position);

        // Wraps the item as a LockUser for the more dialog, with start and end times turned into
        // strings.
        final LockUser user = new LockUser(item.getId(), item.getName(), 3, item.getPassword(),
                String.valueOf(item.getStartTime()), String.valueOf(item.getEndTime()));

        // The defaults are the status 1 look; status 2 and 3 replace background, text colour and
        // label, and any other status keeps the status 1 look.
        int drawableId = AppResources.DrawableRes.hardware_text_bg_lock_temporary_password_njwl_type1, colorId = AppResources.ColorRes.hardware_color_primary, textId = AppResources.StringRes.hardware_lock_temporary_password_njwl_type1;
        switch (item.getStatus()) {
            case 1:
                break;
            case 2:
                drawableId = AppResources.DrawableRes.hardware_text_bg_lock_temporary_password_njwl_type2;
                colorId = AppResources.ColorRes.hardware_text_lock_password_njwl_not_available_now;
                textId = AppResources.StringRes.hardware_lock_temporary_password_njwl_type2;
                break;
            case 3:
                drawableId = AppResources.DrawableRes.hardware_text_bg_lock_temporary_password_njwl_type3;
                colorId = AppResources.ColorRes.text_color6;
                textId = AppResources.StringRes.hardware_lock_temporary_password_njwl_type3;
                break;
        }
        holder.getStatusView().setBackgroundResource(drawableId);
        holder.getStatusView().setTextColor(context.getResources().getColor(colorId));
        holder.getStatusView().setText(textId);

        //设备中是否保存了别名，优先使用别名显示

        String name = aliases.get(item.getId());
        // A missing alias and an empty alias string both fall back to the item's name.
        if (TextUtils.isEmpty(name)){
            name = item.getName();
        }

        holder.getNameView().setText(name);

        holder.getPasswordView().setText(item.getPassword());
        // Start and end each fill a time view and a date view, formatted from the same value.
        holder.getStartTimeView().setText(timeFormat.format(item.getStartTime()));
        holder.getStartDateView().setText(dateFormat.format(item.getStartTime()));
        holder.getEndTimeView().setText(timeFormat.format(item.getEndTime()));
        holder.getEndDateView().setText(dateFormat.format(item.getEndTime()));
        holder.getMoreButton().setVisibility(View.VISIBLE);
        holder.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rename is forwarded only when the clicked view's plain tag already holds a
                // non-empty string, and the id is stored under the password_id key so that string
                // is kept. Delete puts the id in the plain tag instead. Clicks from other views
                // return without reaching clickListener.
                Dialog dialog = DialogFactory.createTempPasswordMoreDialog(context, deviceId, user, item.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        if (i == AppResources.IdRes.text_alter_name) {
                            if (TextUtils.isEmpty((String) v.getTag())) {
                                return;
                            }
                            v.setTag(AppResources.IdRes.password_id, item.getId());

                        } else if (i == AppResources.IdRes.text_delete) {
                            v.setTag(item.getId());
                        } else {
                            return;
                        }
                        clickListener.onClick(v);
                    }
                });
                // Before showing, the dialog window is anchored to the bottom, its decor padding
                // removed, and its width set to match the parent with wrapped height.
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialog.show();
            }
        });
    }
    /**
     * A null list leaves the current rows and skips the refresh; otherwise the items are copied
     * into the adapter's own list, so later changes to the caller's list do not alter what is
     * shown.
     */
    public void setPasswords(List<LockTemporaryPasswordNJWL> passwords) {

        if (passwords != null) {
            this.passwords.clear();
            this.passwords.addAll(passwords);
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Unlike setPasswords, a null list keeps the old aliases but still triggers a refresh; for
     * duplicate indexes the last value wins.
     */
    public void setAliases(List<Property> properties) {
        if (properties != null) {
            aliases.clear();
            for (Property p : properties) {
                aliases.put(p.getIndex(), p.getValue());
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
        return passwords.size();
    }

    /**
     * Caches the row's views. A checked toggle shows the password as plain text and an unchecked
     * one masks it; tapping the surrounding area flips the checkbox, which runs the same listener.
     */
    public static class PasswordViewHolder extends RecyclerView.ViewHolder {
        private TextView statusView;
        private TextView nameView;
        private CheckBox toggleCheck;
        private TextView passwordView;
        private TextView startTimeView;
        private TextView startDateView;
        private TextView endTimeView;
        private TextView endDateView;
        private View moreButton;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(AppResources.IdRes.text_password_status);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.text_password_name);
            passwordView = (TextView) itemView.findViewById(AppResources.IdRes.text_password);
            startTimeView = (TextView) itemView.findViewById(AppResources.IdRes.text_password_start_time);
            startDateView = (TextView) itemView.findViewById(AppResources.IdRes.text_password_start_date);
            endTimeView = (TextView) itemView.findViewById(AppResources.IdRes.text_password_end_time);
            endDateView = (TextView) itemView.findViewById(AppResources.IdRes.text_password_end_date);
            toggleCheck = (CheckBox) itemView.findViewById(AppResources.IdRes.checkbox_toggle_password_hidden);
            toggleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    passwordView.setTransformationMethod(isChecked ?
                            HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                }
            });
            itemView.findViewById(AppResources.IdRes.area_toggle_password_hidden).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheck.setChecked(!toggleCheck.isChecked());
                }
            });
            moreButton = itemView.findViewById(AppResources.IdRes.image_more);
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public CheckBox getToggleCheck() {
            return toggleCheck;
        }

        public TextView getPasswordView() {
            return passwordView;
        }

        public TextView getStartTimeView() {
            return startTimeView;
        }

        public TextView getStartDateView() {
            return startDateView;
        }

        public TextView getEndTimeView() {
            return endTimeView;
        }

        public TextView getEndDateView() {
            return endDateView;
        }

        public View getMoreButton() {
            return moreButton;
        }
    }
}
