// Stand-in for MPAndroidChart 3.x (not served): the data sets a chart draws, with settings that
// apply to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData {
    private boolean highlightEnabled = true;

    public abstract List<? extends DataSet<?>> getDataSets();

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setDrawValues(boolean enabled) {
        for (DataSet<?> set : getDataSets()) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (DataSet<?> set : getDataSets()) {
            set.setValueFormatter(formatter);
        }
    }

    public int getEntryCount() {
        int n = 0;
        for (DataSet<?> set : getDataSets()) {
            n += set.getEntries().size();
        }
        return n;
    }

    static <T> List<T> listOf(T[] items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
