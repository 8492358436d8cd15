/*
 * Binds the rows of a device sharing list through the ItemTypeAdapter base class, which supplies
 * the items, the context and view lookups by id. The row type is read from each item's viewType
 * field. Type 0 is an action row whose phone and contact areas forward taps to the
 * ShareActionListener. Type 2 is a member row filled from the item's SharedMemberModel, and other
 * types get no binding here.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.recycler.adapter.ItemTypeAdapter;
import app.ui.recycler.adapter.ItemViewHolder;
import app.smarthome.util.TimeUtils;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemMember;
import com.evrerel.universalapp.smarthome.view.RoundImageView;

import java.util.List;

public class DeviceShareAdapter extends ItemTypeAdapter<DeviceShareItemBase> {

    /**
     * Must be set with setListener before either action area is tapped, because both click
     * handlers call it directly.
     */
    private ShareActionListener listener;

    public DeviceShareAdapter(Context context, List<DeviceShareItemBase> list, int[] layoutResIds) {
        super(context, list, layoutResIds);
    }

    @Override
    public int getItemType(int position) {
        // Whatever viewType an item carries is passed through unchanged; bindItem acts only on 0
        // and 2.
        return getItems().get(position).viewType;
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(ItemViewHolder holder, DeviceShareItemBase deviceShareItemBase, int position, int type) {
        if (type == 0) {
            RelativeLayout phoneLayout = (RelativeLayout) holder.findView(AppResources.IdRes.rl_device_share_phone);
            RelativeLayout contactLayout = (RelativeLayout) holder.findView(AppResources.IdRes.rl_device_share_contact);
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPhoneClick();
                }
            });
            contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContactClick();
                }
            });
        } else if (type == 2) {
            // Rows of type 2 must hold DeviceShareItemMember items, or this cast throws
            // ClassCastException.
            DeviceShareItemMember deviceShareItemMember = (DeviceShareItemMember) deviceShareItemBase;
            SharedMemberModel model = deviceShareItemMember.getSharedMemberModel();
            RoundImageView avatar = (RoundImageView) holder.findView(AppResources.IdRes.riv_device_share_member_avatar);
            TextView name = (TextView) holder.findView(AppResources.IdRes.tv_device_share_member_name);
            TextView visitMsg = (TextView) holder.findView(AppResources.IdRes.tv_device_share_member_msg);
            // The default portrait shows while the avatar loads and also when the load fails.
            Glide.with(context)
                    .load(model.getAvatar())
                    .placeholder(AppResources.DrawableRes.hekanhu_default_portrait)
                    .error(AppResources.DrawableRes.hekanhu_default_portrait)
                    .into(avatar);

            // A member with an empty or null name is shown by phone number instead.
            name.setText(TextUtils.isEmpty(model.getName()) ? model.getPhone():model.getName());

            // With at least one visit, the first template gets the count and a formatted date from
            // getDate; with zero visits, the second template gets only the count, and getDate is
            // not read.
            visitMsg.setText(model.getVisitTimes() > 0 ?
                    String.format(context.getString(AppResources.StringRes.hekanhu_member_visit_msg),model.getVisitTimes(), TimeUtils.formatSmartDate(model.getDate().getTime()))
                    : String.format(context.getString(AppResources.StringRes.hekanhu_member_visit_msg2), model.getVisitTimes()));
        }
    }

    /**
     * Callbacks for the two tappable areas of the action row.
     */
    public interface ShareActionListener {
        public void onPhoneClick();

        public void onContactClick();
    }
}
