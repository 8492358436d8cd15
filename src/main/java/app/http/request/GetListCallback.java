package app.http.request;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.sdk.ResultCallback;

/**
 * Callback of the Migu GET requests for lists; their replies are read as GetResultCallback reads
 * them.
 */
public class GetListCallback<T extends Result> extends GetResultCallback<T> {
    public GetListCallback(ResultCallback<T> callback, Class<T> clazz) {
        super(callback, clazz);
    }
}
