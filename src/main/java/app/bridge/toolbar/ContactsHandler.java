/*
 * Serves the getContacts bridge call by reading the phone's contact numbers and returning them to
 * the page as a JSON array of objects with name and phone keys. handler first applies the
 * fragment-based authority gate. If READ_CONTACTS is already granted it queries straight away;
 * otherwise it requests the permission and queries from the grant callback. queryContacts reads
 * through the ContentResolver on an IO thread and delivers the string on the main thread. Every
 * subscription goes into disposables, which release() disposes when the bridge is torn down.
 */
package app.bridge.toolbar;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.session2.AppSession;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.index.webview.BaseWebFragment;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsHandler extends BaseBridgeHandler implements BridgeHandler {
  private static final TagLogger logger = TagLogger.getLogger(ContactsHandler.class.getSimpleName());
  /**
   * Columns requested from the phone-number table. NUMBER and DISPLAY_NAME feed the output, and
   * SORT_KEY_PRIMARY is also the sort order given to the query.
   */
  private static final String[] PROJECTION = new String[]{
    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
    ContactsContract.CommonDataKinds.Phone.NUMBER,
    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
  };
  /**
   * Holds each contact query's subscription so release() can stop pending reads. Once disposed, a
   * CompositeDisposable disposes anything added later right away.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  public ContactsHandler(BridgeContext bridge) {
    super(bridge);
  }

  @Override
  public String getName2() {
    return "getContacts";
  }

  @Override
  public void release() {
    // Disposal is one-way: a query started after this point has its subscription disposed as soon
    // as it is added, so its result is never delivered.
    try {
      if (!disposables.isDisposed()) {
        disposables.dispose();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    Map<String, Object> params = new HashMap<>();
    params.put("apiName", "getContacts");
    // Only a BaseWebFragment whose canGoForward() returns false blocks the call. Fragments of any
    // other type are not checked.
    if (null != bridge &&
    bridge.getFragment() instanceof BaseWebFragment &&
      !((BaseWebFragment) bridge.getFragment()).canGoForward()) {
      logger.error("getContacts : checkSignatureSuccess failed.");
      if (callback != null) {
        callback.onCallBack("authority fail");
      }
      return;
    }
    // Without a callback there is nowhere to send contacts, so no query runs and no permission
    // prompt appears.
    if (callback == null)
      return;

    if (PermissionUtils.hasPermissions(bridge.getActivity(), Manifest.permission.READ_CONTACTS)) {
      queryContacts(callback);
    } else {
      // The grant callback checks the permission again instead of relying on isAllGranted. On
      // refusal it posts an empty string to the main thread, the same reply the page gets when the
      // query stream errors.
      PermissionUtils.requestPermissions(bridge.getActivity(), new PermissionUtils.GrantedCallback() {
        @Override
        public void grantedState(List<String> permissions,
                                 boolean isAllGranted) {
          if (PermissionUtils.hasPermissions(getBridge(ContactsHandler.this).getActivity(), Manifest.permission.READ_CONTACTS)) {
            loadContacts(ContactsHandler.this, callback);
          } else {
            ThreadUtil.postOnMainPoster(new Runnable() {
              @Override
              public void run() {
                callback.onCallBack("");
              }
            });
          }
        }
      }, Manifest.permission.READ_CONTACTS);
    }
  }

  /**
   * Emits one dummy item so that map runs exactly once on the IO scheduler. Exceptions inside the
   * cursor block are caught there, so the page still gets the rows collected before the failure,
   * or "[]" if there were none. The error consumer only sees failures outside that block.
   */
  private void queryContacts(final CallBackFunction callback) {
    Disposable disposable = Observable.just("")
        .subscribeOn(Schedulers.io())
        .map(new Function<String, String>() {
          @Override
          public String apply(String s) throws Exception {
            JSONArray jsonArray = new JSONArray();
            try {
              Cursor cursor = AppSession.getInstance().getContext().getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                  getProjection(), null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
              if (cursor != null) {
                while (cursor.moveToNext()) {
                  String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                  // Rows without a number are dropped. The phone table holds one row per number,
                  // so a contact with two numbers yields two entries and a contact with none
                  // yields nothing.
                  if (TextUtils.isEmpty(number)) {
                    continue;
                  }
                  String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                  JSONObject jsonObject = new JSONObject();
                  jsonObject.put("name", name);
                  jsonObject.put("phone", number);
                  jsonArray.add(jsonObject);
                }
                cursor.close();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            return jsonArray.toJSONString();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String data) throws Exception {
            callback.onCallBack(data);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            callback.onCallBack("");
          }
        });
    disposables.add(disposable);
  }

  /**
   * Returns the shared PROJECTION array itself, not a copy.
   */
  public static String[] getProjection() {
    return PROJECTION;
  }

  /**
   * Static entry point used by the permission callback to run queryContacts on the given handler.
   */
  public static void loadContacts(ContactsHandler contactsHandler, final CallBackFunction callback) {
    contactsHandler.queryContacts(callback);
  }

  /**
   * Lets the anonymous permission callback reach the handler's bridge to read its Activity.
   */
  public static BridgeContext getBridge(ContactsHandler contactsHandler) {
    return contactsHandler.bridge;
  }
}
