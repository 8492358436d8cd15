package app.bridge.toolbar;

import android.text.TextUtils;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * A BridgeHandler that keeps the display mode the page asks for; "2" is stored as mode 4.
 */
public class SwitchModeHandler implements BridgeHandler {

  private int mode = 0;

  public int getMode(){
    return mode;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    if (TextUtils.isEmpty(data))
      return;

    // Empty data and values other than "0", "1" and "2" leave mode unchanged. No callback is ever
    // sent.
    switch (data) {
      case "0":
        mode = 0;
        break;
      case "1":
        mode = 1;
        break;
      case "2":
        mode = 4;
        break;
    }
  }
}
