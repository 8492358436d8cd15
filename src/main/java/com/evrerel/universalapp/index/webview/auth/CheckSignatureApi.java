package com.evrerel.universalapp.index.webview.auth;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CheckSignatureApi {

    @POST("/lightapp/gateway/client/auth/checkSignature/{passId}")
    Observable<CommonHttpResult<List<String>>> checkSignature(@Path("passId") String pass, @Body RequestBody requestBody);
}
