// Stand-in for the Getui push SDK's command-result message (com.getui:gtsdk, not served).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
