/*
 * Retrofit endpoint declarations for automation rules: create, update, delete, run and list rules,
 * ignore rules, fetch rule conditions and recommended rules, and page through rule records. Every
 * method returns an RxJava Observable that sends the request when subscribed and emits the parsed
 * response entity. Bodies arrive as prebuilt okhttp RequestBody objects, so the caller does the
 * JSON encoding.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.SmWrapperRuleListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewCreateRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewElementsEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleLogEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleMinListEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleRecommendListEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit rejects a null ruleId on the path-based calls, because path parameters must not be
 * null.
 */
public interface RuleApi {

    /**
     * 创建规则 JSON
     */
    @POST("espapi/cloud/json/siddhi/rules")
    Observable<SmWrapperRuleNewCreateRspEntity> createRule(@Body RequestBody body);


    /**
     * 删除一个规则 JSON
     */
    @DELETE("espapi/cloud/json/siddhi/rules/{ruleId}")
    Observable<SmBaseEntity> deleteRule(@Path("ruleId") Integer ruleId);

    /**
     * 手动执行一个规则 JSON
     */
    @GET("espapi/cloud/json/siddhi/rules/{ruleId}/execute")
    Observable<SmBaseEntity> executeRule(@Path("ruleId") Integer ruleId);

    /**
     * 更新多个属性 规则 JSON
     */
    @PUT("espapi/cloud/json/siddhi/rules/{ruleId}")
    Observable<SmBaseEntity> updateRule(@Path("ruleId") Integer ruleId, @Body RequestBody body);


    /**
     * 更新规则属性 JSON
     */
    @PUT("espapi/cloud/json/siddhi/rules/{ruleId}/attrs")
    Observable<SmBaseEntity> updateRuleAttrs(@Path("ruleId") int ruleId, @Query("name") String name, @Query("status") int status);


    /**
     * Uses a different path prefix from the other calls here but decodes into the same list entity
     * as getRules.
     */
    @POST("familybrain/rules/ignore")
    Observable<SmWrapperRuleListEntity> ignoreRules(@Body RequestBody requestBody);

    @GET("espapi/cloud/json/siddhi/rules")
    Observable<SmWrapperRuleListEntity> getRules(@Query("details") Boolean details,
                                                 @Query("sortOrder") String sortOrder);


    /**
     * Same path as getRules; Retrofit leaves out any query parameter whose value is null, so a
     * null deviceId sends no filter.
     */
    @GET("espapi/cloud/json/siddhi/rules")
    Observable<SpWrapperRuleMinListEntity> getMinRules(@Query("deviceId") String deviceId,
                                                       @Query("details") Boolean details);

    @GET("espapi/cmcc/json/recommendedSiddhiRules")
    Observable<SpWrapperRuleRecommendListEntity> getRecommendedRules(@Query("version") String version);

    @GET("espapi/cloud/json/siddhi/ruleConditions")
    Observable<SmWrapperRuleNewElementsEntity> getRuleConditions();

    /**
     * Paging goes in the query string while the body is sent as given.
     */
    @POST("espapi/cloud/json/rule/getRuleRecordsForPage")
    Observable<SpWrapperRuleLogEntity> getRuleRecordsForPage(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum, @Body RequestBody requestBody);

}
