/*
 * Shows a full-screen picker of the seven weekdays, pre-selecting those whose ids appear in a
 * repeat-days string and returning the chosen ids as a comma-separated string. newInstance stores
 * the string in the arguments, and onCreateView reads it and calls initDays, which builds the day
 * models, applies the pre-selection and wires a toggle on each row. The days list is the shared
 * state: row taps change it, and getSelectedDayIds reads it when OK is pressed.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.list.adapter.DaySelectAdapter;
import app.ui.recycler.adapter.ItemViewHolder;
import app.smarthome.util.StringUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.DaySelectModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期天数列表弹窗
 */
public class WeekDayListDialog extends DialogFragment {

    private RecyclerView daysRecycler;
    private DaySelectAdapter adapter;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Holds one DaySelectModel per weekday in Monday-to-Sunday order; that order fixes both the
     * rows shown and the order of ids in the result.
     */
    private List<DaySelectModel> days = new ArrayList<>();
    private String repeatDays;
    private OnDaysSelectedListener listener;

    public void setListener(OnDaysSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * days is stored under the same key that onCreateView reads; it must not be null, because
     * initDays calls contains on it.
     */
    public static WeekDayListDialog newInstance(String days) {
        WeekDayListDialog dialog = new WeekDayListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("extral_repeat_days", days);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置背景为透明，不遮挡
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部取消
        getDialog().setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(AppResources.LayoutRes.hekanhu_week_day_list, container, false);
        repeatDays = getArguments().getString("extral_repeat_days");
        daysRecycler = rootView.findViewById(AppResources.IdRes.rv_days);
        cancelButton = rootView.findViewById(AppResources.IdRes.tv_cancel);
        okButton = rootView.findViewById(AppResources.IdRes.tv_ok);

        initDays(repeatDays);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before OK is pressed, as the listener is used
                // without a null check.
                listener.onDaysSelected(getSelectedDayIds());
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Clearing first keeps the list at seven entries if the view is created again for the same
     * fragment.
     */
    private void initDays(String repeatDays) {
        days.clear();
        DaySelectModel monday = new DaySelectModel();
        monday.setId("1");
        monday.setName(getString(AppResources.StringRes.hekanhu_every_monday));
        monday.setSelected(false);
        days.add(monday);

        DaySelectModel tuesday = new DaySelectModel();
        tuesday.setId("2");
        tuesday.setName(getString(AppResources.StringRes.hekanhu_every_tuesday));
        tuesday.setSelected(false);
        days.add(tuesday);

        DaySelectModel wednesday = new DaySelectModel();
        wednesday.setId("3");
        wednesday.setName(getString(AppResources.StringRes.hekanhu_every_wednesday));
        wednesday.setSelected(false);
        days.add(wednesday);

        DaySelectModel thursday = new DaySelectModel();
        thursday.setId("4");
        thursday.setName(getString(AppResources.StringRes.hekanhu_every_thursday));
        thursday.setSelected(false);
        days.add(thursday);

        DaySelectModel friday = new DaySelectModel();
        friday.setId("5");
        friday.setName(getString(AppResources.StringRes.hekanhu_every_friday));
        friday.setSelected(false);
        days.add(friday);

        DaySelectModel saturday = new DaySelectModel();
        saturday.setId("6");
        saturday.setName(getString(AppResources.StringRes.hekanhu_every_saturday));
        saturday.setSelected(false);
        days.add(saturday);

        DaySelectModel sunday = new DaySelectModel();
        sunday.setId("7");
        sunday.setName(getString(AppResources.StringRes.hekanhu_every_sunday));
        sunday.setSelected(false);
        days.add(sunday);

        // Selection is by substring match: with "1,3,5", Monday, Wednesday and Friday are selected
        // and the rest stay unselected.
        for (DaySelectModel model : days) {
            if (repeatDays.contains(model.getId())) {
                model.setSelected(true);
            }
        }

        // The click handler below changes the models in days directly, and those are what
        // getSelectedDayIds reads on OK.
        adapter = new DaySelectAdapter(getContext(), days, AppResources.LayoutRes.hekanhu_item_clock_repeat_day);
        daysRecycler.setAdapter(adapter);
        daysRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, ItemViewHolder holder, int position) {
                // Flips the tapped day's flag and updates that row's check icon in place instead
                // of rebinding it; tapping a selected Tuesday hides its icon and clears its flag.
                ImageView selectedIcon = (ImageView) holder.findView(AppResources.IdRes.iv_day_selected);
                if (days.get(position).isSelected()) {
                    selectedIcon.setVisibility(View.GONE);
                    days.get(position).setSelected(false);
                } else {
                    selectedIcon.setVisibility(View.VISIBLE);
                    days.get(position).setSelected(true);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, ItemViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled, so they do not change the
                // selection.
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Collects the ids of selected days in list order and joins them with commas; selecting Friday
     * and then Monday still gives "1,5".
     */
    private String getSelectedDayIds() {
        List<String> selectedIds = new ArrayList<>();
        for (DaySelectModel model : days) {
            if (model.isSelected()) {
                selectedIds.add(model.getId());
            }
        }
        return StringUtils.join(selectedIds, ",");
    }

    public interface OnDaysSelectedListener {
        void onDaysSelected(String ids);
    }
}
