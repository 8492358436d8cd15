/*
 * Transformer that returns the upstream Flowable itself, so composing with it changes nothing.
 */
package app.net.api;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

public class PassThroughTransformer implements FlowableTransformer {

    @Override
    public Publisher apply(Flowable upstream) {
        return upstream;
    }
}
