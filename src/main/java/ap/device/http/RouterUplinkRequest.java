/*
 * Result2 subclass typed to RouterUplinkInfo whose only constructor is protected, takes no
 * arguments and passes null to the parent.
 */
package ap.device.http;

import net.landevex.Result2;

import com.evrerel.universalapp.device.ability.apgroupsetting.model.RouterUplinkInfo;

/**
 * 上联设备状态实体类
 */
public class RouterUplinkRequest extends Result2<RouterUplinkInfo> {
    protected RouterUplinkRequest() {
        super(null);
    }
}
