package com.galdarix.uhome.base.service;

/**
 * Singleton that owns one ProFileNative and forwards init, unInit, getAppProtType and getHandle to
 * it unchanged, so every caller shares the same native binding and handle.
 */
public class ProFileService extends NativeService {

    public static class ProFileServiceHolder {
        private static ProFileService INSTANCE = new ProFileService();

        private ProFileServiceHolder() {
        }

        public static ProFileService getInstance() {
            return INSTANCE;
        }
    }

    public static ProFileService getInstance() {
        return ProFileServiceHolder.getInstance();
    }

    private ProFileService() {
    }

    /**
     * Created once with the singleton, and all four methods act on this one instance.
     */
    private ProFileNative profileNative = new ProFileNative();

    public int init(String path) {
        return profileNative.init(path);
    }

    public int unInit() {
        return profileNative.unInit();
    }

    public int getAppProtType(String appKey) {
        return profileNative.getAppProtType(appKey);
    }

    public long getHandle() {
        return profileNative.getHandle();
    }
}
