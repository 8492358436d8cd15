/*
 * Renders the network detail row of a WiFi check list. While the check is not finished, it shows a
 * shared header with a fixed title and a spinner state. Once finished, it shows a detail panel
 * with the item's name and up to five labelled values: operator, router brand, IP, MAC and subnet
 * mask. Each value has its own row layout, which is shown with the text when the value is
 * non-empty and hidden otherwise, so the panel only lists the data that is present.
 */
package app.ralvilia.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemNetworkDetail;

import ralvilia.model.WiFiCheckItem;

public class NetworkDetailHolder extends RecyclerView.ViewHolder {

    private final static TagLogger logger = TagLogger.getLogger(NetworkDetailHolder.class.getSimpleName());

    /**
     * Header views used while the check is not finished; the title here is a fixed string, not the
     * item name.
     */
    private View commonView;
    private TextView titleView;
    private final ProgressBar progressBar;
    /**
     * Detail panel and its five row layouts, each paired with the TextView that carries its value.
     */
    private final LinearLayout detailLayout;
    private final TextView itemTitle;
    private final RelativeLayout operatorLayout;
    private final TextView operatorView;
    private final RelativeLayout brandLayout;
    private final TextView brandView;
    private final RelativeLayout ipLayout;
    private final TextView ipView;
    private final RelativeLayout macLayout;
    private final TextView macView;
    private final RelativeLayout subnetLayout;
    private final TextView subnetView;

    public NetworkDetailHolder(View view) {
        super(view);

        commonView = view.findViewById(AppResources.IdRes.common_view);
        titleView = view.findViewById(AppResources.IdRes.tv_check_item_name);
        progressBar = view.findViewById(AppResources.IdRes.pb_progress);
        detailLayout = view.findViewById(AppResources.IdRes.checkup_item_network_detail);
        itemTitle = view.findViewById(AppResources.IdRes.tv_item_title);
        operatorLayout = view.findViewById(AppResources.IdRes.rl_operator);
        operatorView = view.findViewById(AppResources.IdRes.tv_operator);
        brandLayout = view.findViewById(AppResources.IdRes.rl_router_brand);
        brandView = view.findViewById(AppResources.IdRes.tv_router_brand);
        ipLayout = view.findViewById(AppResources.IdRes.rl_ip);
        ipView = view.findViewById(AppResources.IdRes.tv_ip);
        macLayout = view.findViewById(AppResources.IdRes.rl_MAC);
        macView = view.findViewById(AppResources.IdRes.tv_MAC);
        subnetLayout = view.findViewById(AppResources.IdRes.rl_subnet_mask);
        subnetView = view.findViewById(AppResources.IdRes.tv_subnet_mask);
    }

    /**
     * A null item is logged and the views keep their previous state.
     */
    public void bind(WiFiCheckItemNetworkDetail ralviLiaItem) {
        if (ralviLiaItem == null) {
            logger.debug("update and ralviLiaItem is null.");
            return;
        }
        // Only the finished state fills the detail panel; any other state shows the header
        // instead.
        if (WiFiCheckItem.CHECK_STATE_FINISH == ralviLiaItem.getCheckState()) {
            commonView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            itemTitle.setText(ralviLiaItem.getName());
            // Each of the five values follows the same rule: null or empty hides its row,
            // otherwise the row is shown and the text set. For example, an operator with an empty
            // brand shows the operator row and hides the brand row.
            String operator = ralviLiaItem.getNetOperator();
            if (TextUtils.isEmpty(operator)) {
                operatorLayout.setVisibility(View.GONE);
            } else {
                operatorLayout.setVisibility(View.VISIBLE);
                operatorView.setText(operator);
            }
            String brand = ralviLiaItem.getRouterBrand();
            if (TextUtils.isEmpty(brand)) {
                brandLayout.setVisibility(View.GONE);
            } else {
                brandLayout.setVisibility(View.VISIBLE);
                brandView.setText(brand);
            }
            String ip = ralviLiaItem.getRouterIp();
            if (TextUtils.isEmpty(ip)) {
                ipLayout.setVisibility(View.GONE);
            } else {
                ipLayout.setVisibility(View.VISIBLE);
                ipView.setText(ip);
            }
            String mac = ralviLiaItem.getRouterMAC();
            if (TextUtils.isEmpty(mac)) {
                macLayout.setVisibility(View.GONE);
            } else {
                macLayout.setVisibility(View.VISIBLE);
                macView.setText(mac);
            }
            String subnet = ralviLiaItem.getRouterSubnetMask();
            if (TextUtils.isEmpty(subnet)) {
                subnetLayout.setVisibility(View.GONE);
            } else {
                subnetLayout.setVisibility(View.VISIBLE);
                subnetView.setText(subnet);

            }
        } else {
            // The detail panel is hidden but its texts are left as they were; only visibility
            // changes here.
            commonView.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            titleView.setText(AppResources.StringRes.gateway_wifi_checkup_network_detail);
            // The spinner is hidden only while waiting; checking or any other non-finished value
            // shows it.
            if (ralviLiaItem.getCheckState() == WiFiCheckItem.CHECK_STATE_WAIT) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
