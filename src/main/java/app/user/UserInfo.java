package app.user;

/**
 * The signed-in user under its short name; getInstance() gives the one UserInfo2.
 */
public class UserInfo extends UserInfo2 {

    private UserInfo() {
    }
}
