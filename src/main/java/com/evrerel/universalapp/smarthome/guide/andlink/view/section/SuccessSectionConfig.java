package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.view.View;

/**
 * What the connect-success page shows (texts, which parts are visible) and what its buttons do.
 */
public interface SuccessSectionConfig {
    int getTitleRes();

    boolean isNameEditable();

    int getDefaultNameRes();

    int getNameTipsRes();

    boolean isNameVisible();

    boolean isDescriptionVisible();

    boolean isCheckDeviceVisible();

    int getCheckDeviceRes();

    View.OnClickListener createConfirmListener();

    boolean isAddMoreVisible();

    int getAddMoreText();

    View.OnClickListener createAddMoreListener();
}
