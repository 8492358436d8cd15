/*
 * Sets fixed rule-parameter values on devices of type 10074 or 30859, changing the bean in place.
 * Beans of other types, or with no type or no params, come back unchanged.
 */
package app.rule.process;

import com.evrerel.universalapp.smarthome.convert.ValueConverter;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

public class DeviceParamFiller implements ValueConverter<DevicesBeanSp> {

    @Override
    public DevicesBeanSp convert(DevicesBeanSp daviceBean) {
        // Gateway devices get fixed default values for voice mode and volume
        if (daviceBean.getDeviceType() != null && daviceBean.getParams() != null
                && ("10074".equals(daviceBean.getDeviceType())
                || "30859".equals(daviceBean.getDeviceType()))) {

            for (ParamBeanSp param : daviceBean.getParams()) {
                String type = param.getSpec().getDataType();

                // An enum parameter named wulian.gwVoiceMode takes the entry at index 1 of its
                // spec's value list as both its compare value and its shown description, so that
                // list needs at least two entries. A non-enum parameter named wulian.gwVolume is
                // set to 1. All other parameters are left as they are.
                if ("enum".equals(type)) {
                    if ("wulian.gwVoiceMode".equals(param.getName()) && null != param.getSpec() && null != param.getSpec().getValues()) {
                        param.setCompareValue(param.getSpec().getValues().get(1).getValue());
                        param.setSelectDesc(param.getSpec().getValues().get(1).getDesc());
                    }
                } else {
                    if ("wulian.gwVolume".equals(param.getName())) {
                        param.setCompareValue("1");
                        param.setSelectDesc("1");
                    }
                }
            }
        }
        return daviceBean;
    }
}
