package com.jalvevia.cassdk.easypermissions;

/**
 * Callback interface to notify client that the user has responded
 * to a permission rationale prompt.
 */
public interface RationaleCallbacks {
    /**
     * Rationale denied by the user.
     *
     * @param requestCode {@code requestCode} passed in original request
     */
    void onRationaleDenied(int requestCode);

    /**
     * Rationale accepted by the user.
     *
     * @param requestCode {@code requestCode} passed in original request
     */
    void onRationaleAccepted(int requestCode);
}
