/*
 * Lets the user rename one of three things, chosen by the "extra_origin" string in the launching
 * intent: a shared family member's note name, the user's own nickname, or a lock member's name.
 * onCreate binds the views, then initData runs the init method for that origin, which reads its
 * own extras, sets the title, length filter and tip text, and shows the confirm view disabled. A
 * text watcher keeps inputText equal to the trimmed field text and enables confirm only while it
 * is non-empty. On confirm, the same origin picks a validator and one of three update methods,
 * each sending an RxJava request on the io scheduler and handling the reply on the main thread.
 * Every request goes into one CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.ApiClient;
import app.smarthome.util.RegexValidator;
import app.user.UserInfo2;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.event.UserInfoModifyEvent;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.network.api.LockService;
import com.evrerel.universalapp.smarthome.network.api.UserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import androidx.collection.ArrayMap;

public class EditMemberNameActivity extends BaseActivity {
    private EditText nameEdit;
    private ImageView clearButton;
    private TextView confirmView;
    /**
     * origin drives both initData and the confirm click, so it decides the whole mode. inputText
     * is written only by the text watcher and is what validation and all three requests send.
     * memberName is only the starting text.
     */
    private String origin, inputText, memberName;
    private String deviceId, memberId, unlockType;
    /**
     * Set only in family and lock modes; updateSharedMemberName reads its phone as the shared user
     * id.
     */
    private SharedMemberModel sharedMember;
    /**
     * Created in initData before any click can add a request, and disposed in onDestroy.
     */
    private CompositeDisposable disposables;
    private TextView tipsView;
    private RelativeLayout unlockTypeLayout;
    private TextView unlockTypeView;
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * The order matters: the init methods write to nameEdit and tipsView, so bindViews must run
     * first. confirmView is only obtained inside the init methods, so bindListeners, which sets
     * its click listener, must run after initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_edit_member_name);
        bindViews();
        initData();
        bindListeners();
    }

    private void bindViews() {
        nameEdit = findViewById(AppResources.IdRes.et_member_name);
        clearButton = findViewById(AppResources.IdRes.iv_clear);
        tipsView = findViewById(AppResources.IdRes.tv_edit_name_tips);
        unlockTypeLayout = findViewById(AppResources.IdRes.rl_unlock_type);
        unlockTypeView = findViewById(AppResources.IdRes.tv_unlock_type);
    }

    private void initData() {
        origin = getIntent().getStringExtra("extra_origin");
        switch (origin) {
            case "family_member_edit_name":
                initFamilyMember();
                break;
            case "user_center_edit_name":
                initNickname();
                break;
            case "lock_member_edit_name":
                initLockMember();
                break;
        }
        // Family and nickname modes set the text here, after their length filter is installed, so
        // it is truncated to 8 or 11 chars. In lock mode memberName is never null by now, so the
        // text is set a second time.
        if (memberName != null) {
            nameEdit.setText(memberName);
            // The filters set by the init methods (8 or 11 chars) already truncate this setText, so
            // the cursor goes to the end of the filtered text.
            nameEdit.setSelection(nameEdit.length());
        }
        disposables = new CompositeDisposable();
    }

    /**
     * Only this mode shows the unlock type row; unlockType is displayed as passed in and is not
     * sent anywhere.
     */
    private void initLockMember() {
        unlockTypeLayout.setVisibility(View.VISIBLE);
        sharedMember = getIntent().getParcelableExtra("extra_shared_member_model");
        memberName = getIntent().getStringExtra("extra_member_name");
        deviceId = getIntent().getStringExtra("extra_device_id");
        memberId = getIntent().getStringExtra("extra_member_id");
        unlockType = getIntent().getStringExtra("extra_unlock_type");
        initTitleBar(getString(AppResources.StringRes.hekanhu_lock_member_name));
        confirmView = getExpandView();
        confirmView.setVisibility(View.VISIBLE);
        // The text watcher is added later in bindListeners, so the text set during init does not
        // enable confirm and leaves inputText null. Confirm stays disabled until the user edits,
        // which also guarantees inputText is set before any click.
        confirmView.setEnabled(false);
        if (TextUtils.isEmpty(memberName)) {
            // 没有名称时用补零的成员编号作为默认名称
            int id = Integer.valueOf(memberId);
            // This pads the id to three digits: 5 becomes "005", 12 becomes "012" and 123 stays
            // "123".
            if (id > 9) {
                memberName = String.format(Locale.US, "%03d", id);
            } else {
                memberName = String.format("00%s", String.valueOf(id));
            }
            nameEdit.setText(memberName);
        } else {
            nameEdit.setText(memberName);
            nameEdit.setSelection(nameEdit.length());
        }
        // Installed after the setText calls above, so those are not truncated; the repeat setText
        // in initData is, which cuts a long name to 8 chars.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(8)};
        nameEdit.setFilters(filters);
        tipsView.setText(getString(AppResources.StringRes.hekanhu_lock_member_name_hint));
        unlockTypeView.setText(unlockType);
    }

    /**
     * Unlike lock mode, the field's text is set only by initData, after the 8-char filter.
     * deviceId is later sent as "device_id".
     */
    private void initFamilyMember() {
        sharedMember = getIntent().getParcelableExtra("extra_shared_member_model");
        memberName = getIntent().getStringExtra("extra_member_name");
        deviceId = getIntent().getStringExtra("extra_device_id");
        initTitleBar(getString(AppResources.StringRes.hekanhu_note_name));
        confirmView = getExpandView();
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setEnabled(false);
        nameEdit.setHint(AppResources.StringRes.hekanhu_input_note_name);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(8)};
        nameEdit.setFilters(filters);
        tipsView.setText(getString(AppResources.StringRes.hekanhu_member_name_hint));
    }

    /**
     * Needs no device or member id because updateNickname sends only the login account, the name
     * and the cached birthday. Nicknames get 11 chars, while the other modes get 8.
     */
    private void initNickname() {
        memberName = getIntent().getStringExtra("extra_user_name");
        initTitleBar(getString(AppResources.StringRes.hekanhu_nickname));
        confirmView = getExpandView();
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setEnabled(false);
        nameEdit.setHint(AppResources.StringRes.hekanhu_edit_nickname_hint);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        nameEdit.setFilters(filters);
        tipsView.setText(getString(AppResources.StringRes.hekanhu_nickname_tips));
    }

    private void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each mode checks the trimmed inputText with its own RegexValidator rule:
                // isWordOrChinese for family notes and isShortName for the other two. A failure
                // shows the same single-button error dialog and sends nothing.
                switch (origin) {
                    case "family_member_edit_name":
                        if (RegexValidator.isWordOrChinese(inputText)) {
                            updateSharedMemberName();
                        } else {
                            DialogUtils.createSingleButtonDialog(EditMemberNameActivity.this, getString(AppResources.StringRes.hekanhu_regex_error), AppResources.StringRes.hekanhu_common_confirm, null).show();
                        }
                        break;
                    case "user_center_edit_name":
                        if (RegexValidator.isShortName(inputText)) {
                            updateNickname(inputText);
                        } else {
                            DialogUtils.createSingleButtonDialog(EditMemberNameActivity.this, getString(AppResources.StringRes.hekanhu_regex_error), AppResources.StringRes.hekanhu_common_confirm, null).show();
                        }
                        break;
                    case "lock_member_edit_name":
                        if (RegexValidator.isShortName(inputText)) {
                            updateLockMemberName(inputText);
                        } else {
                            DialogUtils.createSingleButtonDialog(EditMemberNameActivity.this, getString(AppResources.StringRes.hekanhu_regex_error), AppResources.StringRes.hekanhu_common_confirm, null).show();
                        }
                        break;
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing also fires the text watcher, which sets inputText to "" and disables
                // confirm itself.
                nameEdit.setText("");
                confirmView.setEnabled(false);
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means "  Tom " is stored and sent as "Tom", and a field of only spaces
                // disables confirm. The length filter still counts the spaces.
                inputText = s.toString().trim();
                if (!s.toString().trim().isEmpty()) {
                    confirmView.setEnabled(true);
                } else {
                    confirmView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sends the login account, deviceId, memberId and new name. Code 0 closes the screen without
     * setting a result; any other code shows a toast and keeps the screen open so the user can try
     * again. Errors go to handleRequestError.
     */
    private void updateLockMemberName(String inputText) {
        disposables.add(ApiClient.getInstance().createService(LockService.class).modifyUserNick(UserInfo2.getInstance().getLoginAccount(), deviceId, memberId, inputText).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) { // 成功
                            finish();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.getMessage());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The birthday cached in UserInfo2 is sent together with the new name.
     */
    private void updateNickname(final String inputText) {
        showLoadingDialog("正在上传新昵称...");
        disposables.add(ApiClient.getInstance().createService(UserService.class).updateUserInfo(UserInfo2.getInstance().getLoginAccount(), inputText, UserInfo2.getInstance().getBirthday()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) { // 成功
                            // The cache is updated before the event is posted, so subscribers that
                            // read UserInfo2 already see the new name. The event carries the
                            // unchanged birthday and the new name.
                            UserInfo2.getInstance().setUserName(inputText);
                            EventBus.getDefault().post(new UserInfoModifyEvent(UserInfo2.getInstance().getBirthday(), inputText));
                            finish();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.getMessage());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Builds a JSON body from four keys: "user_id" comes from AppConfig.deviceId and
     * "shared_user_id" from the shared member's phone. On code 0 the new name goes back to the
     * caller. Errors use showNetworkError, unlike the other two modes.
     */
    private void updateSharedMemberName() {
        showLoadingDialog("");
        Map params = new ArrayMap<>();
        params.put("device_id", deviceId);
        params.put("user_id", AppConfig.deviceId);
        params.put("shared_user_id", sharedMember.getPhone());
        // This sends the trimmed inputText, the same text that validation checked.
        params.put("shared_username", inputText);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        disposables.add(ApiClient.getInstance().createService(CameraService.class).updateShareUser(body).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) { // 成功
                            // Reusing the launching intent returns all of its original extras plus
                            // EXTRA_SHARE_USER_NAME under RESULT_OK.
                            Intent intent = getIntent();
                            intent.putExtra("EXTRA_SHARE_USER_NAME", inputText);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.getMessage());
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels any request still in flight, so its callbacks cannot dismiss
        // dialogs or finish a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
