package com.galdarix.uhome.usdk.api.interfaces;

/**
 * Listener the app may register on uSDKManager.
 */
public interface IuSDKManagerListener {
}
