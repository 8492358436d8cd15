/*
 * Captures everything one card bind needs so that the property fetch started by
 * DeviceCardBinder.bindDeviceState can finish later: the device, its fresh state, the shared cache
 * map (possibly null), the online flag and the views. The callback does no work itself. It posts a
 * PropertyApplyTask through ThreadUtil.postOnMainHandler, which reads these package-visible fields
 * and updates the views.
 */
package app.devicecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log2.ThreadUtil;
import app.operating.DevicePropertyState;

import com.evrerel.universalapp.smarthome.http.model.GetPropertyListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import java.util.HashMap;

public final class PropertyListener implements GetPropertyListener {
        final SmartHomeDevice model;

        final DevicePropertyState deviceStateFinal;

        /**
         * This is the caller's map, shared with later binds. PropertyApplyTask puts the state into
         * it, keyed by device id.
         */
        final HashMap propertyStates;

        final boolean isDeviceOnLineFinal;

        final ImageView switchView;

        final TextView playingTxt;

        final View forceListening;

        public PropertyListener(SmartHomeDevice model, DevicePropertyState deviceStateFinal, HashMap propertyStates, boolean isDeviceOnLineFinal, ImageView switchView, TextView playingTxt, View forceListening) {
            this.model = model;
            this.deviceStateFinal = deviceStateFinal;
            this.propertyStates = propertyStates;
            this.isDeviceOnLineFinal = isDeviceOnLineFinal;
            this.switchView = switchView;
            this.playingTxt = playingTxt;
            this.forceListening = forceListening;
        }

        @Override
        public void getDeviceProperty(XmlProperty property) {
            ThreadUtil.postOnMainHandler(new PropertyApplyTask(this, property));
        }
    }
