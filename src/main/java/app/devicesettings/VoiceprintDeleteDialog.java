/*
 * Confirmation dialog, attached to the bottom of the screen, that deletes one voiceprint on the
 * server. The account id comes from the arguments, and tapping delete posts it right away. On
 * success the dialog closes, a ModeEvent is posted and ActivityStack is asked to finish
 * VoiceprintEditingActivity; on failure the server message is only shown as a toast. The request's
 * Disposable is kept so that onDestroyView can dispose a pending delete together with the view.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.music.event.ModeEvent;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.ui2.AttachDialogFragment;
import app.util2.ActivityStack;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class VoiceprintDeleteDialog extends AttachDialogFragment {

    private TextView deleteText;

    private TextView cancelText;

    /**
     * Stays null when the dialog has no arguments, and is then put into the request as null.
     */
    private String voiceAccountId;

    /**
     * Captured in doOnSubscribe; disposing it stops the observer's callbacks from running for a
     * request that has not yet answered.
     */
    private Disposable deleteDisposable;

    public static VoiceprintDeleteDialog newInstance(String voiceAccountId) {
        VoiceprintDeleteDialog dialog = new VoiceprintDeleteDialog();
        Bundle data = new Bundle();
        data.putString("voiceAccountId",voiceAccountId);
        dialog.setArguments(data);
        return dialog;
    }

    private void deleteVoiceprint() {
        HashMap<String,String> param = new HashMap<>();
        param.put("voiceAccountId", voiceAccountId);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/voiceprint/deleteVoiceprint",
                        param,
                        AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        deleteDisposable = d;
                    }
                })
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult t, String msg) {
                        // On success the dialog is dismissed first, then the event is posted and
                        // the editing screen is closed.
                        dismiss();
                        new ModeEvent().post2();
                        ActivityStack.getInstance().finishActivitiesOf(VoiceprintEditingActivity.class);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        SmartHomeUtil.showToast(msg);
                    }
                });
    }

    private void initViews() {
        deleteText =  contentView.findViewById(AppResources.IdRes.delete);
        cancelText =  contentView.findViewById(AppResources.IdRes.cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Deletion starts directly on tap, since this dialog is itself the confirmation step.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVoiceprint();
            }
        });
    }

    public void setupContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AttachDialogFragment style resource serves here as the dialog theme and again in
        // onStart as the window animation.
        setStyle(STYLE_NO_FRAME, AppResources.StyleRes.AttachDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is placed at the bottom, centred horizontally, without a title bar, before
        // the content is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        // Inflated without a parent, so the root's layout_ attributes are ignored; onStart sets
        // the window size instead.
        contentView = inflater.inflate(AppResources.LayoutRes.voiceprint_delete_fragment, null);
        if (getArguments() != null) {
            voiceAccountId = getArguments().getString("voiceAccountId");
        }
        initViews();
        setupContent();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Disposing here ties the delete request to the view's lifetime, so onSuccess cannot
        // dismiss the dialog or post events after the view is torn down.
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
            deleteDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window takes the full width and only
        // the height of its content.
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().getWindow().getAttributes().windowAnimations = AppResources.StyleRes.AttachDialogFragment;
        getDialog().setCanceledOnTouchOutside(true);
    }

}
