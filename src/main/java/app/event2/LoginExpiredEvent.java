/*
 * Carries no data. BaseResultObserver posts it on EventBus when result code 661261 arrives.
 */
package app.event2;

/**
 * 登录过期事件
 */

public class LoginExpiredEvent {
    public LoginExpiredEvent() {
    }
}
