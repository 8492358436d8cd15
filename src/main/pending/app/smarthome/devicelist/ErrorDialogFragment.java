package app.smarthome.devicelist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;

/**
 * Shows the picture that explains why adding a device failed at the current step. After a failed
 * pairing it also offers to start again from the device choice; it can be closed unless the
 * caller asks for it to stay.
 */
public class ErrorDialogFragment extends DialogFragment {

    public static ErrorDialogFragment newInstance(String errorImage, boolean showReconfigure) {
        return newInstanceWithClose(errorImage, showReconfigure, true);
    }

    public static ErrorDialogFragment newInstanceWithClose(String errorImage, boolean showReconfigure, boolean showClose) {
        Bundle args = new Bundle();
        args.putString("error_image", errorImage);
        args.putBoolean("show_reconfigure", showReconfigure);
        args.putBoolean("show_close", showClose);
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        Bundle args = getArguments();
        boolean showClose = args.getBoolean("show_close", true);
        setCancelable(showClose);

        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_dialog_error_image, container, false);
        Glide.with(this).load(args.getString("error_image")).into((ImageView) view.findViewById(AppResources.IdRes.iv_error_image));

        View reconfigure = view.findViewById(AppResources.IdRes.btn_config_device);
        reconfigure.setVisibility(args.getBoolean("show_reconfigure") ? View.VISIBLE : View.GONE);
        reconfigure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                dismiss();
            }
        });

        View close = view.findViewById(AppResources.IdRes.btn_error_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
