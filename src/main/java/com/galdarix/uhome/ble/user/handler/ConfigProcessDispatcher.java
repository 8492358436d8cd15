/*
 * Sends configuration progress events to registered listeners. dispatchProgress wraps the loop
 * over listeners in a Runnable and hands it to BaseDispatcher.dispatch, which decides when and
 * where the listeners run.
 */
package com.galdarix.uhome.ble.user.handler;

import com.galdarix.uhome.base.handler.BaseDispatcher;

import java.util.ArrayList;

public class ConfigProcessDispatcher extends BaseDispatcher {
    private ArrayList<ConfigProcessListener> listeners = new ArrayList<>();

    private ConfigProcessDispatcher() {
    }

    public static ConfigProcessDispatcher getInstance() {
        return Holder.getInstance();
    }

    public void addListener(ConfigProcessListener listener) {
        // Null is ignored; a listener added twice is kept twice and called once per registration.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void dispatchProgress(final int sn, final int state, final int error) {
        super.dispatch(new Runnable() {
            @Override
            public void run() {
                for (ConfigProcessListener listener : listeners) {
                    listener.onProgress(sn, state, error);
                }
            }
        });
    }

    public static class Holder {
        private static ConfigProcessDispatcher instance = new ConfigProcessDispatcher();

        private Holder() {
        }

        public static ConfigProcessDispatcher getInstance() {
            return Holder.instance;
        }
    }
}
