/*
 * Lets the user pick one of three night-vision modes for a camera and writes each pick to the
 * device at once. The launching intent carries a source id and the label of the currently shown
 * mode. isDataValid resolves the camera through DeviceManager before any view is bound, and
 * updateModeViews maps the label to the numeric mode and highlights its row. A row tap updates the
 * highlight and the shared mode field, then saveNightMode sends the value as a JSON setting behind
 * a progress dialog that the response callbacks dismiss. Leaving by the title-bar back button or
 * system back returns the numeric mode to the caller as a string.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.control3.LifecycleTransformer;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.NoNetworkException;
import com.google.gson.Gson;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;

public class FullColorNightModeActivity extends ZBaseActivity implements View.OnClickListener{

  private TagLogger logger = TagLogger.getLogger(FullColorNightModeActivity.class.getSimpleName());

  private View layoutModel0;
  private View layoutModel1;
  private View layoutModel2;

  private ImageView imgModel0;
  private ImageView imgModel1;
  private ImageView imgModel2;

  private TextView tvNightModel0;
  private TextView tvNightModel1;
  private TextView tvNightModel2;

  private String srcId;

  /**
   * Numeric mode last chosen or shown: 1 is full colour (row 0), 0 is black and white (row 1), 2
   * is smart (row 2); it stays 0 if the incoming label matches no known mode.
   */
  private int mode = 0;

  private CameraInfo cameraInfo;

  /**
   * Holds only the most recently created progress dialog, so hideLoading dismisses that one.
   */
  private AlertDialogFragment loadingDialog;

  /**
   * The mode argument is a display label compared against localized strings in updateModeViews,
   * not the numeric mode; the result arrives at the caller under requestCode.
   */
  public static void start(Activity context, String srcId, String mode, int requestCode) {
    Intent intent = new Intent(context, FullColorNightModeActivity.class);
    intent.putExtra("intent_key_src_id", srcId);
    intent.putExtra("intent_key_selected_mode", mode);
    context.startActivityForResult(intent, requestCode);
  }

  private void showProgressDialog() {
    // A new dialog fragment is created on every call, replacing the previous reference.
    loadingDialog = DialogUtils.createProcessingFragment(true);
    loadingDialog.show(getSupportFragmentManager(), "progress");
  }

  @Override
  public void getBundleExtras(Bundle extras) {

  }

  @Override
  public View getLoadingTargetView() {
    return null;
  }

  @Override
  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public boolean isApplyKitKatTranslucency() {
    return false;
  }

  @Override
  public boolean isApplyStatusBarTranslucency() {
    return false;
  }

  @Override
  public int getContentViewLayoutID() {
    return AppResources.LayoutRes.hardware_activity_full_color_night_model;
  }

  @Override
  public void initViewsAndEvents() {
    // Validation runs before initViews, so the views are never bound for a missing or unknown
    // camera and the activity closes instead.
    if (!isDataValid()) {
      finish();
      return;
    }
    initViews();
  }


  private void initViews() {
    String showedOption = getIntent().getStringExtra("intent_key_selected_mode");

    ImageView back = findViewById(AppResources.IdRes.image_view_common_title_bar_back);
    TextView title = findViewById(AppResources.IdRes.text_view_common_title_bar_title);
    title.setText(getString(AppResources.StringRes.hardware_hemu_camera_night_vision));

    layoutModel0 = findViewById(AppResources.IdRes.layout_model_0);
    layoutModel1 = findViewById(AppResources.IdRes.layout_model_1);
    layoutModel2 = findViewById(AppResources.IdRes.layout_model_2);

    imgModel0 = findViewById(AppResources.IdRes.img_model_0);
    imgModel1 = findViewById(AppResources.IdRes.img_model_1);
    imgModel2 = findViewById(AppResources.IdRes.img_model_2);

    tvNightModel0 = findViewById(AppResources.IdRes.tv_night_model_0);
    tvNightModel1 = findViewById(AppResources.IdRes.tv_night_model_1);
    tvNightModel2 = findViewById(AppResources.IdRes.tv_night_model_2);

    layoutModel0.setOnClickListener(this);
    layoutModel1.setOnClickListener(this);
    layoutModel2.setOnClickListener(this);
    back.setOnClickListener(this);

    updateModeViews(showedOption);

  }

  private void updateModeViews(String showedOption) {

    // Each branch compares the label with a localized string, so the match depends on the current
    // locale's text; for example the full-colour label sets mode 1, colours row 0 with
    // hardware_cor1 and shows only its check image.
    if (getString(AppResources.StringRes.hardware_sd_full_color_night_mode).equals(showedOption)) {
      mode = 1;
      tvNightModel0.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));
      tvNightModel1.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel2.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));

      imgModel2.setVisibility(View.INVISIBLE);
      imgModel1.setVisibility(View.INVISIBLE);
      imgModel0.setVisibility(View.VISIBLE);
    }

    // The black-and-white label maps to mode 0 but highlights row 1, matching the row-to-mode
    // mapping in onClick.
    if (getString(AppResources.StringRes.hardware_sd_black_white_night_mode).equals(showedOption)) {
      mode = 0;
      tvNightModel0.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel1.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));
      tvNightModel2.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));

      imgModel2.setVisibility(View.INVISIBLE);
      imgModel1.setVisibility(View.VISIBLE);
      imgModel0.setVisibility(View.INVISIBLE);

    }

    // If none of the three labels match, mode keeps its prior value and the rows keep their layout
    // defaults.
    if (getString(AppResources.StringRes.hardware_sd_smart_night_mode).equals(showedOption)) {
      mode = 2;
      tvNightModel0.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel1.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel2.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));

      imgModel2.setVisibility(View.VISIBLE);
      imgModel1.setVisibility(View.INVISIBLE);
      imgModel0.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The parameter shadows the mode field; callers pass the field's current value.
   */
  private void saveNightMode(final int mode) {
    showProgressDialog();
    if (cameraInfo == null) {
      return;
    }

    ArrayMap<String, Object> paramMap = new ArrayMap<>();
    // Serialized by Gson into a one-key object, e.g. mode 2 becomes {"value":2}.
    paramMap.put("value", mode);

    String params = new Gson().toJson(paramMap);
    // Written under the full-colour switch attribute id for this camera's source id.
    Observable<EsdRequestResult> observable = DeviceManager.getInstance().saveDeviceSetting2(cameraInfo.getSrcId(), SettingAttributeModel.AttributeId_FullColorSwitch.getId(), params);
    if (observable != null) {
      observable
          .compose(new LifecycleTransformer.Builder().setView(this).build())
          .subscribe(new DisposableObserver<EsdRequestResult>() {
            @Override
            public void onNext(EsdRequestResult esdDevice) {
              hideLoading();
              logger.debug("saveSettingByType ==> onNext");
              // A failflag of 0 counts as success and triggers a camera list refresh so cached
              // camera data reflects the new mode; any other value shows a generic request-error
              // toast.
              if (esdDevice.getFailflag() == 0) {
                logger.debug("saveSettingByType ==> success");
                DeviceManager.getInstance().refreshCameraList();

              } else {
                ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
              }

            }

            @Override
            public void onError(Throwable e) {
              // The dialog is dismissed before the error is reported, so the toast is not hidden
              // behind it.
              hideLoading();
              logger.debug("saveSettingByType ==> onError :" + e.getMessage());
              handleRequestError(e);
            }

            @Override
            public void onComplete() {

            }
          });
    }

  }

  /**
   * Besides returning the check, this caches srcId and cameraInfo, which saveNightMode later
   * relies on; it fails on a null intent, an empty id, or an id DeviceManager cannot find.
   */
  private boolean isDataValid() {
    if (getIntent() == null) {
      return false;
    }
    String srcId = getIntent().getStringExtra("intent_key_src_id");
    if (TextUtils.isEmpty(srcId)) {
      return false;
    }
    this.srcId = srcId;
    cameraInfo = DeviceManager.getInstance().findCameraBySrcId(srcId);
    if (cameraInfo == null) {
      return false;
    }
    return true;
  }


  @Override
  public void onClick(View view) {
    // Each row branch repeats the highlight logic of updateModeViews and then falls through to
    // saveNightMode, so every row tap, even on the already selected row, sends a request.
    if (view.getId() == AppResources.IdRes.layout_model_0) {
      mode = 1;
      imgModel2.setVisibility(View.INVISIBLE);
      imgModel1.setVisibility(View.INVISIBLE);
      imgModel0.setVisibility(View.VISIBLE);

      tvNightModel0.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));
      tvNightModel1.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel2.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
    } else if (view.getId() == AppResources.IdRes.layout_model_1) {
      mode = 0;
      imgModel2.setVisibility(View.INVISIBLE);
      imgModel1.setVisibility(View.VISIBLE);
      imgModel0.setVisibility(View.INVISIBLE);

      tvNightModel0.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel1.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));
      tvNightModel2.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
    } else if (view.getId() == AppResources.IdRes.layout_model_2) {
      mode = 2;
      imgModel2.setVisibility(View.VISIBLE);
      imgModel1.setVisibility(View.INVISIBLE);
      imgModel0.setVisibility(View.INVISIBLE);

      tvNightModel0.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel1.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color_1));
      tvNightModel2.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor1));
    } else if (view.getId() == AppResources.IdRes.image_view_common_title_bar_back) {
      Intent intent = new Intent(this, SdPictureAndSoundPreferenceActivity.class);
      // Returns the numeric mode as text, e.g. "2" for smart, rather than the display label that
      // came in.
      intent.putExtra("intent_key_selected_mode", String.valueOf(mode));
      setResult(Activity.RESULT_OK, intent);
      finish();
      return;
    } else {
      // Clicks from any other view leave the mode unchanged and send nothing.
      return;
    }
    saveNightMode(mode);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Closes with the same result as the title-bar back button, without calling the superclass
    // handler.
    Intent intent = new Intent(this, SdPictureAndSoundPreferenceActivity.class);
    intent.putExtra("intent_key_selected_mode", String.valueOf(mode));
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  public void handleRequestError(Throwable e) {
    logger.debug("http请求失败" + e.toString());
    String errorMsg = "";
    // Network unavailability and refused connections get the network-error message; every other
    // failure gets the generic request-error message.
    if (e instanceof NoNetworkException || e instanceof ConnectException) {//网络连接失败
      errorMsg = getString(AppResources.StringRes.hekanhu_network_error);
    } else {
      errorMsg = getString(AppResources.StringRes.hekanhu_request_error);
    }
    ToastUtil.showShortMessage(errorMsg);

  }
}
