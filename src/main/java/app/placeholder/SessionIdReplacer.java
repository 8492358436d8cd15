/*
 * Fills the ${JSESSIONID} placeholder in a URL with the session value kept by the AppSession
 * singleton, minus its "JSESSIONID=" prefix. contains() tests for the literal placeholder.
 * resolve() replaces every occurrence and hands the URL to onSuccess, and calls neither callback
 * when the placeholder is absent.
 */
package app.placeholder;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.session2.AppSession;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionIdReplacer implements RedirectResolver {

    private static final TagLogger LOG = TagLogger.getLogger(SessionIdReplacer.class.getSimpleName());

    public SessionIdReplacer() {

    }

    /**
     * 会话SESSIONID
     */
    private String getSessionId() {
        // Read again on each call, so the latest session value is used. Null or empty gives "",
        // and otherwise every "JSESSIONID=" substring is removed, so "JSESSIONID=ABC123" becomes
        // "ABC123".
        String sessionId = AppSession.getInstance().getApiKey();
        if(TextUtils.isEmpty(sessionId)) {
            return "";
        }

        return sessionId.replace("JSESSIONID=", "");
    }

    @Override
    public void resolve(String originalUrl, RedirectCallback callback) {
        if (callback == null) {
            return;
        }

        try {
            String pattern_str = "(\\$\\{JSESSIONID\\})";

            LOG.debug("pattern --> " + pattern_str);

            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            // Without the placeholder no callback is invoked, so callers should check contains()
            // first.
            if (matcher.find()) {

                LOG.debug("group --> " + matcher.group(0));

                // Every occurrence is replaced; an empty session value removes the placeholder
                // from the URL.
                String result = matcher.replaceAll(getSessionId());

                callback.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, including a null originalUrl, is reported with this fixed message.
            callback.onFail("exception in encryption");
        }
    }

    @Override
    public boolean contains(String originalUrl) {
        try {
            String pattern_str = "(\\$\\{JSESSIONID\\})";
            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
