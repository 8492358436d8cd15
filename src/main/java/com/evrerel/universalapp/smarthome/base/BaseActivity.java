/*
 * Base activity that registers itself in ActivityStack for its lifetime and owns a
 * CompositeDisposable that is disposed in onDestroy. It supplies shared helpers: a title bar wired
 * to standard view ids, one tagged loading dialog, toasts for request failures, keyboard hiding
 * and runtime permission requests. Subclasses add Rx subscriptions to disposables so that they end
 * with the activity. A permission request stores one callback, which onRequestPermissionsResult
 * answers for request code 1.
 */
package com.evrerel.universalapp.smarthome.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.speaker.AppResources;
import app.base.ActivityStack;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

  public FragmentManager fragmentManager;

  public CompositeDisposable disposables;

  public ImageView backIcon;

  public ImageView moreIcon;

  private TextView titleView;

  public TextView expandView;

  /**
   * Only one loading dialog is tracked; showing another replaces this reference, and
   * dismissLoadingDialog clears it.
   */
  private DialogFragment loadingDialog;

  /**
   * Holds the callback of the most recent requestPermissions call only.
   */
  private PermissionCallback permissionCallback;

  private TagLogger logger = TagLogger.getLogger("BaseActivity");

  public static void hideKeyboard(BaseActivity activity) {
    activity.hideSoftInput();
  }

  private void hideSoftInput() {
    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Skips when no view has focus or the focused view has no window token, since
    // hideSoftInputFromWindow needs a token.
    if (manager.isActive() && (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)) {
      manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Returns the first visible fragment, using the support manager when manager is null. When no
   * fragment is visible it returns a new unattached Fragment, so the result is never null.
   */
  public Fragment findVisibleFragment(FragmentManager manager) {
    if (manager == null) {
      manager = getSupportFragmentManager();
    }

    List<Fragment> fragments = manager.getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment != null && fragment.isVisible()) {
          return fragment;
        }
      }
    }

    return new Fragment();
  }

  public void setOnClickListeners(View.OnClickListener listener, View... view) {
    for (View v : view) {
      if (v != null) {
        v.setOnClickListener(listener);
      }
    }
  }

  public void initTitleBar(String title) {
    // Looks views up by id, so the layout must already be set and must contain these ids; a
    // missing tv_title or iv_back makes the calls below throw NullPointerException.
    backIcon = (ImageView) findViewById(AppResources.IdRes.iv_back);
    titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
    expandView = (TextView) findViewById(AppResources.IdRes.tv_expand);
    moreIcon = (ImageView) findViewById(AppResources.IdRes.iv_more);

    titleView.setText(title);
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideKeyboard(BaseActivity.this);
        finish();
      }
    });
  }

  public void showLoadingDialog(String title) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Any dialog still tagged LoadingDialog is removed in the same transaction that shows the new
    // one, so repeated calls don't stack dialogs.
    Fragment prev = getSupportFragmentManager().findFragmentByTag("LoadingDialog");
    if (prev != null) {
      transaction.remove(prev);
    }

    loadingDialog = DialogUtils.createTypeFiveFragment(true, title);
    ((AlertDialogFragment) loadingDialog).setBackPressedListener(new AlertDialogFragment.BackPressedListener() {
      @Override
      public void onBackPressed() {
        finish();
      }
    });

    loadingDialog.show(transaction, "LoadingDialog");
  }

  public void showToast(String message) {
    ToastUtil.showShortMessage(message);
  }

  public void showNetworkError(Throwable e) {
    // Only NoNetworkException produces a toast here; other errors are ignored, unlike in
    // handleRequestError.
    if (e instanceof NoNetworkException) {
      showToast(getString(AppResources.StringRes.hekanhu_network_error));
    }
  }

  public boolean isActivityGone() {
    if (isFinishing()) {
      return true;
    }

    // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
      return true;
    }

    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 注册activity栈管理
    ActivityStack.pushActivity(this);

    fragmentManager = getSupportFragmentManager();
    disposables = new CompositeDisposable();
  }

  @Override
  public void onDestroy() {
    // 从栈中删除
    ActivityStack.removeActivity(this);

    if (disposables != null) {
      disposables.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void requestPermissions(List<String> permissions, PermissionCallback callback) {
    // The check and the request run on the top activity from ActivityStack, not necessarily this
    // one; if the stack is empty the method returns and no callback fires.
    Activity curActivity = ActivityStack.getTopActivity();
    if (curActivity == null) {
      return;
    }

    permissionCallback = callback;
    List<String> needRequests = new ArrayList<>();
    for (String permission : permissions) {
      if (androidx.core.content.ContextCompat.checkSelfPermission(curActivity, permission) != PackageManager.PERMISSION_GRANTED) {
        needRequests.add(permission);
      }
    }

    // Only permissions not yet granted are requested, so asking for two where one is already
    // granted requests just the other. If all are granted, the callback runs at once.
    if (!needRequests.isEmpty()) {
      ActivityCompat.requestPermissions(curActivity, needRequests.toArray(new String[needRequests.size()]), 1);
    } else {
      permissionCallback.onPermissionGranted();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 1 matches the code used in requestPermissions. An empty grantResults array, as
    // when the request is interrupted, triggers neither callback.
    if (requestCode == 1) {
      if (grantResults.length > 0) {
        List<String> deniedPermissions = new ArrayList<>();
        // permissions and grantResults are parallel arrays, so index i names the permission whose
        // result is being checked.
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(permissions[i]);
          }
        }

        if (deniedPermissions.isEmpty()) {
          permissionCallback.onPermissionGranted();
        } else {
          permissionCallback.onPermissionDenied(deniedPermissions);
        }
      }
    }
  }

  public TextView getExpandView(){
    return expandView;
  }

  public void handleRequestError(Throwable throwable){
    logger.debug("http请求失败"+throwable.toString());
    String message;
    // ConnectException counts as a network error alongside NoNetworkException; any other failure
    // shows the generic request-error text.
    if (throwable instanceof NoNetworkException || throwable instanceof ConnectException) {
      message = getString(AppResources.StringRes.hekanhu_network_error);
    } else {
      message = getString(AppResources.StringRes.hekanhu_request_error);
    }
    showToast(message);
  }

  /**
   * 判断是否显示loading
   */
  public boolean isLoadingDialogShowing(){
    if(loadingDialog != null){
      return loadingDialog.isAdded();
    }
    return false;
  }

  public void dismissLoadingDialog(){
    if (loadingDialog != null && getSupportFragmentManager() != null && getFragmentManager() != null) {
      // dismissAllowingStateLoss can run after onSaveInstanceState without throwing; dropping the
      // reference makes isLoadingDialogShowing return false afterwards.
      loadingDialog.dismissAllowingStateLoss();
      loadingDialog = null;
    }
  }

  public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(List<String> permissions);
  }
}
