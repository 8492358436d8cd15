/*
 * Central table of server endpoint paths for the app's HTTP calls, grouped by feature: accounts,
 * doors, bills, face photos, smart home, cameras, intercom and robot. All but four constants are
 * appPathPrefix() joined to a feature path. Those strings are fixed once, while the class is
 * statically initialised, from whatever base URL Community holds at that moment, so a base URL
 * changed later does not reach them. The four in the path-constant group carry no prefix at all.
 * None of the strings carries a host or a query string.
 */
package app.network.api;

import com.zenritor.community.Community;

/**
 * 接口地址管理
 */
public class ApiUrls {

    /**
     * Every prefixed field initialiser calls this in turn during static initialisation, so
     * Community.getInstance() must already hold its base URL before anything reads ApiUrls.
     * Example: with a base ending in /balance/, doorListUrl becomes app/door/list, and appended to
     * that base it gives …/balance/app/door/list; with any other base it is /app/door/list. Only
     * the exact suffix /balance/ matches, so a base ending in /balance with no slash takes the
     * slash form. If getBaseUrl() returned null, endsWith would throw and class initialisation
     * would fail.
     */
    private static String appPathPrefix() {
        // baseUrl 以 /balance/ 结尾时不再加前导斜杠
        return Community.getInstance().getBaseUrl().endsWith("/balance/") ? "app" : "/app";
    }

    /**
     * 疫情隔离设备
     */
    public static final String epidemicIsolateDeviceListUrl = appPathPrefix() + "/epidemic/isolate/device/list";
    /**
     * Shares the /epidemic/isolate/device base with the list path above and the delete path below,
     * differing only in the last segment.
     */
    public static final String epidemicIsolateDeviceAddUrl = appPathPrefix() + "/epidemic/isolate/device/add";
    /**
     * Upper-case names such as this one are built exactly like the camel-case URLs. The naming
     * style says nothing about how a constant is resolved.
     */
    public static final String EPIDEMIC_ALARM_DONE_PATH = appPathPrefix() + "/epidemic/isolate/alarmDone";
    // 报警详情
    public static final String EPIDEMIC_ALARM_DETAIL_PATH = appPathPrefix() + "/epidemic/isolate/alarmDetail";
    // 解绑设备
    public static final String aiHouseUnbindDeviceUrl = appPathPrefix() + "/aihouse/unbindDevice";
    // 删除隔离设备
    public static final String EPIDEMIC_ISOLATE_DEVICE_DELETE_PATH = appPathPrefix() + "/epidemic/isolate/device/delete";
    // 获取安防通地址
    public static final String SECURITY_ANFANGTONG_URL = appPathPrefix() + "/security/getAnfangtongUrl";
    // 获取发现页数据
    public static final String HOME_DISCOVERY_DATA = appPathPrefix() + "/home/discoveryData";

    /**
     * 路径常量部分
     */
    public static final String dongluPassRecordPath = "/access-control/passrecord/dongluPassRecord";
    /**
     * Has no app prefix and never reads the base URL. This and the next path name static .htm
     * pages under /unicommpm-web, so whoever uses them supplies the host.
     */
    public static final String serviceAgreementByOwnerPath = "/unicommpm-web/static/serviceAgreementByowner.htm";
    /**
     * Property-side counterpart of the owner agreement page above; the two differ only in the file
     * name.
     */
    public static final String serviceAgreementByPropertyPath = "/unicommpm-web/static/serviceAgreementByProperty.htm";

    /**
     * Also unprefixed and outside the app tree, under /openAuth, so the /balance/ check never
     * changes it.
     */
    public static final String cmhiAccessTokenPath = "/openAuth/cmhi/accessToken";


    /**
     * 以下为完整URL部分
     */
    public static final String generateCodeUrl = appPathPrefix() + "/account/generateCode";

    /**
     * Picture of the image code (captcha) asked for before an SMS code is sent; query "mobile".
     */
    public static final String imageCodeUrl = appPathPrefix() + "/account/getVCode";

    /**
     * SMS login; the registration check, house-registration login and app login paths below all
     * sit under /account with the same prefix.
     */
    public static final String smsLoginUrl = appPathPrefix() + "/account/smsLogin";

