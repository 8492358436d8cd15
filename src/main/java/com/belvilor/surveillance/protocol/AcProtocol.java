/*
 * Holds the relative request paths of the server API as String constants, plus one client type
 * code. Every path has the form /<service>/v1/api/<resource>/<action>, where the service part is
 * uas, ecs, mss, css, dcs or hvs. The API_ALARM constants use ecs; camera live, record and wash
 * paths use mss; and login, favourites and phone live use uas. Interface fields are implicitly
 * public, static and final. Because these are compile-time constants, their values are copied into
 * the classes that read them, so a changed path takes effect only after those classes are
 * recompiled. CU_TYPE_ANDROID is the cuType value sent by the request classes here.
 */
package com.belvilor.surveillance.protocol;

/**

 SDK登录登出以及相关接口常量定义

 */
public interface AcProtocol {

    /**
     * 设备信息查询接口
     */
    String API_DEV_LIST = "/uas/v1/api/dev/list";
    /**
     * 组织树查询接口
     */
    String API_ORG_LIST = "/uas/v1/api/org/list";

    /**
     * 我的收藏接口
     */
    String API_FAVORITE_LIST = "/uas/v1/api/favorite/list";

    /*
    * 我的收藏-添加
    * */
    String API_FAVORITE_ADD = "/uas/v1/api/favorite/add";

    /*
     * 我的收藏-收藏
     * */
    String API_FAVORITE_COLLECT = "/uas/v1/api/favorite/collect";

    /*
     * 我的收藏-删除
     * */
    String API_FAVORITE_DEL = "/uas/v1/api/favorite/del";

    /**
     * 资源上传token获取接口
     */
    String API_FAVORITE_TEST = "/uas/v1/api/resource/uploadtoken";

    /*
     * 我的收藏-获取收藏信息
     * */
    String API_FAVORITE_GET = "/uas/v1/api/favorite/get";

    /**
     * 告警列表查询接口（扩展）
     */
    String API_ALARM_LIST_EX = "/ecs/v1/api/alarm/list/ex";

    /**
     * 告警列表查询接口
     */
    String API_ALARM_LIST = "/ecs/v1/api/alarm/list";

    /**
     * 最近告警查询接口
     */
    String API_ALARM_RECENT = "/ecs/v1/api/alarm/recent";

    /**
     * 告警（布控），已确认状态修改接口
     */
    String API_ALARM_CONFIRM = "/ecs/v1/api/alarm/confirm";

    /**
     * 告警（布控）核对接口
     */
    String API_ALARM_CHECK = "/ecs/v1/api/alarm/check";

    /**
     * 获取告警配置接口
     */
    String API_ALARM_CONFIG_GET = "/ecs/v1/api/alarm/config/get";

    /**
     * 告警配置设置接口
     */
    String API_ALARM_CONFIG_SET = "/ecs/v1/api/alarm/config/set";

    /**
     * 告警快照获取接口
     */
    String API_ALARM_SNAP = "/ecs/v1/api/alarm/snap/get";

    /**
     * 告警统计信息获取接口
     */
    String API_ALARM_STATISTICS = "/ecs/v1/api/alarm/statistics";

    /**
     * 相机直播拉流地址获取接口
     */
    String API_CAM_LIVE = "/mss/v1/api/media/live";

    /**
     * 洗车上报的告警列表
     */
    String API_WASH_ALARM_GETLIST = "/mss/v1/api/alarm/getList";

    /**
     * 查询洗车记录接口
     */
    String API_WASH_RECORD_GETLIST = "/mss/v1/api/washRecord/getList";

    /**
     * 查询洗车抓拍记录接口
     */
    String API_WASH_CATCH_GETLIST = "/mss/v1/api/catch/getList";

    /**
     * 查询项目接口
     */
    String API_WASH_PROJECT_GET = "/mss/v1/api/project/get";

    /**
     * 修改项目接口
     */
    String API_WASH_PROJECT_MOD = "/mss/v1/api/project/mod";

    /*
    * 手机直播-拉流
    * */
    String API_PHONE_LIVE = "/uas/v1/api/media/phone/live/start";

    /*
   * 手机直播-信息查询
   * */
    String API_PHONE_LIVE_DETAIL = "/uas/v1/api/media/phone/live/detail";

       /*
  * 手机直播，重启接口
  * */
     String API_PHONE_LIVE_RESTART = "/uas/v1/api/media/phone/live/restart";

