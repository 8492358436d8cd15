package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.dialog.permission.RationaleDialogFragment;

import com.jalvevia.cassdk.easypermissions.PermissionCallbacks;
import com.jalvevia.cassdk.easypermissions.RationaleCallbacks;

import java.util.Arrays;

/**
 * The buttons of a permission rationale dialog: the positive one asks for the permissions (through
 * the parent fragment when there is one, else the activity), the negative one reports them denied.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    private final RationaleDialogFragment fragment;
    private final DialogParams params;
    private final PermissionCallbacks permissionCallbacks;
    private final RationaleCallbacks rationaleCallbacks;

    public DialogClickListener(RationaleDialogFragment fragment, DialogParams params,
                               PermissionCallbacks permissionCallbacks,
                               RationaleCallbacks rationaleCallbacks) {
        this.fragment = fragment;
        this.params = params;
        this.permissionCallbacks = permissionCallbacks;
        this.rationaleCallbacks = rationaleCallbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleAccepted(params.requestCode);
            }
            Fragment parent = fragment.getParentFragment();
            if (parent != null) {
                parent.requestPermissions(params.permissions, params.requestCode);
            } else {
                ActivityCompat.requestPermissions(fragment.requireActivity(), params.permissions, params.requestCode);
            }
        } else {
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleDenied(params.requestCode);
            }
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsDenied(params.requestCode, Arrays.asList(params.permissions));
            }
        }
    }
}
