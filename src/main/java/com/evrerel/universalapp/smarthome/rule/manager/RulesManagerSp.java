/*
 * Keeps an in-memory, app-wide cache of smart-home automation rules and of the trigger, state and
 * action building blocks used to compose them, filled from the cloud rule API and read by the rule
 * and device screens. Each fetch method runs its Retrofit call on an IO thread, switches back to
 * the main thread, rewrites the matching cached list and then reports through a StatusCallback or
 * GenericCallback. The query methods only read the lists filled by the last successful fetch:
 * triggers, actionList and states come from fetchRuleConditions, userRules from fetchUserRules and
 * recommendRules from fetchRecommendRules. Before any of them is called, these lists are empty and
 * every query returns an empty list or null. Rule lists from the server are first reshaped with
 * fastjson so that every device "params" is an array, and then parsed with Gson.
 */
package com.evrerel.universalapp.smarthome.rule.manager;

import android.text.TextUtils;
import android.widget.Toast;

import app.config3.AppConfig;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.host.AppHost;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.rule.cron.RuleTextHelper;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.control3.SmBaseTransformer;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.SmWrapperRuleListEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewCreateRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewElementsEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleSpListEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleRecommendListEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionsSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicePageRule;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.NotificationBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.StatesSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * Process-wide singleton. All cached lists are plain ArrayLists that are written from main-thread
 * observer callbacks, and getters such as getUserRules hand out the live lists rather than copies.
 */
public class RulesManagerSp {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a half-built object.
     */
    public volatile static RulesManagerSp instance;

    /**
     * Trigger entries built by convertTriggers from the last rule-conditions response. Type 14
     * holds a device, 12 a mode, 11 a timer and 13 a manual entry.
     */
    private List<TriggerSp> triggers;
    /**
     * Action entries built by convertActions. Display 33 holds a device, 34 a mode and 31 the
     * notification.
     */
    private List<ActionSp> actionList;
    /**
     * Condition (state) entries built by toStateList. The device queries keep type 23 and the mode
     * queries keep type 22.
     */
    private List<StateSp> states;
    /**
     * Raw actions section of the last rule-conditions response that had one. Only hasNotification
     * reads it.
     */
    private ActionsSp actions;
    /**
     * Recommended rules, replaced in full on each successful fetchRecommendRules.
     */
    private List<RuleSp> recommendRules;
    /**
     * Rules the user already owns, replaced in full on each successful fetchUserRules.
     */
    private List<RuleSp> userRules;
    private List<RuleSp> ignoredRules;
    // the rule being put together in the add-element screens
    private RuleSpMirrorImage currentRule;

    /**
     * Creates every list up front so that queries run before the first fetch iterate over empty
     * lists instead of failing on null.
     */
    private RulesManagerSp() {
        triggers = new ArrayList<>();
        actionList = new ArrayList<>();
        states = new ArrayList<>();
        recommendRules = new ArrayList<>();
        userRules = new ArrayList<>();
        ignoredRules = new ArrayList<>();
    }