    /**
     * The ifRegisted spelling is part of the path string and has to match the server route
     * exactly.
     */
    public static final String ifRegistedUrl = appPathPrefix() + "/account/ifRegisted";

    /**
     * Combined register-house-and-login path, separate from both the plain SMS and app login
     * paths.
     */
    public static final String registHouseLoginUrl = appPathPrefix() + "/account/registHouseLogin";

    /**
     * Account login path, next to the visitor login below; both live under /account.
     */
    public static final String appLoginUrl = appPathPrefix() + "/account/appLogin";

    /**
     * 游客登录
     */
    public static final String visitorLoginUrl = appPathPrefix() + "/account/visitorLogin";

    /**
     * Profile of the signed-in account; the config path on the next line is under /adminConfig
     * instead of /account.
     */
    public static final String myInfoUrl = appPathPrefix() + "/account/myInfo";

    public static final String myConfigUrl = appPathPrefix() + "/adminConfig/myConfig";

    /**
     * 上传头像
     */
    public static final String updateResidentAvatarUrl = appPathPrefix() + "/home/updateResidentAvatar";
    public static final String updatePropertyAvatarUrl = appPathPrefix() + "/app/property/updateAvatar";

    /**
     * Door group: list, open, sort, showDoorButton and the newer device-list and state paths
     * further down all share the /door segment.
     */
    public static final String doorListUrl = appPathPrefix() + "/door/list";

    /**
     * 更新个人信息
     */
    public static final String accountUpdateUrl = appPathPrefix() + "/account/update";

    /**
     * Property-side variant of the account update above; both end under /account.
     */
    public static final String accountUpdatePropertyUrl = appPathPrefix() + "/account/updateProperty";

    /**
     * 更新手机号
     */
    public static final String updateMobileUrl = appPathPrefix() + "/account/updMobile";

    /**
     * Open-door request. Compare doorOpenTypeUrl further down, which reads the open code and open
     * method for a single door.
     */
    public static final String doorOpenUrl = appPathPrefix() + "/door/open";

    /**
     * 上传离开和返回记录
     */
    public static final String multiPassRecordReportUrl = appPathPrefix() + "/access-control/passrecord/multiPassRecordReport";

    /**
     * 获取是否有新版本
     */
    public static final String newVersionUrl = appPathPrefix() + "/version/newVersion";

    /**
     * 获取隐私协议是否有更新
     */
    public static final String privacyAgreementVersionUrl = appPathPrefix() + "/privacyAgreement/getPrivacyAgreementVersion";

    /**
     * 二维码版本信息
     */
    public static final String qrCodeVersionUrl = appPathPrefix() + "/version/QRCode";

    /**
     * 获取显示开门列表的方式
     */
    public static final String showDoorButtonUrl = appPathPrefix() + "/door/showDoorButton";

    /**
     * Logout and the deletion path on the next line are both plain /account paths with no
     * identifier inside the path.
     */
    public static final String logoutUrl = appPathPrefix() + "/account/logout";

    public static final String deleteAccountUrl = appPathPrefix() + "/account/del";

    /**
     * 更新Push Token
     */
    public static final String updatePushTokenUrl = appPathPrefix() + "/account/updatePushToken";

    /**
     * 待付款账单查询
     */
    public static final String searchWaitUrl = appPathPrefix() + "/payLife/searchWait";

    /**
     * 已完成账单查询
     */
    public static final String searchFinishUrl = appPathPrefix() + "/payLife/searchFinish";

    /**
     * 查看账单明细
     */
    public static final String selectWaitUrl = appPathPrefix() + "/payLife/selectWait";

    /**
     * 查看完成账单明细
     */
    public static final String selectFinishUrl = appPathPrefix() + "/payLife/selectFinish";

    /**
     * 根据小区查支付方式
     */
    public static final String searchPayTypeUrl = appPathPrefix() + "/payLife/searchPayType";

    /**
     * 支付生活账单
     */
    public static final String payUrl = appPathPrefix() + "/payLife/pay";

