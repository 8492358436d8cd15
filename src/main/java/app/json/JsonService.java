/*
 * Process-wide singleton, created lazily through the holder class, that keeps the main-thread
 * Handler, the parse and error handlers, and a table of code-to-message strings. init must run
 * before getErrorManager, getParseHandler, getMessage or registerMessage, which throw otherwise. A
 * second init replaces both handlers and starts a new, empty message table.
 */
package app.json;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.belvilor.base.json.HttpJsonHandler;

/**
 * 通用服务
 */
public class JsonService {

    private static class InstanceHolder {
        public static JsonService instance = new JsonService();
    }

    public static JsonService getInstance() {
        return JsonService.InstanceHolder.instance;
    }

    private HttpJsonHandler.ErrorManager errorManager;

    private Handler mainHandler;

    private HttpJsonHandler.ParseHandler parseHandler;

    private SparseArray<String> codeMessages;

    public HttpJsonHandler.ErrorManager getErrorManager() {
        if (codeMessages == null) {
            throw new RuntimeException("JsonService not init !");
        }
        return errorManager;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getMessage(int code) {
        if (codeMessages == null) {
            throw new RuntimeException("JsonService not init !");
        }

        String message = codeMessages.get(code);
        // Codes that were never registered come back as "unknown" rather than null.
        return (message == null ? "unknown" : message);
    }

    public HttpJsonHandler.ParseHandler getParseHandler() {
        if (codeMessages == null) {
            throw new RuntimeException("JsonService not init !");
        }
        return parseHandler;
    }

    private JsonService() {
        // Bound to the main Looper so that JsonCallback can post results onto the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void init(HttpJsonHandler.ParseHandler parser, HttpJsonHandler.ErrorManager errorHandler) {
        parseHandler = parser;
        errorManager = errorHandler;
        codeMessages = new SparseArray<>();
    }

    public void registerMessage(int code, String message) {
        if (codeMessages == null) {
            throw new RuntimeException("JsonService not init !");
        }

        codeMessages.put(code, message);
    }

    /**
     * Unlike the getters, this does not check for init; without an error manager the report is
     * dropped.
     */
    public void reportError(ApiResponse err) {
        if (errorManager != null) {
            errorManager.showError(err);
        }
    }
}
