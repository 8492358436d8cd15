/*
 * Generic Retrofit endpoint set with one method per HTTP verb, each aimed at the URL passed in
 * @Url, with per-call headers. Replies come back unparsed as a ResponseBody inside an RxJava
 * Observable, so the caller decodes them.
 */
package com.evrerel.universalapp.smarthome.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SmartHomeApi {
    /**
     * POST and PUT send params as the request body, which the Retrofit converter serializes.
     */
    @POST
    Observable<ResponseBody> postRequest(@Url String path, @HeaderMap Map<String, String> headers, @Body Map<String, String> params);


    /**
     * GET and DELETE put params in the query string instead, one key=value pair per map entry.
     */
    @GET
    Observable<ResponseBody> getRequest(@Url String path, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @PUT
    Observable<ResponseBody> putRequest(@Url String path, @HeaderMap Map<String, String> headers, @Body Map<String, String> params);

    @DELETE
    Observable<ResponseBody> deleteRequest(@Url String path, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

}
