package app.opendoor.state;

import app.event3.BaseEvent;

/**
 * Posted when a push message was shown as a notification, so screens showing the message count
 * can refresh it.
 */
public class NewNotificationEvent extends BaseEvent {
}
