/*
 * Creates TagLogger instances whose tag is a fixed debug or camera prefix followed by the given
 * suffix.
 */
package app.velvizo.logging;

import app.log2.TagLogger;

/**
 * logger获取
 */
public class HeMuLoggers {

    public static TagLogger debugLogger(String suffix) {
        return TagLogger.getLogger("HeMu-Debug-" + suffix);
    }

    public static TagLogger cameraLogger(String suffix) {
        return TagLogger.getLogger("HeMu-Camera-" + suffix);
    }
}
