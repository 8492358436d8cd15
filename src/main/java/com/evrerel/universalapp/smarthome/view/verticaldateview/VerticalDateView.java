/*
 * Hosts a vertical list of day rows backed by VerticalDateAdapter and is what callers work with:
 * setDateRange fills the days, setEventMap marks hours that have events, and
 * setOnTimeSelectListener receives taps. DATE_TIME_FORMAT is shared, so the strings TimeUtil
 * generates here are exactly the ones the adapter parses and the ones the event map must be keyed
 * by.
 */
package com.evrerel.universalapp.smarthome.view.verticaldateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.TimeUtil;
import app.core.base.ui.util.ResourceUtil;
import app.log2.DisplayUtil;
import app.core.hardware.smart.widget.ColorDividerDecoration;

import compat.annotation.NonNull2;
import lib.annotation.NonNull3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VerticalDateView extends FrameLayout {

    /**
     * Static and built once from a string resource when the class loads, so every instance and the
     * adapter use the same pattern.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(ResourceUtil.getResourceString(AppResources.StringRes.hardware_lock_history_date_time_format), Locale.getDefault());
    public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("H", Locale.getDefault());

    private RecyclerView dateList;
    private VerticalDateAdapter adapter;

    public VerticalDateView(@NonNull2 Context context) {
        this(context, null);
    }

    public VerticalDateView(@NonNull2 Context context, @NonNull3 AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public VerticalDateView(@NonNull2 Context context, @NonNull3 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the layout into this FrameLayout, then looks up the date list inside it.
        View root = inflate(getContext(), AppResources.LayoutRes.hardware_vertical_date_view, this);
        initRecyclerView(root);
    }

    private void initRecyclerView(View root) {
        dateList = (RecyclerView) root.findViewById(AppResources.IdRes.rv_date);
        dateList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 0.5 dp coloured divider between day rows.
        ColorDividerDecoration itemDecoration = new ColorDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, DisplayUtil.dpToPx(getContext(), .5f), AppResources.ColorRes.hardware_lincor2, DisplayUtil.dpToPx(getContext(), 18.0F));
        dateList.addItemDecoration(itemDecoration);
        adapter = new VerticalDateAdapter(getContext());
        dateList.setAdapter(adapter);
    }

    public void setDateRange(Date begin, Date end) {
        if (adapter == null) {
            return;
        }

        // Replaces all rows with one string per day from TimeUtil.getDateRange, formatted with
        // DATE_TIME_FORMAT.
        List<String> dates = TimeUtil.getDateRange(begin, end, DATE_TIME_FORMAT);
        adapter.setData(dates);
    }

    /**
     * Keys must be day strings in DATE_TIME_FORMAT to match rows; the adapter ignores a null or
     * empty map.
     */
    public void setEventMap(HashMap<String, HashMap<String, Integer>> eventMap) {
        if (adapter != null) {
            adapter.setEventMap(eventMap);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener2 listener) {
        if (adapter != null) {
            adapter.setOnTimeSelectListener(listener);
        }
    }

    /**
     * Receives the tapped day set to the chosen hour; this adapter always passes null for the
     * view.
     */
    public interface OnTimeSelectListener2 {
        void onTimeSelect(Date date, View view);
    }
}
