/*
 * Applies a fetched device property to a card. It reads the switch property's current value from
 * the model's parameters, records the property name and on/off result in the listener's state,
 * caches that state, and rebinds the status views.
 */
package app.devicecard;

import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.model.XmlProperty;

public class PropertyApplyTask implements Runnable{
    final PropertyListener listener;
    final XmlProperty property;

    public PropertyApplyTask(PropertyListener listener, XmlProperty property) {
        this.listener = listener;
        this.property = property;
    }

    @Override
    public void run() {
        if (this.property != null) {
            String property = this.property.getName();
            boolean isEnabled = false;
            String propertyValue = SmartHomeDeviceUtil.getParameterValue(property, listener.model.getParameters());
            isEnabled = SmartHomeDeviceUtil.isSwitchOn(listener.model.getDeviceTypeId(), property, propertyValue);
            listener.deviceStateFinal.setEnabled(isEnabled);
            listener.deviceStateFinal.setPropertyName(property);
        }
        // The state is cached even when property is null. The next bindDeviceState for this device
        // then takes the synchronous path, does not fetch again, and keeps the switch hidden.
        if (null != listener.propertyStates) {
            listener.propertyStates.put(listener.model.getId(), listener.deviceStateFinal);
        }
        DeviceCardBinder.bindStatusView(listener.model, listener.isDeviceOnLineFinal, listener.deviceStateFinal, listener.switchView, listener.playingTxt, listener.forceListening);
    }
}
