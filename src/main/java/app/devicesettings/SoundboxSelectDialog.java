/*
 * Bottom dialog that lists speakers through MyFragmentSwitchSoundboxAdapter. Tapping an entry
 * makes that device the main device in SpeakerManager and closes the dialog, while the cancel text
 * closes it with no change. In onStart the window is made fully transparent, given full width and
 * half the screen height, and anchored to the bottom edge.
 */
package app.devicesettings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker2.SpeakerManager;
import app.ui.mvp.BaseDialogFragment;

import com.evrerel.universalapp.andmusic.mirobex.my.adapter.MyFragmentSwitchSoundboxAdapter;

import java.util.ArrayList;

public class SoundboxSelectDialog extends BaseDialogFragment {

    private RecyclerView deviceList;

    private TextView cancelText;

    /**
     * Fraction of the screen height used for the window; with 0.5, a 1600 px tall display yields
     * an 800 px dialog.
     */
    private double heightRatio = 0.5;

    public SoundboxSelectDialog() {
        new ArrayList<>();
    }

    /**
     * No arguments are stored; the Bundle is empty.
     */
    public static SoundboxSelectDialog newInstance() {
        SoundboxSelectDialog selectScreenDialog = new SoundboxSelectDialog();
        Bundle data = new Bundle();
        selectScreenDialog.setArguments(data);
        return selectScreenDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_select_soundbox, container);
        deviceList = view.findViewById(AppResources.IdRes.lv_select_album);
        cancelText = view.findViewById(AppResources.IdRes.cancel);
        RelativeLayout layout = view.findViewById(AppResources.IdRes.layout);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        MyFragmentSwitchSoundboxAdapter adapter = new MyFragmentSwitchSoundboxAdapter(getContext(),false);
        deviceList.setLayoutManager(manager);
        deviceList.setAdapter(adapter);
        adapter.setItemClickListener(new MyFragmentSwitchSoundboxAdapter.SoundboxItemClickListener() {
            @Override
            public void onItemClick(View view, String deviceId) {
                // The chosen device id is passed to SpeakerManager before the dialog is dismissed.
                SpeakerManager.getInstance().setMainDevice(deviceId);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout draws a background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.windowAnimations = AppResources.StyleRes.dialogAnim;
        p.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, giving the dialog the full screen width.
        p.width = -1;
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * heightRatio);
        window.setAttributes(p);
    }

}
