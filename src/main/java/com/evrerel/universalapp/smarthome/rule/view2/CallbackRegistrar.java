/*
 * Contract for registering and unregistering SmCallBackListener instances with an implementing
 * component.
 */
package com.evrerel.universalapp.smarthome.rule.view2;

import com.evrerel.universalapp.base.listener.SmCallBackListener;

public interface CallbackRegistrar {

    void removeCallback(SmCallBackListener callback);

    void addCallback(SmCallBackListener callback);
}
