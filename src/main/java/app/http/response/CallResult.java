/*
 * Holds the outcome of one OkHttp call: a success flag, the payload or the error, and the Call and
 * Response it came from. ofSuccess leaves exception null and ofError leaves data null, and both
 * take the flag from the caller. getCode and getMessage read through to the Response and fall back
 * to -1 and null when none is held.
 */
package app.http.response;

import okhttp3.Call;
import okhttp3.Response;

public final class CallResult<T> {

    private boolean successful;
    private T data;
    private Throwable exception;
    private Call call;
    private Response response;

    public static <T> CallResult<T> ofSuccess(boolean successful, T data, Call call, Response response) {
        CallResult<T> callResult = new CallResult<>();
        callResult.setSuccessful(successful);
        callResult.setData(data);
        callResult.setCall(call);
        callResult.setResponse(response);
        return callResult;
    }

    public static <T> CallResult<T> ofError(boolean successful, Call call, Response response, Throwable exception) {
        CallResult<T> callResult = new CallResult<>();
        callResult.setSuccessful(successful);
        callResult.setCall(call);
        callResult.setResponse(response);
        callResult.setException(exception);
        return callResult;
    }

    /**
     * -1 marks a result with no Response, a value no real HTTP status uses.
     */
    public int getCode() {
        if (response == null) {
            return -1;
        }
        return response.code();
    }

    /**
     * null when no Response is held, otherwise that Response's reason phrase.
     */
    public String getMessage() {
        if (response == null) {
            return null;
        }
        return response.message();
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public T getData() {
        return data;
    }

    public Throwable getException() {
        return exception;
    }

    public Call getCall() {
        return call;
    }

    public Response getResponse() {
        return response;
    }

}
