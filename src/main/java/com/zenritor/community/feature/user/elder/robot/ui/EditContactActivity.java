/*
 * Edits the elder's address and a contact list in which each contact carries a type: 0 is a family
 * member picked from a list, 1 is a freely typed name and phone, 2 is the property number, and 3
 * is the hospital entry. getParams takes the current data, plus a fallback address and number,
 * from the launching bundle, and initData copies them into the views. onClick handles every
 * control and finally passes a ContactModifyBean list, together with the address, to
 * updateContactAddress. iv_edit, iv_property_check and iv_property_close set the view model's
 * isEdit around editing the property number in etPropertyNumber.
 */
package com.zenritor.community.feature.user.elder.robot.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ContactAddressRsq;
import com.zenritor.community.bean.remote.rsp.FamilyMemberInfoBean;
import com.zenritor.community.databinding.ActivityEditContactBinding;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.interfaces.OnEventSelectListener;

import app.model3.CheckableEntry;

import java.util.ArrayList;
import java.util.List;

public class EditContactActivity extends BaseActivity<ActivityEditContactBinding, ElderCareViewModel>
        implements View.OnClickListener {

    private ElderCareViewModel viewModel = new ElderCareViewModel();
    /**
     * initData reads the contact list and address that getParams stores here.
     */
    private ContactAddressRsq data = new ContactAddressRsq();
    private String adminAddress = "";
    private String adminOperationPhone = "";
    /**
     * Picker options built from memberList. familyMemberList is kept alongside it to look up the
     * mobile number for a chosen name.
     */
    private List<CheckableEntry> familyBean = new ArrayList<>();
    private List<FamilyMemberInfoBean> familyMemberList = new ArrayList<>();

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        // Without a ContactData entry the screen starts from an empty address and an empty list,
        // so initData's loop runs zero times and its fallbacks apply.
        data = (ContactAddressRsq) bundle.getSerializable("ContactData");
        if (data == null) {
            data = new ContactAddressRsq();
            data.setAddress("");
            data.setContactList(new ArrayList<>());
        }
        // These fill an empty address and an absent property number in initData; either may be
        // null when the bundle lacks the key.
        adminAddress = bundle.getString("AdminAddress");
        adminOperationPhone = bundle.getString("OperationPhone");
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.memberList.observe(this, new Observer<List<FamilyMemberInfoBean>>() {
            @Override
            public void onChanged(List<FamilyMemberInfoBean> bean) {
                // Each emission appends one unchecked entry per member name to familyBean.
                familyMemberList = bean;
                for (int i = 0; i < bean.size(); i++) {
                    familyBean.add(new CheckableEntry(bean.get(i).getName(), false));
                }
            }
        });
        List<ContactAddressRsq.ContactBean> listBean = data.getContactList();
        String address = data.getAddress();
        String propertyNumber = "";
        // Each stored contact fills the views for its type; when a type appears more than once,
        // the last one wins.
        for (int i = 0; i < listBean.size(); i++) {
            if (TextUtils.equals("0", listBean.get(i).getContactType())) {
                binding.itemFamily.setRightTxt(listBean.get(i).getContactName());
                binding.itemPhone1.setRightTxt(listBean.get(i).getContactPhone());
            }
            if (TextUtils.equals("1", listBean.get(i).getContactType())) {
                binding.etNickname.setText(listBean.get(i).getContactName());
                binding.etPhone.setText(listBean.get(i).getContactPhone());
            }
            if (TextUtils.equals("2", listBean.get(i).getContactType())) {
                propertyNumber = listBean.get(i).getContactPhone();
                binding.checkProperty.setChecked(true);
            }
            if (TextUtils.equals("3", listBean.get(i).getContactType())) {
                binding.checkHospital.setChecked(true);
            }
        }
        // An empty or null stored address falls back to the bundle's AdminAddress.
        if (TextUtils.isEmpty(address)) {
            address = adminAddress;
        }
        binding.etAddress.setText(address);
        binding.etAddress.setSelection(address.length());
        binding.tvPropertyNumber.setText(TextUtils.isEmpty(propertyNumber) ? adminOperationPhone : propertyNumber);
        // This overrides the tick set in the loop: a type 2 entry with an empty phone ends up
        // unticked, and its row shows adminOperationPhone instead.
        binding.checkProperty.setChecked(!TextUtils.isEmpty(propertyNumber));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        // Family members are requested here; the picker options come from memberList, which
        // initData observes.
        viewModel.getGetFamilyMember();
        binding.topBar.applyDefaultStyle();
        binding.ivEdit.setOnClickListener(this);
        binding.ivPropertyCheck.setOnClickListener(this);
        binding.ivPropertyClose.setOnClickListener(this);
        binding.itemFamily.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.clHospital.setOnClickListener(this);
        binding.tvPropertyNumber.setOnClickListener(this);
    }

    @Override
    public ElderCareViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_edit_contact;
    }

    @Override
    public int initViewId() {
        return 13;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The address is checked first, so an empty address stops submission before any
                // contact is built.
                if (TextUtils.isEmpty(binding.etAddress.getText())) {
                    viewModel.showToast("老人地址不能为空");
                    return;
                }
                List<ContactAddressRsq.ContactModifyBean> contactList = new ArrayList<>();
                String familyName = binding.itemFamily.getRightTxt();
                String nickName = binding.etNickname.getText().toString();
                String propertyNumber = binding.tvPropertyNumber.getText().toString();
                // The family and nickname contacts are each added only when their name is
                // non-empty, and their phone is sent as shown, even if empty. For example, a
                // chosen family name, a blank nickname, a ticked property box with a number and an
                // unticked hospital box give two entries, of types 0 and 2.
                if (!TextUtils.isEmpty(familyName)) {
                    contactList.add(new ContactAddressRsq.ContactModifyBean(
                            familyName, binding.itemPhone1.getRightTxt(), "0"));
                }
                if (!TextUtils.isEmpty(nickName)) {
                    contactList.add(new ContactAddressRsq.ContactModifyBean(
                            nickName, binding.etPhone.getText().toString(), "1"));
                }
                // A ticked box with an empty number shows a toast and nothing is submitted.
                if (binding.checkProperty.isChecked()) {
                    if (!TextUtils.isEmpty(propertyNumber))
                        contactList.add(new ContactAddressRsq.ContactModifyBean("小区物管", propertyNumber, "2"));
                    else {
                        viewModel.showToast("小区物管号码不能为空！");
                        return;
                    }
                }
                // The hospital entry is sent with the fixed number "120" when it is ticked.
                if (binding.checkHospital.isChecked()) {
                    contactList.add(new ContactAddressRsq.ContactModifyBean(
                            "医院", "120", "3"));
                }
                // Only the contacts built above are sent, so a blank or unticked type is left out
                // of the update.
                viewModel.updateContactAddress(binding.etAddress.getText().toString(),contactList);
                break;
            case R.id.iv_property_close:
                // Leaves edit mode without copying, so the shown number stays as it was.
                viewModel.isEdit.set(false);
                break;
            case R.id.iv_property_check:
                viewModel.isEdit.set(false);
                // Copies the typed number into the shown one, which is what submit sends when the
                // property box is ticked.
                binding.tvPropertyNumber.setText(binding.etPropertyNumber.getText());
                break;
            case R.id.item_family:
                viewModel.showEventDialog(this, familyBean, binding.itemFamily.getRightTxt(), false, new OnEventSelectListener() {
                    @Override
                    public void onSelect(int position, String string) {
                        // Finds the first member with the chosen name and copies that member's
                        // mobile number. If no member matches, the phone keeps its previous value
                        // while the name still changes.
                        for (int i = 0; i < familyMemberList.size(); i++) {
                            if (TextUtils.equals(string, familyMemberList.get(i).getName())) {
                                binding.itemPhone1.setRightTxt(familyMemberList.get(i).getMobile());
                                break;
                            }
                        }
                        binding.itemFamily.setRightTxt(string);
                    }
                });
                break;
            case R.id.iv_edit:
                viewModel.isEdit.set(true);
                // Seeds the edit field with the number currently shown, which may be
                // adminOperationPhone.
                binding.etPropertyNumber.setText(binding.tvPropertyNumber.getText());
                break;
            case R.id.cl_hospital:
                // Tapping the whole hospital row flips its box, just as tapping the shown property
                // number flips the property box.
                binding.checkHospital.setChecked(!binding.checkHospital.isChecked());
                break;
            case R.id.tv_property_number:
                binding.checkProperty.setChecked(!binding.checkProperty.isChecked());
                break;
        }
    }
}
