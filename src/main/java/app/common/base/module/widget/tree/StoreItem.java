package app.common.base.module.widget.tree;

/**
 * A store of the tree as the server lists it: id, parent id, name and the number of stores
 * under it.
 */
public class StoreItem extends StoreNode {
    public StoreItem(String id, String parentId, String name, int childCount) {
        super(id, parentId, name, childCount);
    }
}
