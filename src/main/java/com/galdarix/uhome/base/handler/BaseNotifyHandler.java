package com.galdarix.uhome.base.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;

/**
 * A notify handler whose onNotify may throw: the failure is logged and goes no further.
 */
public abstract class BaseNotifyHandler extends NotifyHandler {

    @Override
    public void handleNotify(BasicNotify notify) {
        try {
            onNotify(notify);
        } catch (RuntimeException e) {
            Logger2.error("handle notify %s failed: %s", notify, e);
        }
    }

    public abstract void onNotify(BasicNotify notify);
}
