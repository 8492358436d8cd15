/*
 * Runs a quick-pairing add-device flow as a sequence of fragment steps: a Wi-Fi check, an optional
 * device-preparation page and an optional connecting countdown. The constructor registers these
 * steps in that order. onFragmentNext moves between them. When the check step finishes, the
 * Andlink manager's prepareDevice runs on a worker thread, and its callback decides success,
 * failure or an in-app bind. Bind and connect results also arrive as EventBus events, which the
 * presenter only receives between activityOnStart and activityOnStop. mDeviceTypeId is the key
 * every callback and event is matched against.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.control;

import android.text.TextUtils;

import app.core.base.R;
import smarthome.devicetype.data.DeviceProperty;
import smarthome.devicetype.data.SmartHomeDeviceTypeData;
import app.user.UserInfo2;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view.FragmentQuickAndlinkCheck;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkConfigManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindByQuickAndlinkPresenter extends AddProgressBasePresenter {


	/**
	 * Default of 60. The constructor replaces it when the guide model has a non-zero window
	 * period.
	 */
	private int														timeLimit				= 60;

	// 与硬件设备交互的接口回调
	private AndlinkCallback mAndlinkServerListener = new AndlinkCallback() {

		@Override
		public void onProgress(String event, Map<String, String> response) {

		}

		// A null response becomes an empty map, so the lookups below return null instead of
		// throwing.
		@Override
		public void onSuccess(String event, Map<String, String> response) {
			if (response == null) {
				response = new HashMap<String, String>();
			}
			switch (event) {
                case "qlink/regist":
                    String deviceType = response.get("device.type");
                    String mDeviceTypeIdStr;
                    // The type id -712181 is compared as "30103". For example, with mDeviceTypeId
                    // -712181 and "device.type" "30103", the device is accepted and the success
                    // page shows.
                    if (-712181 == mDeviceTypeId) {
                        mDeviceTypeIdStr = String.valueOf(30103);
                    } else {
                        mDeviceTypeIdStr = mDeviceTypeId + "";
                    }

                    // Calling equals on the non-null id string means a missing "device.type" just
                    // fails the match. A mismatch changes no page.
                    if (mDeviceTypeIdStr.equals(deviceType)) {
                        String deviceId = response.get("device.id");
                        setDeviceId(deviceId);
                        toSuccessPage();
                    }
                    break;

                case "qlink/success":
                    // 把IA指定的mac解析出来，存放到变量里去
                    if (response.containsKey("device.mac")) {
                        setDeviceMac(response.get("device.mac"));
                    }
                    // The app binds the device itself only when the manager's gateway check failed
                    // or "is.old.device" is "1". Otherwise this branch does nothing, and the
                    // result has to come from the other callbacks or events.
                    String isOldDevice = response.get("is.old.device");
                    boolean gatewayOld = "1".equals(isOldDevice);

                    if (mAndlinkManager.isGatewayCheckFailed() || gatewayOld) {
                        // 老设备或者网关检测失败，执行绑定功能
                        String deviceId = response.get("device.id");
                        if (TextUtils.isEmpty(deviceId)) {
                            // 获取不到设备ID,不需要处理
                            break;
                        } else {
                            {
                                ArrayList<DeviceProperty> deviceProperties = new ArrayList<DeviceProperty>();
                                // Adds the fixed prefix only once. For example, "123" becomes the
                                // prefixed form, and an id that already has the prefix is left
                                // unchanged.
                                if (!deviceId.startsWith("CMCC")) {
                                    deviceId = "CMCC" + deviceId;
                                }
                                try {
                                    // Only type 20601 sends the login account as a "phone"
                                    // property. A failure here is caught, so binding still goes
                                    // ahead without the property.
                                    if (20601 == mDeviceTypeId) {
                                        String mobileNumber = UserInfo2.getInstance().getLoginAccount();
                                        deviceProperties.add(new DeviceProperty("phone", mobileNumber));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The stored id is the prefixed one, the same value passed to
                                // bindDevice.
                                setDeviceId(deviceId);
                                SmartHomeDeviceTypeData.getInstance().bindDevice(deviceId, mDeviceTypeId + "", deviceProperties);
                            }
                        }

                    }
                    break;

                default:
                    break;
			}
		}

		@Override
		public void onFailed(String event, Map<String, String> response) {
			if (response == null) {
				response = new HashMap<String, String>();
			}
			// The failure type and error text are recorded before the event is examined, even when
			// the event turns out not to match this device.
			updateConnectFailedTypeFromCallback(response);
			switch (event) {
			case "qlink/regist": // 入网失败
				String deviceType = response.get("device.type");
                // Compares against the plain type id, without the -712181 substitution used in
                // onSuccess.
                if ((mDeviceTypeId + "").equals(deviceType)) {
					toFailedPage();
				}
				break;
			case "qlink/success": // 绑定失败
				String isOldDevice = response.get("is.old.device");
				boolean gatewayOld = "1".equals(isOldDevice);
				// This is the exact complement of the bind condition in onSuccess: a bind failure
				// is shown only when the app did not bind the device itself.
				if (!mAndlinkManager.isGatewayCheckFailed() && !gatewayOld) {
					// Despite the variable name, the "device.type" entry is read and compared with
					// the type id.
					String deviceId = response.get("device.type");
                    if (!TextUtils.isEmpty(deviceId) && (mDeviceTypeId + "").equals(deviceId)) {
						toFailedPage();
					}
				}
				break;
			default:
				// Any other failed event goes straight to the failure page.
				toFailedPage();
				break;
			}
		}
	};

    private EventBus mEventBus = EventBus.getDefault();

    /**
     * When true, the flow skips the prepare step after the Wi-Fi check.
     */
    private boolean isSelfDiscoverd;

    private IotDevice mIotDevice;

	private AndlinkConfigManager									mAndlinkManager;

	/**
	 * Comes from the "prepareDevice" page, or else from the first page of the guide model. When it
	 * stays null, no prepare step is added.
	 */
	private GuidePage												mPreparePage;					// 准备设备指引页面

	private GuidePage												mConnectPage;

	public BindByQuickAndlinkPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
		super(view, dataSet);


        // A window period of 0 is treated as unset and keeps the default.
        if (mGuideModel.getWindowPeriod() != 0) {
            timeLimit = mGuideModel.getWindowPeriod();
        }

        isSelfDiscoverd = dataSet.selfDiscovered;
        mIotDevice = dataSet.iotDevice;

        // The MAC known from the discovered device is stored now. A "device.mac" in a later
        // success callback overwrites it.
        if (mIotDevice != null && !TextUtils.isEmpty(mIotDevice.getDeviceMac())) {
            setDeviceMac(mIotDevice.getDeviceMac());
        }

        mAndlinkManager = new AndlinkConfigManager();


        {


            // The Wi-Fi check is always the first step, and startProgress shows it.
            addFragment(FragmentQuickAndlinkCheck.newFragment("check.wifi", this, mDeviceTypeId + "", mDeviceTypeName));

            // ... 准备设备引导
            GuidePage tmpPreparePage = findGuidePageByPageType("prepareDevice");

            if (tmpPreparePage != null) {
                mPreparePage = tmpPreparePage;

            } else {
                if (mGuideModel.getPageList() != null && mGuideModel.getPageList().size() > 0) {
                    mPreparePage = mGuideModel.getPageList().get(0);
                }
            }

            if (mPreparePage != null) {
                // 准备设备
                addFragment(FragmentPrepareDevice.newFragment("prepare.device", this,
                        mGuideModel, mPreparePage, mDeviceTypeId + "",
                        null, null, mDeviceTypeName));
            }

            // The countdown step exists only if the guide model has a "connecting" page.
            mConnectPage = findGuidePageByPageType("connecting");

            if (mConnectPage != null) {
                addFragment(FragmentCountDownConnectingDevice.newFragment("zigbee.connect.device", this,
                        mGuideModel, mConnectPage, mDeviceTypeId + ""));
            }
        }


    }

	/**
	 * 取失败信息
	 */
	private void updateConnectFailedTypeFromCallback(Map<String, String> response) {
		if (response != null) {
			String connectFailedTypeStr = response.get("failed.type");
			// The value must parse as an integer. For example, "5" sets type 5. A null or
			// non-numeric value throws, and the exception is caught before either error text is
			// set.
			if (response.containsKey("failed.type")) {
				try {
					setConnectFailedTyped(Integer.valueOf(connectFailedTypeStr));
					setErrorText(mView.getContext().getResources().getString(R.string.hardware_connect_device_failed));
					setErrorTextForLog(mView.getContext().getResources().getString(R.string.hardware_connect_device_failed));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();

    }

    /**
     * Presenter 预处理事件
     */
    @Override
    public void activityOnStart() {
        // The isRegistered guards stop a second register call, which EventBus rejects with an
        // exception. Pairing register here with unregister in activityOnStop limits delivery to
        // the started period.
        if (mEventBus != null && !mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void activityOnStop() {
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers these events on the UI thread, where the page switches below must
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {

        String deviceTypeId = event.getValue();
        String eventWhat = event.getType();

        switch (eventWhat) {
            case "connect.device.failed":
                // Each case acts only when the event's value equals this presenter's type id.
                // Events for other device types are ignored.
                if ((mDeviceTypeId + "").equals(deviceTypeId)) {
                    setConnectFailedTyped(3);
                    setErrorText(mView.getContext().getResources().getString(R.string.hardware_connect_device_failed));
                    toFailedPage();
                }
                break;

            case "connect.device.bind.failed":
                if ((mDeviceTypeId + "").equals(deviceTypeId)) {
                    setConnectFailedTyped(3);
                    setErrorText(mView.getContext().getResources().getString(R.string.hardware_bind_device_failed));
                    toFailedPage();
                }

                break;

            case "connect.device.bind.success":
                if ((mDeviceTypeId + "").equals(deviceTypeId)) {
                    toSuccessPage();
                }
                break;
            case "connect.device.already.bound":
                if ((mDeviceTypeId + "").equals(deviceTypeId)) {
                    setConnectFailedTyped(8);
                    setErrorText(mView.getContext().getResources().getString(R.string.hardware_already_bind));
                    toFailedPage();
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onFragmentNext(String fragmentTag, Object... objects) {
        switch (fragmentTag) {
            case "check.wifi":

                // prepareDevice runs off the UI thread, and the page switches at once without
                // waiting for it. Its results arrive later through mAndlinkServerListener.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        mAndlinkManager.prepareDevice(mDeviceTypeId,
                                mAndlinkServerListener, mAndlinkServerListener);
                    }
                });

                if (isSelfDiscoverd) {
                    // 跳转到连接设备指引
                    mView.switchProgress(getProgress("zigbee.connect.device"));
                } else {
                    // 跳转到准备设备指引
                    mView.switchProgress(getProgress("prepare.device"));
                }
                break;

            case "prepare.device":
                // 跳转到连接设备指引
                mView.switchProgress(getProgress("zigbee.connect.device"));
                break;

            case "zigbee.connect.device":
                if (objects != null) {
                    if (objects != null && objects.length > 0) {
                        // Only a first argument of Integer 1 counts as a timeout and leads to
                        // failure type 7. Other values do nothing, and a non-Integer argument
                        // would throw ClassCastException.
                        if (((Integer) objects[0]).intValue() == 1) {
                            setConnectFailedTyped(7);
                            setErrorText(mView.getContext().getResources().getString(R.string.hardware_connect_timeout));
                            setErrorTextForLog(mView.getContext().getResources().getString(R.string.hardware_connect_timeout));
                            toFailedPage();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startProgress() {
        // The check fragment gets the same manager instance whose isGatewayCheckFailed the
        // callbacks read later. This has to happen before the step is shown.
        FragmentQuickAndlinkCheck fragment = (FragmentQuickAndlinkCheck) getProgress("check.wifi");
        if (fragment != null) {
            fragment.setAndlinkMamager(mAndlinkManager);
        }
        mView.switchProgress(getProgress("check.wifi"));
    }
}
