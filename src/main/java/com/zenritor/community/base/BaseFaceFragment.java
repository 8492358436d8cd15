package com.zenritor.community.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.viewmodel.AppBaseViewModel;
import app.common.base.BaseFragment;
import app.config5.H5UrlConstants;
import app.core.base.BaseViewModel;

import com.zenritor.community.Community;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.PrivacyDialog;

/**
 * Base of the face-door pages: a data-bound fragment that asks for the face-collection consent
 * before a photo is taken. The consent is kept per phone under "privacy_preferences".
 */
public abstract class BaseFaceFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {

    public interface OnAgreeListener {
        void onSuccess();
    }

    /**
     * Shows the consent dialog; its policy link opens the policy page, whose agree button brings the
     * consent back with the box ticked. On agreeing the consent is saved under the property phone
     * (property) or the user's mobile, then the listener runs.
     */
    public void showPrivacyDialog(final AppBaseViewModel vm, boolean checked, final boolean property,
                                  final OnAgreeListener listener) {
        new PrivacyDialog.Builder(requireContext()).create()
                .setWebMode(false)
                .setCheckBoxChecked(checked)
                .setTitleText("人脸采集")
                .setAgreeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key = property ? vm.getPropertyUserInfo().getPhone() : vm.getUserInfo().getMobile();
                        new SPUtil(Community.getInstance(), "privacy_preferences").putBoolean(key, true);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                })
                .setDeclineButton("取消", null)
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPolicyDialog(vm, property, listener);
                    }
                })
                .show();
    }

    private void showPolicyDialog(final AppBaseViewModel vm, final boolean property, final OnAgreeListener listener) {
        new PrivacyDialog.Builder(requireContext()).create()
                .setWebMode(true)
                .setTitleText("隐私政策")
                .loadWebPage(Community.getInstance().getBaseUrl() + H5UrlConstants.FACE_SECURITY_TIPS_URL)
                .setAgreeButton("同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPrivacyDialog(vm, true, property, listener);
                    }
                })
                .setDeclineButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPrivacyDialog(vm, false, property, listener);
                    }
                })
                .show();
    }
}
