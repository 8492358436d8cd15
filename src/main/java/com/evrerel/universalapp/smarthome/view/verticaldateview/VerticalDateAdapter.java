/*
 * Lists one row per day in a vertical list. Each row shows its date twice, once formatted and once
 * as a relative label from TimeUtil, above a five-column grid of hour cells built by
 * VerticalHourAdapter. The day strings in dataList are parsed with
 * VerticalDateView.DATE_TIME_FORMAT, so they must be in that format. An event map keyed by those
 * same day strings supplies per-hour counts that the hour grid uses to mark hours. Tapping an hour
 * turns the row's date into a Date at that hour of day and passes it to the registered
 * OnTimeSelectListener2.
 */
package com.evrerel.universalapp.smarthome.view.verticaldateview;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.TimeUtil;
import app.core.base.ui.util.ResourceUtil;
import app.core.base.ui.widget.adapter.BaseDateAdapter;
import app.log2.TagLogger;
import app.log2.DisplayUtil;
import app.speaker.AppResources;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VerticalDateAdapter extends BaseDateAdapter<String> {

    /**
     * Display format for the date text only; parsing the day strings uses the view's
     * DATE_TIME_FORMAT instead.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(ResourceUtil.getResourceString(AppResources.StringRes.hardware_lock_history_adapter_date_time_format), Locale.getDefault());
    private VerticalDateView.OnTimeSelectListener2 listener;
    /**
     * Outer key is a day string exactly as held in dataList; inner key is an hour key (the part
     * before the comma in an hour entry) mapped to its count.
     */
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
    private Context context;
    private TagLogger logger = TagLogger.getLogger(VerticalDateAdapter.class.getSimpleName());

    public VerticalDateAdapter(Context context) {
        this.context = context;
    }

    public void setOnTimeSelectListener(VerticalDateView.OnTimeSelectListener2 listener) {
        this.listener = listener;
    }

    /**
     * A null or empty map is ignored, so the previous events stay shown; otherwise the contents
     * are copied into the adapter's own map and every row rebinds.
     */
    public void setEventMap(HashMap<String, HashMap<String, Integer>> eventMap) {
        if (eventMap == null || eventMap.isEmpty()) {
            return;
        }
        this.eventMap.clear();
        this.eventMap.putAll(eventMap);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder dateViewHolder = (DateViewHolder) holder;
        // Everything after the parse sits in the try, so a day string that doesn't match
        // DATE_TIME_FORMAT only makes both text views fall back to the raw string.
        String dateStr = dataList.get(position);
        try {
            final Date date = VerticalDateView.DATE_TIME_FORMAT.parse(dateStr);
            DateViewHolder.getDateText(dateViewHolder).setText(dateFormat.format(date));
            DateViewHolder.getDateDisplayText(dateViewHolder).setText(TimeUtil.formatRelativeDate(context, date, dateFormat));
            // Each bind puts a new five-column vertical grid on the hour list.
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            DateViewHolder.getHourRecyclerView(dateViewHolder).setLayoutManager(layoutManager);
            // The decoration is created once per holder, then removed and re-added on later binds;
            // adding it without the removal would stack the spacing again each time the row is
            // rebound.
            if (DateViewHolder.getDecoration(dateViewHolder) == null) {
                DateViewHolder.setDecoration(dateViewHolder, new SpacingItemDecoration(DisplayUtil.dpToPx(context, 7.0F)));
            } else {
                DateViewHolder.getHourRecyclerView(dateViewHolder).removeItemDecoration(DateViewHolder.getDecoration(dateViewHolder));
            }
            DateViewHolder.getHourRecyclerView(dateViewHolder).addItemDecoration(DateViewHolder.getDecoration(dateViewHolder));
            DateViewHolder.setHourClickListener(dateViewHolder, new VerticalHourAdapter.OnHourClickListener() {
                @Override
                public void onHourClick(String hourStr, int hourPosition) {
                    logger.info("<onHourSelect> at hour: " + hourStr);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourStr));
                    if (listener != null) {
                        listener.onTimeSelect(calendar.getTime(), null);
                    }
                }
            });
            // The click listener has to be stored first because the new hour adapter reads it back
            // from the holder.
            DateViewHolder.setHourAdapter(dateViewHolder, new VerticalHourAdapter(context, DateViewHolder.getHourClickListener(dateViewHolder)));
            DateViewHolder.getHourAdapter(dateViewHolder).setData(getHours());
            DateViewHolder.getHourRecyclerView(dateViewHolder).setAdapter(DateViewHolder.getHourAdapter(dateViewHolder));
            // Without an entry for this day the new hour adapter keeps its empty counts, so every
            // hour shows unmarked.
            if (eventMap.containsKey(dateStr)) {
                DateViewHolder.getHourAdapter(dateViewHolder).setHourCounts(eventMap.get(dateStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DateViewHolder.getDateText(dateViewHolder).setText(dateStr);
            DateViewHolder.getDateDisplayText(dateViewHolder).setText(dateStr);
        }
    }

    /**
     * Each array entry must have the form "<hour key>,<label>", because VerticalHourAdapter splits
     * it on the comma and the key is later parsed as an int.
     */
    private List<String> getHours() {
        return Arrays.asList(context.getResources().getStringArray(AppResources.ArrayRes.HardWare_Hour_1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_vertical_date_view_item, parent, false));
    }

    /**
     * Holds the three views of a day row plus that row's hour adapter, its click listener and the
     * spacing decoration, which onBindViewHolder reuses across binds through the static getters
     * and setters.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private TextView dateDisplayText;
        private RecyclerView hourRecyclerView;
        private VerticalHourAdapter hourAdapter;
        private RecyclerView.ItemDecoration decoration;
        private VerticalHourAdapter.OnHourClickListener hourClickListener;

        private DateViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(AppResources.IdRes.tv_date);
            dateDisplayText = (TextView) view.findViewById(AppResources.IdRes.tv_date_display);
            hourRecyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.rv_hour);
        }

        public static TextView getDateText(DateViewHolder dateViewHolder) {
            return dateViewHolder.dateText;
        }

        public static RecyclerView.ItemDecoration setDecoration(DateViewHolder dateViewHolder, RecyclerView.ItemDecoration itemDecoration) {
            dateViewHolder.decoration = itemDecoration;
            return itemDecoration;
        }

        public static VerticalHourAdapter.OnHourClickListener setHourClickListener(DateViewHolder dateViewHolder, VerticalHourAdapter.OnHourClickListener onHourClickListener) {
            dateViewHolder.hourClickListener = onHourClickListener;
            return onHourClickListener;
        }

        public static VerticalHourAdapter setHourAdapter(DateViewHolder dateViewHolder, VerticalHourAdapter hourAdapter) {
            dateViewHolder.hourAdapter = hourAdapter;
            return hourAdapter;
        }

        public static TextView getDateDisplayText(DateViewHolder dateViewHolder) {
            return dateViewHolder.dateDisplayText;
        }

        public static RecyclerView getHourRecyclerView(DateViewHolder dateViewHolder) {
            return dateViewHolder.hourRecyclerView;
        }

        public static RecyclerView.ItemDecoration getDecoration(DateViewHolder dateViewHolder) {
            return dateViewHolder.decoration;
        }

        public static VerticalHourAdapter.OnHourClickListener getHourClickListener(DateViewHolder dateViewHolder) {
            return dateViewHolder.hourClickListener;
        }

        public static VerticalHourAdapter getHourAdapter(DateViewHolder dateViewHolder) {
            return dateViewHolder.hourAdapter;
        }
    }

    /**
     * Spaces grid cells by half of spacing on each inner side, so two neighbouring cells together
     * get one full spacing while the outer edges of the grid get none. It reads the span count
     * from the parent's GridLayoutManager, so it only works on a grid.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //setting margins for item
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int total = parent.getAdapter().getItemCount();
            int columnCount = layoutManager.getSpanCount();

            // With five columns, position 7 is row 1, column 2, and position 9 is row 1, column 4,
            // which is the last column.
            int row = parent.getChildAdapterPosition(view) / columnCount;
            int column = parent.getChildAdapterPosition(view) % columnCount;

            // Halving uses integer division: a spacing of 21 px gives 10 px on each side.
            if (row == 0) {
                outRect.top = 0;
                outRect.bottom = spacing / 2;
            } else {
                outRect.top = spacing / 2;
                // This is true only for the last row, full or partial. With 24 items, row 4 has
                // 24 - 20 = 4 <= 5, so its bottom is 0. With 25 items, row 4 has 5 <= 5, so its
                // bottom is also 0.
                if (total - row * columnCount <= columnCount) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = spacing / 2;
                }
            }
            // Only the first and last columns get horizontal offsets here; middle columns keep
            // whatever outRect already holds.
            if (column == 0) {
                outRect.left = 0;
                outRect.right = spacing / 2;
            } else if (column == columnCount - 1) {
                outRect.left = spacing / 2;
                outRect.right = 0;
            }
        }
    }
}
