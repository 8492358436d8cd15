/*
 * A full-screen dialog fragment that lists the seven weekdays as toggleable rows and returns the
 * chosen ones as a comma-separated id string. newInstance stores the incoming repeat string in the
 * fragment arguments; onCreateView reads it back, finds the views, and initDays builds the seven
 * models, marks the preselected ones and wires the adapter. Row clicks flip a model's selected
 * flag and its tick icon in place. OK joins the selected ids, passes them to the listener given
 * through setListener, then dismisses; that listener must be set before OK is tapped, because OK
 * calls it without a null check.
 */
package com.evrerel.universalapp.smarthome.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.smarthome.util.StringUtils;
import app.list.adapter.DaySelectAdapter;
import app.ui.recycler.adapter.ItemViewHolder;

import com.evrerel.universalapp.smarthome.hjkh.data.DaySelectModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择每周重复日期的对话框
 */
public class WeekDayListDialog extends DialogFragment {

    /**
     * Set in onCreateView before initDays, which needs it to attach the adapter.
     */
    private RecyclerView recyclerView;
    private TextView okView;
    private TextView cancelView;

    private DaySelectAdapter adapter;
    /**
     * Index in this list equals the adapter position, which the row click handler relies on.
     */
    private List<DaySelectModel> days = new ArrayList<>();


    // 重复周期
    private String repeatDays;
    private DaysSelectedListener listener;

    // 新建一个该fragment的实例
    public static WeekDayListDialog newInstance(String repeatDays) {

        WeekDayListDialog f = new WeekDayListDialog();
        Bundle bundle = new Bundle();
        // The same key is read back in onCreateView, which keeps the value across fragment
        // recreation.
        bundle.putString("extral_repeat_days", repeatDays);
        f.setArguments(bundle);
        return f;

    }

    private void initDays(String repeatDays) {

        // Clearing first keeps the list at seven entries if the view is created again.
        days.clear();
        DaySelectModel model = new DaySelectModel();
        // Ids run from "1" for Monday to "7" for Sunday, and these ids are what getSelectedDays
        // returns.
        model.setId("1");
        model.setName(getString(R.string.hekanhu_every_monday));
        model.setSelected(false);
        days.add(model);

        model = new DaySelectModel();
        model.setId("2");
        model.setName(getString(R.string.hekanhu_every_tuesday));
        model.setSelected(false);
        days.add(model);

        model = new DaySelectModel();
        model.setId("3");
        model.setName(getString(R.string.hekanhu_every_wednesday));
        model.setSelected(false);
        days.add(model);

        model = new DaySelectModel();
        model.setId("4");
        model.setName(getString(R.string.hekanhu_every_thursday));
        model.setSelected(false);
        days.add(model);


        model = new DaySelectModel();
        model.setId("5");
        model.setName(getString(R.string.hekanhu_every_friday));
        model.setSelected(false);
        days.add(model);

        model = new DaySelectModel();
        model.setId("6");
        model.setName(getString(R.string.hekanhu_every_saturday));
        model.setSelected(false);
        days.add(model);

        model = new DaySelectModel();
        model.setId("7");
        model.setName(getString(R.string.hekanhu_every_sunday));
        model.setSelected(false);
        days.add(model);

        // Preselection is a substring test, so "1,3,7" selects Monday, Wednesday and Sunday
        // whatever the separators; repeatDays must not be null here.
        for (DaySelectModel day : days) {
            if (repeatDays.contains(day.getId())) {
                day.setSelected(true);
            }
        }
        // The adapter is built after the flags are set so its rows show the preselection.
        adapter = new DaySelectAdapter(getContext(), days, R.layout.hekanhu_item_clock_repeat_day);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, ItemViewHolder holder, int position) {
                // The model flag and the tick icon are changed together, without notifying the
                // adapter, so the icon always mirrors the flag.
                ImageView imageView = (ImageView) holder.findView(R.id.iv_day_selected);
                if (days.get(position).isSelected()) {
                    imageView.setVisibility(View.GONE);
                    days.get(position).setSelected(false);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    days.get(position).setSelected(true);
                }

            }

            @Override
            public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });

    }

    /**
     * Ids come out in list order rather than tap order, e.g. tapping Sunday then Monday yields
     * "1,7".
     */
    private String getSelectedDays() {
        List<String> result = new ArrayList<>();
        for (DaySelectModel day : days) {
            if (day.isSelected()) {
                result.add(day.getId());
            }
        }
        return StringUtils.join(result, ",");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A transparent window background lets the inflated layout draw its own shape; tapping
        // outside cancels without calling the listener.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);

        View v = inflater.inflate(R.layout.hekanhu_week_day_list, container, false);
        // Relies on the arguments set by newInstance; a fragment created any other way has none to
        // read.
        repeatDays = getArguments().getString("extral_repeat_days");
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_days);
        cancelView = (TextView) v.findViewById(R.id.tv_cancel);
        okView = (TextView) v.findViewById(R.id.tv_ok);
        initDays(repeatDays);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the joined ids before the dialog is dismissed.
                listener.onDaysSelected(getSelectedDays());
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart, once the dialog window exists, so the fragment fills the screen
                // instead of wrapping its content.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setLayout(width, height);
            }
        }
    }


    //fragment activity 通信接口
    public interface DaysSelectedListener {
        /**
         * 活动选中的重复日期
         */
        void onDaysSelected(String result);
    }

    /**
     * The listener lives only in this field, not in the arguments, so a recreated fragment needs
     * it set again.
     */
    public void setListener(DaysSelectedListener listener) {
        this.listener = listener;
    }
}
