package app.ble.record;

/** One entry of a Bluetooth lock's unlock log, as the lock reports it. */
public class BleUnlockRecord {
    private long time;
    private int type;
    private int unlockWay;
    private boolean transferred;

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getUnlockWay() {
        return unlockWay;
    }

    public boolean isTransferred() {
        return transferred;
    }
}
