/*
 * Options for an observer: a weakly held view, whether to check connectivity, a retry listener and
 * its text, and whether to show progress. ObserverTagBuilder collects the values, and build()
 * hands the builder to the constructor, which copies each field through the builder's static
 * accessors. Both flags default to true, and the tag exposes getters only.
 */
package app.network.observer;

import android.view.View;

import com.evrerel.universalapp.base.view.BaseView;

import java.lang.ref.WeakReference;

public class ObserverTag {
    /**
     * The WeakReference does not keep the view alive while a request runs, so get() may return
     * null and callers must check for it.
     */
    private WeakReference<BaseView> viewRef;
    private boolean checkNetwork = true;
    private View.OnClickListener retryListener;
    private String retryText;
    private boolean showProgress = true;

    public ObserverTag(ObserverTagBuilder builder) {
        // A null builder view gives a WeakReference whose get() returns null, so getViewRef()
        // itself is never null.
        viewRef = new WeakReference<>(ObserverTagBuilder.getViewRef(builder));
        retryListener = ObserverTagBuilder.getRetryListener(builder);
        retryText = ObserverTagBuilder.getRetryText(builder);
        checkNetwork = ObserverTagBuilder.isCheckNetwork(builder);
        showProgress = ObserverTagBuilder.isShowProgress(builder);
    }

    /** The builder under its shorter name. */
    public static class Builder extends ObserverTagBuilder {
    }

    public static class ObserverTagBuilder {
        private BaseView viewRef;
        private boolean checkNetwork = true;
        private View.OnClickListener retryListener;
        private String retryText;
        private boolean showProgress = true;

        /**
         * Read by the ObserverTag constructor; each accessor returns the field as set, or its
         * default.
         */
        public static BaseView getViewRef(ObserverTagBuilder builder) {
            return builder.viewRef;
        }

        public static View.OnClickListener getRetryListener(ObserverTagBuilder builder) {
            return builder.retryListener;
        }

        public static String getRetryText(ObserverTagBuilder builder) {
            return builder.retryText;
        }

        public static boolean isCheckNetwork(ObserverTagBuilder builder) {
            return builder.checkNetwork;
        }

        public static boolean isShowProgress(ObserverTagBuilder builder) {
            return builder.showProgress;
        }

        public ObserverTagBuilder() {
        }

        public ObserverTagBuilder setRetryText(String retryText) {
            this.retryText = retryText;
            return this;
        }

        public ObserverTagBuilder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        /**
         * Each call makes a new tag from the builder's current values, so one builder can produce
         * several tags.
         */
        public ObserverTag build() {
            return new ObserverTag(this);
        }

    }

    public WeakReference<BaseView> getViewRef() {
        return viewRef;
    }

    public View.OnClickListener getRetryListener() {
        return retryListener;
    }

    public String getRetryText() {
        return retryText;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isCheckNetwork() {
        return checkNetwork;
    }
}
