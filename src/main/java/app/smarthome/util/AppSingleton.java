/*
 * Lazily creates one shared instance using double-checked locking on the class object; the
 * volatile field lets threads that skip the lock see it fully built.
 */
package app.smarthome.util;

public class AppSingleton {

    public static volatile AppSingleton instance = null;

    public static AppSingleton getInstance() {
        if (instance == null) {
            synchronized (AppSingleton.class) {
                if (instance == null) {
                    instance = new AppSingleton();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean b) {
    }
}
