/*
 * Turns a device alarm notification into a list of DeviceAlarm values and hands them to the shared
 * NotifyDispatcher. The notification is cast to its alarm type, each Alarm is mapped through the
 * static converter, and the resulting list is dispatched with the notification's target and device
 * id, then logged.
 */
package com.galdarix.uhome.control.base.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.Converter;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.base.device.DeviceAlarm;
import com.galdarix.uhome.control.base.json.Alarm;
import com.galdarix.uhome.control.base.json.notify.DeviceAlarmNotify;

import java.util.ArrayList;

/**
 * <p>
 * Handle alarm status notify msg in json format.
 * </p>
 * 
 * 
 */
public class AlarmNotifyHandler extends NotifyHandler {
    
    /**
     * Holder idiom: the single handler is created when this nested class is first loaded, which
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        
        public static AlarmNotifyHandler instance = new AlarmNotifyHandler();

        private InstanceHolder() {
            
        }
    }
    
    public static AlarmNotifyHandler getInstance(){
        return InstanceHolder.instance;
    }
    
    private AlarmNotifyHandler(){
        
    }
    
    @Override
    public void handleNotify(BasicNotify notify){
        // Any other BasicNotify subtype fails this cast with ClassCastException, so the handler
        // fits only alarm notifications.
        DeviceAlarmNotify pojoNotify = (DeviceAlarmNotify)notify;
        ArrayList<DeviceAlarm> alarms = CollectionUtil.transform(pojoNotify.getAlarms(), converter);        
        NotifyDispatcher.getInstance().dispatchAlarms(pojoNotify.getTo(), pojoNotify.getDevId(), alarms);
        Logger2.debug("notify device %s alarm msg %s", pojoNotify.getDevId(),alarms);
    }
    
    /**
     * Produces one DeviceAlarm per Alarm and copies only its name and value.
     */
    public static Converter<Alarm, DeviceAlarm> converter = new Converter<Alarm, DeviceAlarm>() {

        @Override
        public DeviceAlarm convert(Alarm t) {
            DeviceAlarm alarm = new DeviceAlarm(t.getName(), t.getValue());
            return alarm;
        }
    };

}
