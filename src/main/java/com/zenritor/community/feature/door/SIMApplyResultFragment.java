/*
 * Dialog that shows the outcome of an NFC key application from an integer code. The code travels
 * in the fragment arguments. When the view is created, SimApplyResult turns it into text and an
 * icon, which are bound into the layout. The dialog closes itself after five seconds or when the
 * close button is pressed. An optional listener is told each time the dialog stops, which lets the
 * host read its state again.
 */
package com.zenritor.community.feature.door;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zenritor.community.R;
import com.zenritor.community.databinding.FragSimApplyResultBinding;
import com.zenritor.interfaces.OnCallbackListener;

import java.io.Serializable;

public class SIMApplyResultFragment extends DialogFragment {
    private FragSimApplyResultBinding binding;
    private OnCallbackListener onCallbackListener;
    /**
     * Message 1 is the auto-dismiss request queued in onViewCreated. Other messages are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1){
                dismiss();
            }
        }
    };

    /**
     * Stores the code under "result", which onViewCreated reads back. The fragment must be created
     * through one of these factories, because it has no other source for its arguments.
     */
    public static SIMApplyResultFragment getInstance(int error){
        SIMApplyResultFragment fragment = new SIMApplyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("result",error);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also attaches a listener. The listener is kept only in a field, not in the arguments, so it
     * does not survive the fragment being recreated from saved state.
     */
    public static SIMApplyResultFragment getInstance(int error,OnCallbackListener onCallbackListener){
        SIMApplyResultFragment fragment = new SIMApplyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("result",error);
        fragment.setArguments(bundle);
        fragment.setOnCallbackListener(onCallbackListener);
        return fragment;
    }

    public static void showSimResult(Fragment fragment, int result){
        // The child fragment manager makes the dialog belong to the given fragment. No listener is
        // attached here.
        getInstance(result).show(fragment.getChildFragmentManager(),"SIM_RESULT");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because the style has to be set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_sim_apply_result,container,false);
        binding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null){
            // Drops the pending auto-dismiss so it cannot call dismiss after the view is gone, for
            // example when the user closes the dialog within five seconds.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop runs on dismissal but also whenever the host goes to the background, so the
        // listener may be called more than once for one dialog.
        if (onCallbackListener != null){
            onCallbackListener.onCallback();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // data-binding variable id of the result
        binding.setVariable(10,new SimApplyResult(getContext(),getArguments().getInt("result")));
        // dismiss automatically after five seconds
        handler.sendEmptyMessageDelayed(1,5000);
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * Maps a result code to the description, tip and icon that the layout shows. The code field
     * holds a drawable resource id, not the result code.
     */
    public static class SimApplyResult implements Serializable {
        public final String desc;
        public final String tip;
        public final int code;

        public SimApplyResult(Context context, int error){
            switch (error){
                case NfcSimVM.APPLY_RESULT_NFC_NOT_SUPPORTED:
                    desc = context.getString(R.string.nfc_sim_result_nfc_not_supported);
                    tip = context.getString(R.string.nfc_sim_result_nfc_not_supported_tip);
                    code = R.drawable.ic_sim_failure;
                    break;
                case NfcSimVM.APPLY_RESULT_SIM_NOT_SUPPORTED:
                    desc = context.getString(R.string.nfc_sim_result_sim_not_supported);
                    tip = context.getString(R.string.nfc_sim_result_sim_not_supported_tip);
                    code = R.drawable.ic_sim_failure;
                    break;
                case NfcSimVM.APPLY_RESULT_SUCCESS:
                    desc = context.getString(R.string.nfc_sim_result_open_success);
                    tip = context.getString(R.string.nfc_sim_result_open_success_tip);
                    code = R.drawable.ic_sim_success;
                    break;
                case NfcSimVM.APPLY_RESULT_UPDATED:
                    desc = context.getString(R.string.nfc_sim_result_update_success);
                    tip = context.getString(R.string.nfc_sim_result_update_success_tip);
                    code = R.drawable.ic_sim_success;
                    break;
                // Covers 6 and any other unknown number, and also 5 if it reaches here. For
                // example, a server reply of 9 shows the generic failure text with the failure
                // icon.
                default:
                    desc = context.getString(R.string.nfc_sim_result_fail);
                    tip = context.getString(R.string.nfc_sim_result_fail_tip);
                    code = R.drawable.ic_sim_failure;
                    break;
            }
        }

    }
}
