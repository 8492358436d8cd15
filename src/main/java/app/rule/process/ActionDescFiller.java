/*
 * Fills in the description on a device action's device bean, changing it in place and returning
 * the same action object. Actions that are null, are not device actions, or have no device bean
 * come back unchanged.
 */
package app.rule.process;

import android.text.TextUtils;

import app.client.main.R;
import app.host.AppHost;

import com.evrerel.universalapp.smarthome.convert.ValueConverter;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import java.util.List;

public class ActionDescFiller implements ValueConverter<ActionSp> {

    @Override
    public ActionSp convert(ActionSp action) {
        if (action == null || !action.isDeviceAction()){
            return action;
        }
        DevicesBeanSp deviceBean = action.getDevice();
        if (deviceBean == null){
            return action;
        }

        // Device types 10074 and 30859 always get the fixed string resource, which replaces any
        // description already set.
        if ("10074".equals(deviceBean.getDeviceType()) ||
                "30859".equals(deviceBean.getDeviceType())) {
            deviceBean.setDesc(AppHost.getInstance().getContext().getString(R.string.hardware_device_rule_njwulian));
        } else {
            // Other devices keep a non-empty description. An empty one is rebuilt by joining each
            // parameter's selected description with no separator, skipping empty ones; for example
            // On, an empty one and 50% give On50%.
            if (TextUtils.isEmpty(deviceBean.getDesc())){
                String paramDesc = "";
                List<ParamBeanSp> params = deviceBean.getParams();
                for (ParamBeanSp param : params) {
                    if (!TextUtils.isEmpty(param.getSelectDesc())) {
                        paramDesc += param.getSelectDesc();
                    }
                }
                deviceBean.setDesc(paramDesc);
            }
        }
        return action;
    }
}
