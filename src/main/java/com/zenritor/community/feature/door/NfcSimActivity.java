/*
 * Full-screen page that shows whether the phone's door key is enabled and reports the result of
 * applying for one. When data is initialised, the view model fetches the current state. Its
 * applyResult LiveData then decides the reaction: a not-changed code gives a toast, and any other
 * code opens the result dialog with this activity as its callback. A closed dialog or a message
 * from the door feature starts another state refresh, so the page follows the server.
 */
package com.zenritor.community.feature.door;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityNfcSimBinding;
import com.zenritor.community.feature.lock.DoorFragmentMessage;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.interfaces.OnCallbackListener;
import com.zenritor.widget.TopBar;

public class NfcSimActivity extends BaseActivity<ActivityNfcSimBinding, NfcSimVM> implements DoorFragmentMessage,
        TopBar.OnTopBarEventListener, OnCallbackListener {
    private NfcSimVM viewModel = new NfcSimVM();

    @Override
    public NfcSimVM initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_nfc_sim;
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
                // The posted Integer is unboxed for the comparison. Code 5 means nothing changed
                // on the server, so a toast is enough and no dialog is opened.
                if (result == NfcSimVM.APPLY_RESULT_NOT_CHANGED) {
                    viewModel.showToast(getString(R.string.nfc_sim_result_sim_not_changed));
                }else {
                    // The dialog's onStop calls onCallback below because this activity is passed
                    // in, so the state is read again once the dialog goes away.
                    SIMApplyResultFragment.getInstance(result, NfcSimActivity.this).show(getSupportFragmentManager(),"SIM_RESULT");
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.applyDefaultStyle();
        binding.topBar.setOnTopBarEventListener(this);
    }

    @Override
    public void onCallback() {
        viewModel.refreshState();
    }

    @Override
    public void onMessage(DoorTypeWrapper typeWrapper) {
        viewModel.refreshState();
    }

    @Override
    public void onTopBarLeftClick(View view) {
        super.onTopBarLeftClick(view);
        finish();
    }
}
