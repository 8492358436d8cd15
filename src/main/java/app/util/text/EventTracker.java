/*
 * trackEvent has an empty body, so calls record nothing.
 */
package app.util.text;

import java.util.Map;

public class EventTracker {

    public static void trackEvent(String id, Map<String, String> params) {
    }
}
