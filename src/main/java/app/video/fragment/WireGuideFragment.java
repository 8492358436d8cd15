package app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.speaker.AppResources;
import app.ui.fragment2.BaseNavFragment;

import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceWaitActivity;

/**
 * Adding a camera by network cable: the user plugs the cable in and powers the camera, then waits
 * for it to come online.
 */
public class WireGuideFragment extends BaseNavFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_wire_guide, container, false);
        Button nextButton = view.findViewById(AppResources.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceStartActivity host = (AddDeviceStartActivity) getActivity();
                AddDeviceWaitActivity.start7(host, host.getMacModel(), host.getAddDeviceAllModel(),
                        host.getBindJumpUrl(), host.getDeviceIdValue());
            }
        });
        return view;
    }
}
