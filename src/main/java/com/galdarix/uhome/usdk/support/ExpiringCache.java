/*
 * A Map backed by a ConcurrentHashMap whose entries added through put or putWithExpiry are removed
 * after a delay and reported to onExpired. Each put stores a fresh token object for the key in
 * timers and posts a delayed runnable. When the runnable runs, it removes the entry only if its
 * token is still current, then hands the value to onExpired through the main-thread drain queue.
 * Reads, remove, clear and putAll act only on the backing map.
 */
package com.galdarix.uhome.usdk.support;

import com.galdarix.library.common.thread.MainThreadExecutor;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ExpiringCache<K, V> implements Map<K, V> {

    private final static long DEFAULT_TTL_MS = 60 * 1000L;

    private ConcurrentHashMap<K, V> map;

    /**
     * Maps each key to the token of its newest pending expiry, so a later put of the key leaves
     * older runnables holding a stale token.
     */
    private final ConcurrentHashMap<K, Object> timers = new ConcurrentHashMap<K, Object>();

    public ExpiringCache() {
        this.map = new ConcurrentHashMap<K, V>();
    }

    public ExpiringCache(int capacity) {
        this.map = new ConcurrentHashMap<K, V>(capacity);
    }

    public V putWithExpiry(final K key, final V value, final long ttlMs) {

        // Nulls are rejected before a token or value is stored.
        if (key == null || value == null) throw new NullPointerException();

        final Object timer = new Object();
        this.timers.put(key, timer);
        V v = this.map.put(key, value);

        // A negative ttlMs falls back to 60000 ms, while zero is kept, so the entry goes as soon
        // as the delayed runnable runs.
        long expiryMs = ttlMs >= 0 ? ttlMs : DEFAULT_TTL_MS;

        com.galdarix.uhome.usdk.api.callback.MainThreadExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only entries still in the map are reported, so a key removed earlier produces no
                // onExpired call. A later put of the same key replaces this timer, so it does nothing.
                if (!timers.remove(key, timer)) return;
                V v = map.remove(key);
                if (v != null) {
                    deliverEntry(key, v);
                }
            }
        }, expiryMs);

        // This is the value the key held before this put, or null if the key was absent.
        return v;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return this.map.containsValue(value);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return this.map.entrySet();
    }

    @Override
    public V get(Object key) {
        return this.map.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        // called through AbstractMap so the Map.keySet() signature is used, not ConcurrentHashMap's KeySetView one
        return ((AbstractMap<K, V>) this.map).keySet();
    }

    @Override
    public V put(K key, V value) {
        // Plain put always uses the 60-second default.
        return this.putWithExpiry(key, value, DEFAULT_TTL_MS);
    }

    @Override
    public void putAll(Map map) {
        // Entries copied here get no token or delayed runnable, so they stay until they are
        // removed or cleared.
        this.map.putAll(map);
    }

    @Override
    public V remove(Object key) {
        return this.map.remove(key);
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public Collection<V> values() {
        return this.map.values();
    }

    public abstract void onExpired(K key, V value);

    /**
     * onExpired runs from the drain queue of the library main-thread executor, after the entry has
     * already left the map.
     */
    private void deliverEntry(final K key, final V value) {
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
            onExpired(key, value);
            }
        });
    }

}
