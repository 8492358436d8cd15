/*
 * Decides when an RxJava stream is cut off by a screen's lifecycle. A Builder collects a view, a
 * lifecycle provider and optional activity or fragment events; build passes them to the private
 * constructor, which keeps the view and provider only through soft references. When applied, a
 * live Activity or Fragment view is bound until the chosen event, or until DESTROY or DESTROY_VIEW
 * by default. Otherwise the provider decides, and with neither the stream passes through
 * unchanged.
 */
package app.smarthome.control3;

import android.app.Activity;
import android.app.Fragment;

import com.evrerel.universalapp.base.view.BaseView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.CheckReturnValue;

import java.lang.ref.SoftReference;

public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    public static final class Builder {
        public LifecycleProvider provider;
        /**
         * No setter exists for this event, so callers assign the public field directly.
         */
        public com.trello.rxlifecycle2.android.ActivityEvent activityEvent;
        public com.trello.rxlifecycle2.android.FragmentEvent fragmentEvent;
        private BaseView view;

        public static BaseView extractView(LifecycleTransformer.Builder builder) {
            return builder.view;
        }

        public LifecycleTransformer.Builder setView(BaseView view) {
            this.view = view;
            return this;
        }

        public LifecycleTransformer.Builder setProvider(LifecycleProvider provider) {
            this.provider = provider;
            return this;
        }

         public LifecycleTransformer.Builder setFragmentEvent(FragmentEvent fragmentEvent) {
             this.fragmentEvent = fragmentEvent;
             return this;
         }
        /**
         * The caller chooses the instance's type parameter at the call site, because the
         * constructor is called raw.
         */
        @CheckReturnValue
        public <T> LifecycleTransformer<T> build() {
            return new LifecycleTransformer(this);
        }
    }

    private ActivityEvent activityEvent;
    private FragmentEvent fragmentEvent;
    private SoftReference<BaseView> viewRef;
    private SoftReference<LifecycleProvider> providerRef;

    /**
     * Soft references let the garbage collector reclaim the view or provider under memory
     * pressure; apply then sees null and falls back.
     */
    private LifecycleTransformer(Builder builder) {
        this.providerRef = new SoftReference(builder.provider);
        this.activityEvent = builder.activityEvent;
        this.fragmentEvent = builder.fragmentEvent;
        this.viewRef = new SoftReference(Builder.extractView(builder));
    }

    @Override
    public ObservableSource<T> apply(Observable<T> tObservable) {
        ObservableTransformer lifecycleTransformer;
        // A view that is neither an Activity nor a Fragment skips both branches and falls through
        // to the provider path.
        if (this.viewRef.get() != null) {
            if (this.viewRef.get() instanceof Activity) {
                if (this.activityEvent != null) {
                    lifecycleTransformer = ((BaseView) this.viewRef.get()).bindUntilEvent2(this.activityEvent);
                } else {
                    lifecycleTransformer = ((BaseView) this.viewRef.get()).bindUntilEvent2(ActivityEvent.DESTROY);
                }
                return tObservable.compose(lifecycleTransformer);
            } else if (this.viewRef.get() instanceof Fragment) {
                // Fragment here is android.app.Fragment, so the instanceof check matches only that
                // class and its subclasses.
                if (this.fragmentEvent != null) {
                    lifecycleTransformer = ((BaseView) this.viewRef.get()).bindUntilEvent2(this.fragmentEvent);
                } else {
                    lifecycleTransformer = ((BaseView) this.viewRef.get()).bindUntilEvent2(FragmentEvent.DESTROY_VIEW);
                }
                return tObservable.compose(lifecycleTransformer);
            }
        }
        // With no provider left, the observable is returned unchanged and runs until it ends on
        // its own.
        if (this.providerRef.get() == null) {
            return tObservable;
        }
        // With no event at all, bindToLifecycle lets the provider pick the matching end event.
        if (this.activityEvent == null && this.fragmentEvent == null) {
            lifecycleTransformer = providerRef.get().bindToLifecycle();
        } else if (this.activityEvent != null && this.fragmentEvent != null) {
            // When both events are set, the activity event wins and the fragment event is ignored.
            lifecycleTransformer = this.providerRef.get().bindUntilEvent(this.activityEvent);
        } else if (this.activityEvent != null) {
            lifecycleTransformer = providerRef.get().bindUntilEvent(this.activityEvent);
        } else {
            lifecycleTransformer = providerRef.get().bindUntilEvent(this.fragmentEvent);

        }
        return tObservable.compose(lifecycleTransformer);
    }
}
