/*
 * Callbacks for changes to control items, one per item type, plus onItemChanged overloads that
 * route each type to its own callback.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import temperature.view.ControlGroup;
import temperature.view.CheckBoxControl;
import temperature.view.RadioControl;
import temperature.view.SwitchControl;
import temperature.view.TapControl;

public interface ControlItemListener {
    void onTitleItemChanged(ControlGroup item);

    void onInfoItemChanged(TapControl item);

    void onSwitchItemChanged(CheckBoxControl item);

    void onButtonItemChanged(RadioControl item);

    void onSeekItemChanged(SwitchControl item);

    /**
     * The overload is picked from the argument's declared type at compile time; a ControlGroup
     * goes to onTitleItemChanged.
     */
    default void onItemChanged(ControlGroup item) { onTitleItemChanged(item); }

    default void onItemChanged(TapControl item) { onInfoItemChanged(item); }

    default void onItemChanged(CheckBoxControl item) { onSwitchItemChanged(item); }

    default void onItemChanged(RadioControl item) { onButtonItemChanged(item); }

    default void onItemChanged(SwitchControl item) { onSeekItemChanged(item); }
}
