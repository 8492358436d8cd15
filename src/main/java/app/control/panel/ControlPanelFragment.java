/*
 * Shows a grid of controls for one device, sends a command when the user changes a control, and
 * redraws the controls when the device reports a new state. Taps on a control group open a
 * single-select button list fragment in a container, and the outer space view or the list's close
 * callback removes it again. Each command shows a progress dialog until the callback from
 * HistoryDataSource arrives, and a failure message may be shown as a toast. Device state updates
 * arrive through onDeviceStateChanged and are applied on the main thread to the same item list the
 * adapter displays.
 */
package app.control.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.ThreadUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.speaker.AppResources;
import app.ui.fragment2.BaseNavFragment;
import sample.HistoryDataSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.ControlItemListener;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.DeviceStateListener;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.FragmentSingleButtonList;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import temperature.view.CheckBoxControl;
import temperature.view.ControlGroup;
import temperature.view.ControlItem;
import temperature.view.RadioControl;
import temperature.view.SwitchControl;
import temperature.view.TapControl;

public class ControlPanelFragment extends BaseNavFragment implements DeviceStateListener, ControlItemListener {
    private View outerSpace;

    /**
     * The group whose option list is open, or null when none is open; onTitleItemChanged sets it
     * last and collapseItem clears it.
     */
    private ControlGroup selectedItem;

    /**
     * Only one progress dialog is kept; showProgress dismisses the previous one before replacing
     * this reference.
     */
    private AlertDialogFragment progressDialog;

    private ControlPanelAdapter adapter;

    private String deviceId;

    /**
     * Private copy filled by setItems; the adapter and the state updates work on this same list,
     * so changes made here show after notifyDataSetChanged.
     */
    private List<ControlItem> items;

    /**
     * Picks the layout in onCreateView and is passed on to the button list fragment; the
     * two-argument newInstance keeps "temperature".
     */
    private String controlType = "temperature";

    public static ControlPanelFragment newInstance(String deviceId, List<ControlItem> items) {
        return newInstance(deviceId, items, "temperature");
    }
    /**
     * All three values must be set before the fragment is attached, because onCreateView reads
     * items and controlType.
     */
    public static ControlPanelFragment newInstance(String deviceId, List<ControlItem> items, String controlType) {
        ControlPanelFragment fragment = new ControlPanelFragment();
        fragment.setDeviceId(deviceId);
        fragment.setItems(items);
        fragment.setControlType(controlType);
        return fragment;
    }

