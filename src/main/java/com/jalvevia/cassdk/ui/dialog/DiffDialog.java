package com.jalvevia.cassdk.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Picks the validity period of an ID card: 5, 10 or 20 years, or long-term (position 3).
 */
public class DiffDialog {
    private static final String[] PERIODS = {"5年", "10年", "20年", "长期"};

    public interface OnItemListener {
        void onItemClick(android.app.Dialog dialog, int position);
    }

    public OnItemListener onItemListener;
    private final Context context;

    public DiffDialog(Context context) {
        this.context = context;
    }

    public void show() {
        final AlertDialog[] shown = new AlertDialog[1];
        shown[0] = new AlertDialog.Builder(context)
                .setItems(PERIODS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemListener != null) {
                            onItemListener.onItemClick(shown[0], which);
                        }
                    }
                })
                .create();
        shown[0].show();
    }
}
