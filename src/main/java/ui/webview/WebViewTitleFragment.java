/*
 * Web page fragment that supplies its own title bar and connects to the host's web bridge. The
 * title bar holder is created once and reads res_id and hardware_device_id from the fragment
 * arguments. When res_id equals the "more" icon, the holder shows a button that opens
 * AboutSensorActivity for result. onActivityResult then retitles the bar from the returned name,
 * or finishes the activity on a delete result. The view lifecycle attaches the bridge to the web
 * view and later detaches it, and onEvent opens the QR scanner when the scanQRCode handler is
 * waiting for an event's label.
 */
package ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.speaker.AppResources;
import app.bridge.HostBridge;
import app.host.AppHost;
import app.user.UserInfo2;
import app.index.webview.BaseWebFragment;
import app.bridge.model.LabelItem;
import app.bridge.toolbar.ScanQrCodeHandler;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewTitleFragment extends BaseWebFragment {

    /**
     * Returns the same holder on every call, which lets checkBackToRoot reach the already inflated
     * title view. The first call must come after the arguments are set, because the holder's
     * constructor reads them.
     */
    @Override
    public TitleBar createTitleBarPresenter() {
        if (webTitleBar == null) {
            webTitleBar = new TitleBarHolder();
        }
        return webTitleBar;
    }

    private TitleBar webTitleBar;

    @Override
    public void registerPageHandlers(BridgeWebView webView) {

    }

    /**
     * Adds one redirect resolver built for the current login account.
     */
    @Override
    public void initUrlProcessors(List<RedirectResolver> processors) {
        RedirectResolver conditionProcessor = HostBridge.getInstance()
                .getWebView()
                .createRedirectResolver(getContext(), UserInfo2.getInstance().getLoginAccount());

        processors.add(conditionProcessor);
    }

    /**
     * Inner class so it can read the fragment's arguments and start activities for result on the
     * fragment's behalf.
     */
    public class TitleBarHolder implements TitleBar {
        private View titleView;
        private int resId;
        private String deviceId;

        /**
         * Throws if the fragment has no arguments. resId defaults to 0 and deviceId is null when
         * the key is missing.
         */
        public TitleBarHolder() {
            resId = getArguments().getInt("res_id", 0);
            deviceId = getArguments().getString("hardware_device_id");
        }

        /**
         * A resId of 0 leaves both actions as the layout defines them. Otherwise action2 is hidden
         * and action1 is shown only for the "more" icon.
         */
        private void bindToolbar() {
            if (resId == 0) {
                return;
            }
            TextView action1 = titleView.findViewById(AppResources.IdRes.tv_toolbar_action1);

            TextView action2 = titleView.findViewById(AppResources.IdRes.tv_toolbar_action2);
            action2.setVisibility(View.GONE);
            int drawableMoreIcon = AppResources.DrawableRes.nav_icon_more_black_nor;
            if (resId == drawableMoreIcon) {
                action1.setVisibility(View.VISIBLE);
                action1.setText("");
                // Shows the icon to the left of empty text, so the button shows only the icon.
                action1.setCompoundDrawablesWithIntrinsicBounds(drawableMoreIcon, 0, 0, 0);
                action1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), AboutSensorActivity.class);
                        intent.putExtra("device.id", deviceId);
                        // Request code 8888 is the one onActivityResult checks for.
                        startActivityForResult(intent, 8888);
                    }
                });
            } else {
                action1.setVisibility(View.GONE);
            }
        }

        @Override
        public View getRightView() {
            return titleView.findViewById(AppResources.IdRes.ivBack);
        }

        @Override
        public View getBackView() {
            return titleView.findViewById(AppResources.IdRes.tvClose);
        }

        @Override
        public View createView(ViewGroup container) {
            // Passing attachToRoot as true makes inflate return the container itself, so titleView
            // is the container and the lookups below search all of its children.
            titleView = LayoutInflater.from(container.getContext()).inflate(AppResources.LayoutRes.hardware_title_bar_index_web_view_common, container, true);
            bindToolbar();
            return titleView;
        }

        @Override
        public TextView getTitleText() {
            // titleView is set only in createView, so this and the other getters need createView
            // to have run first.
            return titleView.findViewById(AppResources.IdRes.tvBarTitle);
        }

        @Override
        public List<View> getMenuViews() {
            // Always two entries, action1 then action2, either of which may be hidden.
            List<View> views = new ArrayList<>();
            views.add(titleView.findViewById(AppResources.IdRes.tv_toolbar_action1));
            views.add(titleView.findViewById(AppResources.IdRes.tv_toolbar_action2));
            return views;
        }
    }

    /**
     * Only retitles the bar; newName may be null when the result carried no name.
     */
    private void checkBackToRoot(String newName) {
        TextView tvBarTitle = createTitleBarPresenter().getTitleText();
        if (tvBarTitle != null) {
            tvBarTitle.setText(newName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results that carry data and use request code 8888 are handled, whatever the result
        // code. A "delete" extra equal to "delete" closes the host activity. super always runs
        // afterwards.
        if (data != null) {
            if (requestCode == 8888) {

                String newName = data.getStringExtra("new.name");
                checkBackToRoot(newName);
                String delete = data.getStringExtra("delete");
                if (delete != null) {
                    if (delete.equals("delete")) {
                        getActivity().finish();
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // webView is the base class's web view, read only after super.onCreateView has run.
        View view_ = super.onCreateView(inflater, container, savedInstanceState);
        // Without a host bridge or its web view, the page works with no bridge attached.
        if (HostBridge.getInstance() == null || HostBridge.getInstance().getWebView() == null) {
            return view_;
        }
        HostBridge.getInstance()
                .getWebView()
                .attachBridge(webView);
        return view_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same guard as in onCreateView, so the bridge is detached only when it could have been
        // attached.
        if (HostBridge.getInstance() == null || HostBridge.getInstance().getWebView() == null) {
            return;
        }
        HostBridge.getInstance()
                .getWebView()
                .detachBridge(webView);
    }

    /**
     * Delivered on the main thread. The scanner opens with request code 4 only when the scanQRCode
     * handler is a ScanQrCodeHandler with a pending callback for this label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelItem item) {
        if (webView != null) {
            BridgeHandler bridgeHandler = webView.findHandler("scanQRCode");
            if (bridgeHandler != null) {
                if (bridgeHandler instanceof ScanQrCodeHandler) {
                    ScanQrCodeHandler handler = (ScanQrCodeHandler) bridgeHandler;
                    if (handler.hasPendingCallback(item.getLabel())) {
                        AppHost.getInstance().openScanQrCode(this, 4, item.getLabel());
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
