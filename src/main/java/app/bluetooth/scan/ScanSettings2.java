/*
 * Holds scan options, read only through getters: service UUID and name filters default to null,
 * duplicates and active scan default to off, and timeout defaults to 10000.
 */
package app.bluetooth.scan;

import java.util.UUID;

public class ScanSettings2 {
    private UUID[] serviceUuids = null;
    private String[] names = null;
    private String name = null;
    private boolean allowDuplicates = false;
    private boolean activeScan = false;
    private long timeout = 10000;

    public String getName() {
        return name;
    }

    public String[] getNames() {
        return names;
    }

    public long getTimeout() {
        return timeout;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public boolean isActiveScan() {
        return activeScan;
    }
}
