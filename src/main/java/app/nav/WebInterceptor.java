/*
 * Sends http and https URIs to the in-app IndexWebViewActivity by setting it as the builder's
 * target class and putting the full URL in the "url" extra. Other URIs, builders without a URI and
 * parse failures leave the builder unchanged, and the chain is continued in every case.
 */
package app.nav;

import android.net.Uri;
import android.text.TextUtils;

import app.log2.UrlUtils;

import com.evrerel.universalapp.base.callback.OnCompleteCallback;
import com.evrerel.universalapp.base.callback.OnResultCallback;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

public class WebInterceptor implements OnResultCallback {

    @Override
    public void onResult(RouterBuilder builder, OnCompleteCallback callback) {
        //判断isWebUrl
        Uri uri = builder.getUri();
        // Builders that target only a class pass through untouched.
        if (null == uri) {
            callback.onSuccess(builder);
            return;
        }
        try {
            String scheme = uri.getScheme();
            String schemeSpecificPart = uri.toString();

            // A URI without a scheme is run through UrlUtils.ensureScheme; the scheme is read from
            // the result, and that string becomes the url extra.
            if (TextUtils.isEmpty(scheme)){
                schemeSpecificPart = UrlUtils.ensureScheme(schemeSpecificPart);
                scheme = Uri.parse(schemeSpecificPart).getScheme();
            }

            // Lowercasing lets "HTTPS" and "Http" match as well.
            if (null != scheme && ("http".equals(scheme.toLowerCase()) || "https".equals(scheme.toLowerCase()))) {
                builder.setTargetClass(IndexWebViewActivity.class);
                builder.putExtra("url",schemeSpecificPart);
            }

        } catch (Exception e) {
            // A failure leaves the builder as it was and still continues the chain.
            e.printStackTrace();
        }


        callback.onSuccess(builder);

    }
}
