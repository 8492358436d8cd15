/*
 * Fills the ${passId} placeholder in a URL with userInfo.getAvatar() from the UserInfo2 given at
 * construction. contains() reports whether the literal placeholder occurs. resolve() replaces
 * every occurrence and passes the URL to onSuccess, and calls neither callback when the
 * placeholder is absent.
 */
package app.placeholder;

import app.log2.TagLogger;
import app.user.UserInfo2;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PassIdReplacer implements RedirectResolver {

    private static final TagLogger LOG = TagLogger.getLogger(PassIdReplacer.class.getSimpleName());
    /**
     * Read on every resolve, so later changes to this object show up in later substitutions.
     */
    private UserInfo2 userInfo;

    public PassIdReplacer(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void resolve(String originalUrl, RedirectCallback callback) {
        if (callback == null) {
            return;
        }

        try {
            String pattern_str = "(\\$\\{passId\\})";

            LOG.debug("pattern --> " + pattern_str);

            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            if (matcher.find()) {

                LOG.debug("group --> " + matcher.group(0));

                // A null value makes replaceAll throw, and the catch below then reports onFail.
                String result = matcher.replaceAll(userInfo.getAvatar());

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
            String pattern_str = "(\\$\\{passId\\})";
            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
