// Stand-in for the Getui push SDK's notification message (com.getui:gtsdk, not served).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
