/*
 * Turns a device attribute notification into a list of DeviceAttr values and hands them to the
 * shared NotifyDispatcher. The notification is cast to its attribute type, each Attr is mapped
 * through the static converter, and the list is dispatched with the notification's target and
 * device id, then logged.
 */
package com.galdarix.uhome.control.base.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.Converter;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.json.Attr;
import com.galdarix.uhome.control.base.json.notify.DeviceAttrNotify;

import java.util.ArrayList;

/**
 * <p>
 * Handle attribute status notify msg in json format.
 * </p>
 * 
 * 
 */
public class AttrNotifyHandler extends NotifyHandler {
    
    /**
     * Holder idiom: the single handler is created when this nested class is first loaded, on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        
        public static AttrNotifyHandler instance = new AttrNotifyHandler();

        private InstanceHolder() {
            
        }
    }
    
    public static AttrNotifyHandler getInstance(){
        return InstanceHolder.instance;
    }
    
    private AttrNotifyHandler(){
        
    }
    
    @Override
    public void handleNotify(BasicNotify notify){
        // Any other BasicNotify subtype fails this cast with ClassCastException, so the handler
        // fits only attribute notifications.
        DeviceAttrNotify pojoNotify = (DeviceAttrNotify)notify;
        ArrayList<DeviceAttr> attrs = CollectionUtil.transform(pojoNotify.getAttrs(), converter);
        NotifyDispatcher.getInstance().dispatchAttrs(pojoNotify.getTo(), pojoNotify.getDevId(), attrs);
        Logger2.debug("notify device %s attr msg %s", pojoNotify.getDevId(),attrs);
    }
    
    /**
     * Produces one DeviceAttr per Attr and copies only its name and value.
     */
    public static Converter<Attr, DeviceAttr> converter = new Converter<Attr, DeviceAttr>() {

        @Override
        public DeviceAttr convert(Attr t) {
            DeviceAttr attr = new DeviceAttr(t.getName(), t.getValue());
            return attr;
        }
    };
}