    /*
    * 直播列表接口
    * */
    String API_PHONE_LIVE_LIST = "/uas/v1/api/media/phone/live/list";

    /*
    * 手机直播-终止播放
    * */
    String API_PHONE_LIVE_STOP = "/uas/v1/api/media/phone/live/stop";

    /*
     * 使用协议上报接口
     * */
    String API_REPORT_USAGE_AGREEMENT = "/uas/v1/api/report/usage/agreement";

    /*
     * 使用协议列表接口
     * */
    String API_USAGE_AGREEMENT_LIST = "/uas/v1/api/usage/agreement/list";

    /**
     * 录像播放清单获取接口
     */
    String API_RECORD_LIST = "/mss/v1/api/record/list";

    /**
     * 录像url获取接口
     */
    String API_RECORD_URL = "/mss/v1/api/record/url";

    /**
     * 手机登录接口
     */
    String API_USER_LOGIN = "/uas/v1/api/user/login";

    /**
     * 手机退出接口
     */
    String API_USER_LOGOUT = "/uas/v1/api/user/logout";

    /**
     * 心跳接口
     */
    String API_USER_HEARTBEAT = "/uas/v1/api/user/heartbeat";

    /**
     * 用户密码重置(修改)接口
     */
    String API_PASSWD_MOD = "/uas/v1/api/user/passwd/mod";

    /**
     * 用户密码找回重置接口
     */
    String API_USER_PASSWD_RESET = "/uas/v1/api/user/passwd/reset";

    /**
     * 发送验证码接口
     */
    String API_MESSAGE_VERIFY_SEND = "/uas/v1/api/message/verify/send";

    /**
     * 发送验证码接口（修改手机号专用）
     */
    String API_MESSAGE_VERIFY_NEWPHONE_SEND = "/css/v1/api/message/verify/newphone/send";

    /**
     * 发送验证码判断是否存在接口
     */
    String API_MESSAGE_SEND_JUDGE = "/uas/v1/api/message/send/judge";

    /**
     * 获取登录验证码
     */
    String API_USER_LOGIN_VERIF_GET = "/css/v1/api/user/login/verif/get";

    /**
     * 获取登陆历史
     */
    String API_LOGIN_HISTORY_LIST = "/uas/v1/api/login/history/list";

    /**
     * 修改用户基础信息
     */
    String API_USER_MOD = "/uas/v1/api/user/mod";

    /**
     * 快照列表查询接口
     */
    String API_SNAP_LIST = "/uas/v1/api/snap/list";

    /**
     * 修改手机号接口
     */
    String API_USER_PHONE_MOD = "/uas/v1/api/user/phone/mod";

    /**
     * 查询单个设备信息接口
     */
    String API_DEV_DETAIL = "/dcs/v1/api/dev/detail";

    /**
     * 客户端版本检测接口
     */
    String API_VERSION_CHECK = "/uas/v1/api/version/check";

    /**
     * Device snapshot path, declared without a doc comment. It sits under /uas like the device
     * list and device right paths, while device detail and the PTZ paths use /dcs. Where a name
     * and its path differ, go by the path: API_FAVORITE_TEST points at resource/uploadtoken, and
     * API_MESSAGE_VERIFY_NEWPHONE_SEND and API_USER_LOGIN_VERIF_GET use /css rather than /uas.
     */
    String API_DEV_SNAP = "/uas/v1/api/dev/snap";

    /**
     * 统计信息上报接口
     */
    String API_STAT_REPORT = "/uas/v1/api/stat/report";

    /**
     * 使用情况上报接口
     */
    String API_USAGE_REPORT = "/uas/v1/api/report/usage";

    /**
     * 设备权限查询接口
     */
    String API_DEV_RIGHT_GET = "/uas/v1/api/dev/right/get";

    /**
     * PTZ实时位置获取接口
     */
    String API_PTZ_POS = "/dcs/v1/api/ptz/pos/get";

    /**
     * PTZ控制接口
     */
    String API_PTZ_CTRL = "/dcs/v1/api/ptz/control";

    /**
     * HVS设备列表查询接口
     */
    String API_HVS_DEV_LIST = "/hvs/v1/api/dev/list";

    /**
     * 客户端类型：Android
     */
    int CU_TYPE_ANDROID = 3;

}
