package lib.dialog.base;

import androidx.fragment.app.DialogFragment;

/** Base of the dialogs a control panel item opens from its settings button. */
public class BaseDialogFragment extends DialogFragment {
}
