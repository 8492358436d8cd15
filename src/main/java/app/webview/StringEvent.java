/*
 * Result<String> event type for the EventBus, created with null passed to the base constructor.
 */
package app.webview;

import app.base.core.net.interceptor.Result;

public class StringEvent extends Result<String> {
    protected StringEvent() {
        super(null);
    }
}