    /**
     * Uses lazy, thread-safe creation: the outer check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from each creating an instance.
     */
    public static RulesManagerSp getInstance() {

        if (instance == null) {
            synchronized (RulesManagerSp.class) {
                if (instance == null) {
                    instance = new RulesManagerSp();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the recommended rules and replaces recommendRules with them. Both outcomes are
     * reported through callback.onSuccess, with the text "success" or "failure", so callers must
     * check the string.
     */
    public void fetchRecommendRules(final StatusCallback callback) {
        TagLogger.getLogger("RulesManagerSp").d("getRecommendRules-----------------");
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cmcc/json/recommendedRules").build();
        String sdkVersion = SmartHomeUtil.getSdkVersion();
        String version;  //非 xianshang 构建使用固定版本号 99.0
        // The build type is read from AppConfig at runtime, so the version sent to the server
        // depends on how the app was built, not on the device.
        if (!AppConfig.buildType.contains("xianshang")) {
            version = "99.0";
        } else {
            version = sdkVersion;
        }
        RetrofitManager.getInstance()
                .createService(RuleApi.class)
                .getRecommendedRules(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SpWrapperRuleRecommendListEntity>(tag) {
                    @Override
                    public void onSuccess(SpWrapperRuleRecommendListEntity rspEntity, String errorMessage) {
                        // A response without a rules list still empties the cache, so a failed
                        // refresh on the server side shows no recommendations rather than stale
                        // ones.
                        List<RuleSp> rules = rspEntity.getRules();
                        TagLogger.getLogger("RulesManagerSp").log("getRecommendRulelist:" + ((rules == null) ? -1 : rules.size()));
                        if (recommendRules != null) {
                            recommendRules.clear();
                            if (rules != null) {
                                recommendRules.addAll(rules);
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess("success");
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // The base observer's handling runs first. The callback is then invoked
                        // through onSuccess with "failure", because this method never calls
                        // onFailure.
                        super.onFailed(code, errorMessage);
                        TagLogger.getLogger("RulesManagerSp").log("getRecommendRules onFailure: ---------------");
                        if (callback != null) callback.onSuccess("failure");
                    }
                });

    }


    /**
     * Fetches the user's rules, newest first ("desc"). It swaps them into userRules and passes
     * that same live list to the callback, so later refreshes change what the caller holds.
     */
    public void fetchUserRules(final GenericCallback<List<RuleSp>> callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rules/").build();
        RetrofitManager.getInstance().createService(RuleApi.class)
                .getRules(true, "desc")
                .subscribeOn(Schedulers.io())
                .compose(new SmBaseTransformer<SmWrapperRuleListEntity>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperRuleListEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperRuleListEntity rspEntity, String errorMessage) {
                        // The list is cleared before parsing. If parsing returns null, callers see
                        // an empty list rather than the previous rules.
                        userRules.clear();

                        // Rules arrive as a fastjson array in which "params" may be either an
                        // object or an array. toSiddhiRulesJson wraps them as
                        // {"siddhiRules":[...]} with params forced into arrays so that Gson can
                        // map them onto SmWrapperRuleSpListEntity.
                        List<RuleSp> list = parseRuleList(toSiddhiRulesJson(rspEntity.getSiddhiRules()));
                        if (list != null) {
                            userRules.addAll(list);
                        }

                        if (callback != null) {
                            callback.onSuccess(userRules);
                        }
                        TagLogger.getLogger("RulesManagerSp").log("onResponse: --list size:" + ((userRules == null) ? -1 : userRules.size()));
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        TagLogger.getLogger("RulesManagerSp").log("getUserRulesRsp*************---------------onFailure: " + errorMessage);
                        // Every failure is reported with code 300, whatever code the server
                        // returned. The original code is visible only to the base observer.
                        if (callback != null)
                            callback.onFailed(300, "errorMessage:" + errorMessage);
                    }
                });
    }

    /**
     * Updates one attribute of the rule with the given id, for example a status, with no view
     * lifecycle binding. The request therefore keeps running after the calling screen is gone.
     */
    public void fetchRuleAttrs(final GenericCallback<Object> callback, int id, @NonNull String attr, int value) {
        requestRuleAttrs(callback, id, attr, value, null);
    }

    /**
     * @param bindViewLifeCycle 如果不需要界面生命周期 可以传空
     */
    private void requestRuleAttrs(final GenericCallback<Object> callback, int id, @NonNull String attr, int value, BaseView bindViewLifeCycle) {
        // Sends the attribute update for rule id. On success the callback gets null. On failure it
        // gets the server's code and message.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/siddhi/rules/" + id + "/attrs/").build();
        Observable<SmBaseEntity> observable = RetrofitManager.getInstance().createService(RuleApi.class)
                .updateRuleAttrs(id, attr, value).subscribeOn(Schedulers.io());
        // When a view is given, the request is tied to that view's lifecycle through
        // RetrofitManager. With null, the observable is passed on as it is.
        observable = RetrofitManager.bindLifecycle(observable, bindViewLifeCycle);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity rspEntity, String errorMessage) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        // The try guards exceptions thrown by the caller's own onFailed. Such an
                        // exception is reported again as code -1 with its message.
                        try {
                            if (callback != null) {
                                callback.onFailed(code, errorMessage);
                            }
                        } catch (Exception e) {
                            callback.onFailed(-1, e.getMessage());
                        }
                    }
                });

    }


