/*
 * RxJava transformer for String streams that turns any upstream error into a single empty-string
 * item followed by completion. It logs the error's message at debug level.
 */
package app.core.task;

import app.log2.TagLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ErrorFallbackTransformer implements ObservableTransformer<String, String> {
    private static TagLogger log = TagLogger.getLogger(ErrorFallbackTransformer.class.getSimpleName());

    public static TagLogger getLogger() {
        return log;
    }

    @Override
    public ObservableSource<String> apply(Observable<String> isLogin) {
        return isLogin.onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                if (throwable != null) {
                    getLogger().debug("OnErrorReturnTransformer login_process onLoginSuccess() throwable: " + throwable.getMessage());
                }
                // Downstream code cannot tell this fallback apart from a real empty value.
                return "";
            }
        });
    }
}
