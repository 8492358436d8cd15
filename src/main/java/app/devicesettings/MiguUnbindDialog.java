/*
 * Bottom-anchored dialog that shows the masked phone number cached for the logged-in account. When
 * the delete button is pressed, it asks MusicApi for a logout URL and opens that page in a web
 * fragment inside the dialog. newInstance stores the account id in the arguments. onCreate sets
 * the frameless style, onCreateView positions the window and inflates the layout before initViews
 * wires the buttons, and onStart sizes the window. show removes any fragment already holding the
 * same tag before showing this one.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.music.R;
import app.user.UserInfo2;
import app.image.glide.MusicLocalStore;
import app.smarthome.util.SmartHomeUtil;
import app.ui2.AttachDialogFragment;
import app.mirobex.web.MiroBexWebFragment2;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.api.MusicApi;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.rich.czlylibary.bean.CommonUILogoutVerifyInfo;
import com.rich.czlylibary.sdk.ResultCallback;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

public class MiguUnbindDialog extends AttachDialogFragment {
    private TextView deleteButton;
    private TextView cancelButton;
    private TextView miguUnbindText;
    /**
     * Packs the id into the fragment arguments so it is still there when the FragmentManager
     * recreates the dialog through the no-arg constructor.
     */
    public static MiguUnbindDialog newInstance(String voiceAccountId) {
        MiguUnbindDialog dialog = new MiguUnbindDialog();
        Bundle location = new Bundle();
        location.putString("voiceAccountId", voiceAccountId);
        dialog.setArguments(location);
        return dialog;
    }

    private void initViews() {
        deleteButton = contentView.findViewById(R.id.delete);
        cancelButton = contentView.findViewById(R.id.cancel);
        miguUnbindText = contentView.findViewById(R.id.migu_unbind);
        FrameLayout frameLayout = contentView.findViewById(R.id.ff);

        // The cache is looked up by the current login account; with no entry or an empty phone,
        // the text view keeps whatever the layout gave it.
        PhoneUidBean cacheBean = MusicLocalStore.getInstance().findPhoneUid(getContext(), UserInfo2.getInstance().getLoginAccount());
        if (cacheBean != null && !StringUtils.isEmpty(cacheBean.getMiguPhone())) {
            // The masked number is the format argument of the unbind_migu string resource.
            miguUnbindText.setText(getString(R.string.unbind_migu, StringUtils.maskPhone(cacheBean.getMiguPhone())));
        }

        cancelButton.setOnClickListener(view -> {
            dismiss();
        });
        // Goes through the static startLogoutFlow, which just calls requestLogoutUrl on this
        // dialog.
        deleteButton.setOnClickListener(view -> {
            startLogoutFlow(MiguUnbindDialog.this);
        });
    }

    private void requestLogoutUrl() {
        // On success with an empty logout URL, or once the dialog is gone, nothing happens. On
        // failure the message is toasted, the dialog closes, and code and message are logged
        // joined with no separator.
        MusicApi.logout("http://www.10086.cn", new ResultCallback<CommonUILogoutVerifyInfo>() {
            @Override
            public void onSuccess(CommonUILogoutVerifyInfo info) {
                // isAdded guards getChildFragmentManager, which throws once the fragment is no
                // longer attached.
                if (isAdded() && !StringUtils.isEmpty(info.getLogoutUrl())) {
                    MiroBexWebFragment2 webFragment = new MiroBexWebFragment2();
                    Bundle cacheMap = new Bundle();
                    cacheMap.putString("url", info.getLogoutUrl());
                    cacheMap.putBoolean("show", false);
                    cacheMap.putBoolean("isPlayer", false);
                    cacheMap.putBoolean("decoder", false);
                    webFragment.setArguments(cacheMap);
                    webFragment.setFinishOnBack(false);
                    // The web fragment goes into the R.id.ff FrameLayout of this dialog's own
                    // layout, so the logout page appears inside the dialog rather than replacing
                    // it.
                    getChildFragmentManager().beginTransaction().add(R.id.ff, webFragment, "tag").commit();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                SmartHomeUtil.showToast(message);
                dismiss();
                Logger2.logError(code + message);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    public static void startLogoutFlow(MiguUnbindDialog self) {
        self.requestLogoutUrl();
    }

    public void onViewsReady(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the frameless theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AttachDialogFragment);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal and bottom-center gravity are applied to the dialog window before the
        // content is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(layoutParams);

        // contentView is the inherited field that initViews reads, so it has to be assigned before
        // initViews runs.
        contentView = inflater.inflate(R.layout.migu_unbind_fragment, null);
        if (getArguments() != null) {
            String voiceAccountId = getArguments().getString("voiceAccountId");
        }

        initViews();
        onViewsReady();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start, once the dialog exists: full screen width, height wrapping the
        // content, the style's animations, and dismissal on a tap outside.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AttachDialogFragment;
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An earlier fragment under the same tag is removed first so repeated calls don't stack
        // two dialogs; commitAllowingStateLoss lets this run even after the host's state was
        // saved.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(prev);
            ft.commitAllowingStateLoss();
        }
        // super.show throws IllegalStateException when the FragmentManager can't commit, for
        // example after state was saved; the exception is printed and the dialog is simply not
        // shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
