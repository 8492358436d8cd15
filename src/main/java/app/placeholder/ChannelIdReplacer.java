/*
 * Fills the ${channelId} placeholder in a URL with the static AppConfig.crashReportKey value.
 * contains() tests for the literal placeholder. resolve() replaces every occurrence and passes the
 * URL to onSuccess, or calls neither callback when the placeholder is absent.
 */
package app.placeholder;

import app.config3.AppConfig;
import app.log2.TagLogger;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelIdReplacer implements RedirectResolver {

    private static final TagLogger LOG = TagLogger.getLogger(PassIdReplacer.class.getSimpleName());

    public ChannelIdReplacer() {

    }

    @Override
    public void resolve(String originalUrl, RedirectCallback callback) {
        if (callback == null) {
            return;
        }

        try {
            String pattern_str = "(\\$\\{channelId\\})";

            LOG.debug("pattern --> " + pattern_str);

            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            if (matcher.find()) {

                LOG.debug("group --> " + matcher.group(0));

                // The static field is read at resolve time; a null value makes replaceAll throw,
                // which leads to onFail below.
                String result = matcher.replaceAll(AppConfig.crashReportKey);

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
            String pattern_str = "(\\$\\{channelId\\})";
            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
