package app.gateway.request;

import app.config4.ApRequestTypes;

/**
 * 网关功能
 */
public class GatewayRequestType {


    //////////////////////////////////////////////////////////////////////////
    /////// 网关功能
    //////////////////////////////////////////////////////////////////////////

    /**
     * 网关AP WPS
     */
    public static ApRequestTypes.ApRequestType apWpsType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_GATEWAY_AP_WPS", 0);

    /**
     * 关闭/打开路由器LED灯
     */
    public static ApRequestTypes.ApRequestType indicatorType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_GATEWAY_INDICATOR", 0);

    /**
     * 路由器重启指令
     */
    public static ApRequestTypes.ApRequestType rebootType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_GATEWAY_REBOOT", 0);

    /**
     * 智能路由器信道优化
     */
    public static ApRequestTypes.ApRequestType optimiseChannelType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_GATEWAY_OPTIMISE_CHANNEL", 0);

    /**
     * 路由器指示灯状态
     */
    public static ApRequestTypes.ApRequestType indicatorStatusType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_GATEWAY_INDICATOR_STATUS", 0);

    /**
     * 上联路由器状态
     */
    public static ApRequestTypes.ApRequestType uplinkStatusType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_ROUTER_UPLINK_STATUSS", 0);

    /**
     * 查询WIFI列表
     */
    public static ApRequestTypes.ApRequestType wifiListType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_ROUTER_GET_WIFI_LIST", 0);

    /**
     * 开启和关闭 wifi
     */
    public static ApRequestTypes.ApRequestType wifiSwitchType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_ROUTER_WIFI_SWITCH", 0);

    /**
     * 设置WIFI配置
     */
    public static ApRequestTypes.ApRequestType setWifiConfigType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_ROUTER_SET_WIFI_CONFIG", 0);

    /**
     * 设置信号功率
     */
    public static ApRequestTypes.ApRequestType setWifiPowerLevelType = new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_ROUTER_SET_WIFI_POWER_LEVEL", 0);

}
