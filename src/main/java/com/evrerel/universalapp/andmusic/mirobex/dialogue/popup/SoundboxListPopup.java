/*
 * Shows the switchable speakers in a full-width popup backed by MirobexSwitchSoundboxAdapter.
 * Building it first inflates the layout, reads the stored DeviceDate and sizes the window, then
 * attaches the adapter. Tapping a row closes the popup and, for any row but the first, makes that
 * device the main one through SpeakerManager. dismiss also calls an optional OnDismissListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.dialogue.popup;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.common.R;
import app.image.glide.MusicLocalStore;
import app.speaker2.SpeakerManager;
import app.util2.ViewUtils;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.adapter.MirobexSwitchSoundboxAdapter;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;

public class SoundboxListPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    private RecyclerView recyclerView;
    private DeviceDate deviceDate;
    private OnDismissListener dismissListener;

    /**
     * initView must come first because it assigns recyclerView.
     */
    public SoundboxListPopup(Activity context) {
        this.activity = context;
        initView();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        MirobexSwitchSoundboxAdapter adapter = new MirobexSwitchSoundboxAdapter(activity, false);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MirobexSwitchSoundboxAdapter.OnSoundboxClickListener() {
            @Override
            public void onSoundboxClick(View v, String deviceId, int position) {

                // The popup closes before any switch, so every tap dismisses it.
                dismiss();
                // Nothing switches without a stored DeviceDate. Row 0 is skipped, the row the
                // adapter marks when both lists start with the same device.
                if (null != deviceDate) {
                    if (position!= 0) {
                        SpeakerManager.getInstance().setMainDevice(deviceId);
                    }
                }

            }
        });
    }

    private void initView() {
        contentView = View.inflate(activity, R.layout.popupwindow_soundbox_list, null);
        recyclerView = contentView.findViewById(R.id.pop_soundbox_list_recyclerview);
        // Read once here, so later changes to the stored value are not seen.
        deviceDate = MusicLocalStore.getInstance().findDeviceDate(activity);


        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height is set once at construction: more than two devices fix it at 230 dp so the list
        // scrolls, and fewer wrap the rows. For example, three devices give 230 dp.
        if (MirobexDeviceManager.deviceList.size() > 2) {
            setHeight(ViewUtils.dpToPx(activity, 230.0F));
        } else {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns the DeviceDate read at construction, which may be null.
     */
    public static DeviceDate getDeviceDate(SoundboxListPopup soundboxListPopup) {
        return soundboxListPopup.deviceDate;
    }


    @Override
    public void dismiss() {
        // The listener runs only after the window has closed.
        super.dismiss();
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