    /**
     * 支付生活账单(H5)
     */
    public static final String payH5Url = appPathPrefix() + "/payLife/payH5";

    /**
     * 查询小区是否支持缴费
     */
    public static final String remakableUrl = appPathPrefix() + "/payLife/remakable";

    /**
     * 排序开门设备
     */
    public static final String doorSortUrl = appPathPrefix() + "/door/sort";

    /**
     * 应用内Banner
     */
    public static final String adListUrl = appPathPrefix() + "/home/adList";

    /**
     * 首页服务列表
     */
    public static final String serviceListUrl = appPathPrefix() + "/home/serviceList";

    /**
     * 消息中心
     */
    public static final String homePageMsgListUrl = appPathPrefix() + "/home/homePageMsgList";

    /**
     * 消息列表
     */
    public static final String notifyListUrl = appPathPrefix() + "/home/notifyList";

    /**
     * 公共地址列表
     */
    public static final String addrListUrl = appPathPrefix() + "/home/addrList";

    /**
     * 设置默认地址
     */
    public static final String setAddrUrl = appPathPrefix() + "/account/setAddr";

    /**
     * 获取所有的小区列表
     */
    public static final String allCommunitiesUrl = appPathPrefix() + "/home/allCommunities";

    /**
     * 上传图片
     */
    public static final String picUploadUrl = appPathPrefix() + "/home/pic/upload";

    /**
     * 人脸照片
     */
    // 查询人脸照片
    public static final String facePhotoShowUrl = appPathPrefix() + "/door/face/photo/show";

    // 上传人脸照片
    public static final String facePhotoSubmitUrl = appPathPrefix() + "/door/face/photo/submit";

    // 删除人脸照片
    public static final String facePhotoDeleteUrl = appPathPrefix() + "/door/face/photo/delete";

    /** Removes a person (an accompanying member) from the face door. */
    public static final String faceUserDeleteUrl = appPathPrefix() + "/door/face/user/delete";

    /** Binds a smart-home (和家亲) device to the house. */
    public static final String homeBindHjqDeviceUrl = appPathPrefix() + "/home/bindHjqDevice";

    /** User events recorded on the device: one, or a batch. */
    public static final String UPLOAD_USER_EVENT = appPathPrefix() + "/userEvent/upload";
    /**
     * Batch form of UPLOAD_USER_EVENT; the two paths differ only in the last segment, upload
     * versus uploadList.
     */
    public static final String UPLOAD_USER_EVENTS = appPathPrefix() + "/userEvent/uploadList";

    // 记录下发日志
    public static final String faceLogUrl = appPathPrefix() + "/door/face/log";

    /**
     * 访客二维码
     */
    public static final String communityVisitorQrCodeUrl = appPathPrefix() + "/gateway/getCommunityVisitorQRCode";
    /**
     * 获取访客链接
     */
    public static final String communityVisitorLinkUrl = appPathPrefix() + "/gateway/getCommunityVisitorUrl";

    /**
     * USIM卡信息上报
     */
    public static final String usimCardAddUrl = appPathPrefix() + "/door/usimCard/add";

    /**
     * 订单列表数据
     */
    public static final String queryOrderListUrl = appPathPrefix() + "/order/queryOrderList";

    /**
     * 获取加密后的装维人员的联系方式
     */
    public static final String contactsEncUrl = appPathPrefix() + "/order/contactsEnc";

    /**
     * ADSL 是否合法
     */
    public static final String adslVerificationUrl = appPathPrefix() + "/adsl/verification";

    /**
     * 查看用户是否在审核中
     */
    public static final String ifHouseUnderReviewUrl = appPathPrefix() + "/account/ifHouseUnderReview";

    /**
     * 查询物业Tab数据
     */
    public static final String homeDataForPropertyUrl = appPathPrefix() + "/home/homeDataForProperty";


    /**
     * 云眼相关接口
     */
    // 【云眼监控】获取CM调取token到APP 这个接口要都是查询条件以调token
    public static final String belvilorAppAuthUrl = appPathPrefix() + "/belvilor/getAppAuth";
    // 【云眼监控】查询某栋楼单元下的摄像头列表
    public static final String belvilorDeviceInfoUrl = appPathPrefix() + "/belvilor/getDeviceInfo";
    // 【云眼监控】查询报警通知信息
    public static final String belvilorAlarmInfoUrl = appPathPrefix() + "/belvilor/getAlarmInfo";

