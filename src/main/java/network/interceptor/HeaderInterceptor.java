/*
 * An OkHttp interceptor that first copies every entry of the map given at construction onto the
 * request. Only for the exact app-event URL, it then adds device, network, time and MD5 signature
 * headers. Every request also gets AppName, DeviceId, Version and DeviceType. The context is used
 * for network type and device id, so it must stay valid as long as the interceptor is used.
 */
package network.interceptor;

import android.content.Context;
import android.os.Build;

import app.smarthome.util.Md5Utils;
import app.smarthome.util.NetworkUtils;

import app.config3.AppConfig;

import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.util.CommonUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor
{
    private Map<String, String> headers=null;
    private  Context context=null;
    public  HeaderInterceptor(Map<String, String> headers,  Context context)
    {
        this.headers=headers;
        this.context=context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request.Builder builder= chain.request().newBuilder();
        if(headers!=null&&headers.size()>0)
        {
            Iterator<String> iterator=headers.keySet().iterator();
            while (iterator.hasNext())
            {
                String key=iterator.next();
                // addHeader appends, so a name already on the request gets a second value rather
                // than being replaced.
                builder.addHeader(key, headers.get(key)).build();
            }
        }
        String currentUrl = chain.request().url().toString();
        // This is a full-string equality test, so the same path with a different query string does
        // not match.
        if(Constant.getAppEventUrl().equals(currentUrl))
        {
            String phoneModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String networkType;


            // Any mobile connection is reported as "4G" whatever its generation. Everything else,
            // including no connection, is reported as "WiFi".
            networkType = (NetworkUtils.isMobileNetwork(context) == true ? "4G" : "WiFi");



            String timeStamp = String.valueOf(System.currentTimeMillis());
            String appKey = "YOUR_APP_KEY";
            String appSecret = "YOUR_APP_SECRET";

            // EventSign: sign appKey with ":" + secret, then sign that result with ":" + timestamp
            String md5Key = Md5Utils.signMd5(appKey, ":" + appSecret, "utf-8");
            // The timestamp is in milliseconds, so the sign changes on each call. The same
            // timeStamp string is sent as Timestamp, pairing each sign with its input.
            String eventSign = Md5Utils.signMd5(md5Key, ":" + timeStamp, "utf-8");

            builder.addHeader("EventSign", eventSign);
            builder.addHeader("AppKey", appKey);
            builder.addHeader("PhoneModel", phoneModel);
            builder.addHeader("OsVersion", osVersion);
            builder.addHeader("NetworkType", networkType);
            builder.addHeader("Timestamp", timeStamp);

        }

        // AppName carries the value of AppConfig.imageCdnHost.
        builder.addHeader("AppName", AppConfig.imageCdnHost);
        builder.addHeader("DeviceId", CommonUtil.getDeviceId5(context));
        builder.addHeader("Version", "1.6.2");
        builder.addHeader("DeviceType", "ANDROID");

        Request request=builder.build();
        return chain.proceed(request);
    }
}
