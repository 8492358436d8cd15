package com.zenritor.community.feature.lock;

/**
 * Merges the BLE and NB-IoT open results so the UI shows at most one outcome. The first success
 * shows SUCCESS, and a later result after a success shows nothing. FAILURE shows only once both
 * have failed.
 */
public class CombinedOpenResultHandler {

    private final Object lock = new Object();
    /**
     * Written only under lock. volatile is there so reads outside the lock see the latest value.
     */
    private volatile int bleResult = -1; // -1 = waiting, 0 = failure, 1 = success
    private volatile int nbResult = -1;  // -1 = waiting, 0 = failure, 1 = success

    public enum CombinedResult {
        SHOW_NOTHING,   // 什么都不显示
        SHOW_FAILURE,   //显示失败界面
        SHOW_SUCCESS    // 显示成功界面
    }

    public interface CombinedResultCallback {
        void onFinish(CombinedResult result);
    }

    // Call this method when BLE result arrives
    public void handleCombinedOpenResultForBle(boolean isSuccess, CombinedResultCallback callback) {
        synchronized (lock) {
            if (callback == null) {
                throw new NullPointerException("CombinedResultCallback cannot be null");
            }
            bleResult = isSuccess ? 1 : 0;
            // Check the result combination scenario and call onFinish accordingly
            if (bleResult == 0 && nbResult == -1) {
                // No result for NB-IoT yet, wait for another result
                callback.onFinish(CombinedResult.SHOW_NOTHING);
            } else if (bleResult == 0 && nbResult == 1) {
                // BLE failed, NB-IoT succeeded
                callback.onFinish(CombinedResult.SHOW_NOTHING);
            } else if (bleResult == 0 && nbResult == 0) {
                // Both BLE and NB-IoT failed
                callback.onFinish(CombinedResult.SHOW_FAILURE);
            } else if (bleResult == 1 && nbResult == -1) {
                // No result for NB-IoT, but BLE succeeded
                callback.onFinish(CombinedResult.SHOW_SUCCESS);
            } else if (bleResult == 1 && nbResult == 0) {
                // BLE succeeded, NB-IoT failed
                callback.onFinish(CombinedResult.SHOW_SUCCESS);
            } else if (bleResult == 1 && nbResult == 1) {
                // Both BLE and NB-IoT succeeded
                callback.onFinish(CombinedResult.SHOW_NOTHING);
            }
        }
    }

    // Call this method when NB-IoT result arrives
    public void handleCombinedOpenResultForNB(boolean isSuccess, CombinedResultCallback callback) {
        synchronized (lock) {
            if (callback == null) {
                throw new NullPointerException("CombinedResultCallback cannot be null");
            }
            nbResult = isSuccess ? 1 : 0;
            // Check the result combination scenario and call onFinish accordingly
            if (nbResult == 0 && bleResult == -1) {
                // No result for BLE yet, wait for another result
                callback.onFinish(CombinedResult.SHOW_NOTHING);
            } else if (nbResult == 0 && bleResult == 1) {
                // NB-IoT failed, BLE succeeded
                callback.onFinish(CombinedResult.SHOW_NOTHING);
            } else if (nbResult == 0 && bleResult == 0) {
                // Both BLE and NB-IoT failed
                callback.onFinish(CombinedResult.SHOW_FAILURE);
            } else if (nbResult == 1 && bleResult == -1) {
                // No result for BLE, but NB-IoT succeeded
                callback.onFinish(CombinedResult.SHOW_SUCCESS);
            } else if (nbResult == 1 && bleResult == 0) {
                // NB-IoT succeeded, BLE failed
                callback.onFinish(CombinedResult.SHOW_SUCCESS);
            } else if (nbResult == 1 && bleResult == 1) {
                // Both BLE and NB-IoT succeeded
                callback.onFinish(CombinedResult.SHOW_NOTHING);
            }
        }
    }

    // Resets bleResult to waiting and marks nbResult as failed
    public void resetBleOnly() {
        // With NB preset to failed, the next BLE result alone decides. Success shows SUCCESS and
        // failure shows FAILURE.
        synchronized (lock) {
            bleResult = -1;
            nbResult = 0;
        }
    }

    // Resets nbResult to waiting and marks bleResult as failed
    public void resetNbOnly() {
        // With BLE preset to failed, the next NB result alone decides. Success shows SUCCESS and
        // failure shows FAILURE.
        synchronized (lock) {
            bleResult = 0;
            nbResult = -1;
        }
    }

    public void resetBoth() {
        // Must be called before a new combined attempt; otherwise results from the previous
        // attempt still count.
        synchronized (lock) {
            bleResult = -1;
            nbResult = -1;
        }
    }
}
