/*
 * Resolves keys to bundled asset URLs using a key-to-file map read once, in the constructor, from
 * the fix_redirect.config asset, which holds a JSON object. contains answers from that map, and
 * resolve reports the asset URL synchronously through onSuccess.
 */
package com.evrerel.universalapp.index.plugin.bridge;

import android.content.Context;
import android.os.SystemClock;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AssetRedirectResolver implements RedirectResolver {

    private static final TagLogger LOG = TagLogger.getLogger(AssetRedirectResolver.class.getSimpleName());

    private Context context;
    private Map<String, String> redirects = new HashMap<>();

    public AssetRedirectResolver(Context context) {
        this.context = context;
        loadRedirects();
    }

    /**
     * Any read or parse failure is printed and swallowed, leaving the map with whatever entries
     * were added before it, possibly none. The elapsed thread time is logged either way.
     */
    private void loadRedirects() {
        long startTime = SystemClock.currentThreadTimeMillis();
        try {
            InputStream is = context.getAssets().open("fix_redirect.config");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            LOG.debug("loadJSONFromAsset-->\n" + json);
            JSONObject jo = JSON.parseObject(json);
            Iterator<String> it = jo.keySet().iterator();
            while (it.hasNext()) {
                String k = it.next();
                String v = jo.getString(k);
                redirects.put(k, v);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long endTime = SystemClock.currentThreadTimeMillis();
        LOG.error("loadJSONFromAsset->diff-> asset --> " + (endTime - startTime));


    }

    @Override
    public void resolve(String key, RedirectCallback callback) {
        if (callback != null) {
            callback.onSuccess("file:///android_asset/" + redirects.get(key));
        }
    }

    @Override
    public boolean contains(String key) {
        return redirects.containsKey(key);
    }
}
