/*
 * Declares a BackPressListener implementation that adds no members of its own.
 */
package app.login;

import com.evrerel.universalapp.index.plugin.BackPressListener;

public class IndexCallbackAdapter implements BackPressListener {
}
