/*
 * Holds one list item's data with its position and section index, both -1 until set.
 */
package app.ui.holder;

public class ItemState<T> {

    private T data;
    private int position = -1;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * -1 means no section assigned.
     */
    private int section = -1;

    /**
     * 所属的分组号
     */
    public void setSection(int section) {
        this.section = section;
    }

    public int getSection() {
        return section;
    }

}
