/*
 * Fans device state, attribute and alarm changes out to every registered DeviceEventListener. The
 * notify handlers call a dispatch method, which captures its arguments in a Runnable and passes it
 * to the inherited dispatch. When that Runnable runs, each listener is called in registration
 * order with the same arguments. Listeners are only ever added, and one list serves all three
 * paths.
 */
package com.galdarix.uhome.control.base.notify;

import com.galdarix.uhome.base.handler.BaseDispatcher;
import com.galdarix.uhome.control.base.device.DeviceAlarm;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.model.DeviceState;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Entry to dispatch device notification to uSDK notification listener.
 * </p>
 * 
 * 
 */
public class NotifyDispatcher extends BaseDispatcher {
    
    public static class InstanceHolder {
        
        private static NotifyDispatcher instance = new NotifyDispatcher();

        private InstanceHolder() {
            
        }

        public static NotifyDispatcher getInstance() {
            return instance;
        }
    }
    
    public static NotifyDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Order of addition is the order of notification; a listener added twice is notified twice.
     */
    private ArrayList<DeviceEventListener> listeners = new ArrayList<>();
    
    private NotifyDispatcher() {
        
    }
    
    public void addListener(DeviceEventListener listener){
        // Null listeners are dropped here, so the loops below need no null check.
        if(listener!=null){
            listeners.add(listener);
        }
    }
    
    public void dispatchState(final int to, final String devId, final DeviceState state, final int errNo){
        // The parameters are final so the anonymous Runnable can capture them; the attribute and
        // alarm variants follow the same pattern and give every listener the same list object.
        dispatch(new Runnable() {

            @Override
            public void run() {
                for(DeviceEventListener listener:listeners){
                    listener.onDevStateChange(to,devId,state,errNo);
                }
            }
        });
    }
    
    public void dispatchAttrs(final int to, final String devId, final List<DeviceAttr> attrs){
        dispatch(new Runnable() {

            @Override
            public void run() {
                for(DeviceEventListener listener:listeners){
                    listener.onDevAttrChange(to, devId, attrs);
                }
            }
        });
    }
    
    public void dispatchAlarms(final int to, final String devId, final List<DeviceAlarm> alarms){
        dispatch(new Runnable() {

            @Override
            public void run() {
                for(DeviceEventListener listener:listeners){
                    listener.onDevAlarmChange(to, devId, alarms);
                }
            }
        });
    }

}
