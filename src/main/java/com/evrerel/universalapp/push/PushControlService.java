/*
 * Declares one Retrofit call that posts the caller's map as form fields to the push-control
 * endpoint and returns an Observable of the untyped wrapped result.
 */
package com.evrerel.universalapp.push;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushControlService {
    @POST("/musesapp/hjqaccess/pushControlToDev")
    @FormUrlEncoded
    Observable<AndMusicHttpResult> pushControl(@FieldMap Map<String,String> map);

}
