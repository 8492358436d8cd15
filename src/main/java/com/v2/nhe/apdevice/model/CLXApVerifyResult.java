package com.v2.nhe.apdevice.model;

/** A camera's answer to verifying a user or changing the password in AP mode. */
public class CLXApVerifyResult {
}
