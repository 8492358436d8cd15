/*
 * Holds one device's reported fields and prints them, labelling a few device types.
 */
package app.smartconfig;

public class DevInfo2 {
	
	public String devId; //设备ID
	public String version; //版本号
	public String config;
	public int hState; //状态
	public int devType; //设备类型
	public int rid; //ID
	
	/**
	 * The constructor takes devType before hState, which is the reverse of the field order, so
	 * callers must pass them in that order.
	 */
	public DevInfo2(String devId, String version,String config, int devType, int hState, int rid) {
		this.devId = devId;
		this.version = version;
		this.config = config;
		this.hState = hState;
		this.devType = devType;
		this.rid = rid;
	}
	
	public String toString() {
		return "devId: " +devId
				+"\ndevType: " +devType+"--"+typeName(devType)
				+"\nhstate: " +hState
				+"\nver: " +version
				+"\nrid: " +rid
				+"\nhconfig: "+config;
	}
	
	/**
	 * Only types 1, 2 and 9 have a label. Any other value, for example 5, yields an empty string,
	 * so toString shows "5--".
	 */
	public String typeName(int type){
		if(type ==1){
			return "Cond";
		}
		if(type ==2){
			return "fridge";
		}
		if(type ==9){
			return "Wash";
		}
		return "";
	}
}
