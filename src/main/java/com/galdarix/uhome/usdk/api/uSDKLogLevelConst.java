package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;

/**
 * Log levels of the uSDK, each the Logger2 level it sets.
 */
public enum uSDKLogLevelConst {
    USDK_LOG_DEBUG(Logger2.LEVEL_DEBUG),
    USDK_LOG_INFO(Logger2.LEVEL_INFO),
    USDK_LOG_WARNING(Logger2.LEVEL_WARNING),
    USDK_LOG_ERROR(Logger2.LEVEL_ERROR),
    USDK_LOG_NONE(Logger2.LEVEL_OFF);

    private final int levelId;

    uSDKLogLevelConst(int levelId) {
        this.levelId = levelId;
    }

    public int getLevelId() {
        return levelId;
    }
}
