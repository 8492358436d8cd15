/*
 * Drives device sharing and store lookup for a screen. Each public setter pushes a request into a
 * private MutableLiveData, and the matching result getter maps it with Transformations.switchMap
 * to a repo or HTTP call, so a newer request replaces the earlier result source. switchMap only
 * runs while its result LiveData has an active observer.
 */
package com.zenritor.community.feature.my_home.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.network.api.BaseErrorObserver
import app.base.viewmodel.AppBaseViewModel
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.request.PostRequest
import com.google.gson.JsonElement
import com.zenritor.community.Community
import com.zenritor.community.bean.remote.req.ShareDeviceReq
import com.zenritor.community.feature.my_home.entity.QueryStoreSD
import com.zenritor.community.feature.my_home.entity.ShareOrgReqSD
import com.zenritor.community.feature.my_home.repo.SdkRepoSD
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult
import com.zhouyou.http.exception.ApiException
import kotlin.random.Random

class ShareToOrgVm : AppBaseViewModel() {
    private val repo = SdkRepoSD()

    private val storeRootData = MutableLiveData<Int>()

    private fun realCallGetRootStore(v: Int) = repo.getStoreRoot()

    private val shareOrgData = MutableLiveData<ShareOrgReqSD>()
    private fun realCallShareToOrg(v: ShareOrgReqSD) = repo.shareDeviceByBatch(v)
    private val queryTagData = MutableLiveData<QueryStoreSD>()
    private val shareReqData = MutableLiveData<ShareDeviceReq>()

    private fun realCallQueryStoreByName(sd: QueryStoreSD) = repo.queryStoreByName(sd)

    /**
     * 请求服务器，非SD接口
     */
    private fun realCallShareToOrg(req: ShareDeviceReq): LiveData<String> {

        val liveData = MutableLiveData<String>()
        val post: PostRequest = EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken())
        val params = post.params(req.toMap())
        // The request runs asynchronously, and postValue lets its callbacks update the LiveData
        // from any thread.
        params.execute(object : BaseErrorObserver<JsonElement>(msgHelper) {
            override fun onError(e: ApiException) {
                super.onError(e)
                // Errors post the exception message to the same LiveData as success, so observers
                // must compare the value against "200".
                liveData.postValue(e.message)
            }

            override fun onSuccess(jsonElement: JsonElement?) {
                // The response body is dropped; only the literal "200" marks success.
                liveData.postValue("200")
            }
        })
        return liveData
    }

    fun getShareOrgResult(): LiveData<String> {
        // Each call builds a new switchMap, so callers should keep and observe one returned
        // LiveData.
        val map = Transformations.switchMap(shareReqData) {
            realCallShareToOrg(it)
        }
        return map
    }

    fun getShareResult(): LiveData<ShareDeviceByBatchResult> {
        val map = Transformations.switchMap(shareOrgData) {
            realCallShareToOrg(it)
        }
        return map
    }

    fun getStoreRoot() {
        // The random value only makes the LiveData change so switchMap fires; realCallGetRootStore
        // ignores it. It ranges from 1 to 9.
        storeRootData.value = Random.nextInt(1, 10)
    }

    fun getStoreRootResult() = Transformations.switchMap(storeRootData) {
        realCallGetRootStore(it)
    }


    fun queryTag(req: QueryStoreSD) {
        // Assigning value directly requires the main thread, as do the other setters.
        queryTagData.value = req
    }

    fun queryTagResult() = Transformations.switchMap(queryTagData) {
        realCallQueryStoreByName(it)
    }

    fun reqShareToOrg(req: ShareDeviceReq) {
        shareReqData.value = req
    }


    fun share(req: ShareOrgReqSD) {
        shareOrgData.value = req
    }
}
