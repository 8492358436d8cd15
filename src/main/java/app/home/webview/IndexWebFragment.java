/*
 * Hosts a bridge-enabled web page inside a fragment, adding a token-fetching URL processor and a
 * title bar whose single action button is chosen from the fragment's arguments. TitleBarController
 * reads content_name, res_id and hardware_device_id from those arguments and picks one action: a
 * script call, a page-capture share, a linked web page, device detail or device binding. It then
 * wires that action's click. While the view exists, the page's web view is pushed into the shared
 * WebViewManager list, and onDestroyView removes it again. A LabelItem posted on the event bus
 * opens the QR scanner when the page's scanQRCode handler is waiting on that label.
 */
package app.home.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config.AppConfig;
import app.index.webview.BaseWebFragment;
import app.bridge.model.LabelItem;
import app.bridge.toolbar.ScanQrCodeHandler;
import app.web.settings.WebViewHelper;
import app.host.AppHost;
import app.session2.AppSession;
import app.user.UserInfo;
import app.log2.TagLogger;
import app.log2.TraceUtils;
import app.webview.IndexWebTokenFetcher;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexWebFragment extends BaseWebFragment {
    private static TagLogger logger = TagLogger.getLogger(IndexWebFragment.class.getSimpleName());

    // Compresses the page capture for sharing and hands it back through this page.
    private final app.placeholder.BitmapCompressor presenter = new app.placeholder.BitmapCompressor(this);

    /**
     * Registers no handlers of its own; PullRefreshHomeFragment calls this and then adds its own
     * handler.
     */
    @Override
    public void registerPageHandlers(BridgeWebView webView){

    }

    @Override
    public TitleBar createTitleBarPresenter() {
        // Each call builds a new controller, which reads the fragment's arguments in its field
        // initialisers, so arguments must be set before the base class asks for the title bar.
        return new TitleBarController();
    }

    @Override
    public void initUrlProcessors(List<RedirectResolver> urlProcessors) {
        // The fetcher receives the session API key and the user's avatar value as they stand at
        // the moment the processors are set up.
        IndexWebTokenFetcher tokenFetcher = new IndexWebTokenFetcher(getContext(),
                AppSession.getInstance().getApiKey(),
                UserInfo.getInstance().getAvatar());

        urlProcessors.add(tokenFetcher);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The manager stays null until WebViewManager.init has run, and the push is skipped then.
        // detachBridge puts this web view on the front of the manager's list and ignores a null
        // one.
        if (WebViewManager.getInstance() != null) {
            WebViewManager.getInstance().detachBridge(webView);
        }
        return view;
    }

    /**
     * Title bar with one configurable action; as an inner class it reaches the fragment's
     * arguments, web view and presenter directly.
     */
    public class TitleBarController implements TitleBar {
        /**
         * getArguments() must be non-null when the controller is built. Missing keys give null for
         * the two strings and 0 for res_id, and 0 means no action is configured.
         */
        private String contentName = getArguments().getString("content_name");
        private int resId = getArguments().getInt("res_id", 0);
        private String hardwareDeviceId = getArguments().getString("hardware_device_id");

        private View titleBarView;

        private View container;

        public TitleBarController() {
            // A matching content name overrides res_id with an icon; the second check runs last,
            // so a name holding both markers ends with the bill icon.
            if (contentName != null && contentName.contains("kuandaizhuanqu")) {
                resId = AppResources.DrawableRes.slide_icon_kefu_nor;
            }
            if (contentName != null && contentName.contains("shangcheng")) {
                resId = AppResources.DrawableRes.nav_icon_bill_black_nor;
            }
        }

        @Override
        public View createView(ViewGroup container) {
            this.container = container;

            // With attachToRoot true the call returns the container itself, so titleBarView and
            // every later findViewById search the whole container; the container is also kept so
            // the preview callback can hide the bar.
            titleBarView = LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.title_bar_index_web_view_common, container, true);

            configureActions();
            return titleBarView;
        }

        private void bindWebLink(final String url, final String title, View view) {
            // Makes the view visible; a tap opens the url in IndexWebViewActivity with title and
            // url as extras and slides the new screen in from the right.
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), IndexWebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    getActivity().overridePendingTransition(AppResources.AnimRes.enter_right_to_left, AppResources.AnimRes.exit_right_to_left);
                }
            });
        }

        // Sets up the first toolbar action according to resId; link actions bind their own listener
        private void configureActions() {
            // A res_id of 0 leaves both actions exactly as the layout inflated them.
            if (resId == 0) {
                return;
            }

            TextView action1 = (TextView) titleBarView.findViewById(AppResources.IdRes.tv_toolbar_action1);
            TextView action2 = (TextView) titleBarView.findViewById(AppResources.IdRes.tv_toolbar_action2);
            // Only action1 is ever configured, so action2 is hidden for every non-zero res_id.
            action2.setVisibility(View.GONE);

            View.OnClickListener listener = null;
            // resId may hold a string or a drawable resource id: string ids show as text with no
            // icon, drawable ids as an icon with empty text.
            if (resId == AppResources.StringRes.index_preview) {
                action1.setVisibility(View.VISIBLE);
                action1.setText(resId);
                action1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceUtils.traceEvent(v.getContext(), "TimeStory_Postcard_Generate");
                        // Asks page script to handle postcard_preview with an empty payload; once
                        // the script answers, the whole title bar container is hidden whatever
                        // data comes back.
                        webView.callHandler("postcard_preview", "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                container.setVisibility(View.GONE);
                            }
                        });
                    }
                };
            } else if (resId == AppResources.DrawableRes.nav_icon_share_black_nor) {
                action1.setVisibility(View.VISIBLE);
                action1.setText("");
                action1.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.nav_icon_share_black_nor, 0, 0, 0);

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logger.error("wifi_icon_share_nor");
                        CustomWebView webView = IndexWebFragment.this.webView;
                        TraceUtils.traceEvent(webView.getContext(), "TimeStory_Postcard_Share");
                        // The capture of the web view's current content is taken at tap time, with
                        // 0.85 passed to captureBitmap, and handed to presenter.compressAsync.
                        presenter.compressAsync(WebViewHelper.captureBitmap(webView, 0.85));
                    }
                };
            } else if (resId == AppResources.DrawableRes.slide_icon_kefu_nor) {
                action1.setVisibility(View.VISIBLE);
                action1.setText("");
                action1.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.slide_icon_kefu_nor, 0, 0, 0);
                // Link actions return early because bindWebLink has already set the listener;
                // falling through would call setOnClickListener(null) and clear it.
                bindWebLink(AppConfig.getShareUrl(), getResources().getString(AppResources.StringRes.customer_server), action1);
                return;
            } else if (resId == AppResources.DrawableRes.nav_icon_bill_black_nor) {
                action1.setVisibility(View.VISIBLE);
                action1.setText("");
                action1.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.nav_icon_bill_black_nor, 0, 0, 0);
                bindWebLink(AppConfig.getConfigUrl(), getResources().getString(AppResources.StringRes.order_server), action1);
                return;
            } else if (resId == AppResources.DrawableRes.nav_icon_more_black_nor) {
                action1.setVisibility(View.VISIBLE);
                action1.setText("");
                action1.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.nav_icon_more_black_nor, 0, 0, 0);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // hardwareDeviceId is null when hardware_device_id was not supplied in the
                        // arguments.
                        AppHost.getInstance().openDeviceDetail(getContext(), hardwareDeviceId);
                    }
                };
            } else if (resId == AppResources.StringRes.hardware_bind) {
                action1.setVisibility(View.VISIBLE);
                action1.setText(resId);
                action1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // hardware_device_id must be a decimal integer string; otherwise
                        // Integer.parseInt throws NumberFormatException when the button is tapped.
                        AppHost.getInstance().openAddUrl(getActivity(), Integer.parseInt(hardwareDeviceId));
                    }
                };
            } else {
                // An unrecognised res_id hides the action and leaves it without a listener.
                action1.setVisibility(View.GONE);
                return;
            }

            action1.setOnClickListener(listener);
        }

        @Override
        public List<View> getMenuViews() {
            List<View> list = new ArrayList<>();
            // Returned in fixed order, action1 then action2, including any that were hidden.
            list.add(titleBarView.findViewById(AppResources.IdRes.tv_toolbar_action1));
            list.add(titleBarView.findViewById(AppResources.IdRes.tv_toolbar_action2));
            return list;
        }

        @Override
        public View getBackView() {
            return titleBarView.findViewById(AppResources.IdRes.tvClose);
        }

        @Override
        public TextView getTitleText() {
            return (TextView) titleBarView.findViewById(AppResources.IdRes.tvBarTitle);
        }

        @Override
        public View getRightView() {
            return titleBarView.findViewById(AppResources.IdRes.ivBack);
        }
    }

    /**
     * Runs on the main thread. Nothing happens unless the web view exists and its scanQRCode
     * handler is a ScanQrCodeHandler still holding a callback for this label, so events for other
     * labels are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelItem labelItem) {
        CustomWebView customWebView = webView;
        if (customWebView != null) {
            final BridgeHandler bridgeHandler = customWebView.findHandler("scanQRCode");
            if (bridgeHandler instanceof ScanQrCodeHandler) {
                ScanQrCodeHandler scanQrCodeHandler = (ScanQrCodeHandler) bridgeHandler;
                if (scanQrCodeHandler.hasPendingCallback(labelItem.getLabel())) {
                    // The scanner is opened from this fragment and is given the label.
                    AppHost.getInstance().openScanQrCode(IndexWebFragment.this, 4, labelItem.getLabel());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // attachBridge removes this web view from the manager's list; given null, it would instead
        // pop the most recently pushed entry.
        if (WebViewManager.getInstance() != null) {
            WebViewManager.getInstance().attachBridge(webView);
        }
    }

}
