/*
 * Shows selectable contacts sorted by sortLetter, with "#" entries last and ties broken by state
 * in descending order. Selection is tracked in two places. The SortModel click flag follows the
 * checkbox. The selectedStates array and selectedPositions list follow row clicks and are reported
 * to the listener. selectedStates is assigned only by updateData and is indexed by position in the
 * sorted list, so it must be supplied before rows are bound.
 */
package com.evrerel.universalapp.andmusic.mirobex.contacts.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.music.base.R;

import com.evrerel.universalapp.andmusic.mirobex.bean.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> implements SectionIndexer, Comparator<SortModel> {
    private Activity activity;
    private List<SortModel> sortModels = null;
    private OnSelectionChangedListener selectionListener;
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Indexed by adapter position after sorting and read directly during binding and selection. It
     * is shared with callers through updateData and getSelectedStates.
     */
    private boolean[] selectedStates;

    public SortAdapter(Activity activity, List<SortModel> list) {
        new SparseBooleanArray();
        this.activity = activity;
        this.sortModels = list;
        // Sorts the caller's list in place. selectedStates is still unset here.
        Collections.sort(list, this);
    }

//    选中状态变化时回调选中数量和选中位置
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int count, List<Integer> selectedPositions);
    }

    public int getSelectedCount() {
        int count = 0;

        // Counts true entries across the whole array, so it ignores selectedPositions. For
        // example, [true, false, true] gives 2.
        for (int i = 0; i < selectedStates.length; i++) {
            if (selectedStates[i]) {
                count++;
            }
        }
        return count;
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_contants_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, final int position) {
        final SortModel sortModel = sortModels.get(position);
        if (sortModel == null) {
            return;
        }
        int section = getSectionForPosition(position);
        // The header is shown only on the first row of each letter group. On the last row
        // nextSection stays 0, so the divider there is always hidden.
        if (position == getPositionForSection(section)) {
            holder.getCatalog().setVisibility(View.VISIBLE);
            holder.getCatalog().setText(sortModel.getSortLetter());
        } else {
            holder.getCatalog().setVisibility(View.GONE);
        }

        int nextSection = 0;
        if (position != sortModels.size() - 1) {
            nextSection = getSectionForPosition(position + 1);
        }
        if (section != nextSection) {
            holder.getLine().setVisibility(View.GONE);
        } else {
            holder.getLine().setVisibility(View.VISIBLE);
        }
        // The old listener is cleared first so that setChecked on a recycled row does not write
        // into the SortModel it was previously bound to.
        holder.getCheckBox().setOnCheckedChangeListener(null);
        holder.getCheckBox().setChecked(sortModel.isClick());

        holder.getPhone().setText(sortModel.getPhone());

        String name = sortModel.getName();
        holder.getTitle().setText(name);
        holder.getTitle().setTextColor(activity.getResources().getColor(R.color.text_black1));
        holder.getPhone().setTextColor(activity.getResources().getColor(R.color.text_black1));
        holder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sortModel.setClick(isChecked);
            }
        });
        // Brings selectedPositions into line with the array for this row. The Integer cast makes
        // remove() delete by value rather than by index.
        if (selectedStates[position]) {
            if (!this.selectedPositions.contains(position)) {
                this.selectedPositions.add(position);
            }
        } else {
            this.selectedPositions.remove((Integer) position);
        }
        holder.getBaseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the array and list, then setChecked fires the checkbox listener, which
                // updates the model flag. The listener is called without a null check, so
                // setSelectionListener must be called before any row is clicked.
                selectedStates[position] = !selectedStates[position];
                if (selectedStates[position]) {
                    SortAdapter.this.selectedPositions.add(position);
                } else {
                    SortAdapter.this.selectedPositions.remove((Integer) position);
                }
                holder.getCheckBox().setChecked(selectedStates[position]);
                selectionListener.onSelectionChanged(getSelectedCount(), SortAdapter.this.selectedPositions);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sortModels.size();
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The states array is not reordered by the sort, so its entries line up with the sorted
     * positions.
     */
    public void updateData(List<SortModel> sortModels, boolean[] selectedStates) {
        this.sortModels = sortModels;
        this.selectedStates = selectedStates;
        Collections.sort(sortModels, this);
        notifyDataSetChanged();

    }

    /**
     * Sets both the model flags and the states. selectedPositions is rebuilt here from the
     * states.
     */
    public void selectAll(boolean isAllSelect) {
        // Does nothing when no states have been supplied. The loop runs over the array length and
        // reads sortModels at each index, so the list must be at least that long.
        if (selectedStates != null) {
            for (int i = 0; i < selectedStates.length; i++) {
                sortModels.get(i).setClick(isAllSelect);
                selectedStates[i] = isAllSelect;

            }
            selectedPositions.clear();
            if (isAllSelect) {
                for (int i = 0; i < selectedStates.length; i++) {
                    selectedPositions.add(i);
                }
            }
            notifyDataSetChanged();
        }
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < sortModels.size(); i++) {
            char firstChar = (char) sortModels.get(i).getSortLetterChar();
            if (firstChar == section) {
                return i;
            }

        }
        return -1;
    }

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String letter1 = o1.getSortLetter();
        String letter2 = o2.getSortLetter();
        int result = 0;
        // 判断字符串是否是"#",如果是就当成较大值（大的排在后面）
        if ("#".equals(letter1) || "#".equals(letter2)) {
            if ("#".equals(letter1) && "#".equals(letter2)) {
                result = 0;
            } else if ("#".equals(letter1)) {
                return 1;
            } else if ("#".equals(letter2)) {
                return -1;
            }
        } else {
            result = letter1.compareTo(letter2);
        }

        if (result == 0) {
            int state1 = o1.getState();
            int state2 = o2.getState();
            // Higher state comes first. For example, with equal letters, o1 state 1 and o2 state 2
            // compare as 1, placing o2 before o1.
            return Integer.valueOf(state2).compareTo(Integer.valueOf(state1));
        }
        return result;
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private RelativeLayout baseLayout;
        private TextView title;
        private TextView catalog;
        private TextView line;
        private TextView phone;

        public SortViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_edit_all_checkbox);
            baseLayout = itemView.findViewById(R.id.baseLayout);
            title = itemView.findViewById(R.id.title);
            line = itemView.findViewById(R.id.line);
            catalog = itemView.findViewById(R.id.catalog);
            phone = itemView.findViewById(R.id.phone);
        }

        public TextView getCatalog() {
            return catalog;
        }

        public TextView getLine() {
            return line;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getPhone() {
            return phone;
        }

        public TextView getTitle() {
            return title;
        }

        public RelativeLayout getBaseLayout() {
            return baseLayout;
        }
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the model's sort char for a sorted position. getPositionForSection matches on it
        // after casting to char.
        return sortModels.get(position).getSortLetterChar();
    }

    public boolean[] getSelectedStates() {
        // Returns the live array, so changes made by the caller affect the adapter directly.
        return selectedStates;
    }
}
