/*
 * Collects a holder's name, identity number, start date and validity period, then drives a
 * two-step server flow. Submitting checks permissions and validates the number locally, then sends
 * an identity-apply request; its callback stores applyResponse and starts an IdentifyThread. A
 * later activity result with request code 300 turns the captured photo into Base64, saves the
 * inputs to MMKV and requests the credential download, reporting to the static certListener and
 * cardListener. submitButton is disabled while a step runs and re-enabled on the failure paths so
 * the user can retry. Static accessors expose this instance's state to the listener classes.
 */
package com.jalvevia.cassdk.ui.card;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import face.live.sdk.R;
import app.capture.CaptureCache;
import app.config.AppConfig;
import cas.sdk.app.util.Logger2;
import app.network.ApiUtils;
import app.network.ResponseCallback;
import app.ui.card.listener.FocusChangeListener;
import app.ui.card.listener.KeyboardOkListener;
import lib.sdk.core.view.keyboard.IdCardKeyboard;
import lib.sdk.core.view.keyboard.KeyboardClickListener;
import lib.sdk.core.view.keyboard.KeyboardFocusListener;

import cn.galtatix.verification.lib_identify.third.Result;

import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.CtidRequest;
import com.jalvevia.cassdk.model.CtidResponse;
import com.jalvevia.cassdk.model.DownParams;
import com.jalvevia.cassdk.model.IdentityApplyRequest;
import com.jalvevia.cassdk.model.IdentityApplyResponse;
import com.jalvevia.cassdk.sdk.OnCardListener;
import com.jalvevia.cassdk.sdk.OnCertListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jalvevia.cassdk.ui.BaseFragmentActivity;
import com.jalvevia.cassdk.ui.PermissonActivity;
import com.jalvevia.cassdk.ui.customkeyboard.BaseKeyboard;
import com.jalvevia.cassdk.ui.dialog.DiffDialog;
import okhttp3.Call;
import com.tencent.mmkv.MMKV;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加身份证页
 */
public class CardAddActivity extends PermissonActivity implements View.OnClickListener {

    /**
     * Years added to the start date, indexed by diffIndex; index 3 is the long-term choice, and
     * updateEndDate returns before reading that entry.
     */
    public static final int[] validityYears = {5, 10, 20, 1000000};
    public LinearLayout startTimeLayout; // 开始日期布局
    public LinearLayout diffTimeLayout; // 证书有效期布局
    public TextView startTimeText; // 开始日期
    public TextView diffTimeText; // 证书有效期
    public TextView submitButton; // 提交
    public EditText nameEdit; // 姓名
    public EditText idCardEdit; // 证件号码
    /**
     * -1 until a validity period is chosen (set only when no downParams prefill exists), otherwise
     * an index into validityYears; picking a start date recomputes the end date only when this is
     * not -1.
     */
    public int diffIndex;
    /**
     * Epoch milliseconds; in a fresh form endMillis stays 0 until updateEndDate runs, and a
     * prefilled long-term end keeps Long.MAX_VALUE.
     */
    public long startMillis = 0;
    public long endMillis = 0;
    /**
     * Set by IdentityApplyCallback.onSuccess; onActivityResult stops without downloading while it
     * is null.
     */
    public IdentityApplyResponse applyResponse;
    /**
     * Trimmed input captured at submit time and reused in onActivityResult, so edits made after
     * submitting are not sent.
     */
    public String name;
    public String idCard;
    /**
     * Supplied through setVerifyResult; its value goes into the download request.
     */
    public Result<String> verifyResult;
    /**
     * Static, so one listener pair is shared by every instance and must be assigned before a
     * download finishes to be notified.
     */
    public static OnCertListener certListener;
    public static OnCardListener cardListener;

