/*
 * Forwards clicks to a listener held only by weak reference; once that listener is no longer
 * strongly held elsewhere and is collected, clicks are silently ignored.
 */
package ui.click;

import android.view.View;

import java.lang.ref.WeakReference;

public class SafeClickListener implements View.OnClickListener {

private WeakReference<View.OnClickListener> listenerRef;

public SafeClickListener(View.OnClickListener listener) {
    listenerRef = new WeakReference<>(listener);
}
@Override
public void onClick(View view) {
    if (null != listenerRef) {
        View.OnClickListener listener = listenerRef.get();
        if (listener != null) {
            listener.onClick(view);
        }
    }
  }
}
