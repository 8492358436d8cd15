/*
 * Saves a list of AcResource objects into an Android Bundle as two parallel string arrays: each
 * resource's JSON text and its class name. Restoring rebuilds each resource by instantiating its
 * class by name and feeding it the JSON. Entries pair by index, so the two arrays must match in
 * length and order.
 */
package app.resource2;

import android.os.Bundle;

import app.fileutil.LogUtils;
import app.netutil.CommonUtils;

import com.belvilor.base.resource.AcResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源文件保存
 */
public class ResourceStateStore {

    private static final String RES_KEY = "state_res";

    private static final String CLS_KEY = "state_cls";

    public static List<AcResource> restoreResources(Bundle savedInstanceState) {
        LogUtils.debug();

        if (savedInstanceState == null) {
            return new ArrayList<>();
        }

        String[] state_res = savedInstanceState.getStringArray(RES_KEY);
        String[] state_cls = savedInstanceState.getStringArray(CLS_KEY);

        // Missing, empty or mismatched arrays restore to an empty list rather than a partial one.
        if (state_res == null || state_res.length <= 0 || state_cls == null || state_cls.length <= 0 ||
                state_res.length != state_cls.length) {
            return new ArrayList<>();
        }

        List<AcResource> resourceList = new ArrayList<AcResource>(state_res.length);

        for (int i = 0; i < state_res.length; i++) {
            AcResource resource = CommonUtils.newInstance(state_cls[i], AcResource.class);
            // Entries for which newInstance returns null, or whose JSON fails to parse, are
            // dropped, so the result can be shorter than the saved arrays.
            if (resource != null) {
                try {
                    resource.parseFrom(new JSONObject(state_res[i]));
                    resourceList.add(resource);
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
            }
        }

        return resourceList;
    }

    public static void saveResources(List<AcResource> resourceList, Bundle savedInstanceState) {
        LogUtils.debug();

        int count = CommonUtils.size(resourceList);
        // With a count of zero nothing is written, and a later restore from this bundle then
        // returns an empty list.
        if (count > 0) {
            String[] state_res = new String[count];
            String[] state_cls = new String[count];
            AcResource resource;
            for (int i = 0; i < count; i++) {
                resource = resourceList.get(i);
                state_res[i] = resource.toJson().toString();
                state_cls[i] = resource.getClass().getName();
            }

            savedInstanceState.putStringArray(RES_KEY, state_res);
            savedInstanceState.putStringArray(CLS_KEY, state_cls);
        }
    }
}
