/*
 * Gives callers the EditText that holds the device name on the connect-success screen.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess;

import android.widget.EditText;

public interface ConnectSuccessNameInput {
    EditText getNameEditText();
}
