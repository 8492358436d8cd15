/*
 * Forwards each possible result point the ZXing decoder reports to the ViewfinderView, so the view
 * can draw it while scanning continues.
 */
package app.scan.callback;

import com.evrerel.universalapp.smarthome.hjkh.view.zxing.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {

  private final ViewfinderView viewfinder;

  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinder.addPossibleResultPoint(point);
  }

}
