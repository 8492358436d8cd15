/*
 * Converts a device state notification into a DeviceState and forwards it, together with the error
 * number, target and device id, to the shared NotifyDispatcher, then logs it.
 */
package com.galdarix.uhome.control.base.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.base.model.DeviceState;
import com.galdarix.uhome.control.base.json.notify.DeviceStateNotify;

/**
 * <p>
 * Handle state status notify msg in json format.
 * </p>
 * 
 * 
 */
public class StateNotifyHandler extends NotifyHandler {
    
    public static class InstanceHolder {
        
        public static StateNotifyHandler instance = new StateNotifyHandler();

        private InstanceHolder() {
            
        }
    }
    
    public static StateNotifyHandler getInstance(){
        return InstanceHolder.instance;
    }
    
    private StateNotifyHandler(){
        
    }
    
    @Override
    public void handleNotify(BasicNotify notify){
        // Only DeviceStateNotify instances can be handled; any other subtype fails this cast.
        DeviceStateNotify pojoNotify = (DeviceStateNotify)notify;
        // The raw state value from the message is mapped through DeviceState.fromValue; what an
        // unmapped value yields is up to that method.
        DeviceState state = DeviceState.fromValue(pojoNotify.getState());
        NotifyDispatcher.getInstance().dispatchState(pojoNotify.getTo(), pojoNotify.getDevId(), state, pojoNotify.getErrNo());
        Logger2.debug("notify device %s state msg %s",pojoNotify.getDevId(), state);
    }
}
