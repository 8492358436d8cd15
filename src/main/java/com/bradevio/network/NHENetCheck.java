/*
 * Runs a network diagnosis on a background thread and reports it as one JSON string. The task runs
 * the IP, ping and version checks in turn against one CHECK_TARGETS row, stores each result in the
 * singleton's shared JSONObject under the check's title, and passes the serialized object to the
 * callback. Checks and serialization run under the instance lock, so concurrent queries run one
 * after another.
 */
package com.bradevio.network;

import com.bradevio.network.info.NHENetIPInfo;
import com.bradevio.network.info.NHENetPingInfo;
import com.bradevio.network.info.NHENetVersionInfo;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.dns.CLDNS;

import org.json.JSONException;
import org.json.JSONObject;

public class NHENetCheck {

    public static class InstanceHolder {

        private static NHENetCheck INSTANCE = new NHENetCheck();

        private InstanceHolder() {
        }

        public static NHENetCheck get() {
            return INSTANCE;
        }
    }

    // Per region: IP query URL, ping host, version URL
    private static final String[][] CHECK_TARGETS = {
        {
            "https://ip.cn-service.example",
            "fw.cn-service.example",
            CLDNS.getLecamPurchaseServer() + "/lecam/version"
        },
        {
            "https://ip.global-service.example",
            "fw.global-service.example",
            CLDNS.getLecamPurchaseServer() + "/lecam/version"
        }
    };
    /**
     * Shared by every query; put overwrites the value under an existing title, so a later run
     * replaces earlier entries.
     */
    private JSONObject result = new JSONObject();

    private NHENetCheck() {
    }

    public static JSONObject getResult(NHENetCheck check) {
        return check.result;
    }

    public static String[][] getCheckTargets() {
        return CHECK_TARGETS;
    }

    public static NHENetCheck getInstance() {
        return InstanceHolder.get();
    }

    /**
     * index selects the CHECK_TARGETS row, 0 or 1; any other value throws inside the task and the
     * callback is never called. A null callback returns at once.
     */
    public void queryNetCheckInfo(final int index, final NHENetInfoCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NHENetIPInfo nHENetIPInfo = new NHENetIPInfo();
                NHENetPingInfo nHENetPingInfo = new NHENetPingInfo();
                NHENetVersionInfo nHENetVersionInfo = new NHENetVersionInfo();
                String json;
                synchronized (NHENetCheck.this) {
                try {
                    NHENetCheck.getResult(NHENetCheck.this).put(nHENetIPInfo.getTitle(), nHENetIPInfo.startCheck(NHENetCheck.getCheckTargets()[index][0]));
                    NHENetCheck.getResult(NHENetCheck.this).put(nHENetPingInfo.getTitle(), nHENetPingInfo.startCheck(NHENetCheck.getCheckTargets()[index][1]));
                    NHENetCheck.getResult(NHENetCheck.this).put(nHENetVersionInfo.getTitle(), nHENetVersionInfo.startCheck(NHENetCheck.getCheckTargets()[index][2]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json = NHENetCheck.getResult(NHENetCheck.this).toString();
                }
                // Called after the lock is released, so a slow callback does not hold up the next
                // query.
                callback.onResult(json);
            }
        });
    }
}
