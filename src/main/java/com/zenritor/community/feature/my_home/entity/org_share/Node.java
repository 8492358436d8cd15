package com.zenritor.community.feature.my_home.entity.org_share;

import java.util.ArrayList;
import java.util.List;

/**
 * One organisation in the organisation tree: its id, its parent's id, its name and tag, and how
 * many children the server reports for it (they are loaded when it is first opened).
 */
public class Node {
    private final String id;
    private final String pId;
    private final String label;
    private final String tagId;
    private final int childCount;
    private boolean expand;
    private int icon = -1;
    private Node parent;
    private List<Node> childrenList = new ArrayList<>();

    public Node(String id, String pId, String label, String tagId, int childCount) {
        this.id = id;
        this.pId = pId;
        this.label = label;
        this.tagId = tagId;
        this.childCount = childCount;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getTagId() {
        return tagId;
    }

    public int getChildCount() {
        return childCount;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<Node> childrenList) {
        this.childrenList = childrenList;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /** A node with no children, loaded or still to load. */
    public boolean isLeaf() {
        return childCount == 0 && childrenList.isEmpty();
    }

    /** The depth in the tree; a root is 0. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isParentOf(Node node) {
        return id != null && id.equals(node.pId);
    }
}
