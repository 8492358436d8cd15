/*
 * Handles invalid-token notifications through a single shared instance. handleNotify casts to
 * InvalidTokenNotify, passes its token to CloudListenerDispatcher.notifyInvalidToken for every
 * registered listener, then logs it.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.InvalidTokenNotify;

public class InvalidTokenHandler extends NotifyHandler {

    /**
     * Holder idiom: the JVM builds the instance when this nested class is first touched, on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        private static InvalidTokenHandler instance = new InvalidTokenHandler();

        private InstanceHolder() {
        }

        public static InvalidTokenHandler getInstance() {
            return instance;
        }
    }

    private InvalidTokenHandler() {
    }

    public static InvalidTokenHandler getInstance() {
        return InvalidTokenHandler.InstanceHolder.getInstance();
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other notify type throws ClassCastException, so only InvalidTokenNotify objects may
        // reach this handler.
        InvalidTokenNotify invalidTokenNotify = (InvalidTokenNotify) basicNotify;
        CloudListenerDispatcher.getInstance().notifyInvalidToken(invalidTokenNotify.getToken());
        Logger2.debug("notify invalid token msg %s", invalidTokenNotify.getToken());
    }
}
