package app.ui.fragment2;

<<<<<<< HEAD
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the pages that navigate inside their activity: a page can open another page over itself
 * in a container of the activity, and is asked first when the back key is pressed.
 */
public class BaseNavFragment extends Fragment {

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
=======
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The base of the pages that open inside a host screen: a loading dialog, a short message, and
 * opening another page in a container of the host.
 */
public class BaseNavFragment extends Fragment {
    private ProgressDialog loadingDialog;

    public void showLoading(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the page in the given container of the host, with the way back to this one. */
    public void openFragment(int containerId, Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
>>>>>>> cam-video
    }
}
