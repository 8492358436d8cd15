/*
 * Wraps the two rule endpoints of RuleApi. Each method builds an ObserverTag carrying a retry
 * path, creates the service through RetrofitManager, runs the call on the io scheduler and
 * delivers the result on the main thread. Results are passed to a RulesManagerSp.GenericCallback.
 * Failures go first to BaseResultObserver's own handling and then to the callback.
 */
package app.smarthome.control2;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleMinListEntity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RuleCloudApi {
    /**
     * Sends updateRuleAttrs for the given rule, attribute id and value. Success is reported with a
     * null payload because only completion matters to the caller.
     */
    public void queryRuleAttrs(final RulesManagerSp.GenericCallback<Object> callback, int ruleId, String attrId, int attrValue) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rules/" + ruleId + "/attrs/").build();
        RetrofitManager.getInstance().createService(RuleApi.class).updateRuleAttrs(ruleId, attrId, attrValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
            @Override
            public void onSuccess(SmBaseEntity entity, String msg) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                // The base observer's failure handling runs before the callback, and a null
                // callback only skips the forwarding.
                super.onFailed(code, msg);
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Fetches the minimal rule list for the given microprint and cloudPush flag.
     */
    public void queryRules(final RulesManagerSp.GenericCallback<List<RuleMin>> callback, String microprint, boolean cloudPush) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rules/").build();
        RetrofitManager.getInstance().createService(RuleApi.class).getMinRules(microprint, Boolean.valueOf(cloudPush)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SpWrapperRuleMinListEntity>(tag) {
            @Override
            public void onSuccess(SpWrapperRuleMinListEntity entity, String msg) {
                List<RuleMin> rules = entity.getRules();
                // A missing rule list is turned into an empty list, so callers never receive null
                // on success.
                List<RuleMin> result = rules == null ? new ArrayList<RuleMin>() : rules;
                callback.onSuccess(result);
            }
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

}
