// Stand-in for the camera SDK's event listener type (com.galsania.avlib, not served).
package com.galsania.avlib.event.eventcallback;

import com.galsania.avlib.bean.EventMessage;

public interface BaseEventCallback {
    interface OnEventListener {
        void onEventMessage(EventMessage eventMessage);
    }
}
