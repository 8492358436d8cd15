package app.ui.mvp;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the music dialogs (MVP dialogs through MvpActivity, plain ones directly).
 */
public class BaseDialogFragment extends DialogFragment {
}
