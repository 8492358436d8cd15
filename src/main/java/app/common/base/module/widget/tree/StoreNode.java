package app.common.base.module.widget.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One store (organization) of the store tree. Nodes are linked by parentId: the child list holds
 * the nodes whose parentId is this node's id. childCount is the count the server reports, which
 * tells whether the node can be expanded before its children are loaded.
 */
public abstract class StoreNode {
    private final String id;
    private final String parentId;
    private final String name;
    private final int childCount;
    private final List<StoreNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;
    private boolean expandable;

    protected StoreNode(String id, String parentId, String name, int childCount) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.childCount = childCount;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getChildCount() {
        return childCount;
    }

    public List<StoreNode> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpandable() {
        return expandable;
    }

    void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
