/*
 * Builds a gateway record from a JSON report and lists the devices behind it. parse runs the
 * private constructor and returns null unless a device ID was kept. The constructor reads fixed
 * keys through optInt and optString, which fall back to 0 or null, then builds one LocalDevInfo
 * for each devList entry. The two public constructors make a gateway with one synthetic device and
 * no JSON.
 */
package app.smartconfig;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GatewayInfo {
	public String deviceId = null;
	public int rid = 0;
	public String plVersion = null;
	public String cInfo = null;
	public int hType = 0; //网关类型(254)
	public int hState = 0; //网关状态标记
	public String hCause = null; //网关状态描述
	public String uri = null; //服务器地址
	public String barcode = null; //网关条码
	public ArrayList<LocalDevInfo> devices = new ArrayList<LocalDevInfo>();
	public String ip = null;
	public int connPort = 0;
	
	private GatewayInfo (String json) {
		// Null input leaves deviceId null, so parse returns null.
		if(json == null) return;
		JSONObject object = null;
		JSONArray array = null;
		try{
			// A top-level value that is not an object fails this cast. The ClassCastException
			// branch then leaves deviceId null, which also makes parse return null.
			object = (JSONObject)new JSONTokener(json).nextValue();
			this.deviceId = this.optString(object, "DID");
			this.rid = this.optInt(object, "RID");
			this.plVersion = this.optString(object, "PLVer");
			this.cInfo = this.optString(object, "CInfo");
			this.hType = this.optInt(object, "HType");
			this.hState = this.optInt(object, "HState");
			this.hCause = this.optString(object, "HCause");
			this.uri = this.optString(object, "Uri");
			this.barcode = this.optString(object, "Barcode");
			// devList is required: if it is missing or is not an array, getJSONArray throws and
			// deviceId is reset to null, which discards the fields already read.
			array = object.getJSONArray("devList");
			this.ip = this.optString(object, "ip");
			this.connPort = this.optInt(object, "ConnPort");
		}catch(JSONException e){
			e.printStackTrace();
			this.deviceId = null;
			return;
		}catch(ClassCastException e){
			e.printStackTrace();
			return;
		}
		if(array == null || array.length() == 0){
			return;
		}
		for(int i = 0; i < array.length(); i ++){
			try {
				// A non-object entry ends parsing. Devices read before it stay in the list, and
				// the gateway is still valid.
				object = array.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
    		String devId = this.optString(object, "devId");
    		String barcode = this.optString(object, "Barcode");
    		int devType = this.optInt(object, "DevType");
    		int dState = this.optInt(object, "DState");
    		LocalDevInfo dev = new LocalDevInfo(devId, barcode, devType, dState);
    		this.devices.add(dev);
		}
	}
	private static int optInt(JSONObject object, String name) {
		try{
			return object.getInt(name);
		}catch(JSONException e){
			return 0;
		}
	}
	private static String optString(JSONObject object, String name) {
		try{
			return object.getString(name);
		}catch(JSONException e){
			return null;
		}
	}
	private boolean isValid() {
		return (this.deviceId != null);
	}
	
	public static GatewayInfo parse(String json) {
		GatewayInfo di = new GatewayInfo(json);
		if(di.isValid()){
			return di;
		}else {
			return null;
		}
	}
	
	public String toString() {
		String info = "\nDID: " +this.deviceId
				+"\nHType: " +this.hType
				+"\nHState: " +this.hState
				+"\nPLVer: " +this.plVersion
				+"\nCInfo: " +this.cInfo
				+"\nBarcode: " +this.barcode;
		
		Iterator<LocalDevInfo> ai = this.devices.iterator();
		
		while(ai.hasNext()){
			LocalDevInfo dev = ai.next();
			info +="\nDevType " +dev.devType
					+"\nBarcode " +dev.barcode
					+"\ndevId " +dev.devId;
		}
		return info;
	}
	
	public GatewayInfo(int type, int gatewayType, int devType) {
		// The ID concatenates both numbers: type 1 and devType 9 give demodev19d, and its single
		// device gets devdemodev19d.
		this.deviceId = "demodev"+type+devType+"d";
		this.hType = gatewayType;
		LocalDevInfo dev = new LocalDevInfo("dev"+deviceId, null, devType, 0);
		this.devices.add(dev);
	}
	
	public GatewayInfo(String deviceId, int gatewayType, int devType) {
		this.deviceId = deviceId;
		this.hType = gatewayType;
		LocalDevInfo dev = new LocalDevInfo("dev"+deviceId, null, devType, 0);
		this.devices.add(dev);
	}
}
