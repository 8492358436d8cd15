/*
 * A generic MVP base whose screen shows as a frameless dialog. The dialog fills the width, wraps
 * its content height and closes on an outside touch. The AttachDialogFragment style supplies both
 * its look and its window animation. createPresenter returns null here.
 */
package app.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.speaker.AppResources;
import app.speaker.assistant.base.BasePresenter2;
import app.ui.mvp.MvpActivity;

import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;

public class AttachDialogFragment<V extends MvpView, P extends BasePresenter2<V>> extends MvpActivity<V, P> {
    public View contentView;
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attached activity in a public field for subclasses.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.StyleRes.AttachDialogFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the dialog window exists by onStart, so it
        // is sized here.
        getDialog().getWindow().setLayout(-1, -2);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getAttributes().windowAnimations = AppResources.StyleRes.AttachDialogFragment;
    }

    @Override
    public P createPresenter() {
        return null;
    }
}
