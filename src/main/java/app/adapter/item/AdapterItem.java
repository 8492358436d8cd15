/*
 * Holds one list entry for an adapter: an int type fixed at construction, since it has no setter,
 * a data payload and a separately settable tag. The no-argument constructor leaves type 0 and data
 * null.
 */
package app.adapter.item;

public class AdapterItem {

    private int type;

    private Object data;

    private Object tag;


    public AdapterItem() {
    }

    public AdapterItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AdapterItem{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
