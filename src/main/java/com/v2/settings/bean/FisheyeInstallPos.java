package com.v2.settings.bean;

/**
 * The camera setting FisheyeInstallPos (profile path general/fisheyeInstallPos), a number.
 */
public class FisheyeInstallPos extends BaseIntValueObject {
}
