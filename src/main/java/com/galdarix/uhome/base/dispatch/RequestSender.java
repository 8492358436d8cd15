package com.galdarix.uhome.base.dispatch;

import com.galdarix.uhome.base.json.BasicReq;

/**
 * Hands a request to a native module; 0 when it was taken, else an error id.
 */
public interface RequestSender {
    int send(BasicReq req);
}
