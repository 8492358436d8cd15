package com.zenritor.community.feature.more.community.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.UploadAuthInfoReq;
import com.zenritor.widget.TopBar;
import com.zhouyou.http.EasyHttp;

/**
 * Real-name authentication for the community video: the resident's name and ID card number go to
 * the server for review; the home page asks for the review state before opening the videos.
 */
public class VerifiedActivity extends AppCompatActivity {
    private final AppBaseViewModel viewModel = new AppBaseViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        viewModel.create(this);
        TopBar topBar = findViewById(R.id.topBar);
        topBar.applyDefaultStyle();
        topBar.setTitle(getString(R.string.verified_title));
        topBar.setOnTopBarEventListener(new TopBar.OnTopBarEventListener() {
            @Override
            public void onTopBarLeftClick(View leftItemView) {
                finish();
            }

            @Override
            public void onTopBarRightClick(View rightItemView) {
            }
        });
        final EditText name = findViewById(R.id.et_verified_name);
        final EditText idCard = findViewById(R.id.et_verified_id_card);
        findViewById(R.id.btn_verified_submit).setOnClickListener(v ->
                submit(name.getText().toString().trim(), idCard.getText().toString().trim()));
    }

    private void submit(String name, String idCard) {
        if (TextUtils.isEmpty(name) || idCard.length() != 18) {
            viewModel.showToast(getString(R.string.verified_incomplete));
            return;
        }
        viewModel.showLoading("");
        UploadAuthInfoReq req = new UploadAuthInfoReq().setName(name).setIdCard(idCard);
        EasyHttp.post(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<JsonElement>(viewModel.getMsgHelper()) {
                    @Override
                    public void onSuccess(JsonElement rsp) {
                        viewModel.dismissLoading();
                        viewModel.showToast(getString(R.string.verified_submitted));
                        finish();
                    }
                });
    }
}
