/*
 * Retrofit endpoint fetching a token string, with sid and passId inserted into the URL path and
 * the full HTTP Response emitted.
 */
package com.evrerel.universalapp.login;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TokenApi {

    @GET("auth/user/getToken/{sid}/{passId}")
    Observable<Response<CommonHttpResult<String>>> getToken(@Path("sid") String sid, @Path("passId") String passId);
}
