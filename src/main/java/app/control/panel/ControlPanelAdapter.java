/*
 * Shows control items as a list of typed rows. The item list is sorted by index and copied once at
 * construction. Each row's type, 0 to 4, comes from the item's class. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts to the same class. Both rely on getItemViewType,
 * so the numbers in all three switches must stay in step. On bind, the item receives the row's
 * widgets and refresh() is called. The row's click handlers are then replaced so that each click
 * forwards the item to the listener.
 */
package app.control.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import temperature.view.CheckBoxControl;
import temperature.view.ControlGroup;
import temperature.view.ControlItem;
import temperature.view.RadioControl;
import temperature.view.SwitchControl;
import temperature.view.TapControl;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.ControlItemListener;

import lib.dialog.base.BaseDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ControlPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Fragment fragment;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the sorted copy that every position lookup reads; the caller's list is sorted too but
     * is not kept.
     */
    private List<ControlItem> items;
    private ControlItemListener actionListener;

    /**
     * The fragment must already be attached: its context, taken here, feeds LayoutInflater.from,
     * and the fragment's manager is used later to show setting dialogs.
     */
    public ControlPanelAdapter(Fragment fragment, List<ControlItem> items, ControlItemListener itemListener) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();

        // Collections.sort reorders the caller's own list in place, in ascending getIndex order,
        // before it is copied. For example, indices 3, 1, 2 become 1, 2, 3. The sort is stable, so
        // equal indices keep their input order.
        Collections.sort(items, new Comparator<ControlItem>() {
            @Override
            public int compare(ControlItem lhs, ControlItem rhs) {
                // Compares the two values directly, so very large or negative indices cannot
                // overflow as a subtraction could.
                return Integer.valueOf(lhs.getIndex()).compareTo(rhs.getIndex());
            }
        });
        this.items.addAll(items);

        this.actionListener = itemListener;

        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    @Override
    public int getItemCount() {
        if (null == items)
            return 0;

        return items.size();
    }

    private ControlItem getItem(int pos) {
        return items.get(pos);
    }

    /**
     * The instanceof tests run in order and the first match wins, so a class that extends another
     * listed type gets the earlier number. Any other item class gives -1, which matches no case in
     * either switch below.
     */
    @Override
    public int getItemViewType(int position) {
        if (null == items || items.size() == 0)
            return -1;

        ControlItem item = items.get(position);

        if (item instanceof ControlGroup) {
            return 0;
        } else if (item instanceof CheckBoxControl) {
            return 1;
        } else if (item instanceof RadioControl) {
            return 2;
        } else if (item instanceof SwitchControl) {
            return 3;
        } else if (item instanceof TapControl) {
            return 4;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts in each case are sound only because the view type is computed from this same
        // item, and the holder was created for that same type.
        final ControlItem item = getItem(position);

        switch (getItemViewType(position)) {
            case 0:
                final ControlGroup group = (ControlGroup) item;
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

                // The item gets the widget first and refresh() then brings the widget up to date.
                // Holders are recycled, so every bind replaces the listener left by the item that
                // last used this row.
                group.setGroupButton(groupViewHolder.getGroupButton());
                group.refresh();
                groupViewHolder.getGroupButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChanged(group);
                        }
                    }
                });
                break;
            case 1:
                final CheckBoxControl checkBoxControl = (CheckBoxControl) item;
                SettingViewHolder settingViewHolder = (SettingViewHolder) holder;

                checkBoxControl.setCompoundButton(settingViewHolder.getCheckBox());
                checkBoxControl.setButton(settingViewHolder.getEnterButton());
                checkBoxControl.refresh();
                // updateView on the item runs before the listener is called, so the listener sees
                // the item after it has reacted to the click.
                settingViewHolder.getCheckBox().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBoxControl.updateView();
                        if (actionListener != null) {
                            actionListener.onItemChanged(checkBoxControl);
                        }
                    }
                });

                // The second button only opens a dialog and does not notify the listener. It opens
                // nothing when getLabelHolder returns null.
                settingViewHolder.getEnterButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final BaseDialogFragment fragment = checkBoxControl.getLabelHolder();
                        if (fragment != null) {
                            // Shown through the owning fragment's FragmentManager under the tag
                            // "dialog.setting".
                            fragment.show(getFragment().getFragmentManager(), "dialog.setting");
                        }
                    }
                });

                break;
            case 2:
                final RadioControl radioControl = (RadioControl) item;
                SingleViewHolder singleViewHolder = (SingleViewHolder) holder;

                radioControl.setCompoundButton(singleViewHolder.getRadioButton());
                radioControl.refresh();
                singleViewHolder.getRadioButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioControl.updateView();
                        if (null != actionListener) {
                            actionListener.onItemChanged(radioControl);
                        }
                    }
                });
                break;

            case 3:
                final SwitchControl switchControl = (SwitchControl) item;
                SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;

                switchControl.setCompoundButton(switchViewHolder.getSwitchCheckBox());
                switchControl.refresh();
                switchViewHolder.getSwitchCheckBox().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchControl.updateView();
                        if (actionListener != null) {
                            actionListener.onItemChanged(switchControl);
                        }
                    }
                });
                break;

            case 4:
                final TapControl tapControl = (TapControl) item;
                TapViewHolder tapViewHolder = (TapViewHolder) holder;

                // Tap items take a plain Button through setButton, not a compound button. Clicks
                // go straight to the listener, with no updateView call.
                tapControl.setButton(tapViewHolder.getTapButton());
                tapControl.refresh();

                tapViewHolder.getTapButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChanged(tapControl);
                        }
                    }
                });
                break;
        }

        // Records the position at bind time on the row view, for any code that reads the view's
        // tag.
        holder.itemView.setTag(position);
    }

    private Fragment getFragment() {
        return fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType outside 0 to 4.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                // The parent is still passed so the layout params are resolved.
                View viewGroup = inflater.inflate(AppResources.LayoutRes.hardware_list_item_control_panel_group_button, parent, false);
                holder = new GroupViewHolder(viewGroup);
                break;
            case 1:
                View viewSetting = inflater.inflate(AppResources.LayoutRes.hardware_list_item_control_panel_setting_button, parent, false);
                holder = new SettingViewHolder(viewSetting);
                break;
            case 2:
                View viewSingle = inflater.inflate(AppResources.LayoutRes.hardware_list_item_control_panel_single_button, parent, false);
                holder = new SingleViewHolder(viewSingle);
                break;
            case 3:
                View viewSwitch = inflater.inflate(AppResources.LayoutRes.hardware_list_item_control_panel_switch_button, parent, false);
                holder = new SwitchViewHolder(viewSwitch);
                break;
            case 4:
                View viewTap = inflater.inflate(AppResources.LayoutRes.hardware_list_item_control_panel_tap_button, parent, false);
                holder = new TapViewHolder(viewTap);
                break;
        }
        return holder;
    }

    /**
     * Looks up its widget once per inflated row, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private Button groupButton;

        public GroupViewHolder(View view) {
            super(view);

            groupButton = (Button) view.findViewById(AppResources.IdRes.button_group_button);
        }

        public Button getGroupButton() {
            return groupButton;
        }
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {
        private CheckBox switchCheckBox;

        public SwitchViewHolder(View view) {
            super(view);

            switchCheckBox = (CheckBox) view.findViewById(AppResources.IdRes.check_box_switch_button);
        }

        public CheckBox getSwitchCheckBox() {
            return switchCheckBox;
        }
    }

    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;

        public SingleViewHolder(View view) {
            super(view);

            radioButton = (RadioButton) view.findViewById(AppResources.IdRes.radio_button_single_select_button);
        }

        public RadioButton getRadioButton() {
            return radioButton;
        }
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private Button enterButton;

        public SettingViewHolder(View view) {
            super(view);

            // This view is cast to CheckBox, so the layout's view with this id must be a CheckBox,
            // or creating the holder throws ClassCastException.
            checkBox = (CheckBox) view.findViewById(AppResources.IdRes.button_setting_button);
            enterButton = (Button) view.findViewById(AppResources.IdRes.enter_setting);
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public Button getEnterButton() {
            return enterButton;
        }
    }

    public static class TapViewHolder extends RecyclerView.ViewHolder {
        private Button tapButton;

        public TapViewHolder(View view) {
            super(view);

            tapButton = (Button) view.findViewById(AppResources.IdRes.button_tap_button);
        }

        public Button getTapButton() {
            return tapButton;
        }
    }
}
