/*
 * Binds a share-members list in which each item's viewType decides how the row is filled. Type 0
 * is an entry row whose phone and contact areas report to the OnShareActionListener. Type 2 is a
 * member row showing one expandable name and a placeholder avatar chosen by where the name came
 * from. Any other type is left as inflated. The listener is read inside the click handlers, so
 * setListener must be called before the user can tap. Each member's expanded state is stored on
 * its item, so it survives rebinding.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.ui.recycler.adapter.ItemTypeAdapter;
import app.ui.recycler.adapter.ItemViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.smarthome.hjkh.data.ExpandTextViewSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareDeviceInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.view.roundedimageview.RoundImageView;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;

import java.util.List;

/**
 * 分享成员属性的Adapter
 */
public class DeviceShareAdapterSD extends ItemTypeAdapter<DeviceShareItemBase> {


    /**
     * Set after construction; the click handlers call it directly.
     */
    private OnShareActionListener listener;

    public DeviceShareAdapterSD(Context context, List<DeviceShareItemBase> items, int[] layoutIds) {
        super(context, items, layoutIds);
    }

    /**
     * The type is read straight from the item's viewType field, so an item gets content only if it
     * is built with a type that bindItem handles, 0 or 2.
     */
    @Override
    public int getItemType(int position) {
        List<DeviceShareItemBase> items = getItems();
        DeviceShareItemBase shareItemBase = items.get(position);

        return shareItemBase.viewType;
    }

    public void setListener(OnShareActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only ViewType 0 and 2 are bound; any other value falls through and leaves the row untouched.
     */
    @Override
    public void bindItem(ItemViewHolder holder, final DeviceShareItemBase s, int position, int ViewType) {
        switch (ViewType) {
            case 0:
                RelativeLayout rlDeviceSharePhone = (RelativeLayout) holder.findView(IdRes.rl_device_share_phone);
                RelativeLayout rlDeviceShareContact = (RelativeLayout) holder.findView(IdRes.rl_device_share_contact);
                rlDeviceSharePhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPhoneClick();
                    }
                });
                rlDeviceShareContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onContactClick();
                    }
                });
                break;
            case 2:
                // A type 2 item must be a ShareDeviceInfoSD or the cast fails; without wrapped
                // share info the row is left as it is.
                final ShareDeviceInfoSD deviceInfoSD = (ShareDeviceInfoSD) s;
                final ShareDeviceInfo shareDeviceInfo = deviceInfoSD.getShareDeviceInfo();
                if (shareDeviceInfo == null) return;
                RoundImageView riv_device_share_member_avatar = (RoundImageView) holder.findView(IdRes.riv_device_share_member_avatar);
                final ExpandTextViewSD tv_device_share_member_name = (ExpandTextViewSD) holder.findView(IdRes.tv_device_share_member_name);
                Button bt_device_share_arrow = (Button) holder.findView(IdRes.bt_device_share_arrow);
                String useremail = shareDeviceInfo.getUseremail();
                String nickname = shareDeviceInfo.getNickname();
                // Only the part before the first underscore is kept: "abc_123" becomes "abc",
                // while "_x" becomes an empty nickname, which then falls through to the email.
                if(!TextUtils.isEmpty(nickname) && nickname.contains("_")){
                    nickname = nickname.substring(0, nickname.indexOf("_"));
                }
                // The name shown is the organization, then the nickname, then the email. If all
                // three are empty, the name is blank and the personal picture is shown.
                if (!TextUtils.isEmpty(deviceInfoSD.getOrganization())) {
                    //优先显示部门
                    tv_device_share_member_name.setText(deviceInfoSD.getOrganization(), deviceInfoSD.isExpanded(), new ExpandTextViewSD.Callback() {
                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {

                        }

                        @Override
                        public void onLoss() {

                        }
                    });

                    // Organization entries use their own avatar drawable as both the placeholder
                    // and the error image.
                    RequestOptions options = new RequestOptions()
                            .placeholder(DrawableRes.hekanhu_pic_device_sd_share_byzuzhi)
                            .error(DrawableRes.hekanhu_pic_device_sd_share_byzuzhi);

                    // Loading a null model fetches nothing, and Glide shows the configured
                    // drawable instead of an image; going through Glide also replaces any request
                    // still pending on this recycled view.
                    Glide.with(context)
                            .load((String) null)
                            .apply(options)
                            .into(riv_device_share_member_avatar);
                } else if (!TextUtils.isEmpty(nickname)) {
                    //否则显示昵称
                    tv_device_share_member_name.setText(nickname, deviceInfoSD.isExpanded(), new ExpandTextViewSD.Callback() {
                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {

                        }

                        @Override
                        public void onLoss() {

                        }
                    });

                    // The nickname, email and blank cases all use the personal avatar drawable.
                    RequestOptions options = new RequestOptions()
                            .placeholder(DrawableRes.hekanhu_pic_device_sd_share_bypersonal)
                            .error(DrawableRes.hekanhu_pic_device_sd_share_bypersonal);

                    Glide.with(context)
                            .load((String) null)
                            .apply(options)
                            .into(riv_device_share_member_avatar);
                } else if (!TextUtils.isEmpty(useremail)) {
                    //再否则显示邮箱
                    tv_device_share_member_name.setText(useremail, deviceInfoSD.isExpanded(), new ExpandTextViewSD.Callback() {
                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {

                        }

                        @Override
                        public void onLoss() {

                        }
                    });
                    RequestOptions options = new RequestOptions()
                            .placeholder(DrawableRes.hekanhu_pic_device_sd_share_bypersonal)
                            .error(DrawableRes.hekanhu_pic_device_sd_share_bypersonal);

                    Glide.with(context)
                            .load((String) null)
                            .apply(options)
                            .into(riv_device_share_member_avatar);

                } else {
                    // Blank text is still set so that the recycled view drops the name from its
                    // previous binding.
                    tv_device_share_member_name.setText("", deviceInfoSD.isExpanded(), new ExpandTextViewSD.Callback() {
                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {

                        }

                        @Override
                        public void onLoss() {

                        }
                    });
                    RequestOptions options = new RequestOptions()
                            .placeholder(DrawableRes.hekanhu_pic_device_sd_share_bypersonal)
                            .error(DrawableRes.hekanhu_pic_device_sd_share_bypersonal);

                    Glide.with(context)
                            .load((String) null)
                            .apply(options)
                            .into(riv_device_share_member_avatar);
                }
                // Tapping the name flips the stored state on the item and tells the text view, so
                // the change shows at once and is restored on the next bind.
                tv_device_share_member_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceInfoSD.setExpanded(!deviceInfoSD.isExpanded());
                        tv_device_share_member_name.setChanged(deviceInfoSD.isExpanded());
                    }
                });

                // The position is looked up with indexOf at tap time rather than taken from the
                // bind. It stays correct after earlier rows are removed through removeItem, which
                // only notifies the removal and does not rebind later rows.
                bt_device_share_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onArrowClick(getItems().indexOf(deviceInfoSD),deviceInfoSD);
                    }
                });
                break;
        }

    }


    /**
     * The position must be within the list. Only the removal is notified, so RecyclerView can
     * animate it.
     */
    public void removeItem(int position) {
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Lets the caller check after a removal whether any items remain.
     */
    public boolean isListEmpty() {
        return getItems().size() == 0;
    }

    /**
     * Reports the two entry-row areas, and the arrow on a member row together with that member's
     * current index.
     */
    public   interface OnShareActionListener {

        void onPhoneClick();

        void onContactClick();

        void onArrowClick(int position, ShareDeviceInfoSD deviceInfoSD);



    }

}
