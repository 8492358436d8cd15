/*
 * Lazily created singleton holding one Settings2 whose enabled flag starts true. Readers get it
 * through getSettings().isEnabled(), and only setEnabled on the manager changes it.
 */
package app.settings;

public class SettingsManager {
    private SettingsManager() {

    }

    private static volatile SettingsManager INSTANCE = null;

    public static SettingsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SettingsManager();
        }

        return INSTANCE;
    }

    private Settings2 settings = new Settings2();

    public Settings2 getSettings() {
        return this.settings;
    }

    public class Settings2 {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public void setEnabled(boolean on) {
        settings.enabled = on;
    }


}
