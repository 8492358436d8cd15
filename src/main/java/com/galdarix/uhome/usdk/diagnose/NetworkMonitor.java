/*
 * Periodically measures network quality and reports it to TraceManager. This runs only while
 * monitoring is enabled, an account is set, the app is in the foreground and the screen is on.
 * scheduleLoop starts a Timer that calls doPing at once and then every 60 s. Each tick pings the
 * account string and the Wi-Fi gateway address. Both results go to a per-tick
 * NetSituationReporter, which sends one parameter map after the last callback. The running flag,
 * guarded by runningLock, makes sure only one timer loop exists: scheduleLoop sets it, and doPing
 * clears it once conditions fail. Screen, visibility and Wi-Fi listeners, registered while
 * enabled, try to restart the loop.
 */
package com.galdarix.uhome.usdk.diagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.library.common.util.WifiMonitor;
import com.galdarix.library.common.util.WifiStateListener;
import com.galdarix.library.common.util.permissions.PermissionChecker;
import com.galdarix.uhome.base.api.ScreenListener;
import com.galdarix.uhome.base.api.SdkManager;
import com.galdarix.uhome.base.service.AppForegroundMonitor;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.base.service.SystemEventReceiver;
import com.galdarix.uhome.trace.manager.TraceManager;
import com.galdarix.uhome.usdk.api.SinglePingResult;
import com.galdarix.uhome.usdk.api.uSDKPingResult;
import com.galdarix.uhome.usdk.support.Pinger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkMonitor
{
    /**
     * Period between ticks; the first tick runs with no delay.
     */
    private static final long TIMER_PERIOD_MS = 60000L;
    /**
     * ping timeout, also the delay from which a reply counts as lost
     */
    private static final long LATENCY_THRESHOLD_MS = 5000L;
    private static final long PING_INTERVAL_MS = 1000L;
    public static String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static String logTag = "TRACE";
    private static String logModule = "NET";
    /**
     * Sentinel returned by getRssi2 when there is no context; sendReport then leaves out the dbm
     * entry.
     */
    private static final int INVALID_RSSI = 9527;
    private ScreenListener connectionListener;
    private WifiStateListener wifiListener; // wifi网络状态监听
    private String account;
    private String token;
    /**
     * True from when scheduleLoop starts a timer until a tick finds canMonitor false; read and
     * written only while holding runningLock.
     */
    private Boolean running = false;
    private final Object runningLock = new Object();
    private boolean enabled;
    /**
     * Cached pingers, rebuilt only when their target host changes so that ticks reuse them.
     */
    private Pinger gatewayPinger;
    private Pinger routerPinger;
    private String cachedAccount;
    private String cachedWifiHost;
    /**
     * Replaced rather than reused on every restart, because a cancelled Timer cannot schedule
     * again.
     */
    private Timer timer = new Timer();

    private NetworkMonitor()
    {
        createListeners();
    }

    public static NetworkMonitor getInstance()
    {
        return NetworkMonitorHolder.getInstance();
    }

    private boolean hasPhonePermission(Context context)
    {
        PermissionChecker checker = PermissionChecker.getInstance();

        return checker.check(context, PERMISSION_READ_PHONE_STATE).granted;
    }

    /**
     * clear login info(call when user logout)
     */
    public void logout()
    {
        // The timer keeps running here; on the next tick canMonitor sees the empty account and
        // doPing stops the loop.
        account = null;
        token = null;
    }

    public int getRssi2()
    {
        Context ctx = SdkConfig.getInstance().getContext();
        if (ctx == null)
        {
            // Without a context there is no Wi-Fi reading, so the sentinel is returned.
            return INVALID_RSSI;
        }

        WifiManager wifiManager = (WifiManager)ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int rssi = wifiInfo.getRssi();

        Logger2.debug(logTag, logModule, "wifi rssi\uff1a" + rssi);

        return rssi;
    }

    private int getNetworkType2(Context context)
    {

        // Without READ_PHONE_STATE the type is reported as unknown, which getConnectionType maps
        // to 0.
        if (!hasPhonePermission(context))
        {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkType();

    }

    //2G/3G/WIFI/NONE
    private int getConnectionType(Context context)
    {
        // Stays -1 when there is no active network.
        int nConnType = -1;
        ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = conMan.getActiveNetworkInfo();

        if (info != null)
        {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                nConnType = getNetworkType2(context);

                // Unknown becomes 0; any other telephony type is shifted by 2, so a type of 13
                // becomes 15, keeping 1 free for Wi-Fi.
                nConnType = nConnType == TelephonyManager.NETWORK_TYPE_UNKNOWN ? 0 : (nConnType + 2);

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI)
            {
                nConnType = 1;

            } else
            {
                // Any other connectivity type is passed through as its raw ConnectivityManager
                // value.
                nConnType = info.getType();
            }
        }

        return nConnType;
    }

    /**
     * operators
     *
     * @return NONE 0, CMCC 1, CUCC 2, CTC 3
     */
    private int getSimOperatorType(Context context)
    {
        // Returns 0 whenever the operator cannot be determined: no context, no permission, no
        // subscriber id, a different prefix or an unlisted code.
        if (context == null)
        {
            return 0;
        }

        if (!hasPhonePermission(context))
        {
            Logger2.info(logTag, logModule, "missing permission so return unknown code from getSimOperatorName");
            return 0;
        }

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        String operator = telephonyManager.getSubscriberId();

        if (operator == null)
        {
            return 0;
        }

        if (operator.startsWith("460"))    // CMCC & CUCC & CTC
        {
            String code = "";

            try
            {
                // Takes the two characters right after the three-character prefix; a shorter id
                // throws, leaving code empty so that no case matches and 0 is returned.
                code = operator.substring(3, 5);
            } catch (StringIndexOutOfBoundsException e)
            {
                e.printStackTrace();
            }

            switch (code)
            {
                case "00":  // CMCC
                case "02":  // CMCC
                case "04":  // CMCC
                case "07":  // CMCC
                    return 1;

                case "06":  // CUCC
                case "09":  // CUCC
                case "01":  // CUCC
                    return 2;

                case "05":  // CTC
                case "11":  // CTC
                case "03":  // CTC
                    return 3;
            }
        }

        return 0;
    }

    private void registerListeners()
    {
        // Both listeners only call scheduleLoop, so registering them while disabled would have no
        // effect.
        SdkManager.getInstance().addScreenListener(connectionListener);

        WifiMonitor.getInstance().addListener(SdkConfig.getInstance().getContext(), wifiListener);
    }

    private void unregisterListeners()
    {
        SdkManager.getInstance().removeScreenListener(connectionListener);

        WifiMonitor.getInstance().removeListener(SdkConfig.getInstance().getContext(), wifiListener);
    }

    public void setEnabled(boolean enabled)
    {
        // scheduleLoop runs even when the value is unchanged, so enabling again retries a stopped
        // loop; listeners are only added or removed on a real change.
        boolean oldValue = this.enabled;

        this.enabled = enabled;

        scheduleLoop();

        if (oldValue == enabled)
        {
            return;
        }

        if (enabled)
        {
            registerListeners();
        } else
        {
            unregisterListeners();
        }

        Logger2.debug(logTag, logModule, "enable:" + enabled);
    }

    public void login(String account, String token)
    {
        Logger2.debug(logTag, logModule, "user login " + account);

        this.account = account;
        this.token = token;

        // If monitoring is already enabled and the device is foreground with the screen on, this
        // starts the loop; otherwise a later event must do it.
        scheduleLoop();
    }

    private void cancelTimer()
    {
        if (timer != null)
        {
            timer.cancel();
        }
    }

    private void scheduleLoop()
    {
        synchronized (runningLock)
        {

            // Both checks and the start happen under runningLock, so two concurrent calls cannot
            // start two timers.
            if (!canMonitor())
            {
                return;
            }

            if (running)
            {
                return;
            }

            running = true;

            // The task runs on the Timer's own thread, which the pings are started from.
            startTimer(new TimerTask()
            {
                @Override
                public void run()
                {
                    doPing();
                }
            });
        }
    }

    private void startTimer(TimerTask task)
    {
        // Stops any earlier timer before creating the new one, so at most one loop is active.
        cancelTimer();

        timer = new Timer();

        timer.schedule(task, 0, TIMER_PERIOD_MS);
    }

    private void doPing()
    {
        synchronized (runningLock)
        {
            // The stop decision is made under the same lock as scheduleLoop, so a concurrent
            // restart sees running cleared only after the timer is cancelled.
            if (!canMonitor())
            {
                if (running)
                {
                    cancelTimer();
                }

                running = false;

                return;
            }
        }

        // From here on the lock is released, so the pings and their callbacks run without holding
        // it.
        Logger2.debug(logTag, logModule, "loop once ...");

        Pinger gatewayPinger = createGatewayPinger();

        Pinger routerPinger = createRouterPinger();

        // Captures the token at this tick; a later logout or login does not change what this
        // report sends.
        final NetSituationReporter reporter = new NetSituationReporter(token);

        // With no account host nothing is pinged or reported for this tick, even if a router
        // pinger exists.
        if (gatewayPinger == null)
        {
            return;
        }

        // Every beginPending comes before any ping starts, so no callback can bring the count to
        // zero while another ping is still to be counted.
        reporter.beginPending();

        if (routerPinger != null)
        {
            reporter.beginPending();
        }

        // Each pinger is given a single URL, so result.get(0) is that host's result; failure
        // reports null, which sendReport treats as unreachable.
        gatewayPinger.ping(new Pinger.PingListener()
        {
            @Override
            public void onResults(List<uSDKPingResult> result)
            {
                Logger2.debug(logTag, logModule, "ping gateway success");

                reporter.setGatewayResult(result.get(0));
            }

            @Override
            public void onFailure(String err)
            {
                Logger2.debug(logTag, logModule, "ping gateway fail!");

                reporter.setGatewayResult(null);
            }

            @Override
            public void onProgress(double percent)
            {

            }
        });

        if (routerPinger != null)
        {
            routerPinger.ping(new Pinger.PingListener()
            {
                @Override
                public void onResults(List<uSDKPingResult> result)
                {
                    Logger2.debug(logTag, logModule, "ping router success");

                    reporter.setRouterResult(result.get(0));
                }

                @Override
                public void onFailure(String err)
                {
                    Logger2.debug(logTag, logModule, "ping router fail!!");

                    reporter.setRouterResult(null);
                }

                @Override
                public void onProgress(double percent)
                {

                }
            });
        }
    }

    /**
     * Uses the account string itself as the ping target; an empty account clears the cache and
     * returns null.
     */
    private Pinger createGatewayPinger()
    {
        String host = account;

        if (TextUtils.isEmpty(host))
        {
            cachedAccount = null;
            gatewayPinger = null;

            return gatewayPinger;
        }

        if (!TextUtils.equals(cachedAccount, host))
        {
            cachedAccount = host;

            ArrayList<String> array = new ArrayList<>();

            array.add(cachedAccount);

            Pinger.PingConfigBuilder builder = new Pinger.PingConfigBuilder();

            // One 64-byte packet, 1 s interval, 5 s timeout, no retry.
            gatewayPinger = builder.setCountAndLength(1, 64).setIntervalMs(PING_INTERVAL_MS).setTimeoutMs(LATENCY_THRESHOLD_MS)
                    .setUrls(array).setRetryEnabled(false).build();
        }

        return gatewayPinger;
    }

    private Pinger createRouterPinger()
    {
        // The Wi-Fi gateway address; it is empty or null when none is known, and the router ping
        // is then skipped.
        String host = NetworkUtil.getGatewayAddress(SdkConfig.getInstance().getContext());

        if (TextUtils.isEmpty(host))
        {
            cachedWifiHost = null;
            routerPinger = null;

            return routerPinger;
        }

        if (!TextUtils.equals(host, cachedWifiHost))
        {
            cachedWifiHost = host;

            ArrayList<String> array = new ArrayList<>();

            array.add(cachedWifiHost);

            Pinger.PingConfigBuilder builder = new Pinger.PingConfigBuilder();

            // Four packets, which matches the default alost of 4 used when no router result
            // arrives.
            routerPinger = builder.setCountAndLength(4, 64).setIntervalMs(PING_INTERVAL_MS).setTimeoutMs(LATENCY_THRESHOLD_MS)
                    .setUrls(array).setRetryEnabled(false).build();
        }

        return routerPinger;
    }

    /**
     * All three conditions must hold; canMonitor is rechecked on every tick, so the loop stops as
     * soon as any of them fails.
     */
    private boolean canMonitor()
    {
        if (!enabled) // disabled
        {
            return false;
        }

        if (TextUtils.isEmpty(account)) // user not login
        {
            return false;
        }

        if (!isNetworkReady())// network not ready
        {
            return false;
        }

        return true;
    }

    private boolean isNetworkReady()
    {
        // True only when the app is in the foreground and the screen is on; connectivity itself is
        // not checked here.
        return AppForegroundMonitor.getInstance().isForeground() && SystemEventReceiver.getInstance().isScreenOn();
    }

    private void createListeners()
    {
        connectionListener = new ScreenListener()
        {

            @Override
            public void onScreenStateChanged(boolean state)
            {
                // Only transitions to on or visible restart the loop; going off is noticed by the
                // next tick's canMonitor.
                if (state)
                {
                    NetworkMonitor.this.scheduleLoop();
                }
            }

            @Override
            public void onAppVisibilityChanged(boolean visible)
            {
                if (visible)
                {
                    NetworkMonitor.this.scheduleLoop();
                }
            }
        };

        wifiListener = new WifiStateListener()
        {
            @Override
            public void onSignalLevelChanged()
            {
                NetworkMonitor.this.scheduleLoop();
            }

            @Override
            public void onWifiDisappeared()
            {
                NetworkMonitor.this.scheduleLoop();
            }

            @Override
            public void onWifiAppeared()
            {
                NetworkMonitor.this.scheduleLoop();
            }

            @Override
            public void onWifiConnected()
            {
                NetworkMonitor.this.scheduleLoop();
            }

            // Disconnection does not restart the loop; a running loop keeps ticking and reports
            // failed pings.
            @Override
            public void onWifiDisconnected()
            {

            }
        };
    }

    public static class NetworkMonitorHolder
    {
        private static NetworkMonitor instance = new NetworkMonitor();

        private NetworkMonitorHolder()
        {
        }

        public static NetworkMonitor getInstance()
        {
            return instance;
        }
    }

    /**
     * Collects the results of one tick and sends them after the last expected callback arrives.
     */
    public class NetSituationReporter
    {
        private uSDKPingResult gatewayResult;

        private uSDKPingResult routerResult;

        /**
         * Number of pings still to answer; it is raised before any ping starts and lowered once
         * per result callback.
         */
        private int pendingCount = 0;

        private String token;

        private NetSituationReporter(String token)
        {
            this.token = token;
        }

        private void setGatewayResult(uSDKPingResult result)
        {
            gatewayResult = result;

            dispatchIfDone();
        }

        private void setRouterResult(uSDKPingResult result)
        {
            routerResult = result;

            dispatchIfDone();
        }

        private synchronized void beginPending()
        {
            pendingCount++;
        }

        private synchronized void dispatchIfDone()
        {
            // Example: with a router, the count starts at 2; the first result brings it to 1 and
            // returns, and the second brings it to 0 and dispatches.
            pendingCount--;

            if (pendingCount > 0)
            {
                return;
            }

            // With no token the results are dropped, because the report would carry an empty tk.
            if (TextUtils.isEmpty(token))
            {
                Logger2.debug(logTag, logModule, "try send trace with null token so return direct");
                return;
            }

            // sendReport reads system services and writes the trace, so it runs off the pinger's
            // callback thread.
            new BackgroundTask<Void, Void, Void>()
            {
                @Override
                public Void doInBackground2(Void... params)
                {
                    NetSituationReporter.this.sendReport();

                    return null;
                }
            }.execute();
        }

        /**
         * Unreachable when the result is null, has no per-sequence entries, or every entry took at
         * least 5000 ms; for example, times of 5000 and 120 count as reachable because 120 is
         * below the limit.
         */
        private boolean isUnreachable(uSDKPingResult result)
        {
            if (result == null)
            {
                return true;
            }

            Map<Integer, SinglePingResult> nums = result.getSequenceNumber2Result();

            if (nums == null || nums.size() == 0)
            {
                return true;
            }

            boolean timeout = true;

            Iterator<Integer> iterator = nums.keySet().iterator();

            while (iterator.hasNext())
            {
                SinglePingResult singResult = nums.get(iterator.next());

                if (singResult.getTimeUse() < LATENCY_THRESHOLD_MS)
                {
                    timeout = false;

                    break;
                }
            }

            return timeout;
        }

        private void sendReport()
        {
            HashMap<String, String> params = new HashMap<>();

            // ntype uses getConnectionType's codes: -1 none, 0 mobile unknown, 1 Wi-Fi, and type+2
            // for other mobile types.
            params.put("ntype", String.valueOf(getConnectionType(SdkConfig.getInstance().getContext())));
            int rssi = getRssi2();
            if (rssi != INVALID_RSSI)
            {
                params.put("dbm", String.valueOf(rssi));
            }

            params.put("sp", String.valueOf(getSimOperatorType(SdkConfig.getInstance().getContext())));

            // Defaults used when the gateway ping failed: no latency and one lost packet, matching
            // the single packet sent.
            String its = "-1";

            String ilost = "1";

            if (gatewayResult != null)
            {
                its = isUnreachable(gatewayResult) ? "-1" : String.valueOf(gatewayResult.getAverageTimeCost());

                // Lost count is sent minus received; if nothing was sent the subtraction gives 0,
                // so it is forced back to 1.
                ilost = String.valueOf(gatewayResult.getSendCount() - gatewayResult.getReceiveCount());

                if (gatewayResult.getSendCount() == 0)
                {
                    ilost = "1";
                }
            }

            params.put("its", its);
            params.put("ilost", ilost);

            String ats = "-1";

            // Defaults when the router was not pinged or failed: no latency and all 4 packets
            // lost; for example, 4 sent and 3 received gives alost 1.
            String alost = "4";

            if (routerResult != null)
            {
                ats = isUnreachable(routerResult) ? "-1" : String.valueOf(routerResult.getAverageTimeCost());

                alost = String.valueOf(routerResult.getSendCount() - routerResult.getReceiveCount());
            }

            params.put("ats", ats);
            params.put("alost", alost);

            params.put("tk", token);

            // the token stays out of the log
            HashMap<String, String> logged = new HashMap<>(params);
            // The logged copy drops tk, while params itself still carries it to TraceManager.
            logged.remove("tk");

            Logger2.debug(logTag, logModule, "send netSituation " + logged.toString());

            TraceManager.getInstance().addNetNode(params);
        }
    }
}
