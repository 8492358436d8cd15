package app.threading

import android.os.Handler
import android.os.Looper

/**
 * A [HandlerExecutor] that posts runnables to the main thread.
 */
class MainThreadExecutor : HandlerExecutor(Handler(Looper.getMainLooper())) {

    /**
     * post always queues the runnable on the main looper, even when called from the main thread,
     * so it never runs inline.
     */
    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }


}
