/*
 * Renders one row of a WiFi check list for the connected-device check. It switches between a
 * shared in-progress header and a result panel according to the item's check state. Once finished,
 * the panel shows a count tip and an inner RecyclerView of devices, driven by the nested adapter
 * and its item holder. With two or more devices it also shows a tappable help link that opens a
 * web page. The inner classes reach the outer holder's context through the static getContext
 * accessor, and use it to inflate rows and format strings.
 */
package app.ralvilia.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.config4.ApRequestTypes;
import app.nav.Router;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemConnectDevice;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import java.util.List;

import ralvilia.model.ConnectDeviceModel;
import ralvilia.model.WiFiCheckItem;

public class ConnectDeviceHolder extends RecyclerView.ViewHolder {

    private final static TagLogger logger = TagLogger.getLogger(ConnectDeviceHolder.class.getSimpleName());

    /**
     * Context used to resolve strings, colors and layouts, kept so the nested adapter and item
     * holders can reach it through getContext.
     */
    private final Context context;
    private View commonView;
    private TextView itemName;
    private final ProgressBar progressBar;
    private final LinearLayout connectDeviceLayout;
    private final TextView itemTitle;
    private final TextView connectTip;
    private final RecyclerView deviceList;
    private final TextView helpTip;

    public ConnectDeviceHolder(Context context, View view) {
        super(view);
        this.context = context;

        commonView = view.findViewById(AppResources.IdRes.common_view);
        itemName = view.findViewById(AppResources.IdRes.tv_check_item_name);
        progressBar = view.findViewById(AppResources.IdRes.pb_progress);
        connectDeviceLayout = view.findViewById(AppResources.IdRes.checkup_item_connect_device);
        itemTitle = view.findViewById(AppResources.IdRes.tv_item_title);
        connectTip = view.findViewById(AppResources.IdRes.tv_connect_device_tip);
        deviceList = view.findViewById(AppResources.IdRes.rv_connect_device);
        helpTip = view.findViewById(AppResources.IdRes.tv_connect_device_help_tip);
    }