    /**
     * 物业数据展示页面
     */
    public static final String propertyProfileUrl = appPathPrefix() + "/app/property/profile";


    /**
     * 新版查看门禁权限
     */
    // 模糊搜索查询门禁设备
    public static final String searchDeviceListUrl = appPathPrefix() + "/door/searchDeviceList";

    /**
     * Plain device list under /door, beside the fuzzy search above and the detailed state path
     * below.
     */
    public static final String doorDeviceListUrl = appPathPrefix() + "/door/deviceList";

    // 返回所有门禁详细信息(新版)
    public static final String doorServiceStateUrl = appPathPrefix() + "/door/doorServiceState";

    // 返回单个门禁的开门码，开门方式等信息
    public static final String doorOpenTypeUrl = appPathPrefix() + "/door/getOpenType";

    //通行证二维码
    public static final String passcardQrCodeUrl = appPathPrefix() + "/passcard/QRCode";
    /**
     * In the /passcard group with the QR code path above and the dlExtent path further down.
     */
    public static final String passcardResourcesEnableUrl = appPathPrefix() + "/passcard/resourcesEnable";


    //用户健康信息
    public static final String userHealthInfoUrl = appPathPrefix() + "/userhealth/info";

    /**
     * Another /passcard path, placed after the health info path rather than beside the rest of its
     * group.
     */
    public static final String passcardDlExtentUrl = appPathPrefix() + "/passcard/dlExtent";
    /**
     * 通行记录
     */

    public static final String appRecordListUrl = appPathPrefix() + "/passRecord/getAppRecordList";

    /**
     * 获取摄像头信息
     */
    public static final String belvilorDeviceInfoSecondaryUrl = appPathPrefix() + "/belvilor/getDeviceInfo";


    /**
     *  同行人
     */
    //  同行人查询
    public static final String accompanyingGetUrl = appPathPrefix() + "/accompanying/get";
    //  同行人新增
    public static final String accompanyingAddUrl = appPathPrefix() + "/accompanying/add";
    //  同行人删除
    public static final String accompanyingDelUrl = appPathPrefix() + "/accompanying/del";
    //  同行人修改
    public static final String accompanyingEditUrl = appPathPrefix() + "/accompanying/edit";
    //  同行人检查
    public static final String accompanyingCheckUrl = appPathPrefix() + "/accompanying/check ";

    /**
     * 版本信息
     */
    public static final String versionUsingUrl = appPathPrefix() + "/version/using";

    /**
     * 智慧家庭安防
     */
    //  获取告警设备
    public static final String aiHouseDeviceWarmsUrl = appPathPrefix() + "/aihouse/getAiHouseDeviceWarms";
    //  获取房子布防撤防信息
    public static final String houseGuardStatusUrl = appPathPrefix() + "/aihouse/getHouseGuardStatus";

    /**
     * Guard devices of the house, beside the full house device list on the next line; both are
     * /aihouse paths.
     */
    public static final String guardDeviceListUrl = appPathPrefix() + "/aihouse/getGuardDeviceList";

    /**
     * Full device list of the house, a wider set than the guard-device list above.
     */
    public static final String houseDeviceListUrl = appPathPrefix() + "/aihouse/getHouseDeviceList";

    /**
     * Writes the defence status whose current value the houseGuardStatus path above reads.
     */
    public static final String setAiHouseDefenseStatusUrl = appPathPrefix() + "/aihouse/setAiHouseDefenseStatus";

    /**
     * Temporary door password, kept under /aihouse rather than /door.
     */
    public static final String doorTempPwdUrl = appPathPrefix() + "/aihouse/getDoorTempPwd";

    /**
     * House-level security management status; the next line has the same path without House in its
     * last segment.
     */
    public static final String houseSecurityManageStatusUrl = appPathPrefix() + "/aihouse/getHouseSecurityManageStatus";

