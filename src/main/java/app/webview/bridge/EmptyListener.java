/*
 * Adds no behaviour of its own to BackPressListener.
 */
package app.webview.bridge;

import com.evrerel.universalapp.index.plugin.BackPressListener;

public class EmptyListener implements BackPressListener {
}
