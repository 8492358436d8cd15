/*
 * Fills a ${token} placeholder in a URL with a token obtained through a login. resolve stores the
 * URL and the callback, and requestToken tags a new login with a fresh id kept in tokenId. The
 * login callback posts message 49 with the token, or 50 on failure, to TokenHandler, which passes
 * it on its own thread to handleSuccess or handleFail. A result counts only if its id still equals
 * tokenId, which is then cleared. So each request reaches the listener at most once, and a late
 * reply to an older request is dropped.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.speaker.AppResources;
import app.login.LoginHandler;
import app.log2.TagLogger;

import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexWebTokenFetcher implements RedirectResolver {
    private static final TagLogger log = TagLogger.getLogger(IndexWebTokenFetcher.class.getSimpleName());
    private Context context;
    /**
     * Holds the id of the newest request. It is replaced on every resolve and set to null once
     * that request's result has been delivered.
     */
    private String tokenId = "";
    private TokenHandler tokenHandler;
    /**
     * listener and content are overwritten by each resolve and read when the matching result
     * arrives.
     */
    private RedirectCallback listener;
    private String appKey;
    private String appSecret;
    private String content;

    public static TagLogger getLogger() {
        return log;
    }

    public IndexWebTokenFetcher(Context context, String appKey, String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        // TokenHandler uses the no-argument Handler constructor, so this object must be built on a
        // thread that has a Looper, and the result handlers run on that thread.
        this.tokenHandler = new TokenHandler(this);
    }

    /**
     * Replaces every "${token}" in url with the token, or returns url unchanged when there is
     * none. For example, "a=${token}&b=${token}" with token "abc" gives "a=abc&b=abc". A null url
     * makes matcher throw, which is caught, so null is returned.
     */
    private String replaceToken(String url, String token) {
        String replaceUrl = "";
        try {
            String patternStr = "(\\$\\{token\\})";
            log.debug("pattern --> " + patternStr);
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                replaceUrl = matcher.replaceAll(token);
            } else {
                replaceUrl = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return replaceUrl;
    }

    @Override
    public void resolve(String content, RedirectCallback callback) {
        this.listener = callback;
        this.content = content;
        requestToken(context, tokenHandler, appKey, appSecret);
    }

    private synchronized void requestToken(Context context, final TokenHandler handler, String key, String secret) {
        getLogger().debug("getToken");
        // The id is kept in a final local, so each callback reports the request it belongs to even
        // after a later call replaces tokenId.
        final String requestId = this.tokenId = CommonUtil.generateShortId();
        LoginHandler loginHandler = LoginHandler.getInstance();
        loginHandler.login(key, secret, new LoginResultCallback() {
            @Override
            public void onResultDetail(String result, String event, String token) {
                TokenResult str = new TokenResult();
                str.requestId = requestId;
                getLogger().debug("getToken -> token is: " + result);
                // The token that is stored comes from the result argument, not from the token
                // argument.
                str.token = result;
                Message msg = handler.obtainMessage(49);
                msg.obj = str;
                handler.sendMessage(msg);
            }

            @Override
            public void onResult(String event, String result) {
                TokenResult str = new TokenResult();
                str.requestId = requestId;
                // A failure carries only the request id, and its token stays null.
                Message msg = handler.obtainMessage(50);
                msg.obj = str;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Returns without doing anything when there is no context or the Activity is finishing or
     * destroyed, and in that case tokenId stays set.
     */
    private void handleFail(TokenResult str) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                log.debug("getTokenFail -> activity is finished.");
                return;
            }
        }
        if (tokenId != null && tokenId.equals(str.requestId)) {
            log.debug("getTokenFail -> token'id : " + str.requestId);
            tokenId = null;
            listener.onFail(context.getResources().getString(AppResources.StringRes.index_web_token_fail));
        }
    }

    /**
     * This path does not check the Activity state. It hands the listener the filled URL, which is
     * null if the replacement failed.
     */
    private void handleSuccess(TokenResult str) {
        if (tokenId != null && tokenId.equals(str.requestId)) {
            log.debug("getTokenSucc -> token'id : " + str.requestId);
            tokenId = null;

            if (listener != null) {
                listener.onSuccess(replaceToken(content, str.token));
            }
        }
    }

    /**
     * Only logs; tokenId and the listener are left as they are.
     */
    private void handleTimeout(TokenResult str) {
        log.debug("getTokenTimeOut -> token'id : " + str.requestId);
    }

    public static void onSuccessMessage(IndexWebTokenFetcher activity, TokenResult str) {
        activity.handleSuccess(str);
    }

    public static void onFailMessage(IndexWebTokenFetcher activity, TokenResult str) {
        activity.handleFail(str);
    }

    public static void onTimeoutMessage(IndexWebTokenFetcher activity, TokenResult str) {
        activity.handleTimeout(str);
    }

    /**
     * 判断传入的url 地址中是否有${token}
     *
     * @return 如果有则返回true
     */
    @Override
    public boolean contains(String url) {
        // Uses the same literal "${token}" pattern as replaceToken, and a null url ends up in the
        // catch and returns false.
        try {
            String patternStr = "(\\$\\{token\\})";
            log.debug("pattern --> " + patternStr);
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Message payload that pairs a token with the id of the request that produced it; its private
     * constructor leaves creation to the enclosing class.
     */
    public static class TokenResult {
        public String token;
        public String requestId;

        private TokenResult() {
        }
    }

    public static class TokenHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the fetcher alive; once it has been
         * collected, later messages are logged and dropped.
         */
        private WeakReference<IndexWebTokenFetcher> ownerRef;

        public TokenHandler(IndexWebTokenFetcher owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IndexWebTokenFetcher activity = ownerRef.get();
            if (activity == null) {
                IndexWebTokenFetcher.getLogger().info("IndexWebHandler -> handleMessage : no activity");
                return;
            }
            // 49: token received, 50: token request failed, 51: token request timed out
            switch (msg.what) {
                case 49: {
                    IndexWebTokenFetcher.onSuccessMessage(activity, (TokenResult) msg.obj);
                    break;
                }
                case 50: {
                    IndexWebTokenFetcher.onFailMessage(activity, (TokenResult) msg.obj);
                    break;
                }
                case 51: {
                    IndexWebTokenFetcher.onTimeoutMessage(activity, (TokenResult) msg.obj);
                    break;
                }
            }
        }
    }
}
