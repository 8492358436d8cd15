/*
 * Process-wide holder of the session cookie string, guarded by the SessionStore class lock.
 * setSessionCookie keeps only the first ';'-separated segment, and getSessionCookie never returns
 * null. getSessionId parses the stored value for a JSESSIONID cookie and returns "" when there is
 * none.
 */
package app.session;

import java.net.HttpCookie;
import java.util.Iterator;
import java.util.List;

public class SessionStore {
    private static String sessionCookie = "";
    private static final Object lock = new Object();

    public SessionStore() {
    }

    /**
     * static synchronized locks SessionStore.class, the same lock setSessionCookie takes, so a
     * reader never sees a half-finished update. A null left by a failed set is turned back into
     * "".
     */
    public static synchronized String getSessionCookie() {
        if (sessionCookie == null) {
            sessionCookie = "";
        }

        return sessionCookie;
    }

    public static void setSessionCookie(String cookie) {
        synchronized (SessionStore.class) {
            sessionCookie = cookie;

            try {
                // keep only the part before the first ';'
                String[] cookieStrs = cookie.split(";", -1);
                if (cookieStrs.length > 0) {
                    sessionCookie = cookieStrs[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static String getSessionId() {
        String cookieStr = getSessionCookie();
        if (cookieStr != null && !cookieStr.isEmpty()) {
            try {
                // A parse exception is printed and the method falls through to return "".
                List<HttpCookie> result = HttpCookie.parse(cookieStr);
                if (result != null && result.size() > 0) {
                    Iterator<HttpCookie> iterator = result.iterator();

                    while (iterator.hasNext()) {
                        HttpCookie cookie = iterator.next();
                        if ("JSESSIONID".equalsIgnoreCase(cookie.getName())) {
                            return cookie.getValue();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }
}
