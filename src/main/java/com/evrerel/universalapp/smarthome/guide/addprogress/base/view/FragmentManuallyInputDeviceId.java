/*
 * Shows a manual device ID entry step in the add-device flow: OK passes the typed ID to the
 * callback's onFragmentNext, while the title back arrow and Cancel both call onFragmentBack with
 * this step's progress type. An empty ID is rejected with a toast and the step stays put.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.core.base.R;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;

public class FragmentManuallyInputDeviceId extends AddProgressBaseFragment {
    private EditText mInputDeviceId;

    /**
     * Unlike FragmentInputWifi, no arguments Bundle is set; the step needs only its progress type
     * and callback.
     */
    public static IAddProgressFragment newFragment(final String progressType,
                                                   IAddProgress.FragmentCallback callback) {
        final AddProgressBaseFragment fragment = new FragmentManuallyInputDeviceId();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_add_progress_manually_input_device_id;
    }

    /**
     * Nothing to load; all state lives in the EditText.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViews(final View view) {
        mInputDeviceId = ((EditText) view.findViewById(R.id.input_device_id));
        view.findViewById(R.id.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onFragmentBack(getProgressType());
            }
        });
        view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String deviceId = mInputDeviceId.getText().toString();
                // Only an empty string is refused; whitespace-only or any other text is passed on
                // unchanged.
                if (TextUtils.isEmpty(deviceId)) {
                    ToastUtil.showShortToastRes(R.string.hardware_add_device_device_id_should_not_be_null);
                    return;
                }
                mCallback.onFragmentNext(getProgressType(), deviceId);
            }
        });
        // Cancel behaves exactly like the title back arrow.
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentBack(getProgressType());
            }
        });
    }
}