    /**
     * Same /aihouse base as the line above; only the House part of the last segment is dropped.
     */
    public static final String securityManageStatusUrl = appPathPrefix() + "/aihouse/getSecurityManageStatus";

    // 设备绑定房子
    public static final String bindDeviceToHouseUrl = appPathPrefix() + "/aihouse/bindDeviceToHouse";
    // 安防订阅状态
    public static final String securitySubscribeStateUrl = appPathPrefix() + "/security/subscribeState";

    // 认证房屋（APP）
    public static final String houseAuthenticationAppUrl = appPathPrefix() + "/account/houseAuthenticationApp";

    /**
     * 泊车状态
     */
    public static final String carRentParkingStatusUrl = appPathPrefix() + "/carRent/parkingStatus";

    /**
     * 日志上传
     */
    public static final String logUploadSingleUrl = appPathPrefix() + "/log/upload/single";
    /**
     * Batch form of the single log upload above; only the last segment differs.
     */
    public static final String logUploadBatchUrl = appPathPrefix() + "/log/upload/batch";
    /**
     * usim卡
     */
    public static final String doorMacSecretUrl = appPathPrefix() + "/door/macSecret";

    /**
     * 云对讲
     */
    // 云对讲首页数据
    public static final String intercomInitPageUrl = appPathPrefix() + "/intercom/initPage";
    // 云对讲业主手机号数据
    public static final String intercomMobilesUrl = appPathPrefix() + "/intercom/getMobiles";

    /**
     * Telephone numbers for the cloud intercom, next to the owners' mobile numbers above and the
     * save-config path below.
     */
    public static final String intercomTelephonesUrl = appPathPrefix() + "/intercom/getTelephones";
    // 云对讲保存号码配置
    public static final String intercomSavePhonesConfUrl = appPathPrefix() + "/intercom/savePhonesConf";

    /**
     * Visible-phone setting for the intercom, a separate path from the number configuration saved
     * on the line above.
     */
    public static final String intercomVisiblePhoneUrl = appPathPrefix() + "/intercom/visiblePhone";



    /**
     * USIM卡
     */
    //查询申请列表
    public static final String usimCardSearchUrl = appPathPrefix() + "/door/usimCard/search";
    //生成USim卡信息
    public static final String usimCardFetchUrl = appPathPrefix() + "/door/usimCard/fetchUsimCard";
    //删除USim卡信息
    public static final String usimCardDelUrl = appPathPrefix() + "/door/usimCard/delUsimCard";

    /**
     * 小区分享
     * */
    //查询转让设备
    public static final String shareDeviceShareToListUrl = appPathPrefix() + "/shareDevice/shareToList";
    //获取共同居住者列表
    public static final String shareDeviceFamilyUrl = appPathPrefix() + "/shareDevice/getFamily";
    //分享设备
    public static final String shareDeviceShareUrl = appPathPrefix() + "/shareDevice/share";
    //取消分享设备
    public static final String shareDeviceUnshareUrl = appPathPrefix() + "/shareDevice/unshare";

    /**
     * 首页消息中心
     * */
    // 减少消息计数
    public static final String decreaseMessageNumberUrl = appPathPrefix() + "/notification/decreaseMessageNumber";
    // 红点消息列表
    public static final String redDotListUrl = appPathPrefix() + "/notification/redDotList";


