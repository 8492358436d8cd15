/*
 * Shows a lamp brightness slider and reports the chosen value to the host activity on a 0 to 100
 * scale. Each OpacityBar callback divides the raw level by 2.55. onOpacityMoved only updates the
 * label, posted to the main handler, while onOpacityChanged also sends the value through the
 * LampFragmentListener taken in onAttach.
 */
package app.smarthome.lamp.control;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.devices.lamp.LampFragmentListener;
import com.evrerel.universalapp.smarthome.devices.lamp.XmLampActivity;
import com.evrerel.universalapp.smarthome.devices.lamp.widget.OpacityBar;

public class LampBrightnessFragment extends Fragment implements XmLampActivity.BrightnessListener {
    private TextView valueText;
    private OpacityBar brightnessBar;
    private LampFragmentListener listener;

    /**
     * A computed 0 is labelled "1", so levels 0 to 2 (e.g. 2 / 2.55 = 0.78, truncated to 0) read
     * "1"; only the text changes, and the value sent to the listener stays 0.
     */
    private void showValue(String value) {
        if ("0".equals(value)) {
            valueText.setText("1");
        } else {
            valueText.setText(value);
        }
    }

    public LampBrightnessFragment() {
    }



    /**
     * Stores the two strings in the fragment's arguments under the keys "param1" and "param2".
     */
    public static LampBrightnessFragment newInstance(String param1, String param2) {
        LampBrightnessFragment fragment = new LampBrightnessFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement LampFragmentListener because onOpacityChanged forwards values
        // through it; any other host fails at attach time with a RuntimeException.
        if (context instanceof LampFragmentListener) {
            listener = (LampFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_lamp_brightness_set, container, false);

        valueText =  (TextView) view.findViewById(AppResources.IdRes.lamb_brightness_value_tv);
        brightnessBar =  (OpacityBar) view.findViewById(AppResources.IdRes.lamb_brightness_bar);
        // 亮度范围：0-255!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
        brightnessBar.setOpacity(127);
        brightnessBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityChanged(int level) {
                TagLogger.getLogger("LambBrightnessSetFragme").debug("onOpacityChanged: fragment send message to activity:"+level+","+Thread.currentThread().getName()+(long) (level/2.55));
                showValue(String.valueOf((int) (level/2.55)));
                // The level divided by 2.55 is cast to long, so level 255 sends 100, and the
                // message is keyed by this class's name.
                listener.onFragmentMessage(LampBrightnessFragment.class
                        .getName(), (long) (level/2.55));
            }

            @Override
            public void onOpacityMoved(final int level) {
                // The label change is posted to the main handler, so it runs on the UI thread
                // whichever thread reports the move.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        showValue(String.valueOf((int) (level /2.55)));
                    }
                });
            }
        });
        return view;
    }


    @Override
    public void applyValue(long value) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the host activity.
        listener = null;
    }

}
