/*
 * Polls the HiWifi scanner every five seconds while a scan is active. It turns each result into a
 * ConfigurableDevice parsed from its SSID and keeps a key-indexed map in step with the latest
 * result, reporting adds and removals to one listener on the main thread. startScan and stopScan
 * run their internal methods on BackgroundTasks and deliver the ErrorConst in onPostExecute.
 * startScanInternal launches runScanLoop on another background task, tagged with a generation
 * number, and each scan callback goes to syncDevices. The map is guarded by the lock on this, and
 * start must precede any scan.
 */
package com.galdarix.uhome.search.service;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.hiwifi.HiWifiDeviceInfo;
import com.galdarix.uhome.base.hiwifi.HiWifiScanner;
import com.galdarix.uhome.search.device.ConfigurableDevice;
import com.galdarix.uhome.search.device.DeviceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * 设备扫描管理类
 * 
 */
@Deprecated
public class DeviceScanner {
	public static class SingletonHolder {
		private static DeviceScanner instance = new DeviceScanner();

		private SingletonHolder() {}

		public static DeviceScanner getInstance() {
			return instance;
		}
	}

	public static DeviceScanner getInstance() {
		return SingletonHolder.getInstance();
	}

	// 扫描时间间隔5秒
	private static final int SCAN_INTERVAL_MS = 5000;

	private AtomicBoolean scanning = new AtomicBoolean(false);

	private AtomicBoolean running = new AtomicBoolean(false);

	/**
	 * Incremented under the lock on this by every successful start; a loop keeps running only
	 * while its own number is still the latest.
	 */
	private volatile int scanGeneration;

	private DeviceListener listener;

	/**
	 * Keyed by ConfigurableDevice.getKey(); read and written only while holding the lock on this.
	 */
	private HashMap<String, ConfigurableDevice> devices = new HashMap<String, ConfigurableDevice>();

	public void setListener(DeviceListener listener) {
		this.listener = listener;
	}

	public void start() {
		this.running.set(true);
	}

	public void stop() {
		this.running.set(false);
	}

	public synchronized ArrayList<ConfigurableDevice> getDevices() {
		return new ArrayList<ConfigurableDevice>(devices.values());
	}

	public void startScan(final OperationCallback callback) {
		new BackgroundTask<Void, Void, ErrorConst>() {
			@Override
			public ErrorConst doInBackground2(Void... params) {
				ErrorConst ret = startScanInternal();
				return ret;
			}

			@Override
			public void onPostExecute(ErrorConst result) {
				if (callback != null) {
					callback.onResult(result);
				} else {
					Logger2.warn("startScan callback is null,so give up callback");
				}
			}
		}.execute();
	}

	public void stopScan(final OperationCallback callback) {
		new BackgroundTask<Void, Void, ErrorConst>() {
			@Override
			public ErrorConst doInBackground2(Void... params) {
				return stopScanInternal();
			}

			@Override
			public void onPostExecute(ErrorConst result) {
				if (callback != null) {
					callback.onResult(result);
				} else {
					Logger2.warn("stopScan callback is null,so give up callback");
				}
			}
		}.execute();
	}

	private ErrorConst startScanInternal() {
		// 判断当前线程是否是UI线程
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger2.error("checkConditions error, this thread is UI Thread!");
			return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
		}
		if (!running.get()) {
			Logger2.debug("SDK is not running");
			return ErrorConst.ERR_USDK_UNSTARTED;
		}

		final int generation;
		synchronized (this) {
			if (scanning.get()) {
				return ErrorConst.ERR_USDK_DEVICE_SCANNING;
			}
			scanning.set(true);
			// Example: loop 1 is sleeping when stop clears scanning and a new start sets it again
			// with generation 2; loop 1 wakes, sees scanning true but 1 != 2, and exits, so only
			// the new loop keeps polling.
			generation = ++scanGeneration;
		}

