/*
 * Presents a run of consecutive days as wheel items, each built on demand from the start item.
 * Position p is the start date shifted p days forward, or backward when ascending is false, and it
 * carries index start.index + p. The item count and indexOf both come from differences of indexes,
 * so the end item's date plays no part.
 */
package ui.date;

import com.evrerel.universalapp.smarthome.view.wheel.adapter.ItemRange;

import java.util.Calendar;

public class DateRangeAdapter implements ItemRange {
    private RelativeDateItem startItem;
    private RelativeDateItem endItem;

    private boolean ascending = true;

    public DateRangeAdapter(RelativeDateItem startItem, RelativeDateItem endItem, boolean ascending) {
        this.startItem = startItem;
        this.endItem = endItem;
        this.ascending = ascending;
    }

    @Override
    public int getItemCount() {
        // The range is inclusive: start index 2 and end index 8 give 7 items.
        return endItem.getIndex() - startItem.getIndex() + 1;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(startItem.getDate());
            // Calendar day arithmetic rolls correctly across month and year ends.
            calendar.add(Calendar.DAY_OF_YEAR, ascending ? position : -position);

            return new RelativeDateItem(calendar.getTime(), startItem.getIndex() + position);
        }

        // Out-of-range positions fall back to the start item instead of failing.
        return startItem;
    }

    @Override
    public int indexOf(Object item) {
        try {
            // A cast or null failure lands in the catch and yields -1. Any other item yields its
            // offset, e.g. index 5 against start index 2 gives 3.
            return ((RelativeDateItem)item).getIndex() - startItem.getIndex();
        }
        catch (Exception ignore) { }

        return -1;
    }
}
