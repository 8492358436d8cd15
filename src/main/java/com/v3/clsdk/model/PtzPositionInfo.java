package com.v3.clsdk.model;

/**
 * A saved position of the camera's pan-tilt head, by its id: the v3 SDK's name for
 * com.bradevio.clsdk.model.PtzPositionInfo, so a HeMu shortcut's position is also an SD one's.
 */
public class PtzPositionInfo extends com.bradevio.clsdk.model.PtzPositionInfo {
}
