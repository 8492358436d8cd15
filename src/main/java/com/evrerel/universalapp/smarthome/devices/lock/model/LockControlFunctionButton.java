/*
 * Button for the lock's function area: bindFunctionButton copies the name from a
 * LockControlConfig.LockFunctionButton into the button text, and setEnabled dims the button's top
 * compound icon while it is disabled.
 */
package com.evrerel.universalapp.smarthome.devices.lock.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;

/**
 * 门锁功能区按钮
 */

public class LockControlFunctionButton extends AppCompatButton {

    public LockControlFunctionButton(Context context) {
        super(context);
    }

    public LockControlFunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockControlFunctionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindFunctionButton(LockControlConfig.LockFunctionButton item) {
        // A null item or an empty name returns early and leaves whatever text the button already
        // shows.
        if (item == null || TextUtils.isEmpty(item.getFunctionName())) {
            return;
        }
        setText(item.getFunctionName());

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // 顶部图标在禁用时变为半透明
        Drawable drawable = getCompoundDrawables()[1];
        if(drawable != null){
            // Index 1 of getCompoundDrawables is the top drawable. Alpha 77 of 255 is about 30%
            // opacity, and 255 restores full opacity when the button is enabled again.
            drawable.setAlpha(enabled?255:77);
        }
    }
}
