/*
 * Maps a throwable from a network call to a user-facing message, which is stored in errorMessage
 * and read afterwards through getErrorMessage. An HttpException yields a fixed text. A
 * SocketTimeoutException or another IOException yields a string resource through the AppSession
 * context. Anything else goes to handleUnknownError and leaves the message unchanged.
 */
package app.network.observer;

import app.speaker.AppResources;
import app.session2.AppSession;
import app.log2.TagLogger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ErrorHandler {

    private static final TagLogger logger = TagLogger.getLogger(ErrorHandler.class.getSimpleName());
    /**
     * Starts empty and stays empty when handleError meets a throwable it does not recognise.
     */
    private String errorMessage = "";

    /**
     * The parsed message is only logged; the message shown to the user is set separately below.
     */
    private String parseErrorBody(ResponseBody errorBody) {

        try {
            String error = errorBody.string();
            JSONObject object = new JSONObject(error);
            logger.error("error code: " + object.getString("code") + " error message: " + object.getString("message"));
            return object.getString("message");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void handleError(Throwable throwable) {

        if (throwable instanceof HttpException) {    //HTTP错误
            HttpException httpException = (HttpException) throwable;
            String errMsg = parseErrorBody(httpException.response().errorBody());
            logger.error(errMsg);

            errorMessage = "服务器开小差中，请稍后再试！";
        } else {
            // The timeout test must come before the IOException test because
            // SocketTimeoutException is a subclass of IOException. In the reverse order, timeouts
            // would get the generic network message.
            if (throwable instanceof SocketTimeoutException) {

                logger.error("SocketTimeoutException" + throwable.getMessage());
                errorMessage = AppSession.getInstance().getContext().getString(AppResources.StringRes.network_access_timeout);
            } else if (throwable instanceof IOException) {

                logger.error("IOException" + throwable.getMessage());
                errorMessage = AppSession.getInstance().getContext().getString(AppResources.StringRes.network_error);
            } else {
                handleUnknownError(throwable);
            }
        }
        if (throwable.getMessage() != null) {
            logger.error("onError" + throwable.getMessage());
        }
    }

    /**
     * Overridable hook; the default only logs and sets no message.
     */
    public void handleUnknownError(Throwable throwable) {
        logger.error("unknown error");
    }
}