    /**
     * Each branch sets the visibility of both the header and the result layout, so a recycled
     * holder shows the right one; a null item is logged and the views keep their previous state.
     */
    public void bind(final WiFiCheckItemConnectDevice ralviLiaItem) {
        if (ralviLiaItem == null) {
            logger.debug("update and ralviLiaItem is null.");
            return;
        }
        // Only the finished state shows results; waiting, checking or any other value falls
        // through to the header branch.
        if (WiFiCheckItem.CHECK_STATE_FINISH == ralviLiaItem.getCheckState()) {
            commonView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            connectDeviceLayout.setVisibility(View.VISIBLE);
            itemTitle.setText(ralviLiaItem.getName());
            final List deviceModels = ralviLiaItem.getDeviceModels();
            // A null or empty list shows the no-device text and hides the list, and no adapter is
            // created in that case.
            if (deviceModels == null || deviceModels.size() == 0) {
                deviceList.setVisibility(View.GONE);
                connectTip.setText(AppResources.StringRes.gateway_found_no_device);
            } else {
                // The count is turned into a string to fill a string placeholder in the format
                // text; for 3 devices the argument is "3".
                connectTip.setText(String.format(context.getString(AppResources.StringRes.gateway_wifi_checkup_connect_device_tip), deviceModels.size() + ""));
                deviceList.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = deviceList.getLayoutParams();
                // The list is sized to hold every row at 50dp each, so it does not scroll inside
                // the outer list; 4 devices give 200dp, converted to pixels for the current
                // density.
                layoutParams.height = deviceModels.size() * DensityUtils.dpToPx(deviceList.getContext(), 50.0F);
                deviceList.setLayoutParams(layoutParams);
                // A new layout manager and adapter are attached on every bind, replacing whatever
                // a recycled holder was showing.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                deviceList.setLayoutManager(mLayoutManager);
                ConnectDeviceAdapter connectDeviceAdapter = new ConnectDeviceAdapter(deviceModels);
                deviceList.setAdapter(connectDeviceAdapter);
            }
            // The help link appears only for two or more devices; with none or one it is hidden.
            if (deviceModels == null || deviceModels.size() < 2) {
                helpTip.setVisibility(View.GONE);
            } else {
                String helpTipString = context.getResources().getString(AppResources.StringRes.gateway_wifi_checkup_connect_device_help_tip);
                SpannableString spannableString = new SpannableString(helpTipString);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String url = AppConfigManager.getInstance().getDeviceHelpUrl();
                        // When the configured help URL is null or empty, an address is built from
                        // the request protocol, host and port plus a fixed path.
                        if (TextUtils.isEmpty(url)) {
                            url = ApRequestTypes.protocol + "://" + ApRequestTypes.host + ":" + ApRequestTypes.port + "/dh-apph5/wifiExaHelp/wifiExaHelpXD.html";
                        }
                        // Opens the web view screen from the holder's stored context, passing the
                        // address under the "url" key.
                        Router.getInstance().builderFor(IndexWebViewActivity.class).withString("url", url).navigate(getContext(ConnectDeviceHolder.this));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Drops the default link underline; the color comes from the separate
                        // color span.
                        ds.setUnderlineText(false);
                    }
                };
                // Both spans cover only the last five characters of the help text, so for a
                // 20-character string they run from index 15 to 20; the text needs at least five
                // characters or the start index goes negative.
                spannableString.setSpan(clickableSpan, helpTipString.length() - 5, helpTipString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(AppResources.ColorRes.cor1));
                spannableString.setSpan(colorSpan, helpTipString.length() - 5, helpTipString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not deliver taps to the clickable
                // span.
                helpTip.setMovementMethod(LinkMovementMethod.getInstance());
                helpTip.setText(spannableString);
                helpTip.setVisibility(View.VISIBLE);
            }
        } else {
            commonView.setVisibility(View.VISIBLE);
            connectDeviceLayout.setVisibility(View.GONE);
            itemName.setText(AppResources.StringRes.gateway_wifi_checkup_connect_device);
            // A waiting item shows the header with no spinner; a checking item, or any other
            // non-finished state, shows the spinner.
            if (ralviLiaItem.getCheckState() == WiFiCheckItem.CHECK_STATE_WAIT) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter over the device list handed in by bind; it keeps that list reference and reads its
     * size for the item count, so the list must not be null.
     */
    public class ConnectDeviceAdapter extends RecyclerView.Adapter<ConnectDeviceAdapter.DeviceItemHolder> {

        public List<ConnectDeviceModel> deviceModels;

        public ConnectDeviceAdapter(List<ConnectDeviceModel> deviceModels) {
            this.deviceModels = deviceModels;
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceItemHolder holder, int position) {
            holder.bind(deviceModels.get(position));
        }

        @NonNull
        @Override
        public DeviceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the outer holder's context; attachToRoot is false because
            // RecyclerView adds the row view itself.
            View view = LayoutInflater.from(getContext(ConnectDeviceHolder.this)).inflate(AppResources.LayoutRes.gateway_layout_wifi_check_connect_device_item, parent, false);
            return new DeviceItemHolder(view);
        }

        @Override
        public int getItemCount() {
            return deviceModels.size();
        }

        public class DeviceItemHolder extends RecyclerView.ViewHolder {

            private TextView nameView;
            private TextView ipView;
            private final TextView divider;

            public DeviceItemHolder(View view) {
                super(view);
                nameView = view.findViewById(AppResources.IdRes.tv_connect_device_name);
                ipView = view.findViewById(AppResources.IdRes.tv_connect_device_ip);
                divider = view.findViewById(AppResources.IdRes.line_view);
            }

            /**
             * A null model is logged and the row keeps its previous text.
             */
            public void bind(ConnectDeviceModel deviceModel) {
                if (deviceModel == null) {
                    getLogger().debug("update and deviceModel is null.");
                    return;
                }
                // Falls back to the host name when the display name is null or empty.
                if (TextUtils.isEmpty(deviceModel.getName())) {
                    nameView.setText(deviceModel.getHostName());
                } else {
                    nameView.setText(deviceModel.getName());
                }
                // A null or empty IP still fills the format text, using an empty string, so the
                // label text is still set.
                if (TextUtils.isEmpty(deviceModel.getIp())) {
                    ipView.setText(String.format(getContext(ConnectDeviceHolder.this).getString(AppResources.StringRes.gateway_wifi_checkup_connect_device_ip), ""));
                } else {
                    ipView.setText(String.format(getContext(ConnectDeviceHolder.this).getString(AppResources.StringRes.gateway_wifi_checkup_connect_device_ip), deviceModel.getIp()));
                }
                // Looks at the adapter's whole list and hides the divider when there are fewer
                // than two devices.
                List<ConnectDeviceModel> connectDeviceModels = deviceModels;
                if (connectDeviceModels == null || connectDeviceModels.size() < 2) {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static accessor that gives the nested adapter, item holder and click handler the holder's
     * context.
     */
    public static Context getContext(ConnectDeviceHolder connectDeviceHolder) {
        return connectDeviceHolder.context;
    }

    /**
     * Static accessor to the shared logger, used by the nested item holder.
     */
    public static TagLogger getLogger() {
        return logger;
    }
}
