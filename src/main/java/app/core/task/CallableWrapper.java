/*
 * A Callable that unlinks its chain node and then runs the wrapped Callable, reaching both through
 * weak references.
 */
package app.core.task;

import app.log2.TagLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class CallableWrapper implements Callable {
    private static TagLogger log = TagLogger.getLogger(RunnableWrapper.class.getSimpleName());
    private final WeakReference<Callable> callableRef;
    private final WeakReference<CallableChainNode> nodeRef;

    public CallableWrapper(WeakReference<Callable> ref, WeakReference<CallableChainNode> nodeRef) {
        this.callableRef = ref;
        this.nodeRef = nodeRef;
    }

    /**
     * The node leaves the chain before the delegate runs, so it is unlinked even if the delegate
     * throws. If the delegate has been collected, null is returned.
     */
    @Override
    public Object call() throws Exception {
        log.error("static run start");
        Callable delegate = callableRef.get();
        CallableChainNode node = nodeRef.get();
        if (node != null) {
            node.remove();
        } else {
            log.error("static reference is null");
        }
        if (delegate != null) {
            log.error("static running");
            return delegate.call();
        }
        log.error("static delegate is null");
        log.error("static run start end");
        return null;
    }
}
