package app.ui.fragment2;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The base of the pages that open inside a host screen: a loading dialog, a short message, and
 * opening another page in a container of the host.
 */
public class BaseNavFragment extends Fragment {
    private ProgressDialog loadingDialog;

    /** True when the page handled the back key itself; the activity then does nothing more. */
    public boolean onBackPress() {
        return false;
    }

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
    }
}
