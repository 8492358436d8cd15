/*
 * Binds a signal strength check item to a recycled list row. Until the item reports state 2, the
 * row shows a plain name with an optional spinner. After that it shows a result panel with the
 * signal value, a three-level tip and an indicator line whose left margin follows the value.
 * updateView is the only entry point and reads the screen width on each call to place the
 * indicator.
 */
package app.ralvilia.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.session2.AppSession;

import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSignalPower;
import com.evrerel.universalapp.util.CommonUtil;

public class SignalPowerViewHolder extends RecyclerView.ViewHolder {

    private static final TagLogger log = TagLogger.getLogger(SignalPowerViewHolder.class.getSimpleName());

    private View commonView;
    private final ProgressBar progressBar;

    private final LinearLayout signalPowerLayout;
    private final TextView titleView;                                    //标题
    private final TextView signalPowerText;                              //信号强度数值
    private final TextView signalPowerTipText;                           //信号强度提示

    private TextView titleText;
    /**
     * Only its left margin is changed, in updateView; the other margins keep the layout's values.
     */
    private final TextView indicatorLine;

    public SignalPowerViewHolder(View itemView) {
        super(itemView);
        commonView = itemView.findViewById(app.speaker.AppResources.IdRes.common_view);
        titleText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_check_item_name);
        progressBar =(ProgressBar) itemView.findViewById(app.speaker.AppResources.IdRes.pb_progress);

        signalPowerLayout = (LinearLayout) itemView.findViewById(app.speaker.AppResources.IdRes.checkup_item_singal_power);
        titleView = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.tv_item_title);
        signalPowerText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.wifi_singal_power);
        signalPowerTipText = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.wifi_singal_power_tip);

        ViewGroup lineContainer =(ViewGroup) itemView.findViewById(app.speaker.AppResources.IdRes.signal_power_line_container);
        indicatorLine = (TextView) itemView.findViewById(app.speaker.AppResources.IdRes.indicator_line);
    }

    public void updateView(WiFiCheckItemSignalPower signalPowerModule) {
        if(signalPowerModule == null) {
            log.debug("update and indexModel is null.");
            return;
        }
        // State 2 shows the result panel; otherwise state 0 hides the spinner and any other state
        // shows it.
        if (2 == signalPowerModule.getCheckState()) {
            commonView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            signalPowerLayout.setVisibility(View.VISIBLE);

            titleView.setText(signalPowerModule.getName());
            int wifiSignalPower = signalPowerModule.getWifiSignalPower();
            signalPowerText.setText(""+wifiSignalPower);
            // Above -55 counts as excellent, -85 through -55 as good, and below -85 as bad. So -55
            // and -85 are both good, and -86 is bad.
            if (-55 < wifiSignalPower) {
                signalPowerTipText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_wifi_singal_power_tip_excellent);
            } else if (-85 <= wifiSignalPower) {
                signalPowerTipText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_wifi_singal_power_tip_good);
            } else {
                signalPowerTipText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_wifi_singal_power_tip_bad);
            }

            // The track is the screen width minus 134 dp. On a screen narrow enough to make it
            // zero or negative, the indicator is left where it was.
            int width = DensityUtils.getScreenWidth(AppSession.getInstance().getContext()) - CommonUtil.dp2px(AppSession.getInstance().getContext(),134);
            if(width > 0) {
                // The margin shrinks as the absolute value grows, with the ratio capped at 1 from
                // 120 upward. With a 600 px track and -60, the margin is 600 - 300 = 300; with
                // -130 it is 0. A value of 0 leaves the margin equal to the width.
                int margin = width - (int) (width * Math.min(1f, Math.abs(wifiSignalPower * 1.0f) / 120));

                /**
                 * 如果margin==width，就再减1dp
                 */
                if (margin == width) {
                    // Reached for 0 and for values whose product truncates to 0, for example -1
                    // with a 100 px track; the line moves 1 dp back from the far end.
                    margin -= CommonUtil.dp2px(AppSession.getInstance().getContext(), 1);
                }

                // The params object is changed in place, and the other three margins are copied
                // from it unchanged.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorLine.getLayoutParams();
                lp.setMargins(margin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            }

        } else {
            commonView.setVisibility(View.VISIBLE);
            signalPowerLayout.setVisibility(View.GONE);

            titleText.setText(app.speaker.AppResources.StringRes.gateway_wifi_checkup_singal_power);
            if (signalPowerModule.getCheckState()==0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

        }
    }

}
