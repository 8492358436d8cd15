/*
 * Runs a Wi-Fi configuration exchange with a stored BLE device through its own BleFrameSender.
 * sendWifiConfig connects first, and only after the connection succeeds does it pack the action
 * and parameters into a Packet and send it. Listening for replies is a separate call:
 * startListening registers the indicate and notify channels for whatever device it is given.
 */
package smarthome.ble.command;

import c.n.b.s.h.packet.Packet;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.Map;

public class DeviceWifiConfigurer {

    private BleDevice device;
    private BleFrameSender sender;

    public DeviceWifiConfigurer(BleDevice bleDevice) {
        device = bleDevice;
        sender = new BleFrameSender();
    }

    /**
     * 启动相应服务的信道监听
     *
     * @param bleDevice 蓝牙设备对象
     */
    public void startListening(BleDevice bleDevice, final ResultListener<Object> listener) {
        sender.enableIndicate(bleDevice, listener);
        sender.enableNotify(bleDevice, listener);
    }


    public static BleDevice getDevice(DeviceWifiConfigurer ios) {
        return ios.device;
    }

    public static BleFrameSender getSender(DeviceWifiConfigurer ios) {
        return ios.sender;
    }

    /**
     * 向设备发送配置wifi的命令
     *
     * @param action
     * @param channel
     */
    public void sendWifiConfig(String action, final Map<String, Object> params, int channel, int code, final ResultListener<Object> listener) {

        // Status and failure codes from connecting pass straight through, but connect success does
        // not. The caller's listener next hears from send.
        sender.connect(device, new ResultListener<Object>() {


            @Override
            public void onStatus(int i, Object o) {
                listener.onStatus(i, o);
            }

            @Override
            public void onFailure(int i, Object o) {
                listener.onFailure(i, o);
            }

            @Override
            public void onSuccess(int i, Object o) {
                String kvData = null;
                // The parameters become one JSON object string. A null or empty map leaves kvData
                // null.
                if (params != null && params.size() > 0) {
                    JSONObject param = new JSONObject();
                    for (Map.Entry<String, Object> en : params.entrySet()) {
                        param.put(en.getKey(), en.getValue());
                    }
                    kvData = param.toJSONString();
                }

                String method = "sendWifiConfig";
                String version = "1.0";
                // A new Packet is created on each call, with its three leading int arguments set
                // to 0.
                Packet pack = new Packet(0, 0, 0, method, version, action, kvData);
                DeviceWifiConfigurer.getSender(DeviceWifiConfigurer.this).send(DeviceWifiConfigurer.getDevice(DeviceWifiConfigurer.this), pack, listener);
            }
        });
    }

}
