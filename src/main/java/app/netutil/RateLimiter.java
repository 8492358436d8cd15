/*
 * Fixed-window limiter allowing at most limit acquisitions per period.
 */
package app.netutil;

/**
 * 简单限流器
 */
public class RateLimiter {

    // 限流次数
    private int limit = 0;

    // 限流时间周期 - 秒
    private int periodSeconds = 0;

    // 当前已用次数
    private int count = 0;

    // 计数起始时间
    private long windowStart = 0;

    public RateLimiter(int limit, int periodSeconds) {
        this.limit = limit;
        this.periodSeconds = periodSeconds;

        count = 0;
        windowStart = 0;
    }

    public boolean tryAcquire() {
        long now = System.currentTimeMillis();
        // windowStart 0 marks the first call. With limit 3 and period 10, a fourth call 5 s in is
        // refused, and a call 10.001 s after the window start opens a new window.
        if (windowStart == 0 || (now - windowStart) > periodSeconds * 1000) {
            windowStart = now;
            count = 0;
        }

        if (count >= limit) {
            return false;
        }

        count++;

        return true;
    }
}
