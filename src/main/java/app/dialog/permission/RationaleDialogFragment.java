/*
 * Shows a permission rationale alert that cannot be cancelled; its message, button texts and
 * optional theme come from DialogParams built from the fragment arguments. On attach, it picks up
 * PermissionCallbacks and RationaleCallbacks from the parent fragment and from the host context.
 * It passes both, along with the params, to one DialogClickListener that serves both buttons. The
 * callbacks are dropped again on detach.
 */
package app.dialog.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;

import app.permission.DialogClickListener;
import app.permission.DialogParams;

import com.jalvevia.cassdk.easypermissions.PermissionCallbacks;
import com.jalvevia.cassdk.easypermissions.RationaleCallbacks;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RationaleDialogFragment extends AppCompatDialogFragment {
    public RationaleCallbacks rationaleCallbacks;
    public PermissionCallbacks permissionCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof PermissionCallbacks) {
                permissionCallbacks = (PermissionCallbacks) getParentFragment();
            }

            if (getParentFragment() instanceof RationaleCallbacks) {
                rationaleCallbacks = (RationaleCallbacks) getParentFragment();
            }
        }

        // Context is checked after the parent fragment, so when both implement an interface, the
        // host context's callback wins.
        if (context instanceof PermissionCallbacks) {
            permissionCallbacks = (PermissionCallbacks) context;
        }

        if (context instanceof RationaleCallbacks) {
            rationaleCallbacks = (RationaleCallbacks) context;
        }
    }

    /**
     * Data is passed to this {@link Dialog} fragment as part of the
     * {@link DialogParams}, contained within {@link #getArguments()}.
     * The {@link DialogParams} are used to create the underlying
     * {@link AlertDialog}.
     *
     * @param savedInstanceState A saved instance state, if it exists.
     * @return a AlertDialog created from the given {@link DialogParams}, with a
     * {@link DialogClickListener}.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With both the fragment and the builder set as non-cancelable, back presses and outside
        // taps do not close the dialog; only a button does.
        setCancelable(false);

        DialogParams params = new DialogParams(getArguments());
        DialogClickListener clickListener =
                new DialogClickListener(this, params, permissionCallbacks, rationaleCallbacks);

        Context context = getContext();
        // A themeResId of 0 or below means no theme was given, so the default dialog theme is
        // used.
        AlertDialog.Builder builder = (params.themeResId > 0
                ? new AlertDialog.Builder(context, params.themeResId)
                : new AlertDialog.Builder(context))
                .setCancelable(false)
                .setPositiveButton(params.positiveText, clickListener)
                .setNegativeButton(params.negativeText, clickListener)
                .setMessage(params.message);

        return builder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a host it is no longer attached to; they
        // are set again on the next attach.
        permissionCallbacks = null;
        rationaleCallbacks = null;
    }
}
