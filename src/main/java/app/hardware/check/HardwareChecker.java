/*
 * Runs chained permission and device-state checks, each reporting onSuccess(0, null) or
 * onFailure(1, null) to a SmBaseListener; inner codes are dropped. checkAll runs the Wi-Fi scan
 * check first and the Bluetooth check only after it passes. The Wi-Fi scan check requests Wi-Fi
 * permissions and tests Wi-Fi state, then falls through to location permission and GPS only when
 * no scan results exist. When Wi-Fi, GPS or Bluetooth is off, a CheckServiceDialog of type 1, 2 or
 * 3 is posted to the main thread. The Context is fetched lazily from AppHost and cached.
 */
package app.hardware.check;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.NetworkUtils;
import app.log2.ThreadUtil;
import app.smarthome.util.PermissionHelper;

import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.smarthome.view.dialog.CheckServiceDialog;

import java.util.List;

public class HardwareChecker {

    /**
     * Default string resource, used both as the Bluetooth permission rationale and as the text for
     * the type 3 dialog.
     */
    public static final int bluetoothFailedMessage = AppResources.StringRes.hardware_check_permission_bluetooth_failed;

    /*android.content.Context*/
    private Context context;

    /*WifiRequired*/
    private boolean wifiRequired = false;

    /**
     * check location
     */
    private void checkLocation(final SmBaseListener<Object> listener) {

        // Denied location permission fails without a dialog; granted permission continues to the
        // GPS check.
        requestLocationPermission(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int code, Object message) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object message) {
                checkGpsEnabled(listener);
            }
        });
    }

    private void checkWifiEnabled(final SmBaseListener<Object> listener) {
        requestWifiPermission(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int code, Object message) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object message) {
                // When wifiRequired is true Wi-Fi must be connected; otherwise it only has to be
                // switched on.
                boolean wifiEnabled = isWifiRequired(HardwareChecker.this) ? WifiUtil.getInstance().isWifiConnected() : WifiUtil.getInstance().isWifiEnabled();
                if (wifiEnabled) {
                    listener.onSuccess(0, null);
                } else {
                    // dialog type 1: wifi disabled
                    showDialog(1);
                    // The dialog is only posted, so the listener usually hears the failure before
                    // the dialog appears.
                    listener.onFailure(1, null);
                }
            }
        });
    }

    public void showDialog(int messageType) {
        // Passes -1 in place of a Bluetooth string resource.
        showDialogOnMainThread(messageType, -1);
    }

    public void showDialogOnMainThread(final int dialogType, final int bluetoothResId) {
        // Posting to the main handler lets callers on any thread show the dialog.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                CheckServiceDialog.start(resolveContext(), dialogType, bluetoothResId);
            }
        });
    }

    public void checkAll(final SmBaseListener<Object> listener) {
        checkWifiAndBluetooth(listener);
    }

    public void requestBluetoothPermission(SmBaseListener<Object> listener, int permissionStringResId) {
        // Requests both Bluetooth permissions together with fine location, using the given
        // resource as the rationale text.
        PermissionHelper.requestPermissions(resolveContext().getString(permissionStringResId), listener,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter counts as disabled.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void checkWifiAndBluetooth(final SmBaseListener<Object> listener) {
        // Order matters: Bluetooth permission is only requested after the Wi-Fi scan check passes,
        // and a failure at either step ends the chain with code 1.
        checkWifiScan(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int code, Object message) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object message) {
                checkBluetooth(new SmBaseListener<Object>() {
                    @Override
                    public void onFailure(int code, Object message) {
                        listener.onFailure(1, null);
                    }

                    @Override
                    public void onSuccess(int code, Object message) {
                        listener.onSuccess(0, null);
                    }
                });
            }
        });
    }

    public void checkBluetoothEnabled(SmBaseListener<Object> listener, int bluetoothResId) {
        if (isBluetoothEnabled()) {
            listener.onSuccess(0, null);
        } else {
            // dialog type 3: bluetooth disabled
            showDialogOnMainThread(3, bluetoothResId);
            listener.onFailure(1, null);
        }
    }

    private Context resolveContext() {
        // Cached after the first lookup and never refreshed afterwards.
        if (context == null) {
            context = AppHost.getInstance().getContext();
        }
        return context;
    }

    public boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) resolveContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network-based location being on does not make this true.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * check bluetooth
     */
    public void checkBluetooth(SmBaseListener<Object> listener) {
        checkBluetoothWithMessage(listener, bluetoothFailedMessage);
    }

    public void checkBluetoothWithMessage(final SmBaseListener<Object> listener, final int bluetoothResId) {
        // The same resource id is used for the permission rationale and, later, for the
        // disabled-Bluetooth dialog.
        requestBluetoothPermission(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int code, Object message) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object message) {
                checkBluetoothEnabled(listener, bluetoothResId);
            }
        }, bluetoothResId);
    }


    public void requestLocationPermission(SmBaseListener<Object> listener) {
        PermissionHelper.requestPermissions(resolveContext().getString(AppResources.StringRes.hardware_check_permission_location_failed), listener,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 4G mode: the phone must be on mobile data.
     */
    public void checkMobileData(SmBaseListener<Object> listener) {
        // Not part of the checkAll chain; it reports the network state directly and shows no
        // dialog.
        if (NetworkUtils.isMobileConnected(resolveContext())) {
            listener.onSuccess(0, null);
        } else {
            listener.onFailure(1, null);
        }
    }

    public void checkGpsEnabled(SmBaseListener<Object> listener) {
        if (isGpsEnabled()) {
            listener.onSuccess(0, null);
        } else {
            // dialog type 2: GPS disabled
            showDialog(2);
            listener.onFailure(1, null);
        }
    }

    public void checkWifiScan(SmBaseListener<Object> listener) {
        checkWifiEnabled(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int code, Object message) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object message) {
                List<ScanResult> scanResults = WifiUtil.getInstance().fetchScanResults();
                // Android withholds Wi-Fi scan results without location permission and location
                // enabled, so only an empty or null list triggers the location and GPS check.
                // Example: three results lead to success at once, while zero results mean the
                // location permission and GPS must both pass.
                if (scanResults == null || scanResults.size() == 0) {
                    runLocationCheck(HardwareChecker.this, new SmBaseListener<Object>() {
                        @Override
                        public void onFailure(int code, Object message) {
                            listener.onFailure(1, null);
                        }

                        @Override
                        public void onSuccess(int code, Object message) {
                            listener.onSuccess(0, null);
                        }
                    });
                } else {
                    listener.onSuccess(0, null);
                }
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach private state and methods of the
     * enclosing checker.
     */
    public static boolean isWifiRequired(HardwareChecker hardwareChecker) {
        return hardwareChecker.wifiRequired;
    }

    public static Context getContext(HardwareChecker hardwareChecker) {
        return hardwareChecker.resolveContext();
    }

    public static void runLocationCheck(HardwareChecker hardwareChecker, SmBaseListener listener) {
        // The raw listener type is passed straight to checkLocation, which reports only codes 0
        // and 1.
        hardwareChecker.checkLocation(listener);
    }

    public void requestWifiPermission(SmBaseListener<Object> listener) {
        // Both Wi-Fi permissions are requested in one prompt; denial ends checkWifiEnabled with
        // code 1 and no dialog.
        PermissionHelper.requestPermissions(resolveContext().getString(AppResources.StringRes.hardware_check_permission_wifi_failed), listener,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
    }
}
