/*
 * Shows a guide dialog with one fixed image and one fixed message, placed at the bottom of the
 * screen and closed by its cancel button.
 */
package app.velvizo.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.main.core.R;

public class AbnormalGuideDialog extends DialogFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the dialog already existing, as it does when the fragment is shown as a
        // dialog. The window's content view serves only as the layout parent, since the view is
        // inflated without attaching.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.hardware_dialog_xm_abnormal_guide, (ViewGroup) window.findViewById(android.R.id.content), false);
        ((ImageView) view.findViewById(R.id.abnormal_image)).setImageResource(R.drawable.hardware_guide_hemu_gateway_abnomal);
        ((TextView) view.findViewById(R.id.abnormal_method)).setText(R.string.hardware_hemu_gate_way_abnormal);
        // Color 0 makes the window background transparent, so only the inflated layout is visible.
        // setLayout(-1, -2) gives the window the full width (MATCH_PARENT) and a height that wraps
        // its content (WRAP_CONTENT).
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -2);
        // 80 is Gravity.BOTTOM, which pins the window to the bottom edge.
        window.setGravity(80);
        view.findViewById(R.id.button_cancel).setOnClickListener(v -> getDialog().dismiss());
        return view;
    }
}
