/*
 * Singleton list of BackPressListeners, created lazily with double-checked locking. addListener
 * ignores null and any listener already present.
 */
package app.webview.bridge;

import com.evrerel.universalapp.index.plugin.BackPressListener;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
  private static ListenerRegistry instance;
  private List<BackPressListener> listeners = new ArrayList<>();

  public static ListenerRegistry getInstance() {
    if (instance == null) {
      synchronized (ListenerRegistry.class) {
        if (instance == null) {
          instance = new ListenerRegistry();
        }
      }
    }
    return instance;
  }

  public void addListener(BackPressListener listener) {
    // contains compares with equals, so each add scans the whole list. The list keeps insertion
    // order.
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }
}
