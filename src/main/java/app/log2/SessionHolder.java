/*
 * Process-wide holder for one session token, created eagerly and reached through getInstance.
 */
package app.log2;

@SuppressWarnings("FieldCanBeLocal")
public class SessionHolder {
    private static final TagLogger LOGGER = TagLogger.getLogger(SessionHolder.class.getSimpleName());

    /**
     * Null until setToken is first called.
     */
    private String token;

    private static SessionHolder instance = new SessionHolder();

    private SessionHolder() {
        super();
    }

    public static SessionHolder getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Clears to an empty string rather than null, so a cleared token can be told apart from one
     * never set.
     */
    public void clearToken(){
        this.token = "";
    }
}
