package com.evrerel.universalapp.smarthome.cloud.api2;

import com.evrerel.universalapp.smarthome.hjkh.data.AddFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AddMembersResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CreateFaceDBResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeleteMemberResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceQuantityResult;
import com.evrerel.universalapp.smarthome.hjkh.data.GetFaceGroupResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.UpdateMemberInfoResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Face相关接口
 */
public interface FaceApi {

    // 获取可用人脸名额
    @GET("/camera/face/getUsableFaceQuantity")
    Observable<FaceQuantityResult> getUsableFaceQuantity(@Query("user_id") String uid);

    // 创建人脸数据库
    @POST("/camera/face/group/create")
    Observable<CreateFaceDBResult> createFaceGroup(@Body RequestBody requestBody);

    // 获取人脸数据库各面孔组的信息
    @POST("/camera/face/group/list")
    Observable<GetFaceGroupResult> listFaceGroups(@Body RequestBody requestBody);

    // 添加面孔组成员
    @POST("/camera/face/group/add_persons")
    Observable<AddMembersResult> addPersonsToGroup(@Body RequestBody requestBody);

    // 添加此成员的人脸数据
    @POST("/camera/face/person/add_face")
    Observable<AddFaceResult> addFace(@Body RequestBody requestBody);

    // 删除此成员的此人脸数据
    @POST("/camera/face/person/delete_face")
    Observable<InnerBaseResult> deleteFace(@Body RequestBody requestBody);

    // 编辑成员信息
    @POST("/camera/face/person/set_info")
    Observable<UpdateMemberInfoResult> setPersonInfo(@Body RequestBody requestBody);

    // 删除面孔组成员
    @POST("/camera/face/group/delete_persons")
    Observable<DeleteMemberResult> deletePersonsFromGroup(@Body RequestBody requestBody);
}
