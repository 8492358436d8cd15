/*
 * A Runnable posted in place of the caller's one. When run, it unlinks its chain node and then
 * runs the original, and it holds both weakly.
 */
package app.core.task;

import app.log2.TagLogger;

import java.lang.ref.WeakReference;

public class RunnableWrapper implements Runnable {
    private static TagLogger log = TagLogger.getLogger(RunnableWrapper.class.getSimpleName());
    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<RunnableChainNode> nodeRef;

    public RunnableWrapper(WeakReference<Runnable> ref, WeakReference<RunnableChainNode> nodeRef) {
        this.runnableRef = ref;
        this.nodeRef = nodeRef;
    }

    /**
     * If the original Runnable was collected before the message ran, only the unlinking happens.
     */
    @Override
    public void run() {
        Runnable r = runnableRef.get();
        RunnableChainNode node = nodeRef.get();
        if (node != null) {
            node.remove();
        }
        if (r != null) {
            r.run();
        }
    }
}
