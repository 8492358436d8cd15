package app.core.common.webview.bridge.cache;

import android.util.LruCache;

import java.util.Map;

/** A least-recently-used cache bounded by the total size that sizeOf gives its entries. */
public class SizeLimitedCache<K, V> extends LruCache<K, V> {

    public SizeLimitedCache(int maxSize) {
        super(maxSize);
    }

    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }
}
