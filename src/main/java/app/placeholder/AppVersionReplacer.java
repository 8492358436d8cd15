/*
 * Fills the ${appversion} placeholder in a URL with the app's version name. A caller can ask
 * contains() whether the literal placeholder occurs, then call resolve(), which replaces every
 * occurrence and reports the new URL through the callback. Both methods compile the same pattern
 * on every call.
 */
package app.placeholder;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.log2.VersionUtils;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppVersionReplacer implements RedirectResolver {

    private static final TagLogger LOG = TagLogger.getLogger(AppVersionReplacer.class.getSimpleName());

    public AppVersionReplacer() {

    }

    /**
     * app version number
     */
    private String getAppVersion() {
        // The version is read again on each resolve, so a later change is picked up by the next
        // substitution.
        String appVersionInfo = VersionUtils.getAppVersionName();
        // 获取版本号
        if(TextUtils.isEmpty(appVersionInfo)) {
            // A null or empty version name yields "", so the placeholder is removed rather than
            // filled.
            return "";
        }

        // Every "appversion=" substring is stripped, so "appversion=2.1.0" becomes "2.1.0".
        return appVersionInfo.replace("appversion=", "");
    }

    @Override
    public void resolve(String originalUrl, RedirectCallback callback) {
        if (callback == null) {
            return;
        }

        try {
            String pattern_str = "(\\$\\{appversion\\})";

            LOG.debug("pattern --> " + pattern_str);

            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            // If the placeholder is absent, neither onSuccess nor onFail is called, so the caller
            // gets no answer for that URL.
            if (matcher.find()) {

                LOG.debug("group --> " + matcher.group(0));

                // Replaces all occurrences, not just the first found; Matcher.replaceAll reads '$'
                // and '\' in the replacement text as group references and escapes.
                String result = matcher.replaceAll(getAppVersion());

                callback.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, such as a null originalUrl reaching the matcher, is reported with
            // this fixed message.
            callback.onFail("exception in encryption");
        }
    }

    @Override
    public boolean contains(String originalUrl) {
        try {
            String pattern_str = "(\\$\\{appversion\\})";
            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
