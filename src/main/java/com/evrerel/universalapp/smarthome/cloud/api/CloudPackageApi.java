/*
 * Retrofit declarations for two form-encoded POST calls, each returning a CloudPkgUrl as an RxJava
 * Observable. Both send the user id and two tokens, and the cloud service page call also sends the
 * device macId.
 */
package com.evrerel.universalapp.smarthome.cloud.api;

import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CloudPackageApi {

    @FormUrlEncoded
    @POST("/camera/hjkhApp/getPackageDetailPage")
    Observable<CloudPkgUrl> getPackageDetailPage(@Field("userId") String userId, @Field("hjqHemuToken") String ysToken, @Field("uniToken") String uniToken);

    @FormUrlEncoded
    @POST("/camera/hjkhApp/getcloudServicePage")
    Observable<CloudPkgUrl> getCloudServicePage(@Field("userId") String userId, @Field("macId") String macId, @Field("hjqHemuToken") String ysToken, @Field("uniToken") String uniToken);


}
