package com.jalvevia.cassdk.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Tells that the e-ID card is frozen; its one button closes the card screen.
 */
public class CertFreezeDialog extends DialogFragment {

    public interface CertFreezeDialogCallback {
        void onTry();
    }

    private CertFreezeDialogCallback callback;

    public void setCallback(CertFreezeDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("网证已冻结，请稍后再试")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onTry();
                        }
                    }
                })
                .create();
    }
}
