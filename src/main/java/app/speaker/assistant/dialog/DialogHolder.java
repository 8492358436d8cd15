/*
 * Keeps one shared OtherDeviceDialog in a static field and shows it on the main thread. Confirming
 * closes it, clears the field and finishes every activity on the stack.
 */
package app.speaker.assistant.dialog;

import android.view.View;

import app.util2.ActivityStack;

import com.evrerel.universalapp.dialog.OtherDeviceDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DialogHolder {

    private static OtherDeviceDialog currentDialog;

    public static OtherDeviceDialog getCurrentDialog() {
        return currentDialog;
    }

    public static OtherDeviceDialog setCurrentDialog(OtherDeviceDialog currentDialog) {
        DialogHolder.currentDialog = currentDialog;
        return currentDialog;
    }

    public static void showDeleteDialog() {
        // Observable.just(1) only moves the work onto the main thread, so this may be called from
        // any thread; the emitted value is not used.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // An existing dialog is reused, so repeated calls show one dialog; a new one is
                // tied to the current top activity.
                if (getCurrentDialog() == null) {
                    setCurrentDialog(new OtherDeviceDialog(ActivityStack.getInstance().getTopActivity()));
                }
                getCurrentDialog().setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCurrentDialog().dismiss();
                        // Clearing the field before finishAll makes the next call build a fresh
                        // dialog instead of reusing one whose activity is gone.
                        setCurrentDialog(null);
                        ActivityStack.getInstance().finishAll();
                    }
                });
                getCurrentDialog().show();
            }
        });
    }
}
