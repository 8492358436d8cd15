/*
 * Builds display and notification text for rule actions and looks actions up in lists by rule id,
 * device did or display code. It also merges device params across actions and collects rule ids by
 * execution mode. It is reached as a lazily created singleton. Text comes either from backend
 * descriptions or from string resources fetched through the shared host context.
 * updateNotificationContent asks CronHelper and RuleTextHelper for timer and mode wording, so
 * those helpers must be usable when it runs.
 */
package app.rule.cron;

import android.text.TextUtils;

import app.host.AppHost;
import app.log2.TagLogger;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import java.util.ArrayList;
import java.util.List;

public class ActionSpHelper {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile ActionSpHelper instance;

  private ActionSpHelper() {
  }

  public static ActionSpHelper getInstance() {
    // The unlocked check skips synchronization once the instance exists; the second check inside
    // the lock stops two racing threads from each creating one.
    if (null == instance) {
      synchronized (ActionSpHelper.class) {
        if (null == instance) {
          instance = new ActionSpHelper();
        }
      }
    }
    return instance;
  }

  // 根据运行规则ID查找指定的ActionSp
  public ActionSp findActionByRuleId(List<ActionSp> actionList, int ruleId) {
    if (null != actionList) {
      for (ActionSp action : actionList) {
        // Actions without a rule operate are skipped, and the first match in list order wins; a
        // null list or no match gives null.
        if (null != action.getRuleOperate() && action.getRuleOperate().getRuleId() == ruleId) {
          return action;
        }
      }
    }
    return null;
  }

  //当系统规则，文案包含某个设备信息的时候，查找actionlist的中是否存在该设备数据
  public ActionSp findActionByDeviceDid(List<ActionSp> actionList, String deviceDid) {
    if (null != actionList) {
      for (ActionSp action : actionList) {
        // The action's device did is compared with equals against deviceDid, so a null deviceDid
        // never matches; the first matching action is returned.
        if (null != action.getDevice() && action.getDevice().getDid().equals(deviceDid)) {
          return action;
        }
      }
    }
    return null;
  }

  // 生成设备操作描述
  public String getDeviceDescription(ActionSp action) {
    // 如果action为空或者设置为空，则直接返回空串
    if (null == action || null == action.getDevice()) {
      return "";
    }

    DevicesBeanSp deviceSp = action.getDevice();
    StringBuilder description = new StringBuilder();
    String desc = deviceSp.getDesc();
    if (TextUtils.isEmpty(desc)) { // 后台没有提供设备操作描述
      // 拼接设备参数描述，这里只拼接了参数自身的描述，而未拼接参数值
      if (null != deviceSp.getParams()) {
        for (ParamBeanSp paramSp : deviceSp.getParams()) {
          if (!TextUtils.isEmpty(paramSp.getDesc())) {
            // %\w*% also matches an empty %% pair, so "set %temp% now" becomes "set _ now"; each
            // part is followed by a space, leaving a trailing one.
            description.append(paramSp.getDesc().replaceAll("%\\w*%", "_")); // 将%...%的内容替换为_
            description.append(" ");
          }
        }
      }
    } else { // 后台提供了设备操作描述
      // A backend description wins outright and the params are not consulted.
      description.append(desc);
    }

    return description.toString();
  }

  /**
   * 合并params，设备类型为30371时不合并，直接返回原列表
   */
  public List<ActionSp> mergeActionParams(List<ActionSp> actionSpList) {
    // The list must be non-empty; its first action is the accumulator and its own param list is
    // changed in place.
    ActionSp mAction = actionSpList.get(0);
    // Device type "30371" skips merging and returns the caller's list unchanged.
    if ("30371".equals(mAction.getDevice().getDeviceType())) {
      return actionSpList;
    }
    for (ActionSp action : actionSpList) {
      // Only whole lists are added, so with [a,b] then [b,c] the result is [a,b,b,c]; the first
      // action compared with itself is skipped because containsAll is true.
      if (!mAction.getDevice().getParams().containsAll(action.getDevice().getParams())) {
        mAction.getDevice().getParams().addAll(action.getDevice().getParams());
      }
    }
    // Every other action is dropped, so the result always holds exactly one action.
    List<ActionSp> mList = new ArrayList<>();
    mList.add(mAction);
    return mList;
  }

