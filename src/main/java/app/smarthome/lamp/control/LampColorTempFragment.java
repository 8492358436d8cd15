/*
 * Shows a color temperature slider and exchanges values with the host activity in both directions.
 * A slider level maps linearly to 2700 + 14.9 × level. Dragging updates only the label through the
 * main handler, a reported change sends the value through the LampFragmentListener, and applyValue
 * runs the inverse mapping to move the slider when the activity pushes a value.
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

public class LampColorTempFragment extends Fragment implements
        XmLampActivity.ColorTempListener {

    private TextView valueText;
    private OpacityBar brightnessBar;
    private LampFragmentListener listener;

    private void showValue(String value) {
        valueText.setText(value);
    }

    public LampColorTempFragment() {
    }

    /**
     * Stores the two strings in the arguments bundle under "param1" and "param2", the same way as
     * the brightness fragment.
     */
    public static LampColorTempFragment newInstance(String param1, String param2) {
        LampColorTempFragment fragment = new LampColorTempFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException unless the host implements
        // LampFragmentListener, which onOpacityChanged needs in order to send values.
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
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_lamp_color_temp_set, container, false);
        valueText = view.findViewById(AppResources.IdRes.lamp_color_temp_value_tv);
        brightnessBar = view.findViewById(AppResources.IdRes.lamp_color_temp_bar);
        // Level 127 corresponds to 2700 + 14.9 × 127 = 4592.3, which the cast turns into 4592.
        brightnessBar.setOpacity(127);
        brightnessBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityChanged(int level) {
                TagLogger.getLogger("ContentValues").error("onOpacityChanged: ------------- up"+level);
                // Sends 2700 + 14.9 × level truncated to long, keyed by this class's name; level 0
                // sends 2700 and level 255 sends 6499 (6499.5 truncated). The label is updated
                // only in onOpacityMoved, not here.
                listener.onFragmentMessage(LampColorTempFragment.class
                        .getName(), (long) (2700 + (14.9f*level)));
            }

            @Override
            public void onOpacityMoved(int level) {
                TagLogger.getLogger("ContentValues").debug("onOpacityChanged: -------------move"+level);
                // Computed before posting so the runnable captures a final local value instead of
                // the level parameter.
                final long value = (long) (2700 + (14.9f*level));
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        showValue(String.valueOf(value));
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void applyValue(long value) {
        TagLogger.getLogger("ContentValues").debug("onColorTempInteraction :" + value);
        // The inverse mapping truncates: 4592 gives (4592 - 2700) / 14.9 = 126.98, so level 126,
        // one below the 127 that produced it.
        int level = (int) ((value - 2700) / 14.9f);
        // Both views stay null until onCreateView runs, so a value pushed before the layout exists
        // changes nothing.
        if(null != brightnessBar) {
            brightnessBar.setOpacity(level);
        }
        if (null != valueText) {
            showValue(String.valueOf(value));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach so the host activity is no longer referenced.
        listener = null;
    }


}
