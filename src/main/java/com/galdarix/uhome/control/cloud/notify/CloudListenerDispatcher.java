package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.uhome.base.handler.BaseDispatcher;
import com.galdarix.uhome.control.cloud.device.CloudState;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton fan-out to CloudListener objects. Each notify method wraps its loop in a Runnable
 * handed to post, so listeners run wherever NotifyDispatcher runs posted tasks. The captured
 * arguments are delivered unchanged.
 */
public class CloudListenerDispatcher extends BaseDispatcher {
    /**
     * Plain ArrayList with no locking and no removal. A listener added twice is called twice.
     * Calling addListener from inside a listener callback makes the running loop throw
     * ConcurrentModificationException.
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
        // Null is silently dropped, so the loops need no null check.
        if (cloudListener != null) {
            listeners.add(cloudListener);
        }
    }

    /**
     * Listeners are called in the order they were added.
     */
    public void notifyCloudState(final CloudState cloudState) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyCloudState(cloudState);
                }
            }
        });
    }

    public void notifyCloudBusiness(final String str) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyCloudBusiness(str);
                }
            }
        });
    }

    public void notifyDeviceBind(final String str, final String str2, final String str3) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyDeviceBind(str, str2, str3);
                }
            }
        });
    }

    public void notifyDeviceUnbind(final String str, final String str2) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyDeviceUnbind(str, str2);
                }
            }
        });
    }

    /**
     * The list is passed by reference; every listener sees the same object.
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
     * The values of j, str and i reach listeners in the same order and unchanged.
     */
    public void notifyResourceConnectState(final long j, final String str, final int i) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyResourceConnectState(j, str, i);
                }
            }
        });
    }

    public void notifyResourceData(final long j, final String str, final String str2) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyResourceData(j, str, str2);
                }
            }
        });
    }

    public void notifyResourceEvent(final long j, final int i) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyResourceEvent(j, i);
                }
            }
        });
    }

    public void notifyInvalidToken(final String str) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : CloudListenerDispatcher.this.listeners) {
                    listener.notifyInvalidToken(str);
                }
            }
        });
    }
}
