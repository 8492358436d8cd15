/*
 * Singleton retry budget of three. tryConsume checks and uses one retry, and reset restores three.
 * Example: three tryConsume calls return true, then false until reset.
 */
package app.net.api;

public class RetryCounter {

    private int retriesLeft = 3;

    private RetryCounter() {
    }

    public static RetryCounter getInstance() {
        return InstanceHolder.instance;
    }

    public void reset() {
        retriesLeft = 3;
    }

    public boolean tryConsume() {
        boolean canRetry = hasRetriesLeft();
        if (canRetry) decrement();
        return canRetry;
    }

    /**
     * Has no lower bound. Direct calls can take the count below zero, and hasRetriesLeft then
     * stays false.
     */
    public void decrement() {
        retriesLeft--;
    }

    public boolean hasRetriesLeft() {
        return retriesLeft > 0;
    }

    public static class InstanceHolder {
        public static RetryCounter instance = new RetryCounter();
    }

}
