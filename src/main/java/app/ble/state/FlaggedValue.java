/*
 * Holds an integer fixed at construction beside a boolean flag that callers may set and read
 * later.
 */
package app.ble.state;

public class FlaggedValue {
    private int value;
    private boolean flag;
    public FlaggedValue(int value) { super(); this.value=value; }
    public int getValue() { return value; }
    public void setFlag(boolean flag) { this.flag=flag; }
    public boolean getFlag() { return flag; }
}
