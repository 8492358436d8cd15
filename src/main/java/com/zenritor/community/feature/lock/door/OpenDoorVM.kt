/*
 * ViewModel for the door home screen that loads banner ads, the home's guard devices, the guard
 * (arming) state and the security warning log from the server, and renders them into
 * FragNewOpenDoorBinding. Each fetch sends an EasyHttp request with the token headers from
 * Community and, on return, writes the result or null into one of the LiveData fields. Banners
 * also go to a callback, and the tab-authority result goes only to its lambda. The on...Chaned
 * methods take such values and set views, icons, texts and click listeners on the binding. The
 * click handlers send guests and users without a house to VisitorActivity before any other action.
 */
package com.zenritor.community.feature.lock.door

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import app.config5.AppConstants
import app.config5.H5UrlConstants
import app.network.api.BaseErrorObserver
import app.threading.ViewUtils
import app.base.viewmodel.DoorTypeViewModel
import app.util3.EventReporter
import com.zhouyou.http.EasyHttp
import com.google.gson.JsonElement
import com.zenritor.community.Community
import com.zenritor.community.R
import com.zenritor.community.bean.remote.req.AiHouseWarms
import com.zenritor.community.bean.remote.req.DiscoveryAuthorityReq
import com.zenritor.community.bean.remote.req.GetBannerList
import com.zenritor.community.bean.remote.req.HouseGuardDeviceListReq
import com.zenritor.community.bean.remote.req.HouseGuardStatusReq
import com.zenritor.community.bean.remote.req.SetHouseGuardStatus
import com.zenritor.community.bean.remote.rsp.BannerInfo
import com.zenritor.community.bean.remote.rsp.DiscoverAutorityRsp
import com.zenritor.community.bean.remote.rsp.GuardStatusRsp
import com.zenritor.community.bean.remote.rsp.SecurityDevice
import com.zenritor.community.bean.remote.rsp.WarmLogRsp
import com.zenritor.community.databinding.FragNewOpenDoorBinding
import com.zenritor.community.feature.ad.AdLogUploadDataUtil
import com.zenritor.community.feature.property.find.GetBannerListCallback
import com.zenritor.community.feature.scan.ScanActivity
import com.zenritor.community.feature.security.AccountSwitchSuccessCallback
import com.zenritor.community.feature.visitor.VisitorActivity
import com.zenritor.community.feature.web.WebActivity
import com.youth.banner.Banner
import com.zhouyou.http.exception.ApiException
import androidx.lifecycle.MutableLiveData

/**
 * Each LiveData holds the latest result of one request, where null means the request failed or,
 * for banners, returned nothing usable.
 */
class OpenDoorVM : DoorTypeViewModel() {
    val bannerData = MutableLiveData<List<BannerInfo>?>()
    val warningData = MutableLiveData<WarmLogRsp?>()
    val guardStatusData = MutableLiveData<GuardStatusRsp?>()
    val guardDeivceListData = MutableLiveData<MutableList<SecurityDevice>?>()