    /**
     * RCS摄像头
     */
    //摄像头权限上传
    public static final String rcsUploadAuthInfoUrl = appPathPrefix() + "/rcscam/uploadAuthInfo";
    //发送分享短信
    public static final String rcsSendShareSmsUrl = appPathPrefix() + "/rcscam/sendShareSms";
    //分享摄像头
    public static final String rcsShareCameraUrl = appPathPrefix() + "/rcscam/shareCamera";
    //取消摄像头分享
    public static final String rcsUnShareCameraUrl = appPathPrefix() + "/rcscam/unShareCamera";
    //返回被分享的摄像头列表
    public static final String rcsSharedCameraUrl = appPathPrefix() + "/rcscam/getSharedCamera";
    //返回摄像头adminToken
    public static final String rcsAdminTokenUrl = appPathPrefix() + "/rcscam/getAdminToken";
    //rcs摄像头绑定
    public static final String rcsBindCameraUrl = appPathPrefix() + "/rcscam/bindCamera";
    //rcs摄像头绑定V2
    public static final String rcsBindCameraV2Url = appPathPrefix() + "/rcscam/bindCameraV2";
    //获取storeId
    public static final String rcsStoreIdUrl = appPathPrefix() + "/rcscam/getStoreId";
    //返回已绑定的摄像头列表
    public static final String rcsBindedCameraUrl = appPathPrefix() + "/rcscam/getBindedCamera";
    //获取摄像头播放token
    public static final String rcsVedioTokenUrl = appPathPrefix() + "/rcscam/getVedioToken";
    //获取RCS授权状态
    public static final String rcsAuthStatusUrl = appPathPrefix() + "/rcscam/getAuthStatus";
    //RCS解绑摄像头
    public static final String rcsUnBindCameraUrl = appPathPrefix() + "/rcscam/unBindCamera";
    //RCS解绑摄像头
    public static final String rcsUnBindCameraV2Url = appPathPrefix() + "/rcscam/unBindCameraV2";
    //更新摄像头播放token
    public static final String rcsUpdateVedioTokenUrl = appPathPrefix() + "/rcscam/updateVedioToken";
    /**
     * RCS 获取负责人手机号
     * */
    public static final String rcsSuperManagerPhoneUrl = appPathPrefix() + "/rcscam/getSuperManagerPhone";


    //获取云眼摄像头流地址
    public static final String belvilorCameraStreamUrl = appPathPrefix() + "/belvilor/getCameraStream";

    //更新设备所在房间
    public static final String spaceUpdateDeviceBelongRoomUrl = appPathPrefix() + "/com/space/updateDeviceBelongRoom";
    // 下发全屋设备命令
    public static final String deviceSendTotalCmdUrl = appPathPrefix() + "/com/device/sendTotalDeviceCmd";
    // 获取房屋环境信息
    public static final String spaceHouseEnvInfoUrl = appPathPrefix() + "/com/space/getHouseEnvInfo";
    // 获取指定房间的设备
    public static final String spaceDeviceByRoomUuidUrl = appPathPrefix() + "/com/space/getDeviceByRoomUuid";
    // 获取空间树列表
    public static final String spaceTreeListUrl = appPathPrefix() + "/com/space/getSpaceTreeList";
    // 获取未绑定空间设备列表
    public static final String aiHouseNotBindSpaceDeviceUrl = appPathPrefix() + "/aihouse/getNotBindSpaceDevice";
    //批量[解绑/更换]设备位置
    public static final String aiHouseBatchUpdateBelongRoomUrl = appPathPrefix() + "/aihouse/batchUpdateDeviceBelongRoom";

    //实时音视频日志上传
    public static final String advLogUploadUrl = appPathPrefix() + "/adv/log/upload";

    // 环卫清运任务列表
    public static final String rubbishTaskListUrl = appPathPrefix() + "/specialService/rubbish/myTaskList";
    // 清运账单查询
    public static final String rubbishQueryOrderListUrl = appPathPrefix() + "/specialService/rubbish/queryOrderList";
    /**
     * 获取验证码地址
     */
    public static final String accountVCodeUrl = appPathPrefix() + "/account/getVCode";
    // homeGuard 接口
    public static final String homeGuardCreateOrGetHouseUuidUrl = appPathPrefix() + "/open/homeGuard/createOrGetHouseuuid";
    /**
     * The homeGuard paths still take the app prefix. They resolve to app/open/homeGuard/… or
     * /app/open/homeGuard/…, never to a top-level /open tree.
     */
    public static final String homeGuardRecommendByHouseUuidUrl = appPathPrefix() + "/open/homeGuard/recommendByHouseUuid";
    /**
     * Adds a scene, with list and update as separate paths below rather than one add-or-update
     * path.
     */
    public static final String homeGuardSceneAddUrl = appPathPrefix() + "/open/homeGuard/sceneAdd";
    /**
     * Lists scenes, the read side of the add and update paths around it.
     */
    public static final String homeGuardSceneListUrl = appPathPrefix() + "/open/homeGuard/sceneList";
    /**
     * Customisation info, a read-only path in the same homeGuard group.
     */
    public static final String homeGuardCustomizationInfoUrl = appPathPrefix() + "/open/homeGuard/getCustomizationInfo";
    /**
     * The constant name and the path segment are spelled differently (Manual versus Mannual).
     * Search by the string, not the name, when matching server routes.
     */
    public static final String homeGuardTriggerManualUrl = appPathPrefix() + "/open/homeGuard/triggerByMannual";
    /**
     * Updates a scene created through the sceneAdd path above.
     */
    public static final String homeGuardSceneUpdateUrl = appPathPrefix() + "/open/homeGuard/sceneUpdate";

