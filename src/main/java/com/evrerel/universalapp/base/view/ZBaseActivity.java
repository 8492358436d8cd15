/*
 * Base activity that binds a shared title bar and maps the BaseView callbacks onto the loading,
 * error, empty and progress toggles of its parent class. setContentView must run before the
 * title-bar setters. It looks up the title, back and right-side views in the new layout, and every
 * setter returns quietly when its view is missing from that layout. The system bar tint is applied
 * in onCreate only when the subclass opts in.
 */
package com.evrerel.universalapp.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import app.speaker.AppResources;
import app.log2.AppLabelUtils;
import app.log2.ColorUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import androidx.annotation.NonNull;

public abstract class ZBaseActivity extends BaseAppCompatActivity implements BaseView {

    private TextView mTitleView;
    private ImageView mBackView;
    private ImageView mRightImageView;
    private TextView mRightTitleView;
    private Dialog mLoadingDialog;

    public ZBaseActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each subclass decides through isApplyKitKatTranslucency whether the system bar gets the
        // primary drawable.
        if (isApplyKitKatTranslucency()) {
            setSystemBarTintDrawable(ColorUtils.getDrawable(getResources(), AppResources.DrawableRes.sr_primary));
        }
    }

    public abstract boolean isApplyKitKatTranslucency();

    @Override
    public TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.LEFT;
    }

    /**
     * The title-bar views are looked up after the layout is inflated. A layout without them leaves
     * the fields null, and the setters then do nothing.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        mTitleView = (TextView) findViewById(AppResources.IdRes.text_title_title);
        mBackView = (ImageView) findViewById(AppResources.IdRes.image_title_back);
        mRightTitleView = (TextView) findViewById(AppResources.IdRes.text_title_right);
        mRightImageView = (ImageView) findViewById(AppResources.IdRes.image_title_more);
        // For the BOTTOM transition the back icon is swapped for a close-style icon. This base
        // class returns LEFT, so the swap happens only in subclasses that override the mode.
        if (getOverridePendingTransitionMode() == TransitionMode.BOTTOM && null != mBackView) {
            //底部动画，叉叉
            mBackView.setImageResource(AppResources.DrawableRes.hejiaqin_bar_icon_set_nor);
        }

        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The default title is the app label. Subclasses that call setToolbarTitle after
        // setContentView replace it.
        setToolbarTitle(AppLabelUtils.getAppLabel(this));
    }

    public void setToolbarTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * A resID of 0 keeps the current icon. A null listener keeps the default behaviour of
     * finishing the activity, so the back button always does something.
     */
    public void setBackView(int resID, final View.OnClickListener listener) {
        if (mBackView != null) {
            if (resID != 0) {
                mBackView.setImageResource(resID);
            }
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * A resID of 0 hides the button. Otherwise the button is shown, and clicks do nothing when the
     * listener is null.
     */
    public void setRightImageView(int resID, final View.OnClickListener listener) {
        if (mRightImageView == null) {
            return;
        }
        if (resID != 0) {
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageResource(resID);
            mRightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        } else {
            mRightImageView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty text hides the view. When enable is false the text stays visible but dimmed and not
     * clickable; the old click listener is not removed.
     */
    public void setRightTextView(boolean enable, final String text, final View.OnClickListener listener) {
        if (mRightTitleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            mRightTitleView.setVisibility(View.VISIBLE);
            mRightTitleView.setText(text);

            if (enable) {
                mRightTitleView.setClickable(true);
                mRightTitleView.setTextColor(getResources().getColor(AppResources.ColorRes.cor1));
                mRightTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            } else {
                mRightTitleView.setClickable(false);
                mRightTitleView.setTextColor(getResources().getColor(AppResources.ColorRes.cor1_30));
            }
        } else {
            mRightTitleView.setVisibility(View.GONE);
        }
    }

    public void showException(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    /**
     * The dialog is created once and reused. It cannot be dismissed by the back key or by touches
     * outside, so dismissLoadingDialog must be called to close it.
     */
    public void showLoadingDialog() {
        if (null == mLoadingDialog) {
            mLoadingDialog = DialogUtils.createProgressDialog(this, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showNetError(View.OnClickListener onRefreshClickListener) {
        toggleNetworkError(true, onRefreshClickListener);
    }

    @Override
    public void showProgress(String msg) {
        toggleShowProgress(true, msg);
    }

    /**
     * Passes the current position and total to the parent class's progress toggle, for example 30
     * of 100.
     */
    public void inProgress(float pos, float sum) {
        toggleShowProgress(pos, sum);
    }

    @Override
    public void hideProgress() {
        toggleShowProgress(false, null);
    }

    @Override
    public void showMsgToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showMsgToast(int stringId) {
        // Resolves the string id through mContext before showing the toast.
        showToast(mContext.getString(stringId));
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public <T> void onFragmentInteractionCallback(String tag, T data) {

    }

    @NonNull
    @androidx.annotation.CheckResult
    @Override
    public final <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R lifecycleEvent) {
        if (!(lifecycleEvent instanceof ActivityEvent)) {

            throw new IllegalArgumentException("event must be instanceof ActivityEvent");
        }
        return bindUntilEvent((ActivityEvent) lifecycleEvent);
    }

    public void showEmpty(String emptyPicName, int emptyTipId, View.OnClickListener listener) {
        toggleShowEmpty(true, emptyPicName, emptyTipId, listener);
    }

    public void showError(String errorTip, View.OnClickListener onErrorClick) {
        toggleShowError(true, errorTip, onErrorClick);
    }

    /**
     * Shows the target view again through restoreTargetView, after an empty, error or loading
     * state was displayed.
     */
    public void showTargetView() {
        restoreTargetView();
    }
}
