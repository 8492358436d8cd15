/*
 * Shows a two-option popup: delete calls the listener and closes the popup, cancel only closes it.
 */
package app.speaker.assistant.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.speaker.AppResources;

import com.evrerel.universalapp.listener.OnItemClickListener2;

/**
 *    闹钟列表项的对话框
 */
public class AlarmItemDialog {
    public static void showAlarmItemDialog(Context context,final OnItemClickListener2 listener){

        // create builds the dialog without showing it; show is called only after both listeners
        // are attached.
        final AlertDialog dialog =new AlertDialog.Builder(context).create();

        View view=View.inflate(context,AppResources.LayoutRes.alarm_item_dialog,null);

        // Zero padding lets the inflated layout fill the dialog window.
        dialog.setView(view,0,0,0,0);

        LinearLayout delete=(LinearLayout)view.findViewById(AppResources.IdRes.delete_ll);
        LinearLayout cancel=(LinearLayout)view.findViewById(AppResources.IdRes.cancel);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is always 0, so the listener cannot tell items apart by it;
                // the callback runs before the dialog closes.
                listener.onItemClick(v,0);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
