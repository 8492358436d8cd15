package app.base.core.user.model;

/**
 * The signed-in user as the web-view handlers take it; app.user.UserInfo2 is the one there is.
 */
public interface UserInfo {
}
