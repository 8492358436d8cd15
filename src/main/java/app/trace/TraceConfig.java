/*
 * Holds SDK settings in static fields that a Builder fills. The Builder collects values through
 * chained setters, build() copies them into the statics through the constructor, and static
 * getters read them anywhere afterwards. Each build overwrites every static except a non-positive
 * session interval, which keeps its earlier value; the returned instance itself carries no state.
 */
package app.trace;

public class TraceConfig {

    /**
     * @desc Session间隔
     */
    private static long sessionInterval = 2 * 60 * 1000L;

    /**
     * 是否开启数据采集，默认是开启采集数据的
     */
    private static boolean enabled = true;

    /**
     * 发布的渠道
     */
    private static String channel;

    /**
     * Stays 0 until a build sets it.
     */
    private static int batchSize;

    /**
     * 用户ID
     */
    private static String userId;

    /**
     * 是否是debug模式
     */
    private static boolean debugMode;

    /**
     * 是否需要捕获crash
     */
    private static boolean crashReport;

    private static boolean webTrace;

    public static long getSessionInterval() {
        return sessionInterval;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getBatchSize() {
        return batchSize;
    }

    public static boolean isCrashReport() {
        return crashReport;
    }

    public static boolean isWebTrace() {
        return webTrace;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    private TraceConfig(Builder builder) {
        if (builder == null) {
            return;
        }
        // E.g. setSessionInterval(30000) gives 30000 ms, while the unset Builder default of 0
        // keeps the previous value or the 120000 default.
        if (Builder.getSessionInterval(builder) > 0L){
            sessionInterval = Builder.getSessionInterval(builder);
        }

        enabled = Builder.getEnabled(builder);
        channel = Builder.getChannel(builder);
        batchSize = Builder.getBatchSize(builder);
        userId = Builder.getUserId(builder);
        debugMode = Builder.getDebugMode(builder);
        crashReport = Builder.getCrashReport(builder);
        webTrace = Builder.getWebTrace(builder);
    }

    /**
     * Fields start at Java defaults (0, false, null), so any setter not called before build()
     * writes that default into TraceConfig, except for the session interval.
     */
    public static class Builder {
        private long sessionInterval;
        private boolean enabled;
        private String channel;
        private int batchSize;
        private String userId;
        private boolean debugMode;
        private boolean crashReport;
        private boolean webTrace;

        public Builder(){}

        /**
         * Static accessors return the given builder's raw values without checks; a null builder
         * argument throws NullPointerException.
         */
        public static long getSessionInterval(Builder builder) {
            return builder.sessionInterval;
        }

        public static boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static int getBatchSize(Builder builder) {
            return builder.batchSize;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static boolean getDebugMode(Builder builder) {
            return builder.debugMode;
        }

        public static boolean getCrashReport(Builder builder) {
            return builder.crashReport;
        }

        public static boolean getWebTrace(Builder builder) {
            return builder.webTrace;
        }

        /**
         * Every call overwrites the shared settings, so the last built configuration is the one in
         * effect across the process.
         */
        public TraceConfig build() {
            return new TraceConfig(this);
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCrashReport(boolean crashReport) {
            this.crashReport = crashReport;
            return this;
        }

        public Builder setWebTrace(boolean webTrace) {
            this.webTrace = webTrace;
            return this;
        }

        public Builder setSessionInterval(long sessionInterval) {
            this.sessionInterval = sessionInterval;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }
    }
}
