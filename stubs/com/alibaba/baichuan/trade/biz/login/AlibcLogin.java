// Stand-in for the Alibaba Baichuan login (not served). The Taobao sign-in service is not
// available: nobody is signed in, there is no session, and showLogin reports failure. Only a test
// may sign in, through setTestSession.
package com.alibaba.baichuan.trade.biz.login;

public final class AlibcLogin {
    /** The code's success check expects this login result. */
    private static final int LOGGED_IN = 2;
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** For tests only: a non-null open id signs in; null signs out. */
    public static void setTestSession(String openId, String nick) {
        INSTANCE.session = openId == null ? null : new Session(openId, nick);
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (session != null) {
            callback.onSuccess(LOGGED_IN, session.openId, session.nick);
        } else {
            callback.onFailure(-1, "Taobao sign-in is not available");
        }
    }

    public static class Session {
        public final String openId;
        public final String nick;

        Session(String openId, String nick) {
            this.openId = openId;
            this.nick = nick;
        }
    }
}
