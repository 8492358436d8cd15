/*
 * Fills the ${phoneNum} placeholder with the user's login account. It is inserted as plain text,
 * or, when the URL carries "&isEncrypt=1", as a hex string of its AES encryption under a fixed
 * key. A missing account fails the request with a message asking the user to log out and log in
 * again. A URL without the placeholder gets no callback at all.
 */
package app.placeholder;

import android.text.TextUtils;

import app.log2.CryptoUtil;
import app.log2.TagLogger;
import app.user.UserInfo2;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumReplacer implements RedirectResolver {

    private static final TagLogger LOG = TagLogger.getLogger(PhoneNumReplacer.class.getSimpleName());
    private UserInfo2 userInfo;

    public PhoneNumReplacer(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void resolve(String originalUrl, RedirectCallback callback) {
        if (callback == null) {
            return;
        }

        try {
            String pattern_str = "(\\$\\{phoneNum\\})";

            LOG.error("pattern --> " + pattern_str);

            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            if (matcher.find()) {

                LOG.error("group --> " + matcher.group(0));

                String userId = userInfo.getLoginAccount();

                // A null or empty account fails the request rather than substituting nothing.
                if (TextUtils.isEmpty(userId)) {
                    callback.onFail("您的登录信息已失效，请退出后重新登录");
                    return;
                }

                // A literal substring test on the original URL; a variant such as "?isEncrypt=1"
                // or "&isEncrypt=true" does not switch encryption on.
                if (!originalUrl.contains("&isEncrypt=1")) {
                    String result = matcher.replaceAll(userId);

                    callback.onSuccess(result);
                    return;
                }

                final String PRIVATE_KEY = "AES_KEY_PLACEHOLDER";

                // getBytes() without a charset uses the platform default, UTF-8 on Android; AES
                // accepts only 16-, 24- or 32-byte keys.
                byte[] privateKeyBytes = PRIVATE_KEY.getBytes();

                // ECB mode with PKCS7 padding, so equal accounts always produce equal output.
                byte[] rawBytes = CryptoUtil.encryptAes("AES/ECB/pkcs7padding", privateKeyBytes, userId.getBytes());
                String encryptedIdString = CryptoUtil.bytesToHex(rawBytes);


                String result = matcher.replaceAll(encryptedIdString);

                callback.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Encryption errors end here as well, with the same fixed message as any other
            // exception.
            callback.onFail("exception in encryption");
        }
    }

    @Override
    public boolean contains(String originalUrl) {
        try {
            String pattern_str = "(\\$\\{phoneNum\\})";
            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(originalUrl);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
