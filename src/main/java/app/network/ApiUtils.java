/*
 * Static helpers for the network classes: mapping result codes to string resources, masking text,
 * formatting dates and URLs, encoding bitmaps as JPEG Base64, setting up TLS, hiding the keyboard,
 * showing toasts and requesting permissions. createSslSocketFactory and createTrustManager supply
 * the TLS settings for the OkHttp clients built in AuthProxyApi and CtidApi. createApi reads
 * AppConfig.apiVersion to choose which of those two singletons serves IRestAPI calls. The only
 * shared state is the static toast, which showToast creates once and then reuses.
 */
package app.network;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.config.AppConfig;
import cas.sdk.app.util.CertTrustManager;
import res.cas.ui.R;

import com.jalvevia.cassdk.http.IRestAPI;
import okhttp3.HttpUrl;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ApiUtils {

    /**
     * Set by the first showToast call and reused after that; nothing in this class sets it back to
     * null.
     */
    public static Toast toast;

    /**
     * Maps a numeric result to a string resource ID, and several codes share one message: 2 and 3
     * both give txt_error_permission, and 8, 17 and 18 all give txt_error_license. An unlisted
     * value such as 1 or 13 falls through to txt_default.
     */
    public static int getErrorMessageResId(int result) {
        int message = R.string.txt_default;
        switch (result) {
            case 0: {
                message = R.string.txt_error_canceled;
                break;
            }
            case 3:
            case 2:
                message = R.string.txt_error_permission;
                break;
            case 4:
                message = R.string.txt_error_license_not_found;
                break;
            case 5:
                message = R.string.txt_error_state;
                break;
            case 6:
                message = R.string.txt_error_license_expire;
                break;
            case 7:
                message = R.string.txt_error_license_package_name;
                break;
            case 8:
            case 17:
            case 18:
                message = R.string.txt_error_license;
                break;
            case 10:
                message = R.string.txt_error_model;
                break;
            case 11:
                message = R.string.txt_error_model_not_found;
                break;
            case 12: {
                message = R.string.error_api_key_secret;
                break;
            }
            case 15:
                message = R.string.txt_detect_fail;
                break;
            case 9://超时
                message = R.string.txt_error_timeout;
                break;
            case 14://检测服务端异常
                message = R.string.error_server;
                break;
            case 20:
                message = R.string.txt_error_network_timeout;
                break;
            case 21:
                message = R.string.invalid_arguments;
                break;
            default: {
                message = R.string.txt_default;
            }
        }
        return message;
    }

    /**
     * 时间戳转换为时间格式
     */
    /** count mask characters ("*"), which stand for the hidden part of a name or ID number. */
    public static String maskChars(int count) {
        // A count of zero or less skips the loop and returns an empty string, while a count of 3
        // gives "***".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone, so the
     * same time can print differently on different devices. time is in milliseconds since the
     * epoch, and a malformed pattern throws IllegalArgumentException.
     */
    public static String formatDate(long time, String dataFormatString) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(dataFormatString);
        return dateFormat.format(date);
    }

    /**
     * Keeps only the encoded path and query and drops the scheme, host and port: path /a/b with
     * query x=1 gives "/a/b?x=1", and with no query the result is just "/a/b".
     */
    public static String buildUrl(HttpUrl requestUrl) {
        String url = requestUrl.encodedPath();
        String method = requestUrl.encodedQuery();
        if (method != null) {
            url += "?" + method;
        }
        return url;
    }

    /**
     * Returns an empty string for a null bitmap or when compression or encoding throws. Otherwise
     * the result is a JPEG at quality 50, encoded with Android's Base64 DEFAULT flags, which
     * insert line breaks into the output.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray below
                // still returns the compressed bytes.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the try block threw; a repeated close on this stream changes
            // nothing.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 创建 ssl socket工厂，使用自定义的 TrustManager
     *
     * @return ssl工厂实例，失败时为 null
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, so server certificates are
            // judged only by the trust manager from createTrustManager. Any exception leaves the
            // factory null.
            sc.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return sSLSocketFactory;
    }

    public static void hideKeyboard(Activity activity) {
        // The decor view's token covers the whole window, so the keyboard is hidden whichever view
        // has focus. Flag 0 hides it however it was shown.
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * One Toast is reused, so a new message replaces the one showing. The application context from
     * the first call stays in use for all later toasts.
     */
    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Compares case-sensitively, so only uppercase "GET" and "HEAD" count as having no body:
     * "POST" and "get" both return true. A null method throws NullPointerException.
     */
    public static boolean hasBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    /**
     * Returns null when the code may be used and an error message otherwise. 999 and 5000 fail the
     * range check, 1005 and 2000 are reserved, and 1000, 1007 and 3000 pass.
     */
    public static String getCodeRangeError(int code) {
        if (code < 1000 || code >= 5000) {
            return "Code must be in range [1000,5000): " + code;
        }
        if ((code >= 1004 && code <= 1006) || (code >= 1012 && code <= 2999)) {
            return "Code " + code + " is reserved and may not be used.";
        }
        return null;
    }

    /**
     * Each call builds a new CertTrustManager, so the socket factory and the OkHttp builder get
     * separate instances. An exception from the constructor gives null.
     */
    public static X509TrustManager createTrustManager() {
        X509TrustManager trustManager = null;
        try {
            trustManager = new CertTrustManager();
        } catch (Exception ignored) {
        }
        return trustManager;
    }

    /**
     * Does nothing below API 23. On newer versions it collects only the permissions not yet
     * granted, in the order they are checked, and sends a single request with code 1 if at least
     * one is missing. The answer arrives in the activity's onRequestPermissionsResult.
     */
    public static void requestRequiredPermissions(Activity activity) {
        int requestCode = 1;
        List<String> requestPermission = new ArrayList();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT") != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add("com.android.launcher.permission.INSTALL_SHORTCUT");
            }


            if (!requestPermission.isEmpty()) {
                activity.requestPermissions(requestPermission.toArray(new String[requestPermission.size()]), requestCode);
            }
        }
    }

    public static IRestAPI createApi() {
        // Only the exact string "2.0" selects AuthProxyApi; any other value, null included,
        // selects CtidApi. Both return process-wide singletons.
        if ("2.0".equals(AppConfig.apiVersion)) {
            return AuthProxyApi.getInstance();
        } else {
            return CtidApi.getInstance();
        }
    }

    /**
     * Returns length asterisks. Zero or a negative length gives "".
     */
    public static String maskString(int length) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < length; i++) {
            sb.append("*");
        }
        return sb.toString();
    }

    /**
     * The string is a fixed literal and is not read from the OkHttp library at run time.
     */
    public static String getOkHttpVersion() {
        return "okhttp/3.12.6";
    }
}
