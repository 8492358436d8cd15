/*
 * Works on rule state entries: it merges device params, finds entries by device did or mode flag,
 * and builds state text. Text comes from the device name, a string resource, or the backend or
 * param descriptions with placeholders blanked. It is a lazily created singleton with no state
 * beyond its instance.
 */
package app.rule.cron;

import android.text.TextUtils;

import app.host.AppHost;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;

import java.util.List;

public class StateSpHelper {

  private static volatile StateSpHelper instance;

  private StateSpHelper() {
  }

  public static StateSpHelper getInstance() {
    if (null == instance) {
      synchronized (StateSpHelper.class) {
        if (null == instance) {
          instance = new StateSpHelper();
        }
      }
    }
    return instance;
  }

  /**
   * 合并list中的sament中的param
   */
  public StateSp mergeStateParams(List<StateSp> stateSpList) {
    // The list must be non-empty; the first state's param list is extended in place and that same
    // object is returned.
    StateSp stateSpSum = stateSpList.get(0);
    for (StateSp stateSp : stateSpList) {
      // Whole lists are added when any param is missing, so params already present can appear
      // twice.
      if (!stateSpSum.getDevice().getParams().containsAll(stateSp.getDevice().getParams())) {
        stateSpSum.getDevice().getParams().addAll(stateSp.getDevice().getParams());
      }
    }
    return stateSpSum;
  }

  /**
   * 通过设备号在State列表中查找对应设备
   */
  public StateSp findStateByDeviceDid(List<StateSp> stateList, String deviceDid) {
    if (null != stateList) {
      for (StateSp stateSp : stateList) {
        // The first state whose device did equals deviceDid wins; a null list or no match gives
        // null.
        if (null != stateSp.getDevice() && stateSp.getDevice().getDid().equals(deviceDid)) {
          return stateSp;
        }
      }
    }
    return null;
  }

  public String getStateDescription(StateSp state) {
    if (null == state) {
      return "";
    }
    // Type 23 uses the device name, type 22 a fixed resource string, and any other type an empty
    // string.
    if (state.getType() == 23) {
      return state.getDevice().getDeviceName();
    } else if (state.getType() == 22) {
      return AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_rule_in_special_scene);
    }
    return "";
  }

  /**
   * 查找情景模式选项
   */
  public StateSp findModeState(List<StateSp> stateSpList) {
    if (null != stateSpList) {
      for (StateSp state : stateSpList) {
        // The first state flagged as a mode state is returned.
        if (state.isModeState()) {
          return state;
        }
      }
    }
    return null;
  }

  // 生成设备参数值描述
  public String getDeviceDescription(StateSp stateSp) {
    // 如果stateSp为空或者device为空，返回空串
    if (null == stateSp || null == stateSp.getDevice()) {
      return "";
    }

    DevicesBeanSp deviceSp = stateSp.getDevice();
    StringBuilder description = new StringBuilder();
    String desc = deviceSp.getDesc();
    if (TextUtils.isEmpty(desc)) { // 后台没有提供设备操作描述
      // 拼接设备参数描述
      if (null != deviceSp.getParams()) {
        for (ParamBeanSp paramSp : deviceSp.getParams()) {
          if (!TextUtils.isEmpty(paramSp.getDesc())) {
            // Each %...% placeholder, including an empty %%, becomes "_" and each part is followed
            // by a space.
            description.append(paramSp.getDesc().replaceAll("%\\w*%", "_"));
            description.append(" ");
          }
        }
      }
    } else {
      description.append(desc);
    }

    return description.toString();
  }

}
