package app.net.api;

/**
 * The camera cloud's HTTP client under the name its API callers use; the client is ApiClient's
 * shared instance.
 */
public final class RetrofitHelper {
    private RetrofitHelper() {
    }

    public static ApiClient getInstance() {
        return ApiClient.getInstance();
    }
}
