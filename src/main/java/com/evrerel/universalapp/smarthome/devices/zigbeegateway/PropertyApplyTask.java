/*
 * Runnable that carries one fetched property back to a gateway row. run passes the property, with
 * the adapter, device and holder kept by the originating PropertyLoadListener, to
 * SmGatewayAdapter.applyPropertyState.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.smarthome.model.XmlProperty;

public class PropertyApplyTask implements Runnable {

    public final PropertyLoadListener loadListener;
    public final XmlProperty property;


    public PropertyApplyTask(PropertyLoadListener loadListener, XmlProperty property) {
        this.loadListener = loadListener;
        this.property = property;
    }


    @Override
    public void run() {
        SmGatewayAdapter.applyPropertyState(loadListener.adapter, property, loadListener.device, loadListener.holder);
    }

}
