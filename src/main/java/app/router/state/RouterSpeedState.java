/*
 * Extends the flagged value with transmit and receive rate text and a connected flag. Construction
 * and every setValue set bit 0x02 in flags. Construction and setConnected set bit 0x01 in the
 * private dirtyFlags, and nothing here clears either bit.
 */
package app.router.state;

public class RouterSpeedState extends FlaggedValue {

    private String rxRate;

    private String txRate;

    private boolean connected = false;

    private int dirtyFlags = 0;

    public RouterSpeedState () {
        this.dirtyFlags = 0x01;
        this.flags |= 0x02;
    }

    @Override
    public void setValue (int value) {
        super.setValue(value);
        this.flags |= 0x02;
    }

    public void setRates (String tx, String rx) {
        this.txRate = tx;
        this.rxRate = rx;
    }

    public void setConnected (boolean value) {
        this.dirtyFlags = this.dirtyFlags | 0x01;
        this.connected = value;
    }

    public String getRxRate () {
        return this.rxRate;
    }

    public String getTxRate () {
        return this.txRate;
    }

    public boolean isConnected () {
        return this.connected;
    }
}
