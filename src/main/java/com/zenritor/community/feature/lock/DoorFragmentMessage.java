/*
 * Interface through which the door fragment receives a DoorTypeWrapper message.
 */
package com.zenritor.community.feature.lock;

import com.zenritor.community.feature.lock.door.DoorTypeWrapper;

//------------------------------------- 监听 门禁Fragment的 响应------------------------------------------

public interface DoorFragmentMessage {
    void onMessage(DoorTypeWrapper simplifiedDoorRemoteDevicesRsq);
}
