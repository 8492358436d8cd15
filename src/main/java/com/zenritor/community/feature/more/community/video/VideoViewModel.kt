/*
 * Loads the shared camera list from the server and shows it in the given adapter, switching the
 * loading and empty views to match the result. The request is a GET to the GetCameraList path,
 * with the token headers and the request object's fields as query parameters. Both the success and
 * error callbacks hide the loading view and turn off load-more, so the list is shown as a single
 * page.
 */
package com.zenritor.community.feature.more.community.video

import android.view.View
import app.base.viewmodel.AppBaseViewModel
import app.network.api.BaseErrorObserver
import com.zhouyou.http.EasyHttp
import com.zenritor.community.Community
import com.zenritor.community.bean.remote.req.GetCameraList
import com.zenritor.community.bean.remote.rsp.CameraListRsp
import com.zhouyou.http.exception.ApiException
import java.util.ArrayList

class VideoViewModel : AppBaseViewModel() {
    fun load(adapter: VideoListAdapter, loadingView: View, emptyView: View) {

        var getCameraList = GetCameraList()
        // share is set before toMap() so that the value goes into the query parameters.
        getCameraList.share = 1
        EasyHttp.get(getCameraList.path)
            .headers(Community.getInstance().addToken())
            .params(getCameraList.toMap())
            .execute(object : BaseErrorObserver<CameraListRsp>(msgHelper) {
                override fun onSuccess(rsp: CameraListRsp?) {
                    loadingView.visibility = View.GONE

                   // A null response and a null deviceList are treated the same as an empty list:
                   // only a non-empty list hides the empty view.
                   if (rsp != null && rsp.deviceList != null) {
                       if (rsp.deviceList.isNotEmpty()){
                           emptyView.visibility = View.GONE
                       } else {
                           emptyView.visibility = View.VISIBLE
                       }
                   } else {
                        emptyView.visibility = View.VISIBLE
                    }

                    logger.info(rsp?.toString())
                    // Load-more is switched off so that scrolling to the end never asks for
                    // another page.
                    adapter.loadMoreModule.isEnableLoadMoreEndClick = false
                    adapter.loadMoreModule.isEnableLoadMore = false
                    // A missing list is replaced with an empty ArrayList, so the adapter always
                    // gets a non-null list.
                    adapter.setNewData(rsp?.deviceList ?: ArrayList<CameraListRsp.CameraPara>())
                }

                override fun onError(e: ApiException) {
                    // The base handler runs first, and then the views are reset the same way as
                    // for an empty result.
                    super.onError(e)
                    logger.error(e.message)

                    loadingView.visibility = View.GONE
                    adapter.loadMoreModule.isEnableLoadMoreEndClick = false
                    adapter.loadMoreModule.isEnableLoadMore = false
                    emptyView.visibility = View.VISIBLE
                }
            })
    }
}
