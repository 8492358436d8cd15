package app.common.base;

import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter over a list of groups (the subclass says what each group's children
 * are).
 */
public abstract class BaseExpandableAdapter<T> extends BaseExpandableListAdapter {
    protected List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    /** Whether the child is the last one of its group (its row closes the group's card). */
    public boolean isLastChild(int groupPosition, int childPosition) {
        return childPosition == getChildrenCount(groupPosition) - 1;
    }
}
