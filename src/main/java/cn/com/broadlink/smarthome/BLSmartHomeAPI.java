/*
 * Wraps a native library behind JSON-string commands for pairing, controlling, Wi-Fi configuring
 * and probing devices. getInstance must run first: it stores the shared Android context and calls
 * the native init with the app license and device model, and easyConfig later reads that context.
 * Pairing returns one of two formats, and deviceControl accepts either back. DevicePair gives a
 * Base64 JSON cookie holding the device's id and key. CloudPair gives a hex deviceToken (terminal
 * id plus key masked with the MD5 of the MAC) and a hex deviceInfo (type and MAC), which the
 * private hex, MAC and MD5 helpers encode and later decode.
 */
package cn.com.broadlink.smarthome;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.common.license.util.LicenseUtil;

import java.security.MessageDigest;

import org.json.JSONObject;

public class BLSmartHomeAPI {
    /**
     * Static, so it is shared by the single instance and set only on the first getInstance call;
     * easyConfig needs it to reach the Wi-Fi service.
     */
    private static Context context;
    private String logTag = "dnasdk-log";
    private static BLSmartHomeAPI instance = null;
    private static String packageName;
 
	private BLSmartHomeAPI() {
	}
	
	/**
	 * Reverses byte order of a hex string, two characters at a time from the end, so little-endian
	 * hex can be parsed as a normal number: "abcd" becomes "cdab". An odd leading digit becomes
	 * its own zero-padded pair placed last: "abc" becomes "bc0a".
	 */
	private String reverseHexPairs(String hex) {
		int length = hex.length();
		int half = length/2;
		int residue = length % 2;
		String last = "";
		if (residue != 0) {
			last = hex.substring(0, 1);
			last = "0" + last; 
		}
		String first = "";
		for (int i = 0; i < half; i++) {
			int beginIndex = length - 2;
			first = first + hex.substring(beginIndex, length);
			length = beginIndex;
		}
		return first + last;
	}
	
	/**
	 * Reads hex as a little-endian value, e.g. "0a01" is reversed to "010a" and parsed as 266.
	 */
	private long hexToLong(String hex) {
		String reverse = reverseHexPairs(hex);
		long result = Long.parseLong(reverse, 16);
		return result;
	}
	
	/**
	 * Each pair of characters becomes one byte, so "0aff" gives {10, -1}. The (byte) cast wraps
	 * values above 127, and a trailing odd character is ignored.
	 */
	private byte[] hexToBytes(String hex) {
		int len = hex.length()/2;
		byte[] result = new byte[len];
		int idx=0;
		int start = 0;
		while (idx < len) {
			int end = start + 2;
			String s = hex.substring(start, end);
			result[idx] = (byte) Integer.parseInt(s, 16);
			idx++;
			start = end;
		}
		return result;
	}

    private static native void sdk_variable_init(String licence, String model);
    
    private native String bl_device_pair(String devInfo, String condition);
    private native String bl_easyconfig(String ssid);
    private native String bl_easyconfig_cancel(String ssid);
    private native String bl_device_control(String deviceInfo, String devicePairedInfo, String condition);
    private native String bl_device_probe(String json);
    private native String bl_apconfig(String apInfo);
    private native String bl_apconfig_query(String json);
     
    // 参数:appkey
    public native String sdkInit(String appkey);

    static {
        // Runs when the class is initialized, so the native methods are bound before getInstance
        // or any other call reaches them.
        System.loadLibrary("BLSmartHomeAPI"); 
    }
    
	/**
	 * Only the first call does setup: it casts the argument to an Android Context, records the
	 * package name and runs the native init. Later calls return the existing instance and ignore
	 * their argument.
	 */
	public static BLSmartHomeAPI getInstance(Object gcontext) {
		if (instance == null) {
			synchronized (BLSmartHomeAPI.class) {
				instance = new BLSmartHomeAPI();
				context = (Context) gcontext;
				String path = context.getPackageName(); 
				packageName = path; 
				sdk_variable_init(LicenseUtil.getLicense(context), Build.MODEL);
			}
		}
		return instance;
	}

