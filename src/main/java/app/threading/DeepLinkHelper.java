/*
 * Turns a view intent that carries a Base64 JSON query parameter into a Bundle with a next_url
 * entry. It then opens that URL in the SDK web view with its scheme replaced, either at once or
 * after a delay. parseDeepLink feeds launchFromBundle or launchDelayed, and both read only
 * next_url.
 */
package app.threading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.util3.Base64Util;
import app.util3.ThreadUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.zenritor.utils.CommonUtil;

public class DeepLinkHelper {
    public static Bundle parseDeepLink(Intent intent) {
        // Returns null unless the intent is ACTION_VIEW with data and a non-empty cncParams
        // parameter; any failure in decoding or JSON parsing is swallowed and also ends in null.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            try {
                Uri uri = intent.getData();
                if (uri != null) {
                    uri.getScheme();
                    uri.getPath();
                    uri.getHost();
                    uri.getQuery();
                    String cncParams = uri.getQueryParameter("cncParams");
                    uri.getPort();
                    if (!TextUtils.isEmpty(cncParams)) {
                        byte[]data= Base64Util.decode(cncParams);
                        // The decoded bytes are read with the platform default charset, and only
                        // the JSON url field is kept.
                        String params=new String(data);
                        Log.d("Qplash","params = "+params);
                        Bundle bundle=new Bundle();
                        JSONObject jsonObject= JSON.parseObject(params);
                        bundle.putString("next_url",jsonObject.getString("url"));
                        return bundle;
                    }
                }
            } catch (Exception e) {
               }
        }
        return null;
    }

    public static void launchFromBundle(Context context,Bundle bundle){
        if (bundle != null) {
            Log.d("UrlJump", "parseBundle:" + bundle.toString());
            String url = bundle.getString("next_url");
            // Without "://" there is no scheme to swap, so nothing is launched.
            if (TextUtils.isEmpty(url) || !url.contains("://")) {
                return;
            }
            String newUrl = "com.zenritor.community" + url.substring(url.indexOf("://"));
            if (!TextUtils.isEmpty(url)) {
                Log.d("Qplash","url : "+url);
                Log.d("Qplash","new url : "+newUrl);
                SdkSmartGuide.launchHYWebView(context, newUrl);
            }
        }
    }

    public static void launchDelayed(Context context, Bundle bundle, long delaytime){
        if (bundle != null) {
            Log.d("UrlJump", "parseBundle:" + bundle.toString());
            final String url = bundle.getString("next_url");
            if (TextUtils.isEmpty(url) || !url.contains("://")) {
                return;
            }
            final String newUrl = "com.zenritor.community" + url.substring(url.indexOf("://"));
            if (!TextUtils.isEmpty(url)) {
                Log.d("Qplash","url : "+url);
                Log.d("Qplash","new url : "+newUrl);
                // The toast appears at once; the launch waits delaytime milliseconds through
                // ThreadUtils.runOnMainThreadDelayed.
                CommonUtil.showLongToast(context,"摄像头正在初始化中，请稍等...");
                ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SdkSmartGuide.launchHYWebView(context, newUrl);
                        // Clearing the activity's intent makes a later getIntent return null.
                        // parseDeepLink on it then yields null, so the same link is not replayed.
                        if(context instanceof Activity){
                            ((Activity)context).setIntent(null);
                        }
                    }
                }, delaytime);
            }
        }
    }
}
