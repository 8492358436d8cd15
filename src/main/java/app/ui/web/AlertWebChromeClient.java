/*
 * Replaces the WebView's JavaScript alert with a native dialog titled "提示" (notice), showing the
 * page's message and an OK button.
 */
package app.ui.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvevia.cassdk.ui.BaseWebActivity;

/**
 * 处理js alert
 */

public class AlertWebChromeClient extends WebChromeClient {
    public final BaseWebActivity activity;

    public AlertWebChromeClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        // Not cancelable, so the dialog can only be closed with OK, which calls result.confirm()
        // to let the page's blocked script continue.
        builder.setCancelable(false);
        builder.create().show();

        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own.
        return true;
    }
}
