/*
 * Turns a rule parameter into display text based on its comparison type, and fills or detects
 * %name% placeholders in text. It is a lazily created singleton with no state beyond its instance.
 * All three methods use the same placeholder pattern, which matches only letters between the
 * percent signs.
 */
package app.rule.cron;

import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParamDescriptionHelper {

  private static volatile ParamDescriptionHelper instance;

  private ParamDescriptionHelper() {
  }

  public static ParamDescriptionHelper getInstance() {
    if (null == instance) {
      synchronized (ParamDescriptionHelper.class) {
        if (null == instance) {
          instance = new ParamDescriptionHelper();
        }
      }
    }
    return instance;
  }

  /*
   * 构造Param描述: 1、compareType为eq时，直接返回desc。
   * 2、compareType为gt、lt、btw、keep且desc不为空时，将desc中的%...%占位符替换为_后返回。
   * 3、其余情况返回参数错误文案。
   */
  public String getParamDescription(ParamBeanSp paramSp) {

    if (null == paramSp.getCompareType()) {
      return SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_sp_element_param_error);
    } else {

      String compareType = paramSp.getCompareType();
      if ("eq".equals(compareType)) {
        // eq returns desc as is, even when it is null.
        return paramSp.getDesc();
      } else if (null != paramSp.getDesc()) {
        if ("gt".equals(compareType) || /** 大于 **/
            "lt".equals(compareType) || /** 小于 **/
            "btw".equals(compareType) || "keep".equals(compareType) /** 范围、保持 **/
        ) {
          // 将%...%的值替换为_
          return paramSp.getDesc().replaceAll("%[A-Za-z]+%", "_");
        }
      }
      return SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_sp_element_param_error);
    }
  }

  public String replacePlaceholders(String text, String realValue) {
    // Every placeholder gets the same value: "from %a% to %b%" with "5" gives "from 5 to 5".
    return text.replaceAll("%[A-Za-z]+%", realValue);
  }

  public boolean hasPlaceholder(String text) {
    // The pattern is compiled on each call; a single match anywhere is enough.
    Pattern p = Pattern.compile("%[A-Za-z]+%");
    Matcher m = p.matcher(text);
    return m.find();
  }
}
