/*
 * Wraps the IOT singleton's callback-based store and device-sharing calls so that each one returns
 * LiveData. Every method creates a new EventLiveData, starts the request and returns at once. The
 * callback later sets the result as the value. A caller must observe the returned object to get
 * the result, and every call starts a separate request.
 */
package com.zenritor.community.feature.my_home.repo

import androidx.lifecycle.LiveData
import com.zenritor.community.feature.my_home.entity.QueryStoreSD
import com.zenritor.community.feature.my_home.entity.ShareOrgReqSD
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult
import com.bradevio.clhttpclient.api.model.SmbStoreRoot
import com.bradevio.iot.IOT
import support.livedata.EventLiveData

class SdkRepoSD {

    fun getStoreRoot() : LiveData<SmbStoreRoot>{
        return EventLiveData<SmbStoreRoot>().apply {
            IOT.getInstance().getStoreRoot {
                // The LiveData is already returned by the time this runs, so observers get nothing
                // until the IOT callback delivers its result.
                this.value = it
            }
        }
    }


    fun queryStore(storeId: String): LiveData<SMBGetStoreResult>{
        return EventLiveData<SMBGetStoreResult>().apply {
            IOT.getInstance().queryStore(storeId) {
                this.value = it
            }
        }
    }

    fun queryStoreByName(query : QueryStoreSD): LiveData<SMBGetStoreResult>{
        return EventLiveData<SMBGetStoreResult>().apply {
            // The four QueryStoreSD fields are passed in the order orgId, branchName, tagChain,
            // tag.
            IOT.getInstance().queryStoreByName(query.orgId, query.branchName, query.tagChain, query.tag) {

                this.value = it
            }
        }
    }

    fun shareDeviceByBatch(req: ShareOrgReqSD): LiveData<ShareDeviceByBatchResult>{
        return EventLiveData<ShareDeviceByBatchResult>().apply {
            // Only cameraId and requestBody come from req. The second and fourth arguments are the
            // same fixed values on every call.
            IOT.getInstance().shareDeviceByBatch(req.cameraId,"", req.requestBody, "2") {

                this.value = it
            }
        }
    }
}
