/*
 * Finishes the given activity whenever it is run, whether from a dialog button click, a dialog
 * cancel, or as a plain Runnable; all three paths call run().
 */
package app.scan.decode2;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  public void onClick(DialogInterface dialogInterface, int which) {
    run();
  }

  public void run() {
    activityToFinish.finish();
  }

}
