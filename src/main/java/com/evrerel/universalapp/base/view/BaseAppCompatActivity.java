package com.evrerel.universalapp.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.common.base.ui.widget.loading.LoadingTarget;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import app.log2.ToastUtil;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Template for screens: onCreate reads the extras into getBundleExtras, sets the layout from
 * getContentViewLayoutID (0 means none) and then calls initViewsAndEvents. Loading, empty, error
 * and network-error states replace getLoadingTargetView while shown. Screens enter and leave with
 * the animation of getOverridePendingTransitionMode when toggleOverridePendingTransition is true.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    /** An explicit intent to one of the app's screens. */
    public static class IntentBundle extends Intent {
        public IntentBundle(Context context, Class<?> screen) {
            super(context, screen);
        }

        /** The extras of a returned intent; empty when there are none. */
        public static Bundle extractBundle(Intent intent) {
            Bundle extras = intent == null ? null : intent.getExtras();
            return extras == null ? new Bundle() : extras;
        }
    }

    protected Context mContext;
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private LoadingTarget loadingTarget;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (toggleOverridePendingTransition()) {
            overrideTransition(true);
        }
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;

        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (isApplyStatusBarTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        View target = getLoadingTargetView();
        if (target != null) {
            loadingTarget = new LoadingTarget(target);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition()) {
            overrideTransition(false);
        }
    }

    private void overrideTransition(boolean enter) {
        TransitionMode mode = getOverridePendingTransitionMode();
        if (mode == null) {
            return;
        }
        int in;
        int out;
        switch (mode) {
            case FADE:
            case SCALE:
                in = android.R.anim.fade_in;
                out = android.R.anim.fade_out;
                break;
            default:
                in = enter ? android.R.anim.slide_in_left : android.R.anim.fade_in;
                out = enter ? android.R.anim.fade_out : android.R.anim.slide_out_right;
                break;
        }
        overridePendingTransition(in, out);
    }

    // ---- lifecycle binding ----

    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    // ---- screen states ----

    public void setSystemBarTintDrawable(Drawable drawable) {
        Window window = getWindow();
        if (drawable != null && window != null) {
            window.getDecorView().setBackground(drawable);
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(this, msg);
        }
    }

    /** Opens a screen of the app with the given extras, for a result under requestCode. */
    protected void readyGoForResult(Class<?> screen, int requestCode, Bundle bundle) {
        Intent intent = new IntentBundle(this, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (loadingTarget == null) {
            return;
        }
        if (toggle) {
            loadingTarget.showLoading(msg);
        } else {
            loadingTarget.hide();
        }
    }

    /** emptyPicName names a drawable of the app; an unknown name shows no picture. */
    protected void toggleShowEmpty(boolean toggle, String emptyPicName, int emptyTipId, View.OnClickListener onClickListener) {
        if (loadingTarget == null) {
            return;
        }
        if (toggle) {
            int pic = TextUtils.isEmpty(emptyPicName) ? 0
                    : getResources().getIdentifier(emptyPicName, "drawable", getPackageName());
            loadingTarget.showMessage(pic, emptyTipId != 0 ? getString(emptyTipId) : "", onClickListener);
        } else {
            loadingTarget.hide();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (loadingTarget == null) {
            return;
        }
        if (toggle) {
            loadingTarget.showMessage(0, msg == null ? "" : msg, onClickListener);
        } else {
            loadingTarget.hide();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (loadingTarget == null) {
            return;
        }
        if (toggle) {
            loadingTarget.showError(onClickListener);
        } else {
            loadingTarget.hide();
        }
    }

    protected void restoreTargetView() {
        if (loadingTarget != null) {
            loadingTarget.hide();
        }
    }

    /** Shows or hides the progress dialog with its text. */
    protected void toggleShowProgress(boolean toggle, String msg) {
        if (toggle) {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(this, msg);
            } else {
                setProgressText(msg);
            }
            if (!isFinishing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** Updates the progress dialog's text to the percentage pos of sum. */
    protected void toggleShowProgress(float pos, float sum) {
        if (progressDialog == null || sum <= 0) {
            return;
        }
        setProgressText(Math.round(pos * 100 / sum) + "%");
    }

    private void setProgressText(String text) {
        TextView textView = progressDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public abstract void getBundleExtras(Bundle extras);

    public abstract int getContentViewLayoutID();

    public abstract void initViewsAndEvents();

    public abstract View getLoadingTargetView();

    public abstract boolean isApplyStatusBarTranslucency();

    public abstract TransitionMode getOverridePendingTransitionMode();

    public abstract boolean toggleOverridePendingTransition();
}
