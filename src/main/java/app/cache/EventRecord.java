package app.cache;

import com.mobile.trace.model.WebEvent;

/**
 * The H5 event under the name the web bridges create it by.
 */
public class EventRecord extends WebEvent {
}
