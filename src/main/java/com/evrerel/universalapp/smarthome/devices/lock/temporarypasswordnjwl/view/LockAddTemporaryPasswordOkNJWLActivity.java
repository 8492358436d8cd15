/*
 * Confirmation screen shown after a temporary password is added. It sets the shared title and
 * closes itself from either the title-bar close icon or the OK button. Because the add screen
 * finishes when launching this one, closing returns to the screen below that.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.speaker.hardware.R;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class LockAddTemporaryPasswordOkNJWLActivity extends ZBaseActivity {
    /**
     * No extras are passed, so getBundleExtras has nothing to read.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LockAddTemporaryPasswordOkNJWLActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_temporary_password_ok_njwl;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        titleText.setText(R.string.hardware_lock_add_temporary_password_njwl);

        findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }
}
