/*
 * Sends the page's raw data to UrlCheckApi.checkUrl on an IO thread and reports the verdict on the
 * main thread. A result code of "401" or any error gives "authority fail". Every other result
 * gives "authority success".
 */
package app.bridge.toolbar;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import app.home.webview.UrlCheckApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AuthorityCheckHandler implements BridgeHandler {
  @Override
  public void handler(String data, final CallBackFunction callback) {
    UrlCheckApi.checkUrl(null, data)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<CommonHttpResult<List<String>>>() {
        @Override
        public void accept(@NonNull CommonHttpResult<List<String>> result) throws Exception {
          // The code is compared as a string, so only an exact "401" counts as failure. For
          // example, "200", "500" or a null code all report success.
          if("401".equals(result.getCode())) {
            if (callback != null) {
              callback.onCallBack("authority fail");
            }
          } else {
            if (callback != null) {
              callback.onCallBack("authority success");
            }
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
          if (callback != null) {
            callback.onCallBack("authority fail");
          }
        }
      });
  }
}
