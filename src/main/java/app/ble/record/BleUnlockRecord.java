package app.ble.record;

/** One entry of a Bluetooth lock's unlock log, as the lock reports it. */
public class BleUnlockRecord {
    private long time;
    private int type;
    private int unlockWay;
    private boolean transferred;

    /**
     * A record as ChannelCommand parses it: the record number, the time, the present flag (status
     * high nibble 0x80), the status low nibble as type and the first data byte as unlock way.
     */
    public BleUnlockRecord(int number, long time, boolean transferred, int type, byte unlockWay) {
        this.time = time;
        this.transferred = transferred;
        this.type = type;
        this.unlockWay = unlockWay;
    }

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