    /**
     * Posts an already-serialized request body asking the server to ignore a rule. ignoredRules is
     * not changed here.
     */
    public void ignoreRule(@Body RequestBody rule, final StatusCallback callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("familybrain/rules/ignore").build();
        RetrofitManager.getInstance().createService(RuleApi.class)
                .ignoreRules(rule)
                .subscribeOn(Schedulers.io())
                .compose(new SmBaseTransformer<SmBaseEntity>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity rspEntity, String errorMessage) {

                        if (callback != null)
                            callback.onSuccess(errorMessage);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        if (callback != null)
                            callback.onFailure("errorMessage:" + errorMessage);
                    }
                });

    }

    /**
     * Loads the catalogue of possible triggers, actions and states for building rules and rebuilds
     * the three cached lists from it.
     */
    public void fetchRuleConditions(final StatusCallback callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/siddhi/ruleConditions").build();
        RetrofitManager.getInstance().createService(RuleApi.class)
                .getRuleConditions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperRuleNewElementsEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmWrapperRuleNewElementsEntity rspEntity, String errorMessage) {
                        // Each section is replaced only when the response contains it. A missing
                        // section keeps the entries from the previous fetch instead of emptying
                        // them.
                        TriggersSp triggersSp = rspEntity.getTriggers();
                        if (triggersSp != null) {
                            triggers.clear();
                            triggers.addAll(convertTriggers(triggersSp));

                        }
                        ActionsSp tmpActions = rspEntity.getActions();
                        if (tmpActions != null) {
                            // The raw actions object is kept alongside the flattened list so that
                            // hasNotification can check its notification section.
                            actions = tmpActions;
                            actionList.clear();
                            actionList.addAll(convertActions(tmpActions));

                        }
                        StatesSp tmpStates = rspEntity.getStates();
                        if (tmpStates != null) {
                            states.clear();
                            states.addAll(toStateList(tmpStates));

                        }

                        if (callback != null)
                            callback.onSuccess(errorMessage);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The failure is logged before the base handling runs, and only then is
                        // the callback told.
                        TagLogger.getLogger("RulesManagerSp").d("get rule elements failure:" + message);
                        super.onFailed(code, message);
                        if (callback != null) callback.onFailure(message);
                    }
                });

    }

    /**
     * 创建规则
     */
    public void createRule(RuleSpMirrorImage rule, final StatusCallback callback) {
        // Serializes the rule with toRuleCreateString(false) and posts it as application/json. The
        // rule object is only read here and is not stored.
        String jsonStr = rule.toRuleCreateString(false);
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/siddhi/rules").build();
        RetrofitManager.getInstance().createService(RuleApi.class)
                .createRule(RequestBody.create(MediaType.parse("application/json"), jsonStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperRuleNewCreateRspEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperRuleNewCreateRspEntity rspEntity, String errorMessage) {
                        //标记创建的是新规则
                        SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "rule.new").putBoolean(String.valueOf(rspEntity.getRule().getId()), true);
                        if (callback != null) callback.onSuccess(errorMessage);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // The user sees a short toast on failure even when the caller also handles
                        // onFailure.
                        Toast.makeText(AppHost.getInstance().getContext(),
                                getStringRes(AppResources.StringRes.hardware_rule_create_failed), Toast.LENGTH_SHORT).show();
                        if (callback != null) callback.onFailure(message);
                    }
                });

    }

    /**
     * Resolves a string resource through the application context held by AppHost, so it works
     * without an activity.
     */
    private String getStringRes(int strResId) {
        return AppHost.getInstance().getContext().getString(strResId);
    }

    /**
     * 清理siddhi json中规则数据String类型和Object类型数据兼容情况，防止导致json解析失败。
     * 此处也保留String类型的json，由Gson解析器进行解析
     */
    private String toSiddhiRulesJson(JSONArray siddhiRules) {
        // Null input yields {"siddhiRules":[]}, which Gson parses into an empty rule list.
        JSONObject all = new JSONObject();
        if (siddhiRules == null) {
            all.put("siddhiRules", new JSONArray());
            return all.toJSONString();
        }
        // Re-parses a serialized copy so the normalization below edits a private tree and leaves
        // the response entity untouched.
        JSONArray rules = JSON.parseArray(siddhiRules.toJSONString());
        if (rules != null) {
            for (int i = 0; i < rules.size(); i++) {
                JSONObject ruleObj = (JSONObject) rules.get(i);
                TagLogger.getLogger("RulesManagerSp").log("ruleObj.toJSONString: ----->" + ruleObj.toJSONString());
                // Checks the whole serialized rule for "params" to skip rules that contain no
                // params at all. Rules that only contain the word elsewhere just pass through the
                // key checks below without change.
                if (ruleObj.toJSONString().contains("params")) {
                    if (ruleObj.containsKey("triggers")) {
                        // Under "triggers" there is a single "device" object. Under "states" there
                        // is a "devices" array, and each of its entries is normalized in the same
                        // way.
                        JSONObject tris = ruleObj.getJSONObject("triggers");
                        if (tris.containsKey("device")) {
                            JSONObject devObj = tris.getJSONObject("device");
                            if (devObj.containsKey("params")) {
                                Object objParam = devObj.get("params");
                                if (objParam instanceof JSONObject) {
                                    // Wraps a lone object into a one-element array, for example
                                    // "params":{"name":"x"} becomes "params":[{"name":"x"}].
                                    // Arrays are left as they are.
                                    JSONArray ss = new JSONArray();
                                    ss.add(objParam);
                                    devObj.remove("params");
                                    devObj.put("params", ss);
                                } else if (objParam instanceof JSONArray) {
                                    //不需要处理 直接赋值就好
                                }
                            }
                        }
                    }
                    if (ruleObj.containsKey("states")) {
                        JSONObject tris = ruleObj.getJSONObject("states");
                        if (tris.containsKey("devices")) {
                            // The cast assumes "devices" is a JSON array. Any other shape throws
                            // ClassCastException out of the success callback.
                            JSONArray devObjs = (JSONArray) tris.get("devices");
                            for (int j = 0; j < devObjs.size(); j++) {
                                JSONObject devObj = devObjs.getJSONObject(j);

                                if (devObj.containsKey("params")) {
                                    Object objParam = devObj.get("params");
                                    if (objParam instanceof JSONObject) {
                                        //如果params是对象，转为Array
                                        JSONArray ss = new JSONArray();
                                        ss.add(objParam);
                                        devObj.remove("params");
                                        devObj.put("params", ss);
                                    } else if (objParam instanceof JSONArray) {
                                        //不需要处理 直接赋值就好
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The normalized copy replaces the input under the same "siddhiRules" key, which is the
        // key parseRuleList expects.
        all.put("siddhiRules", rules);
        return all.toJSONString();

    }

    /**
     * Builds a fresh Gson per call and returns the entity's rule list, which may be null when the
     * JSON lacks rules.
     */
    private List<RuleSp> parseRuleList(String ruleJson) {
        Gson gson = new GsonBuilder().create();
        SmWrapperRuleSpListEntity rspEntity = gson.fromJson(ruleJson, SmWrapperRuleSpListEntity.class);
        TagLogger.getLogger("RulesManagerSp").log("onResponse: new Result is:---");
        return rspEntity.getRules();
    }

    /**
     * Flattens the states section into one list in a fixed order: each device, then each entry of
     * the modes list, then the single mode if it is not empty. A mode present in both modes and
     * mode therefore appears twice.
     */
    private List<StateSp> toStateList(StatesSp statesSp) {
        List<StateSp> list = new ArrayList<>();
        if (statesSp.getDevices() != null) {
            for (DevicesBeanSp devicesBeanSp : statesSp.getDevices()) {
                StateSp stateSp = new StateSp(devicesBeanSp);
                list.add(stateSp);
            }
        }
        if (statesSp.getModes() != null) {
            for (String mode : statesSp.getModes()) {
                StateSp stateSp = new StateSp(mode);
                list.add(stateSp);
            }
        }
        if (statesSp.getMode() != null && !statesSp.getMode().equals("")) {
            String mode = statesSp.getMode();
            StateSp stateSp = new StateSp(mode);
            list.add(stateSp);
        }
        return list;
    }

    /**
     * Flattens the actions section in the order devices (33), modes (34), single mode (34),
     * notification (31). For example, two devices and mode "HOME" give [33, 33, 34].
     */
    private List<ActionSp> convertActions(ActionsSp fromJson) {
        List<ActionSp> list = new ArrayList<>();
        if (fromJson.getDevices() != null) {
            for (DevicesBeanSp devices : fromJson.getDevices()) {
                ActionSp action = new ActionSp(33);
                action.setDevice(devices);
                list.add(action);
            }
        }

        if (fromJson.getModes() != null) {
            for (String mode : fromJson.getModes()) {
                ActionSp action = new ActionSp(34);
                action.setMode(mode);
                list.add(action);
            }
        }
        // The single mode is added even when the same value is already in the modes list.
        // getActionModes later removes such duplicates.
        if (fromJson.getMode() != null && !fromJson.getMode().equals("")) {
            String mode = fromJson.getMode();
            ActionSp action = new ActionSp(34);
            action.setMode(mode);
            list.add(action);
        }

        if (fromJson.getNotification() != null) {
            NotificationBeanSp notification = fromJson.getNotification();
            ActionSp action = new ActionSp(31);
            action.setNotification(notification);
            list.add(action);
        }

        return list;
    }

    /**
     * Returns the type-23 states for device did that carry a params list, in catalogue order. did
     * must not be null, because equals is called on it.
     */
    public List<StateSp> getStatesByDevice(String did) {
        List<StateSp> list = new ArrayList<>();
        for (StateSp stateSp : states) {
            if (stateSp.getType() == 23 && stateSp.getDevice() != null && did.equals(stateSp.getDevice().getDid()))
                if (stateSp.getDevice().getParams() != null) {
                    list.add(stateSp);
                }
        }
        return list;
    }

    /**
     * Returns the live cached list, so changes made by the caller also change the cache.
     */
    public List<RuleSp> getRecommendRules() {
        return recommendRules;
    }

    /**
     * Skips the mode (12) and timer (11) entries and keeps the ones whose device id equals did and
     * whose params are non-null. Manual (13) entries have no device and so never match.
     */
    public List<TriggerSp> getTriggersByDevice(String did) {
        List<TriggerSp> list = new ArrayList<>();
        for (TriggerSp triggerSp : triggers) {
            if (triggerSp.getType() == 12)
                continue;
            if (triggerSp.getType() == 11)
                continue;
            if (triggerSp.getDevice() != null && did.equals(triggerSp.getDevice().getDid()))
                if (triggerSp.getDevice().getParams() != null) {
                    list.add(triggerSp);
                }
        }
        return list;
    }


    /**
     * Picks one rule per mode trigger and then adds the manual rules. It returns them in the order
     * in which each key was first inserted into the LinkedHashMap.
     */
    public List<RuleSp> getDisplayRules() {
        LinkedHashMap<String, RuleSp> hasContainMap = new LinkedHashMap<>();
        List<RuleSp> modeList = new ArrayList<>();
        for (RuleSp ruleSp : userRules) {
            if (ruleSp.getTriggers() != null) {
                if (ruleSp.getTriggers().isModeTrigger()) {
                    String mode = ruleSp.getTriggers().getMode();
                    if (!TextUtils.isEmpty(mode)) {
                        // The first rule of a mode is kept unless a later one has status 1. For
                        // rules HOME/0, HOME/1, HOME/0, the middle one wins, because the third is
                        // inactive and the key is already present.
                        if (!hasContainMap.containsKey(mode)) {
                            hasContainMap.put(mode, ruleSp);
                        } else if (ruleSp.getStatus() == 1) {
                            hasContainMap.put(mode, ruleSp);
                        }
                    }
                }
            }
        }
        // 添加手动执行类型的rule
        for (RuleSp ruleSp : userRules) {
            if (ruleSp.getTriggers() != null) {
                if (ruleSp.getTriggers().isManualTrigger()) {
                    String name = ruleSp.getName();
                    // Manual rules are keyed by name, so manual rules with the same name collapse
                    // into the last one. A manual rule named like a mode also replaces that mode's
                    // rule at the mode's original position.
                    hasContainMap.put(name, ruleSp);
                }
            }
        }

        if (hasContainMap.size() > 0) {
            List<RuleSp> oldList = new ArrayList(hasContainMap.values());
            modeList.addAll(oldList);
        }
        return modeList;
    }

    /**
     * Returns manual rules whose id does not appear in show. The check is a substring match, so
     * with show "12,30" the ids 1, 2, 3, 12 and 30 are all left out. show must not be null.
     */
    public List<RuleSp> getManualRulesExcluding(String show) {
        List<RuleSp> manualRules = new ArrayList<>();
        // 添加手动执行类型的rule
        for (RuleSp ruleSp : userRules) {
            if (ruleSp.getTriggers() != null && ruleSp.getTriggers().isManualTrigger()) {
                if (!show.contains("" + ruleSp.getId())) {
                    manualRules.add(ruleSp);
                }
            }
        }
        return manualRules;
    }

    /**
     * Same substring filter as getManualRulesExcluding, applied to every rule that has triggers
     * and is not manual. Rules with null triggers are left out of both lists.
     */
    public List<RuleSp> getNonManualRules(String show) {
        List<RuleSp> userRulesExcludingManual = new ArrayList<>();
        // 添加所有规则不包括手动执行
        for (RuleSp ruleSp : userRules) {
            if (ruleSp.getTriggers() != null && !ruleSp.getTriggers().isManualTrigger()) {
                if (!show.contains("" + ruleSp.getId())) {
                    userRulesExcludingManual.add(ruleSp);
                }
            }
        }
        return userRulesExcludingManual;
    }

    /**
     * Builds tiles for the device page, with one entry per mode trigger (type 0) and a manual
     * entry (type 1). Each tile has a display name and an image URL under the product's static
     * smartscene folder.
     */
    public List<DevicePageRule> getDevicePageRules() {
        LinkedHashMap<String, DevicePageRule> hasContainMap = new LinkedHashMap<>();
        List<DevicePageRule> hasContainList = new ArrayList<>();
        for (RuleSp ruleSp : userRules) {
            if (ruleSp.getTriggers() != null) {
                if (ruleSp.getTriggers().isModeTrigger()) {
                    String mode = ruleSp.getTriggers().getMode();
                    DevicePageRule rule = new DevicePageRule();
                    rule.setId(ruleSp.getId());
                    rule.setMode(ruleSp.getTriggers().getMode());
                    rule.setType(0);
                    // The tile name for a mode comes from RuleTextHelper rather than the rule's
                    // own name. The image file name is the lower-cased bg_picture plus
                    // "_square.png", so a rule without bg_picture throws here.
                    rule.setRuleName(RuleTextHelper.getInstance().getRuleModeText(ruleSp.getTriggers().getMode()));
                    String URL = AppConfig.productName + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + ruleSp.getBg_picture().toLowerCase() + "_square.png";
                    rule.setRuleImage(URL);
                    if (!TextUtils.isEmpty(mode)) {
                        // Applies the same first-wins-unless-status-1 choice per mode as
                        // getDisplayRules.
                        if (!hasContainMap.containsKey(mode)) {
                            hasContainMap.put(mode, rule);
                        } else if (ruleSp.getStatus() == 1) {
                            hasContainMap.put(mode, rule);
                        }
                    }
                }
            }
        }
        // 添加手动执行类型的rule
        for (RuleSp ruleSp : userRules) {
            if (ruleSp.getTriggers() != null) {
                if (ruleSp.getTriggers().isManualTrigger()) {
                    DevicePageRule rule = new DevicePageRule();
                    rule.setId(ruleSp.getId());
                    rule.setMode(ruleSp.getTriggers().getMode());
                    rule.setType(1);
                    rule.setRuleName(ruleSp.getName());
                    String URL = AppConfig.productName + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/manual.png";
                    rule.setRuleImage(URL);
                    // Every manual rule is stored under the empty key, so only the last manual
                    // rule in userRules reaches the result, in the place where the first one was
                    // inserted.
                    hasContainMap.put("", rule);

                }
            }
        }

        if (hasContainMap.size() > 0) {
            List<DevicePageRule> oldList = new ArrayList(hasContainMap.values());
            hasContainList.addAll(oldList);
        }
        return hasContainList;
    }

    /**
     * Returns a clone of the cached user rule with this id so edits do not touch the cache. It
     * returns null when no rule matches. If cloning fails, the search continues and can end in
     * null.
     */
    public RuleSp getLocalRuleClone(int id) {
        for (RuleSp ruleSp : userRules) {
            if (ruleSp.getId() == id) {
                TagLogger.getLogger("RulesManagerSp").log("getRuleCloneFromLocalByID: " + ruleSp.getId() + "vs" + id);
                try {
                    TagLogger.getLogger("RulesManagerSp").log("getRuleCloneFromLocalByID: findRule--> ");
                    return (RuleSp) ruleSp.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    TagLogger.getLogger("RulesManagerSp").log("getRuleCloneFromLocalByID: CloneNotSupportedException" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list that fetchUserRules fills.
     */
    public List<RuleSp> getUserRules() {
        return userRules;
    }

    /**
     * Builds a new list of the user rules that are neither default nor hidden, keeping their
     * cached order.
     */
    public List<RuleSp> getVisibleUserRules() {
        List<RuleSp> list = new ArrayList<>();
        for (RuleSp ruleSp : userRules) {
            //过滤默认规则和隐藏规则
            if (!ruleSp.isDefault() && !ruleSp.isHidden()) {
                list.add(ruleSp);
            }
        }
        return list;
    }

    /**
     * 获取本地规则的最新对象，方便更新规则操作
     */
    public RuleSp getRecommendRuleClone(int id) {
        // Searches recommendRules rather than userRules and returns a clone, or null when the id
        // is missing or cloning fails.
        for (RuleSp ruleSp : recommendRules) {
            if (ruleSp.getId() == id) {
                try {
                    return (RuleSp) ruleSp.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //清除保存的被忽略规则
    public List<RuleSp> removeIgnoredRule(int id) {
        // Removes entries with the given id and returns the live ignoredRules list.
        for (int i = 0; i < ignoredRules.size(); i++) {
            if (ignoredRules.get(i).getId() == id) {
                ignoredRules.remove(i);
            }
        }
        return ignoredRules;
    }

    /**
     * Empties the trigger, action, state, user and recommended lists. It does not reset actions,
     * ignoredRules or currentRule, so hasNotification still answers from the last conditions
     * fetch.
     */
    public void clearAll() {
        if (triggers != null) {
            triggers.clear();
        }
        if (actionList != null) {
            actionList.clear();
        }
        if (states != null) {
            states.clear();
        }

        if (userRules != null) {
            userRules.clear();
        }
        if (recommendRules != null) {
            recommendRules.clear();
        }
    }

    /**
     * Stores the rule being composed, replacing any earlier one. Passing null clears it.
     */
    public void setCurrentRule(RuleSpMirrorImage rule) {
        currentRule = rule;
    }

    /**
     * Returns the live states list as filled by the last fetchRuleConditions.
     */
    public List<StateSp> getAllStates() {
        return states;
    }

    /**
     * Returns device actions (display 33) for device did that carry a params list. did must not be
     * null.
     */
    public List<ActionSp> getActionsByDevice(String did) {
        List<ActionSp> list = new ArrayList<>();
        for (ActionSp actionSp : actionList) {
            if (actionSp.getDisplay() == 33 && actionSp.getDevice() != null && did.equals(actionSp.getDevice().getDid()))
                if (actionSp.getDevice().getParams() != null) {
                    list.add(actionSp);
                }


        }
        return list;
    }

    /**
     * Collects each action device once, by did, skipping mode (34) and notification (31) entries.
     * The room name is written into the cached DevicesBeanSp itself, taken from the device cache
     * or the "room not set" string when the device is unknown or has no room.
     */
    public List<DevicesBeanSp> getActionDevices() {
        List<DevicesBeanSp> devicesBeanSpList = new ArrayList<>();
        Set<String> deviceSet = new HashSet<>();
        for (ActionSp actionSp : actionList) {
            if (actionSp.getDisplay() != 34 && actionSp.getDisplay() != 31) {
                if (actionSp.getDevice() != null && !deviceSet.contains(actionSp.getDevice().getDid())) {
                    SmartHomeDevice actionDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(actionSp.getDevice().getDid());
                    String room = actionDevice == null || TextUtils.isEmpty(actionDevice.getRoomName()) ? SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_not_set) : actionDevice.getRoomName();
                    actionSp.getDevice().setRoomName(room);
                    devicesBeanSpList.add(actionSp.getDevice());
                    deviceSet.add(actionSp.getDevice().getDid());
                }
            }
        }
        return devicesBeanSpList;
    }

    /**
     * Lists action modes without duplicates, in first-seen order. The HashSet blocks repeats, and
     * the list keeps the order.
     */
    public List<String> getActionModes() {
        List<String> modeList = new ArrayList<>();
        Set<String> modeSet = new HashSet<>();
        for (ActionSp actionSp : actionList) {
            if (actionSp.getDisplay() == 34) {
                if (!modeSet.contains(actionSp.getMode())) {
                    modeList.add(actionSp.getMode());
                    modeSet.add(actionSp.getMode());
                }
            }
        }
        return modeList;
    }

    /**
     * Collects each non-mode (not 22) state device once, by did, and stamps its room name on the
     * cached object the same way as getActionDevices.
     */
    public List<DevicesBeanSp> getStateDevices() {
        List<DevicesBeanSp> devicesBeanSpList = new ArrayList<>();
        Set<String> deviceSet = new HashSet<>();
        for (StateSp stateSp : states) {
            if (stateSp.getType() != 22) {
                if (stateSp.getDevice() != null && !deviceSet.contains(stateSp.getDevice().getDid())) {
                    SmartHomeDevice stateDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(stateSp.getDevice().getDid());
                    String room = stateDevice == null || TextUtils.isEmpty(stateDevice.getRoomName()) ? SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_not_set) : stateDevice.getRoomName();
                    stateSp.getDevice().setRoomName(room);
                    devicesBeanSpList.add(stateSp.getDevice());
                    deviceSet.add(stateSp.getDevice().getDid());
                }
            }
        }
        return devicesBeanSpList;
    }

    /**
     * Lists the distinct modes of type-22 states in first-seen order.
     */
    public List<String> getStateModes() {
        List<String> modeList = new ArrayList<>();
        Set<String> modeSet = new HashSet<>();
        for (StateSp stateSp : states) {
            if (stateSp.getType() == 22) {
                if (!modeSet.contains(stateSp.getMode())) {
                    modeList.add(stateSp.getMode());
                    modeSet.add(stateSp.getMode());
                }
            }
        }
        return modeList;
    }

    /**
     * Skips mode (12) and timer (11) entries. The remaining entries with a device give one
     * DevicesBeanSp per did, with the room name filled in from the device cache.
     */
    public List<DevicesBeanSp> getTriggerDevices() {
        List<DevicesBeanSp> devicesBeanSpList = new ArrayList<>();
        Set<String> deviceSet = new HashSet<>();
        for (TriggerSp triggerSp : triggers) {
            if (triggerSp.getType() == 12 || triggerSp.getType() == 11) {
                continue;
            }
            if (triggerSp.getDevice() != null && !deviceSet.contains(triggerSp.getDevice().getDid())) {
                SmartHomeDevice sensorDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(triggerSp.getDevice().getDid());
                String room = sensorDevice == null || TextUtils.isEmpty(sensorDevice.getRoomName()) ? SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_not_set) : sensorDevice.getRoomName();
                triggerSp.getDevice().setRoomName(room);
                devicesBeanSpList.add(triggerSp.getDevice());
                deviceSet.add(triggerSp.getDevice().getDid());
            }
        }
        return devicesBeanSpList;
    }

    /**
     * Skips timer (11), device (14) and manual (13) entries, so of the types convertTriggers
     * builds only mode (12) entries remain. Their modes are returned once each, in first-seen
     * order.
     */
    public List<String> getTriggerModes() {
        List<String> modeList = new ArrayList<>();
        Set<String> modeSet = new HashSet<>();
        for (TriggerSp triggerSp : triggers) {
            if (triggerSp.getType() == 11 || triggerSp.getType() == 14 || triggerSp.getType() == 13) {
                continue;
            }
            if (!modeSet.contains(triggerSp.getMode())) {
                modeList.add(triggerSp.getMode());
                modeSet.add(triggerSp.getMode());
            }
        }
        return modeList;
    }

    /**
     * True only after a conditions fetch whose actions section had a notification. clearAll does
     * not reset it.
     */
    public boolean hasNotification() {
        return actions != null && actions.getNotification() != null;
    }

    /**
     * Flattens the triggers section in the order devices (14), modes list (12), single mode (12),
     * timer (11), manual (13). Timer and manual are added only when their strings are non-empty.
     */
    private List<TriggerSp> convertTriggers(TriggersSp fromJson) {
        List<TriggerSp> list = new ArrayList<>();
        if (fromJson.getDevices() != null) {
            for (DevicesBeanSp devices : fromJson.getDevices()) {
                TriggerSp trigger = new TriggerSp(14);
                trigger.setDevice(devices);
                list.add(trigger);
            }
        }


        if (fromJson.getModes() != null) {
            for (String mode : fromJson.getModes()) {
                TriggerSp trigger = new TriggerSp(12);
                trigger.setMode(mode);
                list.add(trigger);
            }
        }
        if (!TextUtils.isEmpty(fromJson.getMode())) {
            String mode = fromJson.getMode();
            TriggerSp trigger = new TriggerSp(12);
            trigger.setMode(mode);
            list.add(trigger);
        }

        if (!TextUtils.isEmpty(fromJson.getTimer())) {
            String timer = fromJson.getTimer();
            TriggerSp trigger = new TriggerSp(11);
            trigger.setTimer(timer);
            list.add(trigger);
        }
        if (!TextUtils.isEmpty(fromJson.getManual())) {
            // The manual string is stored through setTimer, so a type-13 entry keeps its value in
            // the timer field.
            String timer = fromJson.getManual();
            TriggerSp trigger = new TriggerSp(13);
            trigger.setTimer(timer);
            list.add(trigger);
        }
        return list;
    }


    /**
     * @param newParamName  对于多样性设备需要传此参数
     * @param newParamIndex 多样性设备的参数索引（从1开始）
     */
    public TriggerSp getDeviceTrigger(String deviceId, String newParamName, String newParamIndex, String value) {
        // Builds a new device trigger (type 14) from the first catalogue trigger of deviceId that
        // has params, choosing a param by its 1-based index. The method returns null when no
        // trigger matches. value must not be null.
        for (TriggerSp triggerSp : triggers) {
            if (triggerSp.getType() == 12)
                continue;
            if (triggerSp.getType() == 11)
                continue;
            if (triggerSp.getDevice() != null && deviceId.equals(triggerSp.getDevice().getDid())) {
                if (triggerSp.getDevice().getParams() != null && triggerSp.getDevice().getParams().size() > 0) {
                    TriggerSp trigger = new TriggerSp();
                    trigger.setMode(null);
                    trigger.setTimer(null);
                    trigger.setType(14);

                    try {
                        // The device is cloned, so the description and compare value set below
                        // change only the returned trigger and leave the catalogue entry as it
                        // was.
                        DevicesBeanSp devicesBeanSp = (DevicesBeanSp) triggerSp.getDevice().clone();

                        if (devicesBeanSp.getParams() != null && devicesBeanSp.getParams().size() > 0) {
                            ParamBeanSp beanSp = null;

                            //按索引选取param
                            if (TextUtils.isEmpty(newParamIndex)) {
                                beanSp = devicesBeanSp.getParams().get(0);
                            } else {
                                try {
                                    int index = Integer.parseInt(newParamIndex);
                                    if (devicesBeanSp.getParams().size() < index) {
                                        beanSp = devicesBeanSp.getParams().get(0);
                                    } else {
                                        --index;
                                        if (index >= 0) {
                                            beanSp = devicesBeanSp.getParams().get(index);
                                        } else {
                                            beanSp = devicesBeanSp.getParams().get(0);
                                        }
                                    }
                                } catch (Exception e) {
                                    beanSp = devicesBeanSp.getParams().get(0);
                                    e.printStackTrace();
                                }
                            }

                            List<ValueBeanSp> valuesBeans = beanSp.getSpec().getValues();
                            if (valuesBeans != null)
                                for (ValueBeanSp valueBean : valuesBeans) {
                                    // When newParamName is given and differs from the chosen
                                    // param's name, every value is skipped and no description is
                                    // set. Otherwise the first value equal to the given value
                                    // supplies the device description.
                                    if (!TextUtils.isEmpty(newParamName) && !newParamName.equals(beanSp.getName()))
                                        continue;
                                    if (value.equals(valueBean.getValue())) {
                                        String desc = valueBean.getDesc();
                                        devicesBeanSp.setDesc(desc);
                                        break;
                                    }
                                }
                        }

                        // The compare value is always written to the first param of the cloned
                        // device, whichever param index was used for the description lookup.
                        ParamBeanSp paramBeanSp = devicesBeanSp.getParams().get(0);
                        paramBeanSp.setCompareValue(value);
                        trigger.setDevice(devicesBeanSp);
                        return trigger;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    /**
     * From recommendRules, picks one HOME, AWAY or SLEEP rule per mode. A later rule replaces an
     * earlier one only when its status is 1, and the result follows the order in which each mode
     * first appeared.
     */
    public List<RuleSp> getModeRules() {
        LinkedHashMap<String, RuleSp> hasContainMap = new LinkedHashMap<>();
        List<RuleSp> modeList = new ArrayList<>();
        for (RuleSp ruleSp : recommendRules) {
            if (ruleSp.getTriggers() != null) {
                if (ruleSp.getTriggers().isModeTrigger()) {
                    if (ruleSp.getTriggers().getMode().equals("HOME") || ruleSp.getTriggers().getMode().equals("AWAY") || ruleSp.getTriggers().getMode().equals("SLEEP")) {
                        String mode = ruleSp.getTriggers().getMode();
                        if (!TextUtils.isEmpty(mode)) {
                            if (!hasContainMap.containsKey(mode)) {
                                hasContainMap.put(mode, ruleSp);
                            } else if (ruleSp.getStatus() == 1) {
                                hasContainMap.put(mode, ruleSp);
                            }
                        }
                    }
                }
            }
        }

        if (hasContainMap.size() > 0) {
            List<RuleSp> oldList = new ArrayList(hasContainMap.values());
            modeList.addAll(oldList);
        }
        return modeList;
    }

    /**
     * Callback used by fetchUserRules and the rule-attribute update. This class invokes it on the
     * main thread.
     */
    public static interface GenericCallback<T> {
        void onSuccess(T result);

        void onFailed(int code, String errorMessage);
    }

    /**
     * Callback used by the status-only requests. The Strings it returns are ignored by this class.
     */
    public static interface StatusCallback {
        String onSuccess(String result);

        String onFailure(String errorMessage);
    }


}
