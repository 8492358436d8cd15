/*
 * Process-wide on/off flag held in a lazily created singleton. The flag starts enabled and lives
 * only in memory, so it resets on every process start.
 */
package app.net.api;

public class FlagStore {
    private static volatile FlagStore instance;

    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully built
     * instance.
     */
    public static FlagStore getInstance() {
        if (instance == null) {
            synchronized (FlagStore.class) {
                if (instance == null) {
                    instance = new FlagStore();
                }
            }
        }
        return instance;
    }

    private boolean enabled = true;

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
