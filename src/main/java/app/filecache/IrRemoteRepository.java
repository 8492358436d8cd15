/*
 * Groups the calls for pairing and binding infrared remote devices. pairRemoteDevice is
 * synchronous: it serializes an RMDescParam to JSON, passes it to broadLinkApi.deviceControl, and
 * reads the paired info back out of the JSON reply. fetchIrcodeList and bindDevice both go through
 * GatewayManagerImpl.bindDevice with a properties body and return its Observable. fetchIrcodeList
 * also maps the response into an IR code list.
 */
package app.filecache;

import android.content.Context;

import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.control3.RetrofitManager;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BroadLinkIrcodeList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.RMDescParam;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

public class IrRemoteRepository {

    private BLSmartHomeAPI broadLinkApi;
    private GatewayManagerImpl deviceApi;

    public IrRemoteRepository(BaseView view, Context context) {
        broadLinkApi = BLSmartHomeAPI.getInstance(context);
        deviceApi = new GatewayManagerImpl(view);
    }

    /**
     * 配对远程设备
     */
    public DevicePairInfo pairRemoteDevice(DevicePairInfo info, String name, String mac, String number){
        RMDescParam param = new RMDescParam();
        param.setDevicePairedInfo(info);
        param.getData().setName(name);
        param.getData().setMac(mac);
        // In seconds: the millisecond clock exceeds int range.
        param.getData().setTimestamp((int) (new Date().getTime() / 1000));
        param.getData().getExtraInfo().setNumber(number);
        // The reply is parsed as a JSON object, and only its "devicePairedInfo" member is
        // converted back to DevicePairInfo.
        return com.alibaba.fastjson.JSON.parseObject(broadLinkApi.deviceControl("RM_Panel_Test", com.alibaba.fastjson.JSON.toJSONString(param)))
                    .getObject("devicePairedInfo", DevicePairInfo.class);
    }

    public Observable<BroadLinkIrcodeList> fetchIrcodeList(int classify, int brandId, String mac, final String ircode){
        HashMap<String, String> map = new HashMap<>();
        // Numeric ids are sent as decimal strings, so classify 3 becomes "3".
        map.put("devtypeid" , classify+"");
        map.put("brandid", brandId+"");
        map.put("deviceId", mac);
        RequestBody body = RetrofitManager.buildPropertiesBody(map);
        // Reuses the bind endpoint with an empty device id and type "21300"; the code list comes
        // back in the response's authToken field.
        return deviceApi.bindDevice("", "21300", "true", body)
                .map(new Function<SmWrapperBindRspEntity, BroadLinkIrcodeList>() {
                    @Override
                    public BroadLinkIrcodeList apply(SmWrapperBindRspEntity rsp) throws Exception {
                        // A null response or any non-zero result code yields an empty
                        // BroadLinkIrcodeList instead of null, because an RxJava map function may
                        // not return null.
                        if (rsp != null && rsp.getResultCode() == 0) {
                            return com.alibaba.fastjson.JSON.parseObject(rsp.getAuthToken(), BroadLinkIrcodeList.class);
                        }
                        return new BroadLinkIrcodeList();
                    }
                });
    }

    public Observable<SmWrapperBindRspEntity> bindDevice(String prxyDevId, String devTypeId, DevicePairInfo cameraBindInfo) {
        HashMap<String, String> map = new HashMap<>();
        // The paired info supplies mac, pid as type and cookie as token, and its did becomes the
        // bound device id.
        map.put("mac", cameraBindInfo.getMac());
        map.put("type", cameraBindInfo.getPid());
        map.put("token", cameraBindInfo.getCookie());
        map.put("proxyId", prxyDevId);
        RequestBody body = RetrofitManager.buildPropertiesBody(map);
        return deviceApi.bindDevice(cameraBindInfo.getDid(), devTypeId, "true", body);
    }
}