		new BackgroundTask<Void, Void, Void>() {
			@Override
			public Void doInBackground2(Void... params) {
				Logger2.debug("start scan ScanDevice");
				runScanLoop(generation);
				Logger2.debug("end scan ScanDevice");
				return null;
			}

		}.execute();

		return ErrorConst.RET_USDK_OK;
	}

	/**
	 * Each pass requests a scan and then sleeps a full interval, so a stop or restart is noticed
	 * only after the current sleep ends.
	 */
	private void runScanLoop(int generation) {
		while (scanning.get() && generation == scanGeneration) {
			HiWifiScanner.getInstance().scan(new HiWifiScanner.ScanCallback() {
                @Override
                public void onScanResult(List<HiWifiDeviceInfo> hiWifiDeviceInfoList) {
                    // 同步设备
                    syncDevices(
                            CollectionUtil.filterAndMap(hiWifiDeviceInfoList,
                                    new CollectionUtil.Filter<HiWifiDeviceInfo>() {
                                @Override
                                public boolean accept(HiWifiDeviceInfo info) {
                                    // An entry also needs a non-empty broadcast id and SSID; since
                                    // only these entries reach parseDevice, a U- or uplus- SSID
                                    // without the final "z" never becomes a device.
                                    return (info != null)
                                            && !TextUtils.isEmpty(info.getBroadcastId())
                                            && !TextUtils.isEmpty(info.getSsid())
                                            && info.getSsid().endsWith("z");
                                    // 过滤掉非 "z" 结尾的设备。
                                }
                            }, new Converter<HiWifiDeviceInfo, ConfigurableDevice>() {
                                @Override
                                public ConfigurableDevice convert(HiWifiDeviceInfo info) {
                                    return parseDevice(info.getSsid(), info.getBroadcastId());
                                }
                            }));
                }
            });

			// SystemClock.sleep 不会抛出 InterruptedException. scanning
			// 会一直保持为 true, 直到 stopScanInternal 被调用。
			SystemClock.sleep(SCAN_INTERVAL_MS);
		}
	}

	private ErrorConst stopScanInternal() {
		Logger2.debug("stop scan ScanDevice");
		// 判断当前线程是否是UI线程
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger2.error("checkConditions error, this thread is UI Thread!");
			return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
		}
		if (!running.get()) {
			Logger2.debug("SDK is not running");
			return ErrorConst.ERR_USDK_UNSTARTED;
		}

		// Remove callbacks are queued for every known device before the map is cleared; holding
		// the lock keeps syncDevices from adding entries between these steps, and once scanning is
		// false syncDevices returns early.
		synchronized (this) {
			scanning.set(false);
			for (ConfigurableDevice device : devices.values()) {
				notifyDevice(device, false);
			}
			devices.clear();
		}

		return ErrorConst.RET_USDK_OK;
	}

	private void notifyDevice(final ConfigurableDevice device, final boolean added) {
		MainThreadExecutor.drain().enqueue(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					Logger2.warn(
							"DeviceListener is null so give up this callback: <%s-%s>",
							device.getKey(), added);
				} else {
					if (added) {
						listener.onDeviceAdd(device);
					} else {
						listener.onDeviceRemove(device);
					}
				}
			}
		});
	}

	/**
	 * Diffs against the previous result: tmpDevices starts as a copy of all known devices, each
	 * device seen in this scan is taken out of it, and whatever is left was not seen and is
	 * removed. Example: known {A, B} and scan {B, C}: C is added and notified, B is updated in
	 * place, and A stays in tmpDevices and is removed.
	 */
	private synchronized void syncDevices(List<ConfigurableDevice> hiWifiScanDevices) {
		// Drops a callback that arrives after stopScanInternal, so a late scan result cannot
		// refill the cleared map.
		if (!scanning.get()) {
			return;
		}
		// 复制一份
		HashMap<String, ConfigurableDevice> tmpDevices = new HashMap<String, ConfigurableDevice>(
				devices);
		Logger2.debug("syncDevices hiWifiScanDevices <%s>",
				hiWifiScanDevices.toString());

		Iterator<ConfigurableDevice> it = hiWifiScanDevices.iterator();
		while (it.hasNext()) {
			ConfigurableDevice device = it.next();
			if (device == null) {
				continue;
			}
			ConfigurableDevice exist = devices.get(device.getKey());

			if (exist == null) {
				devices.put(device.getKey(), device);
				notifyDevice(device, true);
			} else {
				tmpDevices.remove(exist.getKey());
				// An existing entry keeps its object; only devId, config type and the no-password
				// flag are copied over, and none of these changes is reported to the listener.
				if (!exist.getDevId().equals(device.getDevId())) {
					Logger2.debug("syncDevices %s devId change to %s",
							device.getKey(), device.getDevId());
					exist.setDevId(device.getDevId());
				}

				if (!exist.getConfigType().equals(
						device.getConfigType())) {
					Logger2.debug(
							"syncDevices  %s ConfigType change to %s",
							device.getKey(),
							device.getConfigType());
					exist.setConfigType(device
							.getConfigType());
				}

				if (exist.isSupportNoPwdConfig() != device
						.isSupportNoPwdConfig()) {
					Logger2.debug(
							"syncDevices %s SupportNoPwdConfig change to %s",
							device.getKey(), device
									.isSupportNoPwdConfig());
					exist.setSupportNoPwdConfig(device
							.isSupportNoPwdConfig());
				}

			}
		}

		// 已不存在的设备需要移除
		Iterator<ConfigurableDevice> itt = tmpDevices.values().iterator();
		while (itt.hasNext()) {
			ConfigurableDevice device = itt.next();
			devices.remove(device.getKey());
			notifyDevice(device, false);
		}

		tmpDevices.clear();
	}

	private DeviceScanner() {

	}

	/**
	 * 解析出设备信息
	 * 
	 * @return 由SSID解析出的设备信息，无法识别时返回null
	 */
	private ConfigurableDevice parseDevice(String ssid, String boardCastId) {
		// uplus-厂商ID-设备ID-sn码-固件Id[-Config_type]
		if (ssid.startsWith("U-")) {
			// Format U-<devId><4-character sn>: for "U-XYZ12345" the name is "XYZ12345", devId
			// "XYZ1" and sn "2345"; names shorter than four characters are rejected.
			String name = ssid.substring(2); // remove prefix
			if (name.length() < 4) {
				return null;
			}
			String devId = name.substring(0, name.length() - 4);
			String sn = name.substring(name.length() - 4, name.length());
			return new ConfigurableDevice("haier", devId, sn, "", "", ssid, ssid, false, boardCastId);
		}

		if (ssid.startsWith("uplus-")) {
			// Example: "uplus-V-D-S-F1-Cz" splits into six parts, giving vendor "V", devId "D", sn
			// "S", firmwareId "1" (the first character of the fifth part is dropped), configType
			// "Cz", converted SSID "uplus-V-D-S-F1", and a no-password flag of true because
			// configType ends in "z". With any other part count of five or more, configType is
			// empty and the SSID is used unchanged.
			String[] ids = ssid.split("-");
			if (ids.length < 5 || ids[4].isEmpty()) {
				return null;
			}
			String vender = ids[1];
			String devId = ids[2];
			String sn = ids[3];
			String firmwareId = ids[4].substring(1);
			String configType = ids.length == 6 ? ids[5] : "";
			String convertedSsid = ids.length == 6 ? ssid.substring(0,
					ssid.lastIndexOf("-")) : ssid;
			return new ConfigurableDevice(vender, devId, sn, firmwareId,
					configType, ssid, convertedSsid, configType.endsWith("z"),
					boardCastId);
		}

		// Any other prefix is unrecognized and yields null.
		return null;
	}
}
