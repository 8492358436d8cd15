package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Days to pick from, seven to a page, from the range's first day (page 0) to its last. Days with
 * notices (marked by "yyyy-MM-dd") are flagged; picking a day tells the listener its date.
 */
public class HorizontalDateViewPager extends ViewPager {

    public interface ItemSelectListener {
        void onDateSelected(Date date);
    }

    private static final int DAYS_PER_PAGE = 7;
    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final List<Date> days = new ArrayList<>();
    private HashMap<String, Boolean> marked = new HashMap<>();
    private int selectedIndex;
    private ItemSelectListener listener;

    public HorizontalDateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /** The days from begin to end, either way round; with selectFirst the first day is picked. */
    public void setDateRange(Date begin, Date end, boolean selectFirst) {
        days.clear();
        Calendar day = Calendar.getInstance();
        day.setTime(begin);
        int step = begin.after(end) ? -1 : 1;
        Calendar last = Calendar.getInstance();
        last.setTime(end);
        String lastKey = keyFormat.format(last.getTime());
        for (int i = 0; i < 3660; i++) {
            days.add(day.getTime());
            if (keyFormat.format(day.getTime()).equals(lastKey)) {
                break;
            }
            day.add(Calendar.DAY_OF_MONTH, step);
        }
        setAdapter(new DayPages());
        if (selectFirst) {
            select(0);
        }
    }

    public void setMarkedDates(HashMap<String, Boolean> dates) {
        marked = dates == null ? new HashMap<String, Boolean>() : dates;
        refresh();
    }

    public void updateNoticeFlags(HashMap<String, Boolean> dates) {
        setMarkedDates(dates);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        setCurrentItem(index / DAYS_PER_PAGE, false);
        refresh();
    }

    /** Position of the picked day within its page. */
    public int getCurrentPosition() {
        return selectedIndex % DAYS_PER_PAGE;
    }

    /** Picks the range's first day (today, for ranges that start today). */
    public void clickToday() {
        select(0);
    }

    private void select(int index) {
        if (index < 0 || index >= days.size()) {
            return;
        }
        selectedIndex = index;
        refresh();
        if (listener != null) {
            listener.onDateSelected(days.get(index));
        }
    }

    private void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private class DayPages extends PagerAdapter {
        @Override
        public int getCount() {
            return (days.size() + DAYS_PER_PAGE - 1) / DAYS_PER_PAGE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = page * DAYS_PER_PAGE; i < Math.min(days.size(), (page + 1) * DAYS_PER_PAGE); i++) {
                final int index = i;
                Calendar day = Calendar.getInstance();
                day.setTime(days.get(i));
                TextView cell = new TextView(getContext());
                boolean flagged = Boolean.TRUE.equals(marked.get(keyFormat.format(days.get(i))));
                cell.setText(day.get(Calendar.DAY_OF_MONTH) + (flagged ? "\n•" : "\n "));
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(i == selectedIndex ? Color.WHITE : Color.DKGRAY);
                cell.setBackgroundColor(i == selectedIndex ? Color.rgb(0x4A, 0x90, 0xE2) : Color.TRANSPARENT);
                cell.setOnClickListener(v -> select(index));
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            container.addView(row);
            return row;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
