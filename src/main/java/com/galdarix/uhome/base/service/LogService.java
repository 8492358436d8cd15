package com.galdarix.uhome.base.service;

import com.galdarix.library.common.log.Logger2;

/**
 * Singleton entry point for setting the native log level. setLevel logs the request, delegates to
 * LogNativeService, then logs and returns the native return code.
 */
public class LogService {

    public static class LogServiceHolder {
        private static LogService INSTANCE = new LogService();

        private LogServiceHolder() {
        }

        public static LogService getInstance() {
            return INSTANCE;
        }
    }

    public static LogService getInstance() {
        return LogServiceHolder.getInstance();
    }

    private LogService() {
    };

    /**
     * Resolved once, when this singleton is built, to the shared LogNativeService instance.
     */
    private LogNativeService nativeService = LogNativeService.getInstance();

    public int setLevel(int level) {
        Logger2.debug("LogService setLevel <level:%d>", level);
        int ret = nativeService.setLevel(level);
        Logger2.debug("LogService setLevel <level:%d> ret %d.", level, ret);
        return ret;
    }

}
