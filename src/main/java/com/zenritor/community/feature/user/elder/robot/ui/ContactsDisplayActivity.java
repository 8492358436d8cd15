/*
 * Shows the elder's address and contact list, loaded through ElderCareViewModel. initView sets up
 * the list and observes contactAddressData, replacing the rows and the address text on each
 * non-null value. Data is requested again on every onResume and after a confirmed delete's
 * callback. Deletions start from the adapter's delete callback and go through a confirmation
 * alert.
 */
package com.zenritor.community.feature.user.elder.robot.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ContactAddressRsq;
import com.zenritor.community.databinding.ActivityContactsDisplayBinding;
import com.zenritor.community.feature.user.elder.robot.OnDeleteListener;
import com.zenritor.community.feature.user.elder.robot.adapter.ContactListAdapter;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.interfaces.OnCallbackListener;

import java.util.ArrayList;

public class ContactsDisplayActivity extends BaseActivity<ActivityContactsDisplayBinding, ElderCareViewModel> implements OnDeleteListener {
    /**
     * The same instance is returned from initViewModel, so the base class and this screen share
     * one view model.
     */
    private ElderCareViewModel viewModel = new ElderCareViewModel();
    private ContactListAdapter adapter;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        // The results of these two requests are not observed on this screen.
        viewModel.getOperationPhone();
        viewModel.getGetFamilyMember();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactListAdapter(R.layout.list_contacts, new ArrayList<>(), this, this);
        binding.recycler.setAdapter(adapter);
        viewModel.contactAddressData.observe(this, new Observer<ContactAddressRsq>() {
            @Override
            public void onChanged(ContactAddressRsq data) {
                // A null value is ignored, leaving the current rows and address in place.
                if (data != null) {
                    adapter.setList(data.getContactList());
                    binding.tvShowElderAddress.setText(data.getAddress());
                }
            }
        });
    }

    @Override
    public void onDelete(ContactAddressRsq.ContactBean bean) {
        // The contact's phone number is embedded in the prompt. The delete runs only when the
        // confirming button is pressed, and the list is reloaded only from deleteContact's
        // callback, so the rows change only after that callback fires.
        viewModel.showAlert("您确认要删除号码为：\n" + bean.getContactPhone() + "的联系人吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.deleteContact(bean.getId(), new OnCallbackListener() {
                            @Override
                            public void onCallback() {
                                refreshData();
                            }
                        });
                    }
                }, "是", "否", true);
    }

    private void refreshData() {
        // Because onResume also calls this, returning to the screen always requests the list and
        // address again.
        viewModel.getContactList();
        viewModel.getAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public ElderCareViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_contacts_display;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
