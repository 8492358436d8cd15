/*
 * Lets the user confirm the name and ID number on an already downloaded card, then starts an
 * identity check with its certificate. Both fields are prefilled from the CardInfo stored under
 * AppConfig.storageKey. Submit requires both fields to be non-empty and a stored card with a
 * non-empty cert. It writes the entered values onto the loaded CardInfo object and calls
 * identityApply. On success, the returned random number and the card's cert are passed to
 * CtidAuthService.getAuthIDCardData. The static getters expose the entered values and the name
 * field to helper classes such as NameFocusListener.
 */
package com.jalvevia.cassdk.ui.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.ui.card.listener.NameFocusListener;
import app.network.ApiUtils;
import app.network.ResponseCallback;
import app.config.AppConfig;

import c.a.a.R;

import cn.galtatix.verification.lib_identify.identification.CtidAuthService;
import cn.galtatix.verification.lib_identify.identification.IctidAuthService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.CardInfo;
import com.jalvevia.cassdk.model.IdentityApplyRequest;
import com.jalvevia.cassdk.model.IdentityApplyResponse;
import com.jalvevia.cassdk.ui.BaseFragmentActivity;
import okhttp3.Call;
import com.tencent.mmkv.MMKV;

public class CardRepairActivity extends BaseFragmentActivity implements View.OnClickListener {

    public EditText nameInput;
    public EditText idCardInput;
    public TextView submitButton;
    public String name;
    public String cardNo;

    @Override
    @Keep
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // Trimmed values are stored in the fields first, so getName and getCardNo return the
            // latest submission even when validation later fails.
            name = nameInput.getText().toString().trim();
            cardNo = idCardInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(cardNo)) {
                showToast("请输入身份证号");
                return;
            }
            // A missing entry and a card without a cert both give the same "download first" toast,
            // so a card stored before its cert arrived is refused here.
            CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
            if (cardInfo == null) {
                showToast("请先下载网证");
                return;
            }
            if (TextUtils.isEmpty(cardInfo.getCert())) {
                showToast("请先下载网证");
                return;
            }
            // Only the in-memory object is changed here; nothing in this method writes it back to
            // MMKV.
            cardInfo.setName(name);
            cardInfo.setCardNo(cardNo);
            IdentityApplyRequest params = new IdentityApplyRequest("S041", AppConfig.appId, 5000, AppConfig.qrcodeVersion);
            // The response is parsed as BaseResponse<IdentityApplyResponse>, and onSuccess
            // receives the inner IdentityApplyResponse.
            ApiUtils.createApi().identityApply(params, new ResponseCallback(this, new TypeToken<BaseResponse<IdentityApplyResponse>>() {
            }.getType()) {

                @Override
                public void onSuccess(Call call, Object bean) {
                    IdentityApplyResponse response = (IdentityApplyResponse) bean;
                    // The anonymous callback uses the effectively final cardInfo from the
                    // enclosing method, so the cert checked above is the one sent here. The random
                    // number comes from this response, and the IdCardData carries that cert with
                    // AppConfig.appKey and appId.
                    String authResult = new CtidAuthService(CardRepairActivity.this).getAuthIDCardData(response.getRandNum(), new IctidAuthService.IdCardData(cardInfo.getCert(), AppConfig.appKey, AppConfig.appId, 0)).value;
                    getName(CardRepairActivity.this);
                    getCardNo(CardRepairActivity.this);
                    response.getBizSerialNum();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_repair_activity);
        showTitleBar(true, "信息补全");
        submitButton = findViewById(R.id.btn_submit);
        nameInput = findViewById(R.id.et_name);
        idCardInput = findViewById(R.id.et_idcard);
        nameInput.setOnFocusChangeListener(new NameFocusListener( this));
        submitButton.setOnClickListener(this);
        // With nothing stored, both fields start empty. A submit with typed values would still
        // stop at the "download first" check.
        CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
        if (cardInfo != null) {
            nameInput.setText(cardInfo.getName());
            idCardInput.setText(cardInfo.getCardNo());
        }

    }

    public static String getName(CardRepairActivity cardRepairActivity) {
        return cardRepairActivity.name;
    }

    public static String getCardNo(CardRepairActivity cardRepairActivity) {
        return cardRepairActivity.cardNo;
    }

    public static EditText getNameInput(CardRepairActivity cardRepairActivity) {
        return cardRepairActivity.nameInput;
    }
}
