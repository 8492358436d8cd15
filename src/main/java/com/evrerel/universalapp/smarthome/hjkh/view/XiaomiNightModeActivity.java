package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Night vision of a camera without full-colour night mode: automatic, always on or off (the
 * profile's general/nightVision value "Auto", "On" or "Off"). A pick is saved to the camera at
 * once; leaving returns the chosen value as intent_key_selected_mode.
 */
public class XiaomiNightModeActivity extends ZBaseActivity implements View.OnClickListener {

    private static final String[] MODES = {"Auto", "On", "Off"};

    private final TagLogger logger = TagLogger.getLogger(XiaomiNightModeActivity.class.getSimpleName());

    private final ImageView[] checkViews = new ImageView[3];
    private final TextView[] textViews = new TextView[3];
    private CameraInfo cameraInfo;
    private String mode = MODES[0];

    /**
     * The mode extra is the label shown for the current value (Auto, On or Off).
     */
    public static void start(Activity context, String srcId, String mode, int requestCode) {
        Intent intent = new Intent(context, XiaomiNightModeActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_selected_mode", mode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public View getLoadingTargetView() {
        return null;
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
        String srcId = getIntent().getStringExtra("intent_key_src_id");
        cameraInfo = TextUtils.isEmpty(srcId) ? null : DeviceManager.getInstance().findCameraBySrcId(srcId);
        if (cameraInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setText(getString(AppResources.StringRes.hardware_hemu_camera_night_vision));
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(this);
        int[] rows = {AppResources.IdRes.layout_model_0, AppResources.IdRes.layout_model_1, AppResources.IdRes.layout_model_2};
        int[] checks = {AppResources.IdRes.img_model_0, AppResources.IdRes.img_model_1, AppResources.IdRes.img_model_2};
        int[] texts = {AppResources.IdRes.tv_night_model_0, AppResources.IdRes.tv_night_model_1, AppResources.IdRes.tv_night_model_2};
        int[] labels = {AppResources.StringRes.hardware_auto, AppResources.StringRes.hardware_on, AppResources.StringRes.hardware_off};
        String shown = getIntent().getStringExtra("intent_key_selected_mode");
        for (int i = 0; i < 3; i++) {
            findViewById(rows[i]).setOnClickListener(this);
            checkViews[i] = findViewById(checks[i]);
            textViews[i] = findViewById(texts[i]);
            textViews[i].setText(labels[i]);
            if (getString(labels[i]).equals(shown)) {
                mode = MODES[i];
            }
        }
        showMode();
    }

    private void showMode() {
        for (int i = 0; i < 3; i++) {
            boolean selected = MODES[i].equals(mode);
            checkViews[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            textViews[i].setTextColor(getResources().getColor(selected ? AppResources.ColorRes.hardware_cor1 : AppResources.ColorRes.hardware_text_color_1));
        }
    }

    private void saveMode() {
        Observable<EsdRequestResult> observable = DeviceManager.getInstance().saveSettingForPath(cameraInfo.getSrcId(), "profile/general/nightVision", mode);
        if (observable == null) {
            return;
        }
        showProgress("");
        observable.compose(this.<EsdRequestResult>bindToLifecycle()).subscribe(new DisposableObserver<EsdRequestResult>() {
            @Override
            public void onNext(EsdRequestResult result) {
                hideProgress();
                if (result == null || result.getFailflag() != 0) {
                    ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
                } else {
                    DeviceManager.getInstance().refreshCameraList();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                logger.debug("save night vision failed: " + e.getMessage());
                ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.image_view_common_title_bar_back) {
            onBackPressed();
            return;
        }
        int[] rows = {AppResources.IdRes.layout_model_0, AppResources.IdRes.layout_model_1, AppResources.IdRes.layout_model_2};
        for (int i = 0; i < 3; i++) {
            if (id == rows[i]) {
                mode = MODES[i];
                showMode();
                saveMode();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("intent_key_selected_mode", mode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
