/*
 * Ends an RxJava Observable at a lifecycle event. The Builder collects a LifecycleProgressView, a
 * LifecycleProvider and optional activity or fragment events, and build copies them, keeping the
 * view and provider behind soft references. In apply, a live view that is also an Activity or
 * Fragment takes precedence. Otherwise the provider is used, and if it has been cleared the
 * upstream passes through unchanged.
 */
package app.base;

import android.app.Activity;
import android.app.Fragment;

import com.evrerel.universalapp.smarthome.view.LifecycleProgressView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.CheckReturnValue;

import java.lang.ref.SoftReference;

public class LifecycleTransformer<T> implements ObservableTransformer<T,T> {
    /**
     * The garbage collector may clear soft referents under memory pressure; apply then falls back
     * to the provider or skips binding.
     */
    private SoftReference<LifecycleProvider> providerRef;
    private ActivityEvent activityEvent;
    private FragmentEvent fragmentEvent;
    private SoftReference<LifecycleProgressView> viewRef;

    private LifecycleTransformer(Builder builder) {
        this.providerRef = new SoftReference<>(builder.provider);
        this.activityEvent = builder.activityEvent;
        this.fragmentEvent = builder.fragmentEvent;
        this.viewRef = new SoftReference<>(builder.view);

    }

    public static final class Builder{
        /**
         * No setter exists for provider or fragmentEvent, so callers assign these public fields
         * directly before build.
         */
        public LifecycleProvider provider;
        public ActivityEvent activityEvent;
        public FragmentEvent fragmentEvent;
        private LifecycleProgressView view;

        public Builder() {

        }

        public Builder setView(LifecycleProgressView view) {
            this.view = view;
            return this;
        }

        public Builder setActivityEvent(ActivityEvent activityEvent) {
            this.activityEvent = activityEvent;
            return this;
        }

        @CheckReturnValue
        public <T> LifecycleTransformer<T> build(){
            return new LifecycleTransformer<>(this);
        }
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        com.trello.rxlifecycle2.LifecycleTransformer transformer;
        // A cleared or unset view goes to the provider branch, and so does a view that is neither
        // an Activity nor a Fragment.
        if(viewRef.get() != null){
            // With no explicit event, an Activity view unbinds at DESTROY and a Fragment view at
            // DESTROY_VIEW.
            if(viewRef.get() instanceof Activity){
                if(activityEvent != null){
                    transformer = viewRef.get().bindUntilEvent2(activityEvent);
                }else {
                    transformer = viewRef.get().bindUntilEvent2(ActivityEvent.DESTROY);
                }
                return upstream.compose(transformer);
            }else if(viewRef.get() instanceof Fragment){
                if(fragmentEvent != null){
                    transformer = viewRef.get().bindUntilEvent2(fragmentEvent);
                }else {
                    transformer = viewRef.get().bindUntilEvent2(FragmentEvent.DESTROY_VIEW);
                }
                return upstream.compose(transformer);
            }

        }
        if (providerRef.get() == null){
            return upstream;
        }else{
            // No event at all uses bindToLifecycle. Whenever activityEvent is set it wins, even if
            // fragmentEvent is also set, so only a lone fragmentEvent reaches the last branch.
            if(activityEvent == null && fragmentEvent == null){
                transformer = providerRef.get().bindToLifecycle();
            }else if((activityEvent != null && fragmentEvent != null) || activityEvent != null){
                transformer = providerRef.get().bindUntilEvent(activityEvent);
            }else{
                transformer = providerRef.get().bindUntilEvent(fragmentEvent);
            }

            return upstream.compose(transformer);
        }
    }
}
