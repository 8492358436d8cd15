/*
 * ObservableTransformer that passes every item downstream as the same object, after adjusting
 * CommonHttpResult messages in place. Code 1000000 is left untouched, and 5101001 posts a
 * session-expired StringResult on the default EventBus. Every other code has its message replaced
 * by the ErrorMessageMap lookup. Nothing is filtered out or turned into an error, so downstream
 * observers still receive each item.
 */
package app.network.observer;

import net.landevex.ErrorMessageMap;
import net.landevex.Status2;
import net.landevex.StringResult;
import app.session2.AppSession;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class ResultTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * Any exception while reading the API key or posting is printed and swallowed, so the stream
     * continues.
     */
    private void postSessionExpired() {
        try {
            final String apiKey = AppSession.getInstance().getApiKey();
            Status2 status2 = new Status2("5101001", apiKey);
            EventBus.getDefault().post(new StringResult(apiKey, status2, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point called from the anonymous mapping function; it forwards to the instance
     * method.
     */
    public static void expireSession(ResultTransformer transformer) {
        transformer.postSessionExpired();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {

        return upstream.map(new Function<T, T>() {

                    @Override
                    public T apply(T result) throws Exception {
                        if (result instanceof CommonHttpResult) {
                            CommonHttpResult commonResult = (CommonHttpResult) result;
                            String resultCode = commonResult.getCode();
                            String message;
                            if ("1000000".equals(resultCode)) {
                                //ok
                            } else if ("5101001".equals(resultCode)) {
                                expireSession(ResultTransformer.this);
                            } else {

                                // For 5000001 the lookup default is a fixed text rather than the
                                // server's message. setMessage changes the same object that is
                                // returned.
                                if ("5000001".equals(resultCode)) {
                                    message = "服务器开小差中，请稍后再试！";
                                    message = ErrorMessageMap.getInstance().getMessage(resultCode, message);
                                } else {
                                    message = commonResult.getMessage();
                                    message = ErrorMessageMap.getInstance().getMessage(resultCode, message);
                                }
                                commonResult.setMessage(message);
                            }
                        }
                        return result;
                    }
                }
        );
    }

}
