/*
 * Holds one device listed under a gateway, namely its ID, barcode, type and state, with a one-line
 * dump of all four.
 */
package app.smartconfig;

public class LocalDevInfo {
	private static final String TAG = "smart-DevInfoLocal";
	public String devId; //设备ID
	public String barcode; //条码
	public int devType; //设备类型
	public int dState;
	
	public LocalDevInfo(String devId, String barcode, int devType, int dState) {
		this.devId = devId;
		this.barcode = barcode;
		this.devType = devType;
		this.dState = dState;
	}

	public String toString() {
		return "devId-" +devId+",Barcode-"+barcode+",DevType: " +devType+",DState: "+dState;
	}
}
