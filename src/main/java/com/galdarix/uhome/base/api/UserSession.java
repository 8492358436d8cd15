/*
 * Process-wide singleton holding the current account id, access and refresh tokens, and login
 * type. Only update writes them, replacing all four together, while the getters and the two
 * predicates read them.
 */
package com.galdarix.uhome.base.api;

public class UserSession {
    public static class UserSessionHolder {
        private static UserSession instance = new UserSession();
        private UserSessionHolder(){
        }
        public static UserSession getInstance() {
            return instance;
        }
    }

    public static UserSession getInstance() {
        return UserSessionHolder.getInstance();
    }

    private String accountId; // 用户名称
    private String accessToken; // 访问令牌
    private String refreshToken; // 刷新令牌
    /**
     * 0 is the initial value, for which both isTokenLogin and isSmsLogin return false.
     */
    private int loginType = 0;        // 登录类型

    private final int TYPE_PASSWORD = 1;
    private final int TYPE_SMS = 2;
    private final int TYPE_TOKEN = 3;
    private final int TYPE_BOTH = 4;

    public String getAccountId() {
        return accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isTokenLogin() {
        // TYPE_BOTH counts as both token and SMS login: with loginType 4 both predicates return
        // true, while with 1 neither does.
        return loginType == TYPE_TOKEN || loginType == TYPE_BOTH;
    }

    public boolean isSmsLogin() {
        return loginType == TYPE_SMS || loginType == TYPE_BOTH;
    }

    private void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }


    private void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void update(int loginType, String account, String accessToken, String refreshToken) {
        // Nothing is validated: any int is stored as loginType, and null account or tokens are
        // kept as given.
        setLoginType(loginType);
        setAccountId(account);
        setAccessToken(accessToken);
        setRefreshToken(refreshToken);
    }
}
