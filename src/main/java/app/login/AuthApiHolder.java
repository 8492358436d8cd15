/*
 * Builds one LoginApi from the default Retrofit on the first call, then keeps returning that
 * cached instance.
 */
package app.login;

import app.network.observer.RetrofitProvider;

import com.evrerel.universalapp.login.LoginApi;

public class AuthApiHolder {

    private static LoginApi authApi;

    public static LoginApi getAuthApi() {
        if (authApi == null) {
            authApi = RetrofitProvider.getDefaultRetrofit().create(LoginApi.class);
        }
        return authApi;
    }

}
