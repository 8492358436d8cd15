/*
 * Carries one device status report, with version, wifi and device identifiers, a type, and the
 * state held either as a raw string or as an int array.
 */
package app.smartconfig;

public class DevStateRaw{
	private int cmdVer;
	private int statusVer;
	private String wifiId;
	private String deviceId;
	private int type;
	private String stateRaw = null;
	private int[] stateData = null;

	public int getCmdVer() {
		return cmdVer;
	}

	public String getStateRaw() {
		return stateRaw;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int[] getStateData() {
		return stateData;
	}

	public int getStatusVer() {
		return statusVer;
	}

	public int getType() {
		return type;
	}

	public String getWifiId() {
		return wifiId;
	}

	public void setCmdVer(int cmdVer) {
		this.cmdVer = cmdVer;
	}

	public void setStateRaw(String stateRaw) {
		this.stateRaw = stateRaw;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Storing an array clears stateRaw, but setStateRaw does not clear stateData, so after
	 * setStateRaw both fields can be non-null.
	 */
	public void setStateData(int[] stateData) {
		this.stateData = stateData;
		this.stateRaw = null;
	}

	public void setStatusVer(int statusVer) {
		this.statusVer = statusVer;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWifiId(String wifiId) {
		this.wifiId = wifiId;
	}

	/**
	 * Each constructor fills only one state form and leaves the other null, so readers must check
	 * which getter returns a value.
	 */
	public DevStateRaw(int cmdVer, int statusVer, String wifiId, String deviceId, String stateRaw, int type){
	    this.cmdVer = cmdVer;
	    this.statusVer = statusVer;
	    this.wifiId = wifiId;
	    this.deviceId = deviceId;
	    this.type = type;
	    this.stateRaw = stateRaw;
	}
	
	public DevStateRaw(int cmdVer, int statusVer, String wifiId, String deviceId, int[] stateData, int type){
	    this.cmdVer = cmdVer;
	    this.statusVer = statusVer;
	    this.wifiId = wifiId;
	    this.deviceId = deviceId;
	    this.type = type;
	    this.stateData = stateData;
	}
	
	/**
	 * The dump prints stateRaw but not stateData, so an array-backed report shows "stateRaw:
	 * null".
	 */
	public String toString(){
		return "DevStateRaw: "
				+"\ncmdVer: "+ cmdVer
				+"\nstatusVer: "+ statusVer
				+"\nwifiId: "+ wifiId
				+"\ndeviceId: "+ deviceId
				+"\ntype: "+ type
				+"\nstateRaw: "+ stateRaw;
	}
}
