package app.health.timing;

import android.os.Bundle;

/**
 * A health-device tab: a lazily loaded fragment that keeps the Bundle its activity hands it
 * (setBundle) for its content to read once inflated (getBundle).
 */
public abstract class BundleState extends LazyLoadFragment {

    private Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
