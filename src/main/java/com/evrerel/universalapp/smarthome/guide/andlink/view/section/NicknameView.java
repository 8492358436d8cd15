package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.widget.EditText;

/**
 * A page where the user may name the device just added.
 */
public interface NicknameView {
    EditText getNicknameInput();
}
