package app.ui.fragment2;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the pages that navigate inside their activity: a page can open another page over itself
 * in a container of the activity, is asked first when the back key is pressed, and can show a
 * loading dialog.
 */
public class BaseNavFragment extends Fragment {

    private ProgressDialog loadingDialog;

    /** True when the page handled the back key itself; the activity then does nothing more. */
    public boolean onBackPress() {
        return false;
    }

    /** Adds fragment in the container id over this page, which is hidden until back is pressed. */
    public void openFragment(int id, Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().add(id, fragment)
                .hide(this).addToBackStack(null).commitAllowingStateLoss();
    }

    public void showLoading(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
