/*
 * Keeps two static registries, one from JSON top-level keys to incoming classes and one from
 * request classes to response classes. parser() turns native callback strings into objects by
 * taking the class from the first key and parsing that key's value with fastjson, and
 * handleInComing() then calls the object's handle(). BasicReq uses getResponseClass() and
 * createResponseByErrorConst() to build typed error replies. Both maps are plain HashMaps, filled
 * by the static block and by the register methods.
 */
package com.galdarix.uhome.base.json;

import com.galdarix.library.common.log.Logger2;
import com.alibaba.fastjson.JSON;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.json.req.LogLevelSetReq;
import com.galdarix.uhome.base.json.resp.LogLevelSetResp;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在此处扩展协议
 */
public class ProtocolProcessor {

    /**
     * 原生回调字符串,解析为哪个类
     */
    private static HashMap<String, Class<? extends InComing>> PROTOCOL_MAPPING;

    /**
     * 储存请求与返回的相应类找
     */
    private static HashMap<Class, Class> REQUEST_RESPONSE_MAPPING;

    static {
        PROTOCOL_MAPPING = new HashMap<>();
        PROTOCOL_MAPPING.put("log_level_set_resp", LogLevelSetResp.class);
       

        REQUEST_RESPONSE_MAPPING = new HashMap<>();
        REQUEST_RESPONSE_MAPPING.put(LogLevelSetReq.class, LogLevelSetResp.class);

    }

    /**
     * 根据整型错误码创建返回值  
     * 
     * @param respClz
     *            创建的对象 <BasicResp>
     * @param errorConst
     *            错误码
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static BasicResp createResponseByErrorConst(Class<BasicResp> respClz, ErrorConst errorConst)
            throws IllegalAccessException, InstantiationException {
        BasicResp resp;
        if (respClz == null) {
            resp = new BasicResp();
        } else {
            // newInstance needs an accessible no-argument constructor; otherwise it throws, and
            // the BasicReq callers catch and log the exception.
            resp = respClz.newInstance();
        }
        // A null error code falls back to ERR_INTERNAL, so the returned response always has an
        // errNo set.
        if (errorConst == null) {
            errorConst = ErrorConst.ERR_INTERNAL;  
        }
        resp.setErrNo(errorConst.getErrorId());
        return resp;
    }

    /**
     * 获取请求对应的返回类型
     * 
     * @param req
     *            请求类型  协议中LogLevelSetReq
     * @return 相应返回类型
     * 
     */
    public static Class<BasicResp> getResponseClass(Class req) {
        Class resp = REQUEST_RESPONSE_MAPPING.get(req);
        // An unregistered request class falls back to BasicResp, so BasicReq then accepts only a
        // plain BasicResp as its answer.
        return resp == null ? BasicResp.class : resp;
    }

    /**
     * 回调处理
     * 
     * @param inComing
     *            入协议对象
     */
    public static void handleInComing(InComing inComing) {
        if (inComing == null) {
            Logger2.error("parse inComing json failed,inComing is null");
            return;
        }

        inComing.handle();
    }

    /**
     * json字符串解析为入协议对象
     * 
     * @param input
     *            原生回调的json字符串
     * @return 入协议对象，无内容时为null
     */
    public static InComing parser(String input) throws JSONException {
        // Malformed input throws JSONException. For example, {"log_level_set_resp":{...}} resolves
        // to LogLevelSetResp and parses the inner value.
        JSONObject object = new JSONObject(input);
        Iterator<String> keys = object.keys();
        // Only the first key the iterator returns is used and any others are ignored; an empty
        // object returns null.
        if (keys.hasNext()) {
            String key = keys.next();
            Class<? extends InComing> clz = PROTOCOL_MAPPING.get(key);
            if (clz == null) {
                Logger2.error("no protocol registered for key " + key);
                return null;
            }
            return JSON.parseObject(object.getString(key), clz);
        }

        return null;
    }

    /**
     * 注册协议，这里的key已经是原生调用的注册值了
     * 
     * @param key
     *            回调注册码
     * @param protocol
     *            接收回调字符串的类，eg：LogLevelSetResp.class
     */
    public static void registerProtocol(String key, Class<? extends InComing> protocol) {
        // Registering a key that already exists replaces the earlier class.
        PROTOCOL_MAPPING.put(key, protocol);
    }

    /**
     * 注册请求与返回类的对应关系
     * 
     * @param req
     *            出协议，请求类，eg：LogLevelSetReq.class
     * @param resp
     *            入协议，返回类，eg：LogLevelSetResp.class
     */
    public static void registerProtocolChecker(Class req, Class resp) {
        REQUEST_RESPONSE_MAPPING.put(req, resp);
    }
}
