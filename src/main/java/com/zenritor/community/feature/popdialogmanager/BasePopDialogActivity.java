/*
 * Base for activities that act as pop-up dialogs: creating one tells the shared PopDialogManager
 * callback that a dialog is now showing, and destroying one reports the close, which lets the
 * manager show its next pending dialog.
 */
package com.zenritor.community.feature.popdialogmanager;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.Nullable;

public abstract class BasePopDialogActivity extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IPopDialogCallback callback = PopDialogManager.getInstance().getPopDialogCallback();
        if (callback != null) {
            callback.startShowDialog();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        IPopDialogCallback callback = PopDialogManager.getInstance().getPopDialogCallback();
        if (callback != null) {
            callback.closeDialog();
        }
    }

}
