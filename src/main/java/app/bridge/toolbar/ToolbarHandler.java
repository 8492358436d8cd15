/*
 * Handles a JavaScript bridge request that sets the toolbar's menu items. handler checks the
 * controller gate, parses the data as a JSON array of ToolBarItem and passes it to updateToolbar.
 * updateToolbar drops incomplete items and assigns the rest, in reverse order, to the TitleBar's
 * menu views through bindItem, which sets text, colour or icon and a click listener. loadIcon
 * fetches remote icons with Glide. bindItem and loadIcon share the view tag list_view_tag_one,
 * which records the icon URL last requested for each view.
 */
package app.bridge.toolbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.toolbar.model.ToolBarItem;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;
import com.google.gson.Gson;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolbarHandler implements BridgeHandler {

    private static final TagLogger logger = TagLogger.getLogger(ToolbarHandler.class.getSimpleName());
    private static final int shareIcon = AppResources.DrawableRes.nav_icon_share_black_nor;
    /**
     * Supplies the menu views to fill; when it is null, updateToolbar logs and stops.
     */
    private TitleBar toolbarCallback;
    /**
     * Gates each request in handler, and receives the item's action on click when no JS callback
     * is used.
     */
    private WebViewCallback controller;
    /**
     * Target of the "naviRightClicked" JS call, and the source of the Context for default text
     * colours.
     */
    private CustomWebView webView;

    public ToolbarHandler(TitleBar callback, WebViewCallback callback1, CustomWebView webview) {
        this.toolbarCallback = callback;
        this.controller = callback1;
        this.webView = webview;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        Map params = new HashMap<>();
        params.put("apiName", "setToolbarItems");
        // A request is refused with "authority fail" only when a controller exists and its
        // canGoForward() returns false. A null controller skips this check.
        if (controller != null && !controller.canGoForward()) {
            logger.error("setToolbarItems : checkSignatureSuccess failed.");
            if (callBackFunction != null) {
                callBackFunction.onCallBack("authority fail");
            }
            return;
        }
        // Empty data returns without replying through the callback, and the toolbar is left
        // unchanged.
        if (TextUtils.isEmpty(data)) {
            logger.error("registerHandler --> setToolbarItems --> data is empty.");
            return;
        }

        List<ToolBarItem> items = null;
        try {
            // A parse failure leaves items null, so updateToolbar then hides every menu view.
            items = JSON.parseArray(data, ToolBarItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("registerHandler --> setToolbarItems --> data parse error.");
        }
        updateToolbar(items);

    }

    /**
     * A null item hides the view and clears its click listener. A share item keeps a no-op
     * listener and returns early. Any other item gets a listener, set at the end, that forwards
     * the click.
     */
    private void bindItem(ToolBarItem item, View view) {
        View.OnClickListener listener = null;
        if (item == null) {
            view.setVisibility(View.GONE);
        } else {
            logger.error("setData -->  is = " + view.getId());
            view.setVisibility(View.VISIBLE);
            if (item.isShare()) {
                // Clearing the URL tag makes a later icon bind on this view reload even if the URL
                // matches the one loaded before.
                view.setTag(AppResources.IdRes.list_view_tag_one, null);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(shareIcon);
                } else if (view instanceof TextView) {
                    if (!TextUtils.isEmpty(item.getShareText())) {
                        ((TextView) view).setCompoundDrawables(null, null, null, null);
                        ((TextView) view).setText(item.getShareText());
                        // textColor must be a string that Color.parseColor accepts, such as
                        // "#FF0000"; otherwise it throws IllegalArgumentException, which nothing
                        // here catches.
                        if (!TextUtils.isEmpty(item.getTextColor())) {
                            int color = Color.parseColor(item.getTextColor());
                            ((TextView) view).setTextColor(color);
                        } else {
                            // Without a WebView or Context the existing text colour is kept.
                            if (webView != null && webView.getContext() != null) {
                                int color = webView.getContext().getResources().getColor(AppResources.ColorRes.text_color1);
                                ((TextView) view).setTextColor(color);
                            }
                        }
                    } else {
                        ((TextView) view).setText("");
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, shareIcon, 0);
                    }
                }

                // Share items get a listener that does nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Returning here skips the listener assignment at the end, so the no-op listener
                // stays in place.
                return;
            } else {
                String code = item.getIconUrl();
                String text = item.getText();
                // Text is shown only when there is no icon URL. An item with both an icon URL and
                // text goes to loadIcon, and its text is not shown.
                if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(text)) {
                    view.setTag(AppResources.IdRes.list_view_tag_one, null);
                    if (view instanceof TextView) {
                        ((TextView) view).setCompoundDrawables(null, null, null, null);
                        ((TextView) view).setText(text);
                        if (!TextUtils.isEmpty(item.getTextColor())) {
                            int color = Color.parseColor(item.getTextColor());
                            ((TextView) view).setTextColor(color);
                        } else {
                            if (webView != null && webView.getContext() != null) {
                                int color = webView.getContext().getResources().getColor(AppResources.ColorRes.text_color3);
                                ((TextView) view).setTextColor(color);
                            }
                        }
                    } else {
                        // A view that is not a TextView cannot show text, so it only gets the
                        // bg_color6 background.
                        view.setBackgroundResource(AppResources.ColorRes.bg_color6);
                    }
                } else {
                    // The filter in updateToolbar guarantees a non-empty icon URL here: the text
                    // was empty, so the icon URL was not.
                    loadIcon(view, code);
                }
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The web view and controller are read when the click happens, not when
                        // the item is bound. If no web view is set, a non-null controller gets the
                        // action instead.
                        if (item.isJsCallback() && getWebView(ToolbarHandler.this) != null) {
                            String json = null;
                            try {
                                // If Gson fails, json stays null and the JS handler is still
                                // called, with null data.
                                json = new Gson().toJson(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getWebView(ToolbarHandler.this).callHandler("naviRightClicked", json, null);
                        } else if (getController(ToolbarHandler.this) != null) {
                            getController(ToolbarHandler.this).onTitleChanged(item.getAction());
                        }
                    }
                };

            }
        }
        // For hidden views the listener is null, which removes any earlier click handling.
        view.setOnClickListener(listener);
    }

    /**
     * Static accessor that the click listener in bindItem uses to read the current web view.
     */
    public static CustomWebView getWebView(ToolbarHandler toolbarHandler) {
        return toolbarHandler.webView;
    }

    private void loadIcon(View view, String url) {
        // The tag holds the URL last requested for this view. A match skips the request, so
        // rebinding the same icon does not reload it.
        String lastRequestedUrl = (String) view.getTag(AppResources.IdRes.list_view_tag_one);
        if (lastRequestedUrl == null || !lastRequestedUrl.equals(url)) {
            // Only ImageView and TextView are supported. Other views return without setting the
            // tag, so every later call retries.
            if (!(view instanceof ImageView) && !(view instanceof TextView)) {
                return;
            }
            if (view instanceof TextView) {
                ((TextView) view).setText("");
            }
            view.setEnabled(true);
            if (!TextUtils.isEmpty(url)) {
                // The URL is tagged before Glide loads it, so a repeat call with the same URL is
                // skipped even while this load is still pending.
                view.setTag(AppResources.IdRes.list_view_tag_one, url);
                if (view instanceof TextView) {

                    // A TextView has no image slot, so the loaded drawable replaces its
                    // background. Clearing the load leaves that background as it is.
                    Glide.with(view.getContext())
                            .load(url)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    view.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });

                } else {
                    // ImageViews show bg_color6 while loading and on failure, and Glide caches the
                    // decoded resource on disk.
                    Glide.with(view.getContext())
                            .load(url)
                            .placeholder(AppResources.ColorRes.bg_color6)
                            .error(AppResources.ColorRes.bg_color6)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into((ImageView) view);
                }

            }
        }
    }

    private void updateToolbar(final List<ToolBarItem> items) {
        if (items != null) {
            List<ToolBarItem> removeItems = new ArrayList<>();
            for (ToolBarItem item : items) {
                // && binds tighter than ||, so a non-share item is dropped when it has neither
                // icon URL nor text, or when it has no action. For example, an item with text "A"
                // but an empty action is removed; a share item is always kept.
                if (!item.isShare() && (TextUtils.isEmpty(item.getIconUrl()) && TextUtils.isEmpty(item.getText()) || TextUtils.isEmpty(item.getAction()))) {
                    removeItems.add(item);
                }
            }
            // The list is changed in place; the same list is then read by index below.
            items.removeAll(removeItems);
        }
        if (toolbarCallback == null) {
            logger.error("setToolbarItems --> updateToolBar --> call back is null.");
            return;
        }
        List<View> actionViews = toolbarCallback.getMenuViews();
        if (actionViews == null || actionViews.size() == 0) {
            logger.error("setToolbarItems --> updateToolBar --> action views is empty.");
        } else {
            int actionCount = actionViews.size();
            // A null list counts as zero items, so every view is hidden.
            final int itemSize = items == null ? 0 : items.size();
            // Action views are filled from the last item backwards; extra views are hidden.
            for (int i = 0; i < actionCount; i++) {
                // Example with 3 views and 2 items: view 0 gets item 1, view 1 gets item 0, and
                // view 2 gets index -1 and is hidden.
                final int index = itemSize - 1 - i;
                if (itemSize <= 0 || index < 0 || index >= itemSize) {
                    final View view = actionViews.get(i);
                    bindItem(null, view);
                } else {
                    final ToolBarItem item = items.get(index);
                    final View view = actionViews.get(i);
                    bindItem(item, view);
                }
            }
        }

    }

    /**
     * Static accessor that the click listener in bindItem uses to read the current controller.
     */
    public static WebViewCallback getController(ToolbarHandler toolbarHandler) {
        return toolbarHandler.controller;
    }

}
