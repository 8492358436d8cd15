/*
 * Shows a section with two choices, and both report step 5 to the presenter as finished. Only the
 * local choice first sets the presenter's local-bind flag, so the cloud path leaves that flag as
 * it was.
 */
package app.device.guide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import androidx.annotation.Nullable;

public class ChooseLocalOrCloudFragment extends BackHandledSection {

    private TextView localButton;
    private TextView cloudButton;

    @Override
    public int getStep() {
        // This step number is sent to the presenter on next and, through the base class, on back.
        return 5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_section_choost_local_or_cloud, container, false);
        ImageView icClose = (ImageView) view.findViewById(AppResources.IdRes.image_view_common_title_bar_close);
        localButton = (TextView) view.findViewById(AppResources.IdRes.text_function_1);
        cloudButton = (TextView) view.findViewById(AppResources.IdRes.text_function_2);
        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before onSectionNext so the presenter already has it when it
                // moves on. setPresenter must have run before any click, because getPresenter is
                // used without a null check.
                getPresenter().setLocalBind(true);
                getPresenter().onSectionNext(getStep());
            }
        });

        cloudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onSectionNext(getStep());
            }
        });
        return view;
    }
}
