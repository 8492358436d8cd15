/*
 * Embedded version of the NFC key screen, driven by the same view model as the activity. The state
 * is fetched when data is initialised and again on each door message. Apply results appear as a
 * centered toast or as a result dialog.
 */
package com.zenritor.community.feature.door;

import androidx.lifecycle.Observer;

import app.common.base.BaseFragment;

import com.zenritor.community.R;
import com.zenritor.community.databinding.FragNfcSimBinding;
import com.zenritor.community.feature.lock.DoorFragmentMessage;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;

public class NfcSimFragment extends BaseFragment<FragNfcSimBinding, NfcSimVM> implements DoorFragmentMessage {
    private NfcSimVM viewModel = new NfcSimVM();

    @Override
    public NfcSimVM initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.frag_nfc_sim;
    }

    @Override
    public int initViewId() {
        // data-binding variable id of the view model
        return 14;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.refreshState();
        viewModel.applyResult.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                if (result == NfcSimVM.APPLY_RESULT_NOT_CHANGED) {
                    viewModel.showCenterToast(getString(R.string.nfc_sim_result_sim_not_changed));
                }else {
                    // The dialog goes through this fragment's child manager without a callback
                    // listener, so closing it does not read the state again here.
                    SIMApplyResultFragment.showSimResult(NfcSimFragment.this, result);
                }
            }
        });
    }

    @Override
    public void onMessage(DoorTypeWrapper typeWrapper) {
        viewModel.refreshState();
    }

    @Override
    public void onVisible(boolean visible) {

    }
}
