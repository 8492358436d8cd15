/*
 * Adds nothing to the push SDK's PushService; it is an app-owned subclass of it.
 */
package com.zenritor.community.service;

public class PushService extends com.igexin.sdk.PushService {

}
