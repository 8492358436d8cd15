package com.v2.clhttpclient.api.protocol.account;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.CloudLoginResult;
import com.v2.clhttpclient.api.model.CloudRegisterResult;

/**
 * 账号相关接口
 */
public interface ISession extends IBaseConfig {

    /**
     * clip登录入口.
     *
     * @param account  账号
     * @param password 密码
     * @param callback CloudLoginResult 登录结果的json数据
     */
    <T extends CloudLoginResult> void login(String account, String password, CLCallback<T> callback);

    /**
     * clip登录
     * @param account 帐号
     * @param password 密码
     * @param countryCode 国家代码
     * @param EncodeType password encode type
     * @param callback CloudLoginResult 登录结果的json数据
     */
    <T extends CloudLoginResult> void login(String account, String password,int countryCode,int EncodeType, CLCallback<T> callback);

    /**
     * 虚拟账号登录
     * @param account
     * @param password
     * @param callback
     * @param <T>
     */
    <T extends CloudLoginResult> void loginVirtual(String account, String password, CLCallback<T> callback);

    /**
     * 虚拟账号登录(自定义加密方式)
     * @param account
     * @param password
     * @param countryCode
     * @param encodeType
     * @param callback
     * @param <T>
     */
    <T extends CloudLoginResult> void loginVirtual(String account, String password, int countryCode, int encodeType, CLCallback<T> callback);

    /**
     * register
     * @param account 帐号
     * @param password 密码
     * @param verifyCode 验证码
     * @param reg_code_type 帐号与verifyCode的匹配模式
     * @param countryCode 国家代码
     * @param callback CloudRegisterResult 注册结果的json数据
     */
    <T extends CloudRegisterResult> void register(String account, String password, String verifyCode, int reg_code_type, int countryCode, CLCallback<T> callback);

    /**
     * 辅助函数
     *
     * @param key   参数名
     * @param value 对应参数名的值
     */
    boolean setAccountParams(String key, String value);
}
