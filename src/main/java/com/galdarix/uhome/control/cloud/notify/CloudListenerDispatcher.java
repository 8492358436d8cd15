/*
 * Relays cloud events to registered CloudListener objects. Each notify method wraps a loop over
 * the listener list in a Runnable and hands it to the inherited dispatch, so delivery happens when
 * and where dispatch runs it. The notify handlers in this package reach it through the
 * holder-based getInstance.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.uhome.base.handler.BaseDispatcher;
import com.galdarix.uhome.control.cloud.device.CloudState;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudListenerDispatcher extends BaseDispatcher {
    /**
     * Only grows: addListener appends and nothing here removes. A listener added twice is
     * therefore called twice per event.
     */
    private ArrayList<CloudListener> listeners = new ArrayList<>();

    public static class InstanceHolder {
        private static CloudListenerDispatcher instance = new CloudListenerDispatcher();

        private InstanceHolder() {
        }

        public static CloudListenerDispatcher getInstance() {
            return instance;
        }
    }

    private CloudListenerDispatcher() {
    }

    public static CloudListenerDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addListener(CloudListener cloudListener) {
        // Null listeners are ignored, so the loops never meet a null entry.
        if (cloudListener != null) {
            listeners.add(cloudListener);
        }
    }

    public void notifyCloudState(final CloudState cloudState) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                // The list is read when the Runnable runs, not when notifyCloudState is called, so
                // a listener added in between still receives the event.
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyCloudState(cloudState);
                }
            }
        });
    }

    /**
     * Parameters are final so the anonymous Runnable can capture them; the same holds for every
     * notify method below.
     */
    public void notifyCloudBusiness(final String transId) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyCloudBusiness(transId);
                }
            }
        });
    }

    public void notifyDeviceBind(final String userId, final String devId, final String proxyDevId) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyDeviceBind(userId, devId, proxyDevId);
                }
            }
        });
    }

    public void notifyDeviceUnbind(final String userId, final String devId) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyDeviceUnbind(userId, devId);
                }
            }
        });
    }

    /**
     * The list object itself is passed on, so every listener sees the same instance in turn.
     */
    public void notifyDeviceList(final List<CloudDeviceInfo> list) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyDeviceList(list);
                }
            }
        });
    }

    /**
     * The values of handle, uri and connectState reach listeners in the same order and unchanged.
     */
    public void notifyResourceConnectState(final long handle, final String uri, final int connectState) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyResourceConnectState(handle, uri, connectState);
                }
            }
        });
    }

    /**
     * The handle, transId and base64 text are passed on exactly as received; nothing here decodes
     * the data.
     */
    public void notifyResourceData(final long handle, final String transId, final String base64Data) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyResourceData(handle, transId, base64Data);
                }
            }
        });
    }

    /**
     * Each listener gets the same handle and event code; the code is not checked or mapped here.
     */
    public void notifyResourceEvent(final long handle, final int event) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyResourceEvent(handle, event);
                }
            }
        });
    }

    /**
     * Like the other methods, an event raised with no listeners registered is simply dropped after
     * dispatch runs.
     */
    public void notifyInvalidToken(final String transId) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyInvalidToken(transId);
                }
            }
        });
    }
}