    /**
     * Computes the end date as the start plus validityYears[validityIndex] and shows it as
     * yyyy.MM.dd; index 3 only shows 长期 and leaves endMillis unchanged.
     */
    public final void updateEndDate(int validityIndex) {
        if (validityIndex == 3) {
            diffTimeText.setText("长期");
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMillis);
        c.add(Calendar.YEAR, validityYears[validityIndex]);
        // Characters 5 to 10 of the yyyy.MM.dd text are month and day, e.g. "2020.02.29" gives
        // "02.29".
        String formatDate = startTimeText.getText().toString().substring(5, 10);
        // Calendar clamps Feb 29 plus whole years into a non-leap year to Feb 28; this moves it to
        // Mar 1. Example: 2020.02.29 plus 5 years gives 2025.02.28, shifted to 2025.03.01, while
        // plus 20 years lands on 2040.02.29 and is left alone.
        if ("02.29".equals(formatDate) && (c.get(Calendar.MONTH) == 1) && (c.get(Calendar.DAY_OF_MONTH) == 28)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        endMillis = c.getTimeInMillis();
        diffTimeText.setText(ApiUtils.formatDate(endMillis, "yyyy.MM.dd"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Disabled up front; every branch below re-enables it, directly or in the download
        // callback, except a successful download with certListener set, where it stays disabled.
        submitButton.setEnabled(false);
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 300) {
            // Any other result code is turned into an error message for the user.
            if (resultCode == RESULT_OK) {
                long startTime = System.currentTimeMillis();
                // Decodes the image bytes held in CaptureCache.data into a bitmap and then into a
                // Base64 string.
                Bitmap bitmap = BitmapFactory.decodeByteArray(CaptureCache.data, 0, CaptureCache.data.length);
                String photoBase64 = ApiUtils.bitmapToBase64(bitmap);
                Logger2.info("photoBase64 length=" + (photoBase64 == null ? 0 : photoBase64.length()));
                // With no photo or no apply response there is nothing to send, so only the button
                // is restored.
                if (TextUtils.isEmpty(photoBase64) || applyResponse == null) {
                    submitButton.setEnabled(true);
                    return;
                }
                // Serial number, name, number and photo are stored under fixed MMKV keys before
                // the network call.
                MMKV.defaultMMKV().encode("bizSerialNum", applyResponse.getBizSerialNum());
                MMKV.defaultMMKV().encode("name", name);
                MMKV.defaultMMKV().encode("idcard", idCard);
                MMKV.defaultMMKV().encode("photoBase64", photoBase64);
                // The timing covers only decoding, encoding and persisting.
                Logger2.info("耗时=" + (System.currentTimeMillis() - startTime));
                CtidRequest request = new CtidRequest(
                        AppConfig.appId,
                        applyResponse.getBizSerialNum(),
                        name,
                        idCard,
                        verifyResult.value,
                        "",
                        photoBase64);
                DownParams downParams = AppConfig.downParams;
                // A phone number is attached only when the prefill data provides a non-empty one.
                if (downParams != null && !TextUtils.isEmpty(downParams.getPhone())) {
                    request.setPhone(AppConfig.downParams.getPhone());
                }
                ApiUtils.createApi().downloadCtid(request, new ResponseCallback(this, new TypeToken<BaseResponse<CtidResponse>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Call call, Object response) {
                        CtidResponse realResponse = (CtidResponse) response;
                        Logger2.debug("realResponse:" + realResponse.getBid());
                        if (certListener != null) {
                            Log.e("realResponse", "mOnCertListener is not null");
                            showToast("网证下载成功，出码中");
                            // certListener receives this activity plus the credential and the
                            // inputs and takes over; the button is not re-enabled here.
                            certListener.getCertFinish(CardAddActivity.this, realResponse.getCtid(), realResponse.getBid(), name, idCard, photoBase64);
                        } else {
                            Log.e("realResponse", "mOnCertListener is null");
                            submitButton.setEnabled(true);
                        }
                        OnCardListener onCardListener = cardListener;
                        if (onCardListener != null) {
                            // AppConfig.showLevel limits what cardListener gets: below 1 name and
                            // number are blank, at 2 or more the photo is also passed. Example:
                            // showLevel 1 passes name and number with an empty photo.
                            onCardListener.downloadSucc(realResponse.getBid(), AppConfig.showLevel < 1 ? "" : name, AppConfig.showLevel < 1 ? "" : idCard, AppConfig.showLevel >= 2 ? photoBase64 : "");
                        }
                    }

                    @Override
                    public void notifyError(Call call, String errorCode, String errorMsg) {
                        // 特定错误码时跳转到手机号输入页
                        if ("2.0".equals(AppConfig.apiVersion)) {
                            if ("30802".equals(errorCode) || "30823".equals(errorCode)) {
                                startActivity(new Intent(CardAddActivity.this, CardPhoneActivity.class));
                                BaseFragmentActivity.addActivity(CardAddActivity.this);
                            } else {
                                showToast(errorMsg);
                            }
                        } else {
                            if ("220002".equals(errorCode) || "220001".equals(errorCode)) {
                                startActivity(new Intent(CardAddActivity.this, CardPhoneActivity.class));
                                BaseFragmentActivity.addActivity(CardAddActivity.this);
                            } else {
                                showToast(errorMsg);
                            }
                        }
                        submitButton.setEnabled(true);
                    }
                });
            } else {
                // resultCode is mapped through ApiUtils.getErrorMessageResId to a message that is
                // both logged and shown.
                submitButton.setEnabled(true);
                Logger2.info("活体错误信息=" + getString(ApiUtils.getErrorMessageResId(resultCode)));
                showToast("活体错误信息," + getString(ApiUtils.getErrorMessageResId(resultCode)));
            }
        } else {
            // Results for other request codes only restore the button.
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_add_activity);
        showTitleBar(true, "添加网证");
        startTimeLayout = findViewById(R.id.ll_start_time);
        diffTimeLayout = findViewById(R.id.ll_diff_time);
        startTimeText = findViewById(R.id.tv_start_time);
        diffTimeText = findViewById(R.id.tv_diff_time);
        submitButton = findViewById(R.id.btn_submit);
        nameEdit = findViewById(R.id.et_name);
        idCardEdit = findViewById(R.id.et_idcard);

        startTimeText.setTextColor(
                Color.parseColor("#333333"));

        // The ID-number field uses the custom IdCardKeyboard, opened on focus or click; its OK key
        // is handled by KeyboardOkListener with this activity.
        BaseKeyboard ik = new IdCardKeyboard(this);
        idCardEdit.setOnFocusChangeListener(new KeyboardFocusListener(ik, idCardEdit));
        idCardEdit.setOnClickListener(new KeyboardClickListener(ik, idCardEdit));
        ik.onOkListener = new KeyboardOkListener(this);
        nameEdit.setOnFocusChangeListener(new FocusChangeListener(this));

        startTimeLayout.setOnClickListener(this);
        diffTimeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Prefill branch: inputs, dates and validity come from AppConfig.downParams.
        if (AppConfig.downParams != null) {
            startMillis = AppConfig.downParams.getStartTime();
            endMillis = AppConfig.downParams.getEndTime();

            diffTimeText.setTextColor(
                    Color.parseColor("#333333"));

            nameEdit.setText(AppConfig.downParams.getName());
            idCardEdit.setText(AppConfig.downParams.getNumber());
            startTimeText.setText(ApiUtils.formatDate(AppConfig.downParams.getStartTime(), "yyyy.MM.dd"));
            // An end of Long.MAX_VALUE marks long-term (diffIndex 3); any other end keeps the
            // given date but sets diffIndex 0, so a later start-date pick recomputes the end as
            // start plus 5 years.
            if (AppConfig.downParams.getEndTime() == Long.MAX_VALUE) {
                diffTimeText.setText("长期");
                diffIndex = 3;
            } else {
                diffTimeText.setText(ApiUtils.formatDate(AppConfig.downParams.getEndTime(), "yyyy.MM.dd"));
                diffIndex = 0;
            }
        } else {
            // Fresh form: start is today and no validity is chosen, so the end stays empty until
            // the period dialog is used.
            startMillis = System.currentTimeMillis();
            startTimeText.setText(ApiUtils.formatDate(startMillis, "yyyy.MM.dd"));
            diffIndex = -1;
        }
    }

    @Keep
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start_time) {
            ApiUtils.hideKeyboard(this);
            final TimePickerBuilder builder;
            //时间选择器
            Calendar startDate, calendar = Calendar.getInstance();
            // The picker range runs from the epoch start to now, so a future start date cannot be
            // picked.
            calendar.setTimeInMillis(0L);
            builder = new TimePickerBuilder(this,
                    new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            startMillis = date.getTime();
                            startTimeText.setTextColor(
                                    Color.parseColor("#333333"));
                            startTimeText.setText(ApiUtils.formatDate(date.getTime(), "yyyy.MM.dd"));
                            // The end date follows a new start only once a validity period has
                            // been chosen.
                            if (diffIndex != -1) {
                                updateEndDate(diffIndex);
                            }
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false});
            //年月日时分秒 的显示与否
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            startDate = Calendar.getInstance();
            try {
                // The initial selection is parsed from the shown text; if parsing fails, null is
                // passed to setDate.
                startDate.setTime(sdf.parse(startTimeText.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
                startDate = null;
            }
            builder
                    .setDate(startDate)
                    .setRangDate(calendar, Calendar.getInstance())
                    .build()
                    .show();
        } else if (id == R.id.ll_diff_time) {
            ApiUtils.hideKeyboard(this);
            DiffDialog pickDialog = new DiffDialog(this);
            // The tapped position becomes diffIndex and indexes validityYears, so the dialog's
            // item order must match that array.
            pickDialog.onItemListener = new DiffDialog.OnItemListener() {
                @Override
                public void onItemClick(Dialog dialog, int position) {
                    diffIndex = position;
                    diffTimeText.setTextColor(Color.parseColor("#333333"));
                    updateEndDate(diffIndex);
                    dialog.dismiss();
                }
            };
            pickDialog.show();
        } else if (id == R.id.btn_submit) {
            // 权限检查
            List<String> permissionList = new ArrayList<>();
            // Below API 23 no runtime check is made and the list stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.INSTALL_SHORTCUT) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.INSTALL_SHORTCUT);
                }
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
            }
            if (permissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                // 权限过了.
            } else {//请求权限方法
                // If any permission is missing they are requested and this tap is abandoned; the
                // user must tap submit again.
                ApiUtils.requestRequiredPermissions(this);
                return;
            }
            //点击开始入网证
            submitButton.setEnabled(false);
            name = nameEdit.getText().toString().trim();
            idCard = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入姓名");
                submitButton.setEnabled(true);
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                showToast("请输入身份证号");
                submitButton.setEnabled(true);
                return;
            }
            // 校验身份证号格式及18位号码的校验位
            boolean idCardValid = false;
            if (idCard != null && !"".equals(idCard)) {
                // Accepts an 18-character form with a 18/19/20 century and a final digit or X/x,
                // or a 15-digit form, each with month 01 to 12 and a restricted day pattern.
                boolean matches = idCard.matches("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)");
                // Only 18-character numbers get the check-character test; 15-digit numbers pass on
                // the pattern alone.
                if (matches && idCard.length() == 18) {
                    try {
                        char[] chars = idCard.toCharArray();
                        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                        String[] checkCodes = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                        int sum = 0;
                        // The weighted sum of the first 17 digits mod 11 selects the expected last
                        // character. Example: a sum of 189 gives 189 % 11 = 2, so the number must
                        // end in X, and lowercase x also matches.
                        for (int index = 0; index < 17; index++) {
                            sum += Integer.parseInt(String.valueOf(chars[index])) * weights[index];
                        }
                        char checkChar = chars[17];
                        if (checkCodes[sum % 11].toUpperCase().equals(String.valueOf(checkChar).toUpperCase())) {
                            idCardValid = true;
                        }
                    } catch (Exception e) {
                        // A parse failure leaves idCardValid false, so the number is rejected.
                        e.printStackTrace();
                    }
                } else {
                    idCardValid = matches;
                }
            }
            if (!idCardValid) {
                showToast("身份证号格式错误");
                submitButton.setEnabled(true);
                return;
            }
            // The button stays disabled here; IdentityApplyCallback re-enables it on error.
            ApiUtils.createApi().identityApply(new IdentityApplyRequest(
                            AppConfig.appId,
                            AppConfig.apiKey,
                            4000,
                            AppConfig.channel),
                    new IdentityApplyCallback(this, this, new TypeToken<BaseResponse<IdentityApplyResponse>>() {
                    }.getType()));
        }
    }

    // Accessors the listeners in app.ui.card.listener use.
    public static String getName(CardAddActivity a) {
        return a.name;
    }

    public static String getIdCard(CardAddActivity a) {
        return a.idCard;
    }

    public static EditText getNameEdit(CardAddActivity a) {
        return a.nameEdit;
    }

    public static TextView getSubmitButton(CardAddActivity a) {
        return a.submitButton;
    }

    public static int getDiffIndex(CardAddActivity a) {
        return a.diffIndex;
    }

    public static long getStartMillis(CardAddActivity a) {
        return a.startMillis;
    }

    public static long getEndMillis(CardAddActivity a) {
        return a.endMillis;
    }

    public static Result<String> getVerifyResult(CardAddActivity a) {
        return a.verifyResult;
    }

    /**
     * The stored value is read when onActivityResult builds the download request.
     */
    public static void setVerifyResult(CardAddActivity a, Result<String> result) {
        a.verifyResult = result;
    }

    /**
     * Both this and showInputError only show msg as a toast.
     */
    public static void showMessage(CardAddActivity a, String msg) {
        a.showToast(msg);
    }

    public static void showInputError(CardAddActivity a, String msg) {
        a.showToast(msg);
    }
}
