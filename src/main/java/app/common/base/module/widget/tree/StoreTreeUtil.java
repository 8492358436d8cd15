package app.common.base.module.widget.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the store tree from a flat list linked by parentId.
 */
public class StoreTreeUtil {

    /**
     * Marks the node expandable when it has, or is reported to have, stores under it.
     */
    public static void prepareNode(StoreNode node) {
        node.setExpandable(node.getChildCount() > 0 || !node.getChildren().isEmpty());
    }

    /**
     * Links every node to the node whose id is its parentId, keeping list order, and returns the
     * nodes whose parent is not in the list. Roots get level 0 and each child its parent's level
     * plus one.
     */
    public static List<StoreNode> buildTree(List<StoreNode> nodes) {
        Map<String, StoreNode> byId = new HashMap<>();
        for (StoreNode node : nodes) {
            byId.put(node.getId(), node);
        }
        List<StoreNode> roots = new ArrayList<>();
        for (StoreNode node : nodes) {
            StoreNode parent = node.getParentId() == null ? null : byId.get(node.getParentId());
            if (parent == null || parent == node) {
                roots.add(node);
            } else if (!parent.getChildren().contains(node)) {
                parent.getChildren().add(node);
            }
        }
        for (StoreNode root : roots) {
            setLevels(root, 0);
        }
        return roots;
    }

    private static void setLevels(StoreNode node, int level) {
        node.setLevel(level);
        prepareNode(node);
        for (StoreNode child : node.getChildren()) {
            setLevels(child, level + 1);
        }
    }
}
