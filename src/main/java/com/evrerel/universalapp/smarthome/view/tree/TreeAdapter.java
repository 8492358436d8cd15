package com.evrerel.universalapp.smarthome.view.tree;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.base.module.widget.tree.StoreNode;
import app.common.base.module.widget.tree.StoreTreeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a store tree in a ListView, one row per visible node, indented by its level. A tap selects
 * the node and toggles it open or shut; a node whose children are not loaded yet is handed to
 * Callback.onNodeExpand, and the loaded children come back through expandNodes.
 */
public class TreeAdapter extends BaseAdapter {

    public interface Callback {
        void onNodeExpand(String id, int count);

        void onNodeSelect(String name, String id);
    }

    private final Context context;
    private final Callback callback;
    private final List<StoreNode> visible = new ArrayList<>();
    private String selectedId;

    public TreeAdapter(Context context, ListView listView, Callback callback) {
        this.context = context;
        this.callback = callback;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNodeClick(visible.get(position));
            }
        });
    }

    private void onNodeClick(StoreNode node) {
        selectedId = node.getId();
        callback.onNodeSelect(node.getName(), node.getId());
        if (node.isExpandable()) {
            int index = visible.indexOf(node);
            if (node.isExpanded()) {
                removeDescendants(index);
                node.setExpanded(false);
            } else if (!node.getChildren().isEmpty()) {
                node.setExpanded(true);
                visible.addAll(index + 1, flatten(node.getChildren()));
            } else {
                callback.onNodeExpand(node.getId(), node.getLevel());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows nodes as the children of the visible node that is their parent, one level below
     * level, in place of whatever was shown under that parent. Nodes whose parent is not shown
     * are appended at the end.
     */
    public void expandNodes(List<StoreNode> nodes, int level) {
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        for (StoreNode node : nodes) {
            node.setLevel(level + 1);
            StoreTreeUtil.prepareNode(node);
        }
        int parentIndex = indexOf(nodes.get(0).getParentId());
        if (parentIndex < 0) {
            visible.addAll(nodes);
        } else {
            StoreNode parent = visible.get(parentIndex);
            if (parent.getChildren() != nodes) {
                parent.getChildren().clear();
                parent.getChildren().addAll(nodes);
            }
            removeDescendants(parentIndex);
            parent.setExpanded(true);
            visible.addAll(parentIndex + 1, flatten(nodes));
        }
        notifyDataSetChanged();
    }

    public void selectNode(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    public void setItems(List<StoreNode> roots) {
        visible.clear();
        visible.addAll(flatten(roots));
        notifyDataSetChanged();
    }

    public void clear() {
        visible.clear();
        selectedId = null;
        notifyDataSetChanged();
    }

    private int indexOf(String id) {
        for (int i = 0; i < visible.size(); i++) {
            if (visible.get(i).getId() != null && visible.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the rows below index that are deeper than the node at index. */
    private void removeDescendants(int index) {
        int level = visible.get(index).getLevel();
        while (index + 1 < visible.size() && visible.get(index + 1).getLevel() > level) {
            visible.remove(index + 1);
        }
    }

    /** The nodes in order, each followed by the rows of its open children. */
    private static List<StoreNode> flatten(List<StoreNode> nodes) {
        List<StoreNode> rows = new ArrayList<>();
        for (StoreNode node : nodes) {
            rows.add(node);
            if (node.isExpanded()) {
                rows.addAll(flatten(node.getChildren()));
            }
        }
        return rows;
    }

    @Override
    public int getCount() {
        return visible.size();
    }

    @Override
    public Object getItem(int position) {
        return visible.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        StoreNode node = visible.get(position);
        int step = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        row.setPadding(step + node.getLevel() * step, step / 2, step, step / 2);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        String marker = node.isExpandable() ? (node.isExpanded() ? "\u25BE " : "\u25B8 ") : "  ";
        row.setText(marker + node.getName());
        boolean selected = node.getId() != null && node.getId().equals(selectedId);
        row.setTextColor(selected ? Color.parseColor("#1E6FD9") : Color.parseColor("#333333"));
        row.setBackgroundColor(selected ? Color.parseColor("#E3EEFC") : Color.TRANSPARENT);
        return row;
    }
}
