/*
 * Screen for adding or editing an accompanying person. getParams reads the optional
 * "accompanyInfo" record and the "isEdit" flag from the launching intent and passes both to
 * AddImageViewModel. initData then loads the existing photo, and initView feeds each edit of the
 * name and phone fields into the view model. Picker results are forwarded to the view model so the
 * chosen image can be uploaded.
 */
package com.zenritor.community.feature.lock.face.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.AccompanyInfoRsp;
import com.zenritor.community.databinding.ActivityAddImageBinding;
import com.zenritor.community.feature.modify.filter.EmojiFilter;

public class AddImageActivity extends BaseActivity<ActivityAddImageBinding, AddImageViewModel> {

    /**
     * Null means add mode, with blank fields.
     */
    private AccompanyInfoRsp accompanyInfoRsp = null;
    private boolean isEdit = false;
    @Override
    public void getParams(Bundle toBundle) {
        super.getParams(toBundle);

        Intent intent = getIntent();
        // With no intent, both fields keep their defaults, which is add mode.
        if(intent != null) {
            // Read as Serializable, the same object that FaceDoorViewModel.modifyAccompanyInfo put
            // into the intent.
            accompanyInfoRsp = (AccompanyInfoRsp) intent.getSerializableExtra("accompanyInfo");
           isEdit = intent.getBooleanExtra("isEdit",false);
        }

        // Called even when the record is null, which makes the view model clear name and phone.
        viewModel.setCurrentUserInfo(accompanyInfoRsp);
        viewModel.isEdit(isEdit);
    }


    @Override
    public void initData() {
        super.initData();
        // Only edit mode preloads a photo; in add mode the image URL stays unset, so submit stays
        // disabled until an upload succeeds.
        if(accompanyInfoRsp != null) {
            viewModel.showUserImage(accompanyInfoRsp.getPicUrl());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);

        binding.topBar.applyDefaultStyle();
        // showUserImage draws into this view, so it must be set before the view model's
        // showUserImage runs.
        viewModel.setImageView(binding.ivAddMemberPhoto);

        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit pushes the text to the view model, which recomputes submitAble.
                viewModel.setName(s.toString());
            }
        });

        
        // Emoji characters are filtered first, then the name is capped at 10 characters.
        binding.etName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(10)});
        
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone input has no filter here; it is checked only in submitClick.
                viewModel.setPhone(s.toString());
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker and camera results so the view model's image upload helper can handle
        // them.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public AddImageViewModel initViewModel() {
        return new AddImageViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_image;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
