/*
 * A Runnable that shows message as a toast through the activity of the given ResponseCallback;
 * notifyError posts it to the UI thread.
 */
package app.network;

public class ToastTask implements Runnable {
    public final ResponseCallback callback;
    public final String message;

    public ToastTask(ResponseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ApiUtils.showToast(ResponseCallback.getActivity(callback), message);
    }
}
