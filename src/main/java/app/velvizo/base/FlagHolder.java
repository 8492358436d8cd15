/*
 * Holds one boolean that is set from defVal at construction and read back by getFlag.
 */
package app.velvizo.base;

/**
 * 保存一个bool值的flag
 */
public class FlagHolder {

    private boolean flag = false;

    public FlagHolder(String title, boolean defVal) {
        this.flag = defVal;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
