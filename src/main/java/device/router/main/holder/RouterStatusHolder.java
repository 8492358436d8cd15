/*
 * Shows the router's status row: an icon, online or offline text, and upload and download speeds.
 * The constructor finds the views, sets the fixed router icon and starts in a neutral look, with
 * the offline marker and description hidden and both speeds at a default text. bind reads a
 * RouterSpeedState from the adapter item and switches the row between two looks. The online look
 * has a status icon loaded by Glide and formatted rates; the offline look has the offline marker
 * and default speeds.
 */
package device.router.main.holder;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.StringRes;
import app.adapter.item.AdapterItem;
import app.router.state.RouterSpeedState;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.device.gateway.device.widget.GatewaySpeedTextView;
import com.evrerel.universalapp.device.router.activity.RouterDetailActivity;

public class RouterStatusHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView statusText;
    private GatewaySpeedTextView description;
    private TextView upSpeed;
    private TextView downSpeed;
    private ImageView offlineIcon;
    private ImageView statusIcon;

    public RouterStatusHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(IdRes.iv_icon);
        statusText = (TextView) itemView.findViewById(IdRes.tv_status);
        description = (GatewaySpeedTextView) itemView.findViewById(IdRes.tv_desc);
        upSpeed = (TextView) itemView.findViewById(IdRes.tv_up_speed);
        downSpeed = (TextView) itemView.findViewById(IdRes.tv_down_speed);
        offlineIcon = (ImageView) itemView.findViewById(IdRes.iv_offline);
        statusIcon = (ImageView) itemView.findViewById(IdRes.iv_status);
        icon.setImageResource(DrawableRes.hardware_gateway_icon_luyouqi);
        offlineIcon.setVisibility(View.GONE);
        // The description view is hidden here, and nothing in this class shows it again.
        description.setVisibility(View.GONE);
        resetSpeedText();
    }

    private void resetSpeedText() {
        upSpeed.setText(StringRes.gateway_router_main_speed_default);
        downSpeed.setText(StringRes.gateway_router_main_speed_default);
    }

    public void bind(AdapterItem item) {
        RouterSpeedState state = (RouterSpeedState) item.getData();
        // A null state returns early, so the row keeps showing whatever it last bound.
        if (state == null) {
            return;
        }
        bindStatus(state);
    }

    private void bindStatus(RouterSpeedState state) {
        switch (state.getValue()) {
            // 3: router online
            case 3:
                statusText.setText(itemView.getResources().getString(StringRes.gateway_router_online));
                offlineIcon.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                loadIcon(DrawableRes.gateway_online_trans);
                // The transmit rate goes to the upload text and the receive rate to the download
                // text.
                upSpeed.setText(RouterDetailActivity.formatSpeed(itemView.getContext(), state.getTxRate()));
                downSpeed.setText(RouterDetailActivity.formatSpeed(itemView.getContext(), state.getRxRate()));
                break;
            default:
                // Every value other than 3 uses this offline look, including values this switch
                // does not name.
                statusText.setText(itemView.getResources().getString(StringRes.gateway_router_offline));
                offlineIcon.setVisibility(View.VISIBLE);
                stopStatusAnimation();
                resetSpeedText();
                break;
        }
    }

    /**
     * The drawable resource is loaded through Glide, so the status icon can be an animated image;
     * stopStatusAnimation stops it for the offline look.
     */
    private void loadIcon(int res) {
        Glide.with(statusIcon.getContext()).load(Integer.valueOf(res)).into(statusIcon);
    }

    private void stopStatusAnimation() {
        // A failure while stopping the animation is printed and ignored, so the status icon is
        // still hidden afterwards.
        try {
            Drawable drawable = statusIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusIcon.setVisibility(View.GONE);
    }

    /**
     * Returns true for any pair, so the adapter treats every old and new status item as the same
     * row.
     */
    public static boolean areItemsSame(AdapterItem oldItem, AdapterItem newItem) {
        return true;
    }

}
