package com.galdarix.uhome.base.service;

/**
 * Singleton, created through its holder class, that owns one LogNative and forwards setLevel to
 * its native method, returning the native result unchanged.
 */
public class LogNativeService extends NativeService {

    public static class LogNativeServiceHolder {
        private static LogNativeService INSTANCE = new LogNativeService();

        private LogNativeServiceHolder() {
        }

        public static LogNativeService getInstance() {
            return INSTANCE;
        }
    }

    public static LogNativeService getInstance() {
        return LogNativeServiceHolder.getInstance();
    }

    private LogNativeService() {
    };

    private LogNative logNative = new LogNative();

    public int setLevel(int level) {
        return logNative.setLevel(level);
    }

}