    // 智能门锁
    public static final String smartDoorListUrl = appPathPrefix() + "/door/smart/getList";
    /**
     * Smart-lock paths live under /door/smart, apart from the access-control /door paths earlier
     * in the class.
     */
    public static final String smartDoorAddUrl = appPathPrefix() + "/door/smart/add";
    /**
     * Edits a smart lock added through the path above.
     */
    public static final String smartDoorEditUrl = appPathPrefix() + "/door/smart/edit";
    /**
     * Status switch for a smart lock, a separate path from the general edit above.
     */
    public static final String smartDoorSwitchStatusUrl = appPathPrefix() + "/door/smart/switchStatus";
    /**
     * Sets the phone number for a smart lock under the same /door/smart base.
     */
    public static final String smartDoorSetPhoneUrl = appPathPrefix() + "/door/smart/setPhone";
    /**
     * Verification step for a smart lock, still under /door/smart. The URL lookup for that
     * security service is SECURITY_ANFANGTONG_URL near the top.
     */
    public static final String smartDoorAnfangtongVerifyUrl = appPathPrefix() + "/door/smart/anfangtongVerify";
    //  ================ 小二=================
    public static final String robotYbxSnUrl = appPathPrefix() + "/robot/user/ybx/sn";  // 获取sn
    /**
     * Bind and unbind mirror each other under /robot/user/ybx, next to the sn lookup above.
     */
    public static final String robotYbxBindUrl = appPathPrefix() + "/robot/user/ybx/bind"; // 绑定设备
    /**
     * Unbind counterpart of the bind path above; only the last segment differs.
     */
    public static final String robotYbxUnbindUrl = appPathPrefix() + "/robot/user/ybx/unbind"; //解绑设备
    /*
    * 事物管理接口
    * */
    public static final String robotEventAddUpdateUrl = appPathPrefix() + "/robot/event/add/update";
    /**
     * Lists events; the add/update path above handles both creating and changing an event through
     * one endpoint.
     */
    public static final String robotEventListUrl = appPathPrefix() + "/robot/event/list";
    /*
    * 通讯录接口
    * */
    public static final String robotContactAddressListUrl = appPathPrefix() + "/robot/contact/address/list";
    /**
     * Deletes a contact; adding and updating share the single add/update path at the end of the
     * class.
     */
    public static final String robotContactDeleteUrl = appPathPrefix() + "/robot/contact/delete";
    /**
     * Robot address path, directly under /robot rather than under /robot/contact.
     */
    public static final String robotAddressUrl = appPathPrefix() + "/robot/address";

    /**
     * Operations-config path under /robot/operation, grouped with the robot paths though it is not
     * a contact endpoint.
     */
    public static final String robotOperationPhoneUrl = appPathPrefix() + "/robot/operation/phone";//运营配置获取语音小二专线号码
    /**
     * Lives under /alarmclock, not /robot, though it is grouped with the robot paths here.
     */
    public static final String alarmClockFamilyUrl = appPathPrefix() + "/alarmclock/member/getFamily"; // 闹钟成员列表
    /**
     * One endpoint serves both adding and updating contacts, paired with the list and delete paths
     * above.
     */
    public static final String robotContactAddressAddUpdateUrl = appPathPrefix() + "/robot/contact/address/add/update"; // 增加或更新通讯录

}