	/**
	 * Parses colon-separated hex, e.g. "20:34:ab:cd:dc:ac" gives six bytes, with ab stored as -85
	 * after the cast. Fewer than six groups leave the trailing bytes zero.
	 */
	public byte[] macToBytes(String mac) {
		byte[] macByte = new byte[6];
		String[] hex = mac.split(":");
		for (int i = 0; i < hex.length; i++) {
			macByte[i] = (byte) Integer.parseInt(hex[i], 16);
		}
		return macByte;
	}
	
	/**
	 * Returns the 16-byte MD5 digest, or null if the digest cannot be obtained.
	 */
	public byte[] md5(byte[] sbuf) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sbuf);
			return md.digest();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Masking with 0xFF keeps negative bytes from printing as eight-digit values, and values below
	 * 0x10 get a leading zero, so {0x0a, (byte) 0xff} becomes "0aff".
	 */
	private String toHex(byte[] buf) {
		StringBuffer strbuf = new StringBuffer();

		for (int i = 0; i < buf.length; i++) {
			String tmpStr = Integer.toHexString(buf[i] & 0xFF);
			if (tmpStr.length() < 2) {
				strbuf.append(0);
			}
			strbuf.append(tmpStr);
		}
		String result = strbuf.toString().toLowerCase();
		return result;
	}
	
	/**
	 * Characters 24 to 27 of the 32-character pid are bytes 12 and 13, read little-endian; this
	 * matches where buildDeviceInfoJson places the type bytes.
	 */
	private long getDeviceType(String pid) {
		String devTypeStr = pid.substring(24, 28);
		long devType = hexToLong(devTypeStr);
		return devType;
	}
	
	/**
	 * Builds 20 bytes: terminal id in little-endian order in bytes 0-3, then the 16-byte key XORed
	 * with the MD5 of the MAC. For example, id 0x01020304 is stored as 04 03 02 01. aeskey must
	 * hold at least 32 hex characters.
	 */
	private String buildDeviceToken(int terminalId, String aeskey, String mac) {
		byte[] deviceTokenByte = new byte[20];
		byte[] terminalIdByte = new byte[4];
		terminalIdByte[0] = (byte) (terminalId & 0xFF);
		terminalIdByte[1] = (byte) (terminalId >> 8 & 0xFF);
		terminalIdByte[2] = (byte) (terminalId >> 16 & 0xFF);
		terminalIdByte[3] = (byte) (terminalId >> 24 & 0xFF);
		
		byte[] aeskeyByte = hexToBytes(aeskey);
		byte[] macByte = macToBytes(mac);
		byte[] macMD5 = md5(macByte);
		for(int i = 0; i < 4; i++) {
			deviceTokenByte[i] = terminalIdByte[i];
		}
		for(int i = 0; i < 16; i++) {
			deviceTokenByte[i+4] = aeskeyByte[i];
		}
		for(int i = 0; i < 16; i++) {
			// XOR with the same MAC digest is undone by buildDeviceInfoJson, which recovers the
			// key by XORing again.
			deviceTokenByte[i+4] ^= macMD5[i];
		}
		
		return toHex(deviceTokenByte); 
	}
	
	/**
	 * Builds 16 bytes: bytes 0-1 and 10-15 stay zero, bytes 2-3 hold the type little-endian, and
	 * bytes 4-9 hold the MAC.
	 */
	private String buildDeviceInfo(String mac, short devType) {
		byte[] deviceInfoByte = new byte[16];
		byte[] macByte = macToBytes(mac);
		deviceInfoByte[2] = (byte) (devType & 0xFF);
		deviceInfoByte[3] = (byte) (devType >> 8 & 0xFF);
		for(int i = 0; i < 6; i++) {
			deviceInfoByte[i+4] = macByte[i];
		}
		
		return toHex(deviceInfoByte); 
	}
	
	/**
	 * Decodes the CloudPair hex strings back into the device object the native control call takes.
	 * The token branch uses the MAC rebuilt from deviceInfo, so it needs deviceInfo to be
	 * non-null. Any failure is logged and null is returned.
	 */
	private JSONObject buildDeviceInfoJson(String deviceToken, String deviceInfo, String deviceID) {
		try {
			JSONObject deviceInfoJson = new JSONObject();
			String mac = null;
			if (deviceInfo != null) {
				byte[] deviceInfoByte = hexToBytes(deviceInfo);
				// pid carries the device type in bytes 12-13, all other bytes stay 0
				byte[] pidByte = new byte[16];
				pidByte[12] = deviceInfoByte[2];
				pidByte[13] = deviceInfoByte[3];
				String pid = toHex(pidByte);
				// deviceID is the did with its first 20 characters removed by cloudPair, so the
				// fixed prefix restores the full did.
				String did = "00000000000000000000" + deviceID;
				long type = getDeviceType(pid);
				// Colons are inserted from the highest index down so earlier insertions do not
				// shift later positions; "2034abcddcac" becomes "20:34:ab:cd:dc:ac".
				StringBuilder macWithColon = new StringBuilder(deviceID);
				macWithColon.insert(10, ":"); 
				macWithColon.insert(8, ":"); 
				macWithColon.insert(6, ":"); 
				macWithColon.insert(4, ":");
				macWithColon.insert(2, ":");
				mac = macWithColon.toString();
				deviceInfoJson.put("did", did);
				deviceInfoJson.put("pid", pid);
				deviceInfoJson.put("mac", mac);
				deviceInfoJson.put("type", type);
			}
			if (deviceToken != null) {
				byte[] deviceTokenByte = hexToBytes(deviceToken);
				byte[] macByte = macToBytes(mac);
				byte[] macMD5 = md5(macByte);
				byte[] aeskeyByte = new byte[16];
				int i;
				for (i = 0; i < 16; i++) {
					aeskeyByte[i] = (byte) (macMD5[i] ^ deviceTokenByte[i+4]);
				}
				String aeskey = toHex(aeskeyByte);
				// Reassembles the little-endian terminal id written by buildDeviceToken.
				int id = (deviceTokenByte[3] & 0xFF) << 24
					   | (deviceTokenByte[2] & 0xFF) << 16
					   | (deviceTokenByte[1] & 0xFF) << 8 
					   | (deviceTokenByte[0] & 0xFF);
				deviceInfoJson.put("key", aeskey);
				deviceInfoJson.put("id", id);
				deviceInfoJson.put("password", 0);
			}
			return deviceInfoJson;
		} catch (Exception e) {
			Log.e(logTag, e.getLocalizedMessage());
		}
		return null;
	}
	
	/**
	 * On status 0 the native reply is replaced by a payload of deviceToken, deviceInfo, shortened
	 * deviceid and lanaddr. Any other status returns the native reply unchanged. A missing
	 * deviceInfo object yields null, and so does bad JSON or a missing field, which throws into
	 * the catch.
	 */
	private String cloudPair(String jsonContent) {
		String devPairResultPacket = null;
		try {
			JSONObject cloudPairJson = new JSONObject(jsonContent);
			// Defaults to 3000 when the caller gives no timeout, and is passed to the native side
			// as "ltimeout".
			int timeout = cloudPairJson.optInt("timeout", 3000);
			JSONObject condition = new JSONObject();
			condition.put("ltimeout", timeout);
			
			JSONObject deviceInfoJson = cloudPairJson.optJSONObject("deviceInfo");
			if (deviceInfoJson != null) {
				devPairResultPacket = bl_device_pair(deviceInfoJson.toString(), condition.toString());
				if (devPairResultPacket != null) {
					JSONObject devPairResultJson = new JSONObject(devPairResultPacket);
					String msg = devPairResultJson.optString("msg", null);
					int status = devPairResultJson.optInt("status", -1);
					if (status == 0) {
						String mac = deviceInfoJson.optString("mac", null);
						String deviceId = deviceInfoJson.optString("did", null);
						String pid = deviceInfoJson.optString("pid", null);
						long devType = getDeviceType(pid);
						String aesKey = devPairResultJson.optString("key", null);
						int terminalId = devPairResultJson.optInt("id");
						Log.d(logTag, "terminalId=" + terminalId);
						String deviceToken = buildDeviceToken(terminalId, aesKey, mac);
						String deviceInfo = buildDeviceInfo(mac, (short)devType);
						JSONObject payloadJson = new JSONObject();
						payloadJson.put("deviceToken", deviceToken);
						payloadJson.put("deviceInfo", deviceInfo);
						// Drops the first 20 characters; buildDeviceInfoJson adds the same-length
						// prefix back.
						payloadJson.put("deviceid", deviceId.substring(20));
						payloadJson.put("lanaddr", deviceInfoJson.optString("lanaddr", null));
						
						JSONObject cloudPairResultJson = new JSONObject();
						cloudPairResultJson.put("status", status);
						cloudPairResultJson.put("msg", msg);
						cloudPairResultJson.put("payload", payloadJson);
						
						devPairResultPacket = cloudPairResultJson.toString();
					}
				}
			} else {
				Log.e(logTag, "Can not find object deviceInfo!");
			}
		} catch (Exception e) {
			Log.e(logTag, e.getLocalizedMessage());
			return null;
		}
		return devPairResultPacket;
	}
	
	/**
	 * Same flow as cloudPair, but it also passes sendCount (default 1) and, on status 0, packs id,
	 * key, did, pid, MAC and lanaddr into a Base64 cookie that buildDeviceInfoJson decodes later.
	 */
	private String devicePair(String jsonContent) {
		String devPairResultPacket = null;
		try {
			JSONObject cloudPairJson = new JSONObject(jsonContent);
			int timeout = cloudPairJson.optInt("timeout", 3000);
			int sendCount = cloudPairJson.optInt("sendCount", 1);
			JSONObject condition = new JSONObject();
			condition.put("ltimeout", timeout);
			condition.put("sendcount", sendCount);
			
			JSONObject deviceInfoJson = cloudPairJson.optJSONObject("deviceInfo");
			if (deviceInfoJson != null) {
				devPairResultPacket = bl_device_pair(deviceInfoJson.toString(), condition.toString());
				if (devPairResultPacket != null) {
					JSONObject devPairResultJson = new JSONObject(devPairResultPacket);
					String msg = devPairResultJson.optString("msg", null);
					int status = devPairResultJson.optInt("status", -1);
					if (status == 0) {
						int terminalId = devPairResultJson.optInt("id");
						String aesKey = devPairResultJson.optString("key", null);
						
						JSONObject deviceJson = new JSONObject();
						deviceJson.put("id", terminalId);
						deviceJson.put("key", aesKey);
						deviceJson.put("aeskey", aesKey);
						deviceJson.put("did", deviceInfoJson.optString("did", null));
						deviceJson.put("pid", deviceInfoJson.optString("pid", null));
						deviceJson.put("mac", deviceInfoJson.optString("mac", null));
						deviceJson.put("lanaddr", deviceInfoJson.optString("lanaddr", null));
						
						JSONObject cookieJson = new JSONObject();
						cookieJson.put("device", deviceJson);
						String cookieInfo = cookieJson.toString();
						// NO_WRAP keeps the cookie on one line, and the decoder uses the same
						// flag.
						String cookie = Base64.encodeToString(cookieInfo.getBytes(), Base64.NO_WRAP);
						
						JSONObject devicePairedInfoJson = new JSONObject();
						devicePairedInfoJson.put("did", deviceInfoJson.optString("did", null));
						devicePairedInfoJson.put("pid", deviceInfoJson.optString("pid", null));
						devicePairedInfoJson.put("mac", deviceInfoJson.optString("mac", null));
						devicePairedInfoJson.put("cookie", cookie);
						
						JSONObject cloudPairResultJson = new JSONObject();
						cloudPairResultJson.put("status", status);
						cloudPairResultJson.put("msg", msg);
						cloudPairResultJson.put("devicePairedInfo", devicePairedInfoJson);
						
						devPairResultPacket = cloudPairResultJson.toString();
					}
				}
			} else {
				Log.e(logTag, "Can not find object deviceInfo!");
			}
		} catch (Exception e) {
			Log.e(logTag, e.getLocalizedMessage());
			return null;
		}
		return devPairResultPacket;
	}

	/*
	 * Command string:
	 * 	"DevicePair": Local device pair
	 * 	"CloudPair": Cloud device pair
	 *  
	 * jsonContent {
	 * 	deviceInfo: {
	 * 		"did": "00000000000000000000012034abcddcbac4",
	 *  	"mac": "20:34:ab:cd:dc:ac",
	 *  	"pid": "a868fd366c7863e8952f99339efe8922",
	 *  	"lanaddr": "192.168.0.140"
	 *      },
	 *  timeout: 5000,
	 *  sendCount: 3
	 * }
	 * 
	 * result String play {
	 * 	devicePairedInfo: {
	 * 		did: "00000000000000000000012034abcddcbac4", 
	 * 		mac: "20:34:ab:cd:dc:ac", 
	 * 		pid: "a868fd366c7863e8952f99339efe8922", 
	 * 		cookie: "abcdefg",
	 * 	},
	 * 	status: 0,
	 *  msg: xxx
	 * }
	 * 
	 */
	public String pairDevice(String cmd, String jsonContent) {
		// Command names match case-insensitively; an unknown command returns null without calling
		// native code.
		String devPairResultPacket = null;
		if (cmd.equalsIgnoreCase("DevicePair")) {
			devPairResultPacket = devicePair(jsonContent);
		} else if (cmd.equalsIgnoreCase("CloudPair")) {
			devPairResultPacket = cloudPair(jsonContent);
		}
		return devPairResultPacket;
	}
	
	/**
	 * A cookie, when present, takes priority: its "device" object is returned with a "type" added
	 * from the pid, even if that object is absent and null results. Without a cookie it falls back
	 * to the CloudPair token fields. A null argument returns null, which makes deviceControl fail
	 * into its catch and return null.
	 */
	private JSONObject buildDeviceInfoJson(JSONObject devicePairedInfo) throws Exception {
		JSONObject deviceInfoJson = null;
		if (devicePairedInfo != null) {
			String cookie = devicePairedInfo.optString("cookie", null);
			if(cookie != null) {
				byte[] rawData = Base64.decode(cookie, Base64.NO_WRAP);
				String cookieInfo = new String(rawData, "UTF-8");
				JSONObject cookieInfoJson = new JSONObject(cookieInfo);
				JSONObject deviceJson = cookieInfoJson.optJSONObject("device");
				if(deviceJson != null) {
					Log.d(logTag, "Input Device : " + deviceJson.toString());

					String pid = deviceJson.optString("pid", null);
					if (pid != null) {
						long devType = getDeviceType(pid);
						deviceJson.put("type", devType);
						Log.d(logTag, "Device type : " + devType);
					}
				}
				return deviceJson;
			}

			String deviceToken = devicePairedInfo.optString("deviceToken", null);
			String deviceInfo = devicePairedInfo.optString("deviceInfo", null);
			String deviceID = devicePairedInfo.optString("deviceid", null);
			deviceInfoJson = buildDeviceInfoJson(deviceToken, deviceInfo, deviceID);
			String lanAddr = devicePairedInfo.optString("lanaddr", null);
			deviceInfoJson.put("lanaddr", lanAddr);
		}
		return deviceInfoJson;
	}
	
	/*
	 * Command string:
	 * 	"dev_info": sends the "data" object with the dev_info command
	 * 	"RM_Panel_Test": sends the IR code from data.ircode.code
	 * 	other: passes "command" through to the device
	 *
	 * jsonContent {
	 * 	devicePairedInfo: {
	 * 		cookie: "abcdefg"
	 * 		(or deviceToken, deviceInfo, deviceid, lanaddr)
	 * 	},
	 * 	data: {
	 * 		ircode: {code: xxx},
	 * 		pid: xxx,
	 * 		ircodeid: xxx,
	 * 		timestamp: xxx
	 * 	},
	 * 	command: xxx
	 * }
	 *
	 *  RM_Panel_Test result on success {
	 *  	devicePairedInfo: {
	 *  		did: xxx,
	 *  		pid: xxx,
	 *  		cookie: xxx
	 *  	},
	 *  	status: 0,
	 *		msg: xxx
	 *  }
	 *  
	 */ 
	public String deviceControl(String cmd, String jsonContent) {
		try {
			JSONObject mControlInfoJson = new JSONObject(jsonContent);
			JSONObject devicePairedInfoJson = mControlInfoJson.optJSONObject("devicePairedInfo");
			JSONObject deviceInfoJson = buildDeviceInfoJson(devicePairedInfoJson);
			
			String msg = null;
			int status = -1;
			String method = "dev_passthrough";
			JSONObject dataInfoJson = new JSONObject();
			JSONObject dataJson = null;
			
			if (cmd.equalsIgnoreCase("dev_info")) {
				method = "dev_info";
				dataJson = mControlInfoJson.optJSONObject("data");
				dataInfoJson.put("data", dataJson);
			} else if (cmd.equalsIgnoreCase("RM_Panel_Test")) {
				dataJson = mControlInfoJson.optJSONObject("data");
				JSONObject ircodeJson = dataJson.optJSONObject("ircode");
				String irCode = ircodeJson.optString("code", null);
				
				// The IR payload is a 4-byte header (0x02 then three zeros) followed by the raw
				// code bytes, so code "2600" is sent as 02 00 00 00 26 00, Base64-encoded.
				byte[] preambleByte = new byte[4];
				preambleByte[0] = 0x02;
				byte[] irCodeRawByte = hexToBytes(irCode);
				byte[] allIrCodeByte = new byte[preambleByte.length + irCodeRawByte.length];
				System.arraycopy(preambleByte, 0, allIrCodeByte, 0, preambleByte.length);
				System.arraycopy(irCodeRawByte, 0, allIrCodeByte, preambleByte.length, irCodeRawByte.length);
				
				String base64Code = Base64.encodeToString(allIrCodeByte, Base64.NO_WRAP);
				dataInfoJson.put("data", base64Code);
				
			} else {
				String deviceData = mControlInfoJson.optString("command", null);
				dataInfoJson.put("data", deviceData);
			}
			
			JSONObject condition = new JSONObject();
			condition.put("command", method);
			condition.put("netmode", 0);
			condition.put("ltimeout", 3000);
			condition.put("cookie", "");
			
			Log.d(logTag, deviceInfoJson.toString());
			Log.d(logTag, dataInfoJson.toString());
			Log.d(logTag, condition.toString());
			
			String devControlResultPacket = bl_device_control(deviceInfoJson.toString(), dataInfoJson.toString(), condition.toString());
			
			// On success the result is rebuilt into a cookie with a "device" key, in the same form
			// buildDeviceInfoJson reads, so the returned devicePairedInfo can be passed back into
			// deviceControl.
			if (cmd.equalsIgnoreCase("RM_Panel_Test")) {
				JSONObject devControlResultJson = new JSONObject(devControlResultPacket);
				msg = devControlResultJson.optString("msg", null);
				status = devControlResultJson.optInt("status", -1);
				if (status == 0) {
					String pid = dataJson.optString("pid", null);
					String irCodeId = dataJson.optString("ircodeid", null);
					long timestamp = dataJson.optLong("timestamp");
					
					JSONObject cookieInfoJson = new JSONObject();
					JSONObject irCodeJson = new JSONObject();
					irCodeJson.put("ircodeid", irCodeId);
					cookieInfoJson.put("ircode", irCodeJson);
					cookieInfoJson.put("device", deviceInfoJson);
					
					String cookieInfo = cookieInfoJson.toString();
					String cookie = Base64.encodeToString(cookieInfo.getBytes(), Base64.NO_WRAP);
					
					JSONObject resultPairedInfoJson = new JSONObject();
					// The timestamp is appended as decimal text, e.g. did "abc" with timestamp 42
					// gives "abc42"; a missing timestamp appends 0.
					String lastDeviceId = deviceInfoJson.optString("did", null) + String.valueOf(timestamp);
					resultPairedInfoJson.put("did", lastDeviceId);
					resultPairedInfoJson.put("pid", pid);
					resultPairedInfoJson.put("cookie", cookie);
					
					JSONObject channelResultJson = new JSONObject();
					channelResultJson.put("status", status);
					channelResultJson.put("msg", msg);
					channelResultJson.put("devicePairedInfo", resultPairedInfoJson);
					
					devControlResultPacket = channelResultJson.toString();
				}
			}
			return devControlResultPacket;
		} catch (Exception e) {
			Log.e(logTag, "Error: " + e.getLocalizedMessage());
		}
		return null;
	}
	
	/*
	 * Command string:
	 * 	"ConfigStart": Start to config SSID/Password info for the device
	 * 	"ConfigCancel": Cancel the config SSID/Password operation
	 */
	public String easyConfig(String cmd, String jsonContent) {
        String linkResultPacket = null;
		if (cmd.equalsIgnoreCase("ConfigStart")) {
			// The multicast lock is held only for the duration of the native config call so the
			// device can receive multicast traffic during it. It uses the context stored by
			// getInstance.
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock("DeviceMulticastLock");
			multicastLock.acquire();
			linkResultPacket = bl_easyconfig(jsonContent);
			multicastLock.release();
		} else if (cmd.equalsIgnoreCase("ConfigCancel")) {
			linkResultPacket = bl_easyconfig_cancel(jsonContent);
		}
		return linkResultPacket;
	}
	
	/**
	 * ScanAPList passes the JSON straight through. APConfig forwards only the "APInfo" object, and
	 * returns null if it is missing or the JSON does not parse.
	 */
	public String processApCommand(final String cmd, final String jsonContent) {
		if (cmd.equalsIgnoreCase("ScanAPList")) {
			return bl_apconfig_query(jsonContent);
		} else if (cmd.equalsIgnoreCase("APConfig")) {
			try {
				JSONObject jsonObject = new JSONObject(jsonContent);
				JSONObject apInfo = jsonObject.optJSONObject("APInfo");
				if (apInfo != null) {
					String linkResultPacket = bl_apconfig(apInfo.toString());
					return linkResultPacket;
				} else {
					Log.e(logTag, "Can not find object APInfo!");
				}
			} catch (Exception e) {
				Log.e(logTag, e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	/* 
	 * Command string:
	 * 	"DeviceProbe": Device probe the device condition
	 */
	public String probeDevice(String cmd, String jsonContent) {
		 // Only "DeviceProbe", in any case, reaches native code; any other command returns null.
		 if (cmd.equalsIgnoreCase("DeviceProbe")) {
			 return bl_device_probe(jsonContent);
		 } else {
			 return null;
		 }
	}

}
