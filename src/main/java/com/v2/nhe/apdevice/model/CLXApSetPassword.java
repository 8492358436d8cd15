package com.v2.nhe.apdevice.model;

/** A camera's answer to setting the password in AP mode. */
public class CLXApSetPassword {
}
