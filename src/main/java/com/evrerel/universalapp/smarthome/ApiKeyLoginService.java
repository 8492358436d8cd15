/*
 * Retrofit call for logging in to the cloud with a key. The key goes in the API_KEY header and
 * keyType as a query parameter.
 */
package com.evrerel.universalapp.smarthome;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ApiKeyLoginService {

  @GET("espapi/cloud/json/loginByKey?cloudName=CMCC")
  Observable<SmWrapperApiKeyEntity> loginByKey(@Header("API_KEY") String apikey , @Query("keyType") int keyType);
}