    /**
     * ON shows every item, OFF shows only items whose isCanUseWhenOff is true, and any other state
     * hides all of them; for example an item usable when off stays shown under OFF but is hidden
     * under a third state.
     */
    private void setAllItemsState(SmartHomeConstant.DeviceState state) {
        boolean isOn = SmartHomeConstant.DeviceState.ON == state;
        for (ControlItem item : items) {
            boolean canShow = SmartHomeConstant.DeviceState.OFF.equals(state) ? item.isCanUseWhenOff() : isOn;
            item.updateView(canShow, getContext());
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        // Only the exact type "honyar.sub.control.panel" gets the sub-device layout; any other
        // value, null included, uses the temperature layout.
        if ("honyar.sub.control.panel".equals(controlType)) {
            root = inflater.inflate(AppResources.LayoutRes.hardware_fragment_control_panel_honyar_sub_device, container, false);
        } else {
            root = inflater.inflate(AppResources.LayoutRes.hardware_fragment_control_panel_temperature_control_device, container, false);
        }
        outerSpace = root.findViewById(AppResources.IdRes.outer_space);
        // A tap outside the list closes the open group, using the same path as the list's close
        // callback.
        outerSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseItem(selectedItem);
            }
        });
        RecyclerView recyclerView = (RecyclerView) root.findViewById(AppResources.IdRes.list_function_buttons);
        int numberOfColumn;
        // Fewer than 4 items get one column each, otherwise 4 columns. Example: 3 items give 3
        // columns; 7 items give 4 columns over 2 rows. Null or no items give 4.
        if (items != null && !items.isEmpty() && items.size() < 4) {
            numberOfColumn = items.size();
        } else {
            numberOfColumn = 4;
        }
        adapter = new ControlPanelAdapter(this, items, this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumn));
        recyclerView.setAdapter(adapter);

        return root;
    }


    /**
     * Removes the list fragment by the same tag that onTitleItemChanged used when adding it, hides
     * the outer space, and clears the selection so the next tap opens a list again.
     */
    private void collapseItem(ControlGroup button) {
        if (button != null) {
            button.setEnabledState(false);
        }

        outerSpace.setVisibility(View.INVISIBLE);
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("single.select.button.list")).commit();

        selectedItem = null;
    }

    /**
     * Every control change goes through here; the progress dialog is shown before the request and
     * both callbacks hide it, so it stays up until the request ends.
     */
    private void sendCommand(List<Param> params) {
        TagLogger.getLogger("FragmentControlPanel").debug("sendCommand=====");
        showProgress();
        HistoryDataSource.getInstance().requestPage(deviceId, params, 1, new IntStringCallback() {
            @Override
            public void onFailed(int code, String msg) {
                hideProgress();
                // The failure message is passed unparsed; showErrorMessage decides whether
                // anything is shown.
                ControlPanelFragment.this.showErrorMessage(msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                hideProgress();
            }
        });
    }


    /**
     * Acts as a toggle: tapping the open group closes it, while tapping another group disables the
     * old one and opens the new one without closing the list fragment first, because replace swaps
     * it in the container.
     */
    @Override
    public void onTitleItemChanged(ControlGroup controlButton) {
        if (selectedItem != null) {
            if (selectedItem == controlButton) {
                collapseItem(controlButton);
                return;
            } else {
                selectedItem.setEnabledState(false);
            }
        }
        controlButton.setEnabledState(true);
        outerSpace.setVisibility(View.VISIBLE);
        // A choice in the list updates the group's selection and refreshes the grid, and the
        // list's close request collapses whatever group is selected at that moment.
        FragmentSingleButtonList fragmentSingleButtonList = FragmentSingleButtonList.newInstance(
                deviceId, controlButton.getButtons(), controlType, new FragmentSingleButtonList.SingleButtonListener() {
                    @Override
                    public void onButtonSelected(RadioControl response) {
                        handleResponse(response);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void close() {
                        collapseItem(selectedItem);
                    }
                });
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(AppResources.IdRes.container_fragment, fragmentSingleButtonList, "single.select.button.list");
        transaction.commit();

        // Set only after the transaction is committed, so a later tap on the same group is seen as
        // a second tap and closes it.
        selectedItem = controlButton;
    }

    @Override
    public void onSwitchItemChanged(CheckBoxControl checkBoxControl) {
        sendCommand(checkBoxControl.getParams());
    }

    /**
     * Button changes update the group's selection locally before the command is sent, whereas
     * switch, seek and info changes only forward their params.
     */
    @Override
    public void onButtonItemChanged(RadioControl response) {
        handleResponse(response);
        sendCommand(response.getParams());
    }

    @Override
    public void onSeekItemChanged(SwitchControl switchControl) {
        sendCommand(switchControl.getParams());
    }

    @Override
    public void onInfoItemChanged(TapControl tapControl) {
        sendCommand(tapControl.getParams());
    }

    /**
     * Needs a group with at least one button; otherwise nothing changes and the grid is not
     * refreshed. The new selection comes from the control's extra info.
     */
    private void handleResponse(RadioControl radioControl) {
        if (radioControl != null && radioControl.getGroup() != null && radioControl.getGroup().getButtons() != null
                && radioControl.getGroup().getButtons().size() > 0) {
            radioControl.getGroup().updateSelection(radioControl.getExtraInfo(), getContext());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceStateChanged(final SmartHomeConstant.DeviceState state, final SmartHomeDevice smartHomeDevice) {
        // Skips the update when the fragment has no context, because setAllItemsState and
        // updateSelection in the posted block need it.
        if (getContext() == null) {
            return;
        }
        // The whole update runs on the main handler because it touches views and the adapter.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                setAllItemsState(state);
                // While ON, each item whose request key is in the device's parameter map takes
                // that parameter's value; items without a matching key keep their current view.
                if (SmartHomeConstant.DeviceState.ON == state) {
                    if (items != null && items.size() > 0) {
                        for (ControlItem item : items) {
                            if (smartHomeDevice.getParametersMap().containsKey(item.getRequestKey())) {
                                Parameter parameter = smartHomeDevice.getParametersMap().get(item.getRequestKey());
                                String newValue = parameter.getValue();

                                if (item instanceof CheckBoxControl) {
                                    android.widget.CheckBox checkBox = ((CheckBoxControl) item).getCheckBox();
                                    // Only the value "1" checks the box; "0", an empty value or
                                    // any other text unchecks it.
                                    checkBox.setChecked("1".equals(newValue));
                                    item.updateView();
                                } else if (item instanceof SwitchControl) {
                                    android.widget.CheckBox checkBox = ((SwitchControl) item).getCheckBox();
                                    checkBox.setChecked("1".equals(newValue));
                                    item.updateView();
                                } else if (item instanceof ControlGroup) {
                                    ((ControlGroup) item).updateSelection(newValue, getContext());
                                } else if (item instanceof RadioControl) {
                                    ((RadioControl) item).selectByValue(newValue);
                                }
                            }
                        }
                    }
                } else if (SmartHomeConstant.DeviceState.OFF == state) {
                    // While OFF, groups still follow the reported value but switches are unchecked
                    // whatever the value is, and check boxes and radio controls are left as they
                    // are.
                    if (items != null && items.size() > 0) {
                        for (ControlItem item : items) {
                            if (smartHomeDevice.getParametersMap().containsKey(item.getRequestKey())) {
                                Parameter parameter = smartHomeDevice.getParametersMap().get(item.getRequestKey());
                                String newValue = parameter.getValue();

                                if (item instanceof ControlGroup) {
                                    ((ControlGroup) item).updateSelection(newValue, getContext());
                                } else if (item instanceof SwitchControl) {
                                    android.widget.CheckBox checkBox = ((SwitchControl) item).getCheckBox();
                                    checkBox.setChecked(false);
                                    item.updateView();
                                }
                            }
                        }
                    }
                }
                // One refresh after all items change, for every state including those that only
                // ran setAllItemsState.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The given list must not be null; its elements are copied into this fragment's own list,
     * replacing any previous ones.
     */
    private void setItems(List<ControlItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Posted to the main thread because it is called from the request callbacks; the dismiss is
     * skipped once the fragment is no longer added.
     */
    private void hideProgress() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && isAdded()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = (AlertDialogFragment) DialogUtils.createProcessingFragment(false);
        progressDialog.show(getFragmentManager(), "progress");
    }

    /**
     * Parses the message as JSON and shows resultInfo as a short toast only when resultCode is
     * "100403" and both keys are present; any other code, a non-JSON message or a parse exception
     * shows nothing.
     */
    public void showErrorMessage(final String message) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSON.parseObject(message);
                    if (jsonObject != null && jsonObject.containsKey("resultCode") && jsonObject.containsKey(
                            "resultInfo") && "100403".equals(jsonObject.getString("resultCode"))) {
                        String errorMessage = jsonObject.getString("resultInfo");
                        if (getActivity() != null) {
                            ToastUtil.showShortToast(getActivity(), errorMessage);
                        }
                    }
                } catch (Exception ignore) {
                    //ignored
                }
            }
        });
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void setControlType(String controlType) {
        this.controlType = controlType;
    }
}
