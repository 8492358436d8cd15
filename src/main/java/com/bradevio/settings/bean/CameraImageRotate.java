package com.bradevio.settings.bean;

/**
 * The camera setting CameraImageRotate (profile path general/cameraImageRotate), a number.
 */
public class CameraImageRotate extends BaseIntValueObject {
}
