/*
 * An OkHttp interceptor that adds a JSON Content-Type header to every request. When enabled, it
 * also adds an API_KEY header taken from AppConfig.sessionId. For the loginByKey URL, the API_KEY
 * value the caller already set on the request is kept instead. A key saved in shared preferences
 * is read only so the log can show whether one exists. If adding the header throws
 * IllegalArgumentException, that saved key is overwritten.
 */
package network.interceptor;

import android.text.TextUtils;

import app.log2.DesCipher;
import app.log2.TagLogger;
import app.session2.AppSession;
import app.user.UserInfo2;
import app.config3.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiKeyInterceptor implements Interceptor {

    private boolean apiKeyEnabled = true;

    public ApiKeyInterceptor() {

        apiKeyEnabled = true;

    }

    /**
     * Passing false skips the API_KEY header, but Content-Type is still added.
     */
    public ApiKeyInterceptor(boolean apiKeyEnabled) {
        this.apiKeyEnabled = apiKeyEnabled;
    }

    // Keeps secrets out of the log; only shows whether a value is present
    private static String maskSecret(String value) {
        return TextUtils.isEmpty(value) ? "" : "***";
    }

    /** The preference name the key is stored under: the login account and avatar, encrypted. */
    private static String storedApiKeyName() {
        // The entry name depends on the current login account and avatar, so changing either one
        // reads and clears a different entry.
        return DesCipher.encryptString("hardware_api_key_" + UserInfo2.getInstance().getLoginAccount() + "_" +
              UserInfo2.getInstance().getAvatar());
    }

    private void clearStoredApiKey() {

        // commit() writes synchronously before the request goes on.
        AppSession.getInstance().getSharedPreferences()
              .edit()
              .putString(storedApiKeyName(), DesCipher.encryptString(""))
              .commit();
    }

    private String readStoredApiKey()
    {
        String keystr = AppSession.getInstance()
              .getSharedPreferences()
              .getString(storedApiKeyName(), "");

        TagLogger.getLogger("intercept:").debug("readApikey before11111: "+maskSecret(keystr));

        // A missing or empty entry returns "" without calling decrypt.
        if (TextUtils.isEmpty(keystr)) {

            return "";
        }


        keystr=DesCipher.decryptString(keystr);   ///密文解密

        TagLogger.getLogger("intercept:").debug("readApikey1111: "+maskSecret(keystr));

        return keystr;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // Preferences are read on every request just for this log line.
        TagLogger.getLogger("intercept:").debug("intercept: "+originalRequest.url().url().toString()+",apikey:" + maskSecret(readStoredApiKey()));


        Request.Builder builder = originalRequest.newBuilder();

        builder.addHeader("Content-Type", "application/json;charset=UTF-8");


        if (apiKeyEnabled) {

            // A null session id becomes "" rather than null.
            String apikey = AppConfig.sessionId == null ?"" : AppConfig.sessionId;



            try {

                if (originalRequest.url()
                                  .url()
                                  .toString()
                                  .contains("/cloud/json/loginByKey")) {

                    // The builder started as a copy of the request, so the caller's API_KEY is
                    // removed first and addHeader below leaves a single copy.
                    builder.removeHeader("API_KEY");

                    apikey = originalRequest.header("API_KEY");

                }

                // OkHttp's addHeader throws IllegalArgumentException for characters not allowed in
                // a header value. The request then proceeds without API_KEY.
                builder.addHeader("API_KEY", apikey);
            }catch (IllegalArgumentException e)
            {
                TagLogger.getLogger("intercept:").error("IllegalArgumentException:"+e.getMessage());
                clearStoredApiKey();
            }
        }


        // This logs the original request's header, not the one just added.
        TagLogger.getLogger("intercept:").debug("intercept: REQUEST HEADER:" + maskSecret(originalRequest.header("API_KEY")));

        Request newRQ = builder.build();

        // API_KEY is stripped from a copy of the headers, so the key itself never reaches the log.
        TagLogger.getLogger("intercept:").debug("intercept: REQUEST HEADER:" + newRQ.headers().newBuilder().removeAll("API_KEY").build());

        return chain.proceed(newRQ);
    }
}