  public void updateNotificationContent(ActionSp action, TriggerSp trigger, String triggerDesc) {
    if (null == action || null == trigger) {
      return;
    }

    // 若是通知我操作，则根据trigger的内容设置通知文案
    if (action.isNotificationAction()) {
      String notifyDesc;
      // Trigger kinds are tested in the order timer, mode, device, manual, and only the first that
      // matches sets the content; other kinds leave it untouched.
      if (trigger.isTimerTrigger()) { // 定时触发规则
        String timerType = trigger.getTimer();
        String timeDesc = CronHelper.getInstance().cronToDescription(timerType);
        // When the cron expression yields no description, the existing notification content is
        // kept.
        if (TextUtils.isEmpty(timeDesc)) {
          return;
        }
        notifyDesc =
            AppHost.getInstance()
                .getContext()
                .getString(AppResources.StringRes.hardware_rule_time_is, timeDesc);
        action.getNotification().setContent(notifyDesc);
      } else if (trigger.isModeTrigger()) { // 情景模式触发
        String mode = trigger.getMode();
        String description = RuleTextHelper.getInstance().getRuleModeText(mode);
        notifyDesc =
            AppHost.getInstance()
                .getContext()
                .getString(AppResources.StringRes.hardware_rule_switch_to_special_scene,
                    description);
        action.getNotification().setContent(notifyDesc);
      } else if (trigger.isDeviceTrigger()) { // 设备状态触发
        TagLogger.getLogger("ActionSpHelper").log("getNotifyByPhoneDescWithTrigger: " + trigger.getDevice().toString());
        notifyDesc =
                AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_rule_detect_device_action,
                        trigger.getDevice().getDeviceName(), trigger.getDevice().getDesc());
        action.getNotification().setContent(notifyDesc);
      } else if (trigger.isManualTrigger()) { // 手动执行
        // The manual label and triggerDesc are joined with a single space.
        notifyDesc = AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_rule_manual) + " " + triggerDesc;
        action.getNotification().setContent(notifyDesc);
      }
    }
  }

  // 获取设备的productId
  public int getProductId(ActionSp action) {
    if (null == action) {
      return -1;
    }
    // Only the first product id is used; no device, no product list or an empty list all give -1.
    if (null != action.getDevice() && null != action.getDevice().getProducts() && action.getDevice().getProducts().size() > 0) {
      return action.getDevice().getProducts().get(0);
    }
    return -1;
  }

  // 查找位置事件类型的执行项
  public ActionSp findLocationEventAction(List<ActionSp> actionList) {
    if (null != actionList) {
      for (ActionSp action : actionList) {
        // The first action whose display code is 34 is returned.
        if (34 == action.getDisplay()) {
          return action;
        }
      }
    }
    return null;
  }

  /**
   * 获取执行选项的显示文字
   */
  public String getActionDisplayName(ActionSp action) {
    if (null == action) {
      return "";
    }
    // Display codes 33, 31 and 34 get a device name or a fixed resource string; every other code
    // gives an empty string.
    if (action.getDisplay() == 33) {
      return action.getDevice().getDeviceName();
    } else if (action.getDisplay() == 31) {
      return AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_rule_notify_me_by_phone);
    } else if (action.getDisplay() == 34) {
      return AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_rule_location_event_action);
    }
    return "";
  }

  /**
   * 获取需要自动执行的规则id列表
   */
  public ArrayList<String> getAutoExecuteRuleIds(List<ActionSp> allActionList) {
    ArrayList<String> autoExecuteRuleIds = new ArrayList<>();
    for (ActionSp action: allActionList) {
      if (action.isExecuteAuto()) {
        // Every action in the list is checked, so the list must be non-null; the int rule id
        // becomes a string by concatenation with "".
        autoExecuteRuleIds.add("" + action.getRuleOperate().getRuleId());
      }
    }
    return autoExecuteRuleIds;
  }

  /**
   * 获取需要手动执行的规则id列表
   */
  public ArrayList<String> getManualExecuteRuleIds(List<ActionSp> allActionList) {
    ArrayList<String> manualExecuteRuleIds = new ArrayList<>();
    for (ActionSp action: allActionList) {
      if (action.isExecuteManual()) {
        manualExecuteRuleIds.add("" + action.getRuleOperate().getRuleId());
      }
    }
    return manualExecuteRuleIds;
  }
}
