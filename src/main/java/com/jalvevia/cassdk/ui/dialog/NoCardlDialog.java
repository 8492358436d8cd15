package com.jalvevia.cassdk.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Tells that the e-ID card is missing or cancelled (the message says which) and offers to
 * download it again, or to leave.
 */
public class NoCardlDialog extends DialogFragment {

    public interface NoCardDialogCallback {
        void onOpen();

        void onTry();
    }

    private final String message;
    private NoCardDialogCallback callback;

    public NoCardlDialog() {
        this("");
    }

    public NoCardlDialog(String message) {
        this.message = message;
    }

    public void setCallback(NoCardDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOpen();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
