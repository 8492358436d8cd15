package app.base.core.net.interceptor;

import net.landevex.Result2;

/**
 * A request's payload with its status, as Result2; the status starts unset.
 */
public class Result<T> extends Result2<T> {

    public Result(T data) {
        super(data, null);
    }
}
