package com.evrerel.universalapp.config.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The app's remote configuration: one JSON document per module (life, hardware, common, jssdk,
 * gateway). A module may arrive as an object or as JSON text; the getters give it as text.
 */
public class AppConfigModel {
    private Object lifeModel;
    private Object hardwareModel;
    private Object commonModel;
    private Object jssdkModel;
    private Object gatewayModel;
    private AppConfigCommonModel appConfigCommonModel;

    private static String text(Object module) {
        if (module == null) {
            return null;
        }
        return module instanceof String ? (String) module : JSON.toJSONString(module);
    }

    /** Reads the common module into its model. */
    public void parseAllModels() {
        String common = getCommonModelJson();
        appConfigCommonModel = common == null || common.isEmpty() ? null : JSON.parseObject(common, AppConfigCommonModel.class);
    }

    public AppConfigCommonModel getAppConfigCommonModel() {
        return appConfigCommonModel;
    }

    public String getLifeModelJson() {
        return text(lifeModel);
    }

    public String getHardwareModelJson() {
        return text(hardwareModel);
    }

    public String getCommonModelJson() {
        return text(commonModel);
    }

    public String getJssdkModelJson() {
        return text(jssdkModel);
    }

    public String getGatewayModelJson() {
        return text(gatewayModel);
    }

    @JSONField(name = "start_life")
    public void setLifeModel(Object lifeModel) {
        this.lifeModel = lifeModel;
    }

    @JSONField(name = "start_hardware")
    public void setHardwareModel(Object hardwareModel) {
        this.hardwareModel = hardwareModel;
    }

    @JSONField(name = "start_common")
    public void setCommonModel(Object commonModel) {
        this.commonModel = commonModel;
    }

    @JSONField(name = "start_jssdk")
    public void setJssdkModel(Object jssdkModel) {
        this.jssdkModel = jssdkModel;
    }

    @JSONField(name = "start_gateway")
    public void setGatewayModel(Object gatewayModel) {
        this.gatewayModel = gatewayModel;
    }
}
