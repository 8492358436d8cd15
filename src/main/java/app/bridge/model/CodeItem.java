/*
 * A model item that holds one integer code, with no label set.
 */
package app.bridge.model;

public class CodeItem extends BaseItem {
    private int code;

    public CodeItem(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