    /**
     * 获取首页banner广告位
     */
    fun getBannerList(callback: GetBannerListCallback) {
        // The advertisement position "2" is the only field set on the request before it is sent.
        val bannerListReq = GetBannerList()
        bannerListReq.advPosition = "2"
        // Like every request here, it carries the token headers from Community, and the request
        // object's own map supplies the parameters.
        EasyHttp.post(bannerListReq.path)
            .headers(Community.getInstance().addToken())
            .params(bannerListReq.toMap())
            .execute(object : BaseErrorObserver<List<BannerInfo>>(msgHelper) {
                // A failed request is handled like an empty result: the LiveData is cleared and
                // the callback still gets the default banner data.
                override fun onError(e: ApiException) {
                    this@OpenDoorVM.bannerData.setValue(null)
                    setDefaultBanner(callback)
                }

                override fun onSuccess(bannerInfos: List<BannerInfo>?) {
                    // listForBanner runs parallel to bannerInfos, with one URL per item in the
                    // same order, so an index in one list matches the other.
                    val listForBanner: MutableList<String> = java.util.ArrayList()
                    if (bannerInfos.isNullOrEmpty()) {
                        setDefaultBanner(callback)
                        this@OpenDoorVM.bannerData.setValue(null)
                    } else {
                        // An exposure is counted once per successful non-empty fetch, before the
                        // callback is told.
                        AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.EXPOSURE_COUNT,
                            this@OpenDoorVM.context,
                            bannerInfos,
                            this@OpenDoorVM.userInfo)
                        for (bi in bannerInfos!!) {
                            val url = AppConstants.withBaseUrl(bi.picUrl)
                            listForBanner.add(url)
                        }
                        this@OpenDoorVM.bannerData.setValue(bannerInfos)
                        // The true flag marks real banner data. setDefaultBanner passes false for
                        // the fallback.
                        callback.onGetBannerCallback(bannerInfos, listForBanner, true)
                    }
                }
            })
    }

    /**
     * 设置默认背景图
     */
    private fun setDefaultBanner(listener: GetBannerListCallback) {
        // In the fallback, the BannerInfo list is empty while the URL list has one entry, so the
        // two lists do not line up and the false flag marks this case.
        val list: MutableList<String> = java.util.ArrayList()
        list.add("")
        listener.onGetBannerCallback(ArrayList(), list, false)
    }


    /**
     * 首页安全显示 获取防范设备列表
     * */
    val houseGuardDeviceList: Unit
        get() {
            // This getter returns Unit, so every read sends a new request and the result arrives
            // only through guardDeivceListData.
            val reqHouseGuardDeviceList = HouseGuardDeviceListReq()
            EasyHttp.post(reqHouseGuardDeviceList.path)
                .headers(Community.getInstance().addToken())
                .params(reqHouseGuardDeviceList.toMap())
                .execute(object :
                    BaseErrorObserver<MutableList<SecurityDevice>?>(
                        msgHelper
                    ) {
                    override fun onError(e: ApiException) {
                        // Failure publishes null and logs the message, which
                        // onGuardDeviceListChaned renders as no lock and no camera.
                        this@OpenDoorVM.guardDeivceListData.setValue(null)
                        this@OpenDoorVM.logger.error(e.message)
                    }

                    override fun onSuccess(securityDevices: MutableList<SecurityDevice>?) {
                        // The list is stored as received, including a null body.
                        this@OpenDoorVM.guardDeivceListData.setValue(securityDevices)
                    }
                })
        }


    /**
     * 首页查询布防状态接口
     */
    val houseGuardStatus: Unit
        get() {
            // The house UUID only gates the request and is not put into it. When it is null,
            // nothing is sent and guardStatusData keeps its previous value.
            val houseId = Community.getInstance().userState?.userInfo?.housesUuid
            when {
                houseId != null -> {
                    val houseGuardStatusReq = HouseGuardStatusReq()
                    EasyHttp.get(houseGuardStatusReq.path)
                        .headers(Community.getInstance().addToken())
                        .params(houseGuardStatusReq.toMap())
                        .execute(object : BaseErrorObserver<GuardStatusRsp?>(
                            msgHelper
                        ) {
                            override fun onError(e: ApiException) {
                                // A failed query publishes null: the guard state is unknown, so
                                // it is not reported as armed.
                                this@OpenDoorVM.guardStatusData.setValue(null)
                                this@OpenDoorVM.logger.error(e.message)
                            }

                            override fun onSuccess(guardStatusRsp: GuardStatusRsp?) {
                                this@OpenDoorVM.guardStatusData.setValue(guardStatusRsp)
                            }
                        })
                }
            }
        }

    /**
     * 设置布防状态
     * */
    fun doneHouseGuardStatus(flag: Boolean) {
        // Without a house UUID, no request is sent and the guard state stays unchanged.
        val houseId = Community.getInstance().userState?.userInfo?.housesUuid?.toString()
        if (houseId != null) {
            val setHouseGuardStatus = SetHouseGuardStatus()
            setHouseGuardStatus.houseUuid = houseId
            // true maps to 1 and false to 0, the same encoding that onGuardStatusChaned tests with
            // status == 1.
            setHouseGuardStatus.status = if (flag) 1 else 0
            EasyHttp.post(setHouseGuardStatus.path)
                .headers(Community.getInstance().addToken())
                .params(setHouseGuardStatus.toMap())
                .execute(object : BaseErrorObserver<JsonElement?>(msgHelper) {
                    // On failure the message is logged and handed to the base observer, and
                    // guardStatusData is not touched, so the screen keeps showing the previous
                    // state.
                    override fun onError(e: ApiException) {
                        this@OpenDoorVM.logger.error(e.message)
                        super.onError(e)
                    }

                    override fun onSuccess(o: JsonElement?) {
                        // The new state is built locally from the requested flag instead of being
                        // queried again. For example, doneHouseGuardStatus(true) publishes
                        // GuardStatusRsp(1), which shows the enabled icon.
                        this@OpenDoorVM.guardStatusData.setValue(GuardStatusRsp(if (flag) 1 else 0))
                    }
                })
        }
    }

    /**
     * 安全警报查询接口
     */
    val securityWarningLog: Unit
        get() {
            // This getter returns Unit, so each read sends a new warning-log request, and the
            // result or null arrives through warningData.
            val securityWarningReq = AiHouseWarms()
            EasyHttp.post(securityWarningReq.path)
                .headers(Community.getInstance().addToken())
                .params(securityWarningReq.toMap())
                .execute(object : BaseErrorObserver<WarmLogRsp>(msgHelper) {
                    override fun onError(e: ApiException) {
                        this@OpenDoorVM.warningData.setValue(null)
                        this@OpenDoorVM.logger.error(e.message)
                    }

                    override fun onSuccess(warmLogRsp: WarmLogRsp) {
                        this@OpenDoorVM.warningData.setValue(warmLogRsp)
                    }
                })
        }

    /**
     * The result reaches the caller only through call, with null on failure.
     */
    fun getTabAuthority(call: (DiscoverAutorityRsp?) -> Unit) {
        val req = DiscoveryAuthorityReq()
        EasyHttp.get(req.path)
            .headers(Community.getInstance().addToken())
            .params(req.toMap())
            .execute(object : BaseErrorObserver<DiscoverAutorityRsp?>(msgHelper) {
                override fun onError(e: ApiException) {
                    this@OpenDoorVM.bannerData.setValue(null)
                    call.invoke(null)
                }

                override fun onSuccess(v3Enableds: DiscoverAutorityRsp?) {
                    call.invoke(v3Enableds)
                }
            })
    }


    /**
     * The banner receives a URL list built from bannerList in the same order, so a click position
     * indexes bannerList directly.
     */
    fun onBannerChaned(context: Context?, bannerList: List<BannerInfo?>?, banner: Banner) {
        //通知 banner监听 列表更新
        val bannerURLs: MutableList<String> = java.util.ArrayList()
        // A null or empty list shows two fixed images in place of server banners.
        if (bannerList == null || bannerList.isEmpty()) {
            bannerURLs.add("https://images.example:8021/operation/pic/download/Z3JvdXAxL00wMC8wMC8wNy93S2plR0Y1THc1MkFHX2VpQUFQa1p2eGxUc2M3MTkucG5n")
            bannerURLs.add("https://images.example:8021/operation/pic/download/Z3JvdXAxL00wMC8wMC8wNy93S2plR0Y1THc5bUFjZ2s0QUFPcEw0aFp1aDQ3MzQucG5n")
            // Clearing the listener makes taps on the fallback images do nothing.
            banner.setOnBannerListener(null)
        } else {
            for (bi in bannerList) {
                val url = AppConstants.withBaseUrl(bi!!.picUrl)
                bannerURLs.add(url)
            }
            // The listener captures bannerList, and each tap checks the user state at that moment,
            // not when the listener was set.
            banner.setOnBannerListener { position: Int ->
                if (this.isGuest || this.hasNoHouse()) {
                    startActivity(VisitorActivity::class.java)
                } else {
                    if (bannerList[position] != null) {
                        // Only items with adAttr true record a click and open their mobile H5 URL.
                        // Other items ignore the tap.
                        if (bannerList[position]!!.adAttr) {
                            AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.CLICK_COUNT,
                                this@OpenDoorVM.context,
                                bannerList[position],
                                userInfo)
                            WebActivity.launch(context,
                                "EmptyDoorBanner",
                                bannerList[position]!!.mobileH5Url)
                        }
                    }
                }
            }
        }
        // update runs in both branches, so the banner always shows the list just built.
        banner.update(bannerURLs)
    }

    /***
     * 首页显示门锁 摄像头等设备
     */
    fun onGuardDeviceListChaned(
        context: Context?,
        list: MutableList<SecurityDevice>?,
        binding: FragNewOpenDoorBinding,
    ) {
        // The first device with productType 9 becomes the lock and the first with productType 5
        // becomes the camera, and later matches are ignored. Because of the else-if, a device is
        // checked as a camera only when it was not just taken as the lock. For example, types [5,
        // 9, 5] pick the first entry as the camera and the second as the lock.
        var iotLock: SecurityDevice? = null
        var iotCam: SecurityDevice? = null
        if (list != null) {
            for (device in list) {
                if (iotLock == null && device.productType == 9) {
                    iotLock = device
                } else if (iotCam == null && device.productType == 5) {
                    iotCam = device
                }
            }
        }
        // These copies are read-only vals, so the click lambdas below can use them as non-null.
        val ilock = iotLock
        val icam = iotCam
        if (ilock != null) {
            binding.tvIotLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lock_normal,
                0,
                0,
                0)
            // The negative padding, six dp converted to pixels, pulls the text toward its left
            // icon.
            binding.tvIotLock.compoundDrawablePadding = -ViewUtils.dp2px(6f)
            binding.tvIotLock.text = ilock.productName
            binding.btnLockBind.visibility = View.INVISIBLE
            binding.lyIotLockTag.visibility = View.VISIBLE
            // A state of 1 gives a green tag and the online label. Any other value gives gray and
            // offline.
            binding.tvIotLockTag.setBackgroundResource(if (ilock.state == 1) R.drawable.shape_bg_green_radius else R.drawable.shape_bg_gray_radius)
            binding.tvIotLockStatus.text = if (ilock.state == 1) "在线" else "离线"
            // The control page opens only after checkHjqAccountBeforeOpenDeviceControlPage reports
            // success for the device's andlinkUserPhone account. The URI then carries the device's
            // productType and deviceId.
            binding.lyIotLock.setOnClickListener {
                checkHjqAccountBeforeOpenDeviceControlPage(
                    ilock,
                    ilock.andlinkUserPhone,
                    object : AccountSwitchSuccessCallback<SecurityDevice> {
                        override fun onSuccess(param: SecurityDevice?) {
                            val url =
                                "com.zenritor.community://hejiaqinsdk/HYControlDevice?deviceType=" + ilock.productType + "&deviceId=" + ilock.deviceId
                            startActivityByUri(url)
                        }
                    }
                )
            }
        } else {
            // With no lock found, the view falls back to the disabled icon and a generic title,
            // shows the bind button and hides the status tag.
            binding.tvIotLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lock_disable,
                0,
                0,
                0)
            binding.tvIotLock.compoundDrawablePadding = -ViewUtils.dp2px(6f)
            binding.tvIotLock.text = "智能门锁"
            binding.btnLockBind.visibility = View.VISIBLE
            binding.lyIotLockTag.visibility = View.INVISIBLE
            binding.tvIotLockStatus.text = ""
            binding.tvIotLockTag.setBackgroundResource(R.drawable.shape_bg_gray_radius)
        }
        // The camera follows the same pattern as the lock and also shows the camera's room name.
        if (icam != null) {
            binding.tvIotCamera.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_camera_normal,
                0,
                0,
                0)
            binding.tvIotCamera.compoundDrawablePadding = -ViewUtils.dp2px(6f)
            binding.tvIotCamera.text = icam.productName
            binding.btnCameraBind.visibility = View.INVISIBLE
            binding.lyIotCameraTag.visibility = View.VISIBLE
            binding.tvIotCameraLoc.visibility = View.VISIBLE
            binding.tvIotCameraTag.setBackgroundResource(if (icam.state == 1) R.drawable.shape_bg_green_radius else R.drawable.shape_bg_gray_radius)
            binding.tvIotCameraStatus.text = if (icam.state == 1) "在线" else "离线"
            binding.tvIotCameraLoc.text = icam.roomName
            binding.lyIotCamera.setOnClickListener {
                checkHjqAccountBeforeOpenDeviceControlPage(
                    icam,
                    icam.andlinkUserPhone,
                    object : AccountSwitchSuccessCallback<SecurityDevice> {
                        override fun onSuccess(param: SecurityDevice?) {
                            val url =
                                "com.zenritor.community://hejiaqinsdk/HYControlDevice?deviceType=" + icam.productType + "&deviceId=" + icam.deviceId
                            startActivityByUri(url)
                        }
                    }
                )
            }
        } else {
            // This branch only resets the icon, title and visibility. The status text and tag
            // background keep their last values behind the hidden tag.
            binding.tvIotCamera.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_camera_disable,
                0,
                0,
                0)
            binding.tvIotCamera.compoundDrawablePadding = -ViewUtils.dp2px(6f)
            binding.tvIotCamera.text = "门铃、摄像头"
            binding.btnCameraBind.visibility = View.VISIBLE
            binding.lyIotCameraTag.visibility = View.INVISIBLE
            binding.tvIotCameraLoc.visibility = View.INVISIBLE
        }
    }

    /**
     * 页面 --- 首页显示布防
     * */
    fun onGuardStatusChaned(
        context: Context?,
        status: GuardStatusRsp?,
        binding: FragNewOpenDoorBinding,
    ) {
        // A null status, from a failed or skipped query, is shown the same as status 0, as not
        // armed.
        if (status != null && status.status == 1) {
            binding.ivSeStatusDisenable.visibility = View.INVISIBLE
            binding.ivSeStatusEnable.visibility = View.VISIBLE
            binding.btnSeDone.text = "撤防"
        } else {
            binding.ivSeStatusDisenable.visibility = View.VISIBLE
            binding.ivSeStatusEnable.visibility = View.INVISIBLE
            binding.btnSeDone.text = "布防"
        }
    }

    /**
     * sourceType 0 logs MAIN_SCAN and any other value logs PROPERTY_MAIN_SCAN. The value is passed
     * on to ScanActivity as the "scanSource" extra.
     */
    fun onScanClick(sourceType: Int) {
        Log.d("scan", "from = $sourceType")
        if (isGuest || hasNoHouse()) {
            startActivity(VisitorActivity::class.java)
            return
        }
        if (sourceType == 0) {
            EventReporter.logEvent(context, "MAIN_SCAN")
        } else {
            EventReporter.logEvent(context, "PROPERTY_MAIN_SCAN")
        }
        val bundle = Bundle()
        bundle.putInt("scanSource", sourceType)
        startActivity(ScanActivity::class.java, bundle)
    }

    /**
     * Guests and users without a house go to VisitorActivity. Everyone else triggers the event log
     * and opens the arming H5 page under the current base URL.
     */
    fun onSecurityGuardClick() {
        if (isGuest || hasNoHouse()) {
            startActivity(VisitorActivity::class.java)
            return
        }
        EventReporter.logEvent(context, "MAIN_DOOR_SECURITY_DEPLOY")
        WebActivity.launch(
            context, "安防布控",
            Community.getInstance().baseUrl + H5UrlConstants.SECURITY_ARMING_URL,
            false
        )
    }

    /**
     * This has the same guard as onSecurityGuardClick, but it logs a different event and opens the
     * security record page.
     */
    fun onSecurityLogsClick() {
        if (isGuest || hasNoHouse()) {
            startActivity(VisitorActivity::class.java)
            return
        }
        EventReporter.logEvent(context, "MAIN_DOOR_SECURITY_LOGS")
        WebActivity.launch(context,
            "安防日志",
            Community.getInstance().baseUrl + H5UrlConstants.SECURITY_RECORD_URL,
            false)
    }

    /**
     * 告警信息更新
     */
    fun onWarningLogChaned(
        context: Context?,
        log: WarmLogRsp?,
        binding: FragNewOpenDoorBinding,
    ) {
        // A null log or an empty list shows the placeholder message, an empty time and a count of
        // "0".
        if (log == null || log.list.size <= 0) {
            binding.tvMsgLog.text = "暂无告警信息"
            binding.tvMsgTime.text = ""
            binding.tvLogCount.text = "0"
        } else {
            // Only the first entry is shown, so the order of the server's list decides which
            // warning appears.
            val logbean = log.list[0]
            //更新 首页显示
            binding.tvMsgLog.text = logbean.content.toString()
            // A time of at least 19 characters is cut to the eight characters at indices 11 to 18.
            // Shorter, empty or null values are set unchanged.
            binding.tvMsgTime.text = if (logbean.exeTime == null || logbean.exeTime.length == 0) {
                logbean.exeTime
            } else if (logbean.exeTime.length >= 19) {
                logbean.exeTime.subSequence(11, 19)
            } else {
                logbean.exeTime
            }
            binding.tvLogCount.text = log.list.size.toString()
        }
        // The count view is hidden after both branches set it, so its text is kept but not shown.
        binding.tvLogCount.visibility = View.GONE
    }
}
