/*
 * Keeps a process-wide string store in a size-limited memory cache, merged lazily with a
 * serialized map saved as jsDataCache.txt in the external files directory. The first read that
 * misses loads the file on an IO thread and answers on the main thread. Writes change memory at
 * once and save a snapshot on a background thread. Entries written or removed before that first
 * load win over the saved file.
 */
package com.evrerel.universalapp.index.plugin.cache;

import android.text.TextUtils;

import app.session2.AppSession;
import app.log2.FileUtil;
import app.log2.StorageDirs;
import app.log2.ThreadUtil;
import app.core.common.webview.bridge.cache.SizeLimitedCache;

import compat.annotation.NonNull2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DataCache {
    /**
     * Monitor that keeps a file load and a snapshot write from ever interleaving.
     */
    private final byte[] lock = new byte[0];
    /**
     * Set only at the end of a successful loadFromFile and never reset.
     */
    private volatile boolean loaded = false;
    /** Keys removed before the saved entries were loaded; loading does not bring them back. */
    private final Set<String> removedBeforeLoad = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Capacity is 2 * 1024 * 1024 = 2097152, counted by sizeOf as each value's byte length in the
     * default charset, so "abc" counts 3 and keys count nothing.
     */
    private SizeLimitedCache<String, String> cache = new SizeLimitedCache<String, String>(2 * 1024 * 1024) {
        @Override
        public int sizeOf(String key, String value) {
            return value.getBytes().length;
        }
    };

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

    public interface ValueCallback2<T> {
        void onResult(T t);
    }

    private static volatile DataCache instance;

    /**
     * Double-checked locking, relying on the volatile instance field.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    /**
     * If the file was already loaded, the callback runs on the caller's thread; a real load
     * answers on the main thread. loaded is checked again under the lock because a concurrent load
     * or persist may finish first. A thrown read becomes onFail and leaves loaded false, so a
     * later call retries.
     */
    private void load(@NonNull2 final LoadCallback lcb) {
        if (loaded) {
            lcb.onSuccess();
            return;
        }

        final String filePath = getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            lcb.onFail();
            return;
        }
        Observable.just("").map(new Function<String, String>() {
            @Override
            public String apply(String path) throws Exception {
                synchronized (lock) {
                    try {
                        if (!loaded) {
                            loadFromFile(filePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                    return "success";
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if ("success".equals(s)) {
                    lcb.onSuccess();
                } else {
                    lcb.onFail();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                lcb.onFail();
            }
        });
    }

    private void loadFromFile(String filePath) throws Exception {
        // Entries already in memory or removed before loading are skipped, so newer in-memory
        // state wins. A null read still marks the cache loaded, but an exception skips setting the
        // flag.
        Object obj = FileUtil.readObject(filePath);
        if (obj != null && cache != null) {
            for (Map.Entry<String, String> e : ((Map<String, String>) obj).entrySet()) {
                if (cache.get(e.getKey()) == null && !removedBeforeLoad.contains(e.getKey())) {
                    cache.put(e.getKey(), e.getValue());
                }
            }
        }
        loaded = true;
    }

    /**
     * Returns null when no external files directory is available, which makes load fail and
     * persist skip; a directory of /x/files yields /x/files/jsDataCache.txt.
     */
    private String getFilePath() {
        File dir = StorageDirs.getExternalFilesDirectory(AppSession.getInstance().getContext());
        if (dir == null) {
            return null;
        }
        String path = dir.getAbsolutePath();
        if (!(path.endsWith("/"))) {
            path += "/";
        }
        path += "jsDataCache.txt";
        return path;
    }


    private void persist() {
        if (cache != null && cache.snapshot() != null) {
            final String filePath = getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            // Merges the saved file before writing when nothing has been loaded yet, because
            // writing the memory snapshot alone would drop saved entries not yet read. If that
            // merge throws, the write is skipped.
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (!loaded) {
                            try {
                                loadFromFile(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        FileUtil.writeObject(cache.snapshot(), filePath);
                    }
                }
            };
            ThreadUtil.executeWrapped(run);
        }
    }

    /**
     * Keys come from the memory snapshot even when loading fails, so callers get what memory holds
     * rather than an error.
     */
    public void getKeys(final ValueCallback2<String[]> callback) {
        if (callback == null) {
            return;
        }
        if (cache == null) {
            callback.onResult(null);
            return;
        }
        if (loaded) {
            callback.onResult(keysOf(cache.snapshot()));
            return;
        }
        load(new LoadCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(keysOf(cache.snapshot()));
            }

            @Override
            public void onFail() {
                callback.onResult(keysOf(cache.snapshot()));
            }
        });
    }

    private String[] keysOf(Map<String, String> map) {
        if (map != null) {
            return map.keySet().toArray(new String[0]);
        }
        return null;
    }

    public void remove(String key) {
        if (!TextUtils.isEmpty(key) && cache != null) {
            // Recorded so that a later first load does not restore this key from the file.
            if (!loaded) {
                removedBeforeLoad.add(key);
            }
            cache.remove(key);
            persist();
        }
    }

    public void getValue(final String key, final ValueCallback2<String> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(key) || cache == null) {
            callback.onResult(null);
            return;
        }

        // A memory hit answers at once on the caller's thread. On a miss the file is loaded first,
        // and even after a failed load the answer is the memory lookup.
        String val = cache.get(key);
        if (val != null) {
            callback.onResult(val);
            return;
        }
        if (loaded) {
            callback.onResult(cache.get(key));
            return;
        }
        load(new LoadCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(cache.get(key));
            }

            @Override
            public void onFail() {
                callback.onResult(cache.get(key));
            }
        });
    }

    public void put(String key, String value) {
        putAndPersist(key, value, true);
    }

    public void putAndPersist(String key, String value, boolean pst) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || cache == null) {
            return;
        }
        int vl = value.getBytes().length;
        // Values larger than the whole 2097152-byte capacity are dropped silently, as are empty
        // keys or values. pst false updates memory only, leaving the file unchanged until a later
        // persist.
        if (vl > 2 * 1024 * 1024) {
            return;
        }
        cache.put(key, value);
        if (pst) {
            persist();
        }
    }
}
