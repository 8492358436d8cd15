/*
 * Implements RuleEditView to create, update and delete smart-home rules through a cloud rule API,
 * and to record which event keys a rule uses. saveRule collects keys from a RuleSpMirrorImage's
 * trigger, states and actions into eventKeys, which getSelectedIds returns. setEnabled stores a
 * flag that the create-rule success callback reads to decide whether to also sync the new rule to
 * the family list. setActionValue creates a rule through RulesManagerSp, setTriggerValue updates
 * one by id and showRule deletes the rule it is given; each of these, on success, posts a
 * GetRuleList event so rule lists reload, shows a toast and finishes the view's activity. The
 * Retrofit calls subscribe on the io scheduler and deliver results on the main thread.
 */
package app.rule.presenter;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.rule.process.ActionDescFiller;
import app.rule.process.ListenerChain;
import app.event2.BaseResultObserver;
import app.network.observer.ObserverTag;
import net.landevex.RequestTag;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.ResourceUtil;
import app.speaker.AppResources.StringRes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.view2.ActivityFinishView;
import com.evrerel.universalapp.smarthome.rule.view2.RuleEditView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RuleEditPresenter implements RuleEditView {
    private ActivityFinishView view;
    /**
     * Written by setEnabled and returned by isValid; it is read only when the create callback
     * fires, so its value at that moment decides whether the rule is synced.
     */
    private boolean enableAfterSave;
    /**
     * Null until the first saveRule; getSelectedIds returns this very list, or null before that
     * call.
     */
    private ArrayList<String> eventKeys;

    public RuleEditPresenter(ActivityFinishView view) {
        this.view = view;
    }

    @Override
    public ArrayList<String> getSelectedIds() {
        return eventKeys;
    }

    @Override
    public boolean isValid() {
        return enableAfterSave;
    }


    @Override
    public void addAction(ActionSp action) {
        // The action goes through a one-listener chain in which ActionDescFiller runs on dispatch;
        // nothing is stored on the presenter.
        new ListenerChain().setValue(action)
                .addListener(new ActionDescFiller())
                .dispatch();
    }

    @Override
    public void showRule(RuleSp rule) {
        // This deletes the given rule on the server; the retry text holds the rule's endpoint
        // path.
        ObserverTag tags = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rules/"+rule.getId())
                .build();

        RetrofitManager.getInstance().createService(RuleApi.class).deleteRule(Integer.valueOf(rule.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(tags) {
                @Override
                public void onSuccess(SmBaseEntity smBaseEntity, String content) {
                    // After a successful delete, a GetRuleList event with null arguments asks rule
                    // lists to reload before the toast and the finish.
                    EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestTag()));
                    ToastUtil.showShortMessage(ResourceUtil.getStringById(StringRes.hardware_delete_rule_success));
                    view.finishActivity();

                }

                @Override
                public void onError(Throwable e) {
                    // Errors and failures are left to BaseResultObserver's default handling, and
                    // no view state changes here.
                    super.onError(e);
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    super.onFailed(errorCode, msg);
                }
            });

    }

    @Override
    public void saveRule(RuleSpMirrorImage image) {
        // The list is cleared rather than replaced, so a reference already handed out by
        // getSelectedIds sees the new keys.
        if(eventKeys == null) {
            eventKeys = new ArrayList<>();
        }else {
            eventKeys.clear();
        }

        //判断trigger
        if(image.getTrigger()!=null) {
            // Trigger types map to keys as follows: 12 gives "event_state", 13 gives
            // "event_manual", and 14 gives the device's did if it is non-empty; any other type
            // adds nothing.
            if(image.getTrigger().getType() == 12) {
                eventKeys.add("event_state");
            }
            else if(image.getTrigger().getType() == 13) {
                eventKeys.add("event_manual");
            }
            else if(image.getTrigger().getType() == 14) {
                // A type 14 trigger must carry a device, since getDid is called on it directly.
                String did = image.getTrigger().getDevice().getDid();
                if (!TextUtils.isEmpty(did)) {
                    eventKeys.add(did);
                }
            }
        }

        //追加state
        if(image.getStateList() != null && image.getStateList().size() > 0) {
            // Type 22 states add "event_state" and type 23 states add the device did. Duplicates
            // are kept, so a type 12 trigger plus one type 22 state yields "event_state" twice.
            for(StateSp state : image.getStateList()) {
                if(state.getType() == 22) {
                    eventKeys.add("event_state");
                }
                if(state.getType() == 23) {
                    String did = state.getDevice().getDid();
                    if (!TextUtils.isEmpty(did)) {
                        eventKeys.add(did);
                    }
                }

            }
        }

        //统计action对应的event
        if(image.getActionList() != null && image.getActionList().size() > 0) {
            // Actions are keyed by getDisplay: 31 gives "element_notification", 34 gives
            // "event_state", 33 gives the device did and 36 gives "manuals". Only "manuals" is
            // de-duplicated, so two display-36 actions still add one entry. These are the same
            // strings that findRuleElements tests, and this method makes no network call.
            for(ActionSp action : image.getActionList()) {
                if(action.getDisplay() == 31) {
                    eventKeys.add("element_notification");
                }else if(action.getDisplay() == 34) {
                    eventKeys.add("event_state");
                }else if(action.getDisplay() == 33) {
                    String did = action.getDevice().getDid();
                    if (!TextUtils.isEmpty(did)) {
                        eventKeys.add(did);
                    }
                }else if(action.getDisplay() == 36) {
                    if(!eventKeys.contains("manuals")) {
                        eventKeys.add("manuals");
                    }
                }
            }
        }



    }

    @Override
    public void setEnabled(boolean isEnabled) {
        this.enableAfterSave = isEnabled;
    }

    @Override
    public void setActionValue(final RuleSpMirrorImage image, final int id, String name) {
        // The progress indicator shown here is hidden in both the failure and the success
        // callback.
        view.showProgress(ResourceUtil.getStringById(StringRes.hardware_sp_recommend_rule_saving));
        // The name is set on the image before createRule, so the created rule carries it.
        image.setName(name);
        RulesManagerSp.getInstance().createRule(image, new RulesManagerSp.StatusCallback() {
            @Override
            public String onFailure(String reason) {
                // The failure reason is ignored; only the progress indicator is hidden.
                TagLogger.getLogger("RuleEditPresenter").error("create rule failed!");
                view.hideProgress();
                return null;
            }

            @Override
            public String onSuccess(String ruleId) {
                TagLogger.getLogger("RuleEditPresenter").debug("create rule success!");
                view.hideProgress();

                view.finishActivity();
                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestTag()));

                ToastUtil.showSuccessToast(view.getActivity(),StringRes.hardware_add_rule_success, 0);
                // Syncing uses the id argument captured from setActionValue; the ruleId passed to
                // onSuccess is not used.
                if(enableAfterSave) {
                    syncRuleToFamily(id);
                }

                return null;
            }
        });
    }

    public void syncRuleToFamily(int id) {
        // The id is first removed locally with removeIgnoredRule, then sent to ignoreRule with a
        // null callback, and an UpdateFamilyRuleList event is posted last.
        RulesManagerSp.getInstance().removeIgnoredRule(id);

        JSONArray arr = new JSONArray();
        arr.add(id);
        JSONObject json = new JSONObject();
        // For id 42 the body becomes {"ruleIdList":[42]}.
        json.put("ruleIdList", arr);
        RulesManagerSp.getInstance().ignoreRule(RequestBody.create(MediaType.parse("application/json"), json.toString()), null);

        EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.UpdateFamilyRuleList(null,null,new RequestTag()));
    }

    @Override
    public void setTriggerValue(RuleSpMirrorImage image, int id, String name) {

        // This updates rule id on the server, using the body from toRuleCreateString(false) with
        // the new name already applied.
        view.showProgress(ResourceUtil.getStringById(StringRes.hardware_sp_recommend_rule_saving));
        image.setName(name);

        ObserverTag tags = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/rules/"+id)
                .build();

        RetrofitManager.getInstance().createService(RuleApi.class).updateRule(Integer.valueOf(id),RequestBody.create(MediaType.parse("application/json"), image.toRuleCreateString(false)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(true, tags) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String content) {
                        // On success the order is: hide progress, finish, toast, then post
                        // GetRuleList so rule lists reload.
                        view.hideProgress();

                        view.finishActivity();
                        ToastUtil.showSuccessToast(view.getActivity(),StringRes.hardware_update_rule_success, 0);
                        EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestTag()));

                    }


                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        // A failed update hides the progress indicator and shows the update-failed
                        // toast after the base observer's handling.
                        view.hideProgress();
                        ToastUtil.showShortMessage(ResourceUtil.getStringById(StringRes.hardware_sp_rule_edit_update_failed));


                    }
                });
    }


}
