package list.adapter;

/**
 * A list whose item can be selected by index (the health device's user list).
 */
public interface ItemListAdapter {
    void selectItem(int index);
}
