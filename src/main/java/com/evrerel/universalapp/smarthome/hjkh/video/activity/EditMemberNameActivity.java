/*
 * Renames one of three things on a single screen, chosen by the origin extra: a shared family
 * member's note name on a device, the signed-in user's nickname, or a door-lock member's name.
 * onCreate binds views, then dispatchOrigin reads the intent extras and sets up the title, hint,
 * length limit and prefilled text for that mode, and only then are listeners attached. On confirm,
 * the trimmed input is checked with a mode-specific RegexValidator rule and sent as one RxJava
 * request, run on an io thread with the reply handled on the main thread. All requests go into one
 * CompositeDisposable that onDestroy disposes. On success the screen finishes: family mode also
 * returns the new name as a result, and nickname mode also updates the cached user and posts an
 * event.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.smarthome.util.RegexValidator;
import app.user.UserInfo2;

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

public class EditMemberNameActivity extends BaseActivity {

    /**
     * Intent keys read by the init methods. Each mode reads only the keys it needs, so a caller
     * must supply those for the origin it sets.
     */
    public static final String EXTRA_SHARED_MEMBER_MODEL = "extra_shared_member_model";
    public static final String EXTRA_ORIGIN = "extra_origin";
    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    public static final String EXTRA_MEMBER_NAME = "extra_member_name";
    public static final String EXTRA_MEMBER_ID = "extra_member_id";
    public static final String EXTRA_UNLOCK_TYPE = "extra_unlock_type";
    public static final String EXTRA_USER_NAME = "extra_user_name";
    /**
     * The three accepted values of EXTRA_ORIGIN. Both dispatchOrigin and the confirm listener
     * switch on them, and any other value matches no case.
     */
    private static final String ORIGIN_USER_CENTER = "user_center_edit_name";
    private static final String ORIGIN_FAMILY_MEMBER = "family_member_edit_name";
    private static final String ORIGIN_LOCK_MEMBER = "lock_member_edit_name";

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Created at the end of dispatchOrigin, before any click can add a request to it.
     */
    private CompositeDisposable disposables;
    private String origin;
    /**
     * 设备ID
     **/
    private String deviceId;
    /**
     * 门锁成员ID
     **/
    private String memberId;
    private EditText nameEditText;
    private ImageView clearButton;
    private TextView confirmButton;
    private SharedMemberModel sharedMemberModel;
    /**
     * Trimmed text stored by the watcher. The watcher is attached after the prefill, so this stays
     * null until the user edits, and the confirm button stays disabled until then.
     */
    private String inputText;
    private TextView tipsText;
    /**
     * Prefill text, set by whichever init method runs. In lock mode it may instead be derived from
     * memberId.
     */
    private String memberName;
    private String unlockType;
    private TextView unlockTypeText;
    private RelativeLayout unlockTypeLayout;

    /**
     * @param activity 上下文
     * @param memberId 成员ID
     * @param oldName  旧名字
     * @param type     开锁类型
     * @param deviceId 设备ID
     */
    public static void launch(Context activity, String memberId, String oldName, String type, String deviceId) {
        Intent intent = new Intent(activity, EditMemberNameActivity.class);
        // An Intent keeps one value per key, so the EXTRA_ORIGIN put a few lines below replaces
        // this one and the screen opens in lock-member mode.
        intent.putExtra(EXTRA_ORIGIN, ORIGIN_USER_CENTER);
        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        intent.putExtra(EXTRA_MEMBER_NAME, oldName);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_ORIGIN, ORIGIN_LOCK_MEMBER);
        intent.putExtra(EXTRA_UNLOCK_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_edit_member_name);
        // findViews must come first because the init methods use these views. setListeners comes
        // last because confirmButton is only assigned inside the init methods via getExpandView.
        findViews();
        dispatchOrigin();
        setListeners();
    }

    /**
     * 绑定监听事件
     */
    private void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Family mode uses isWordOrChinese and the other two modes use isShortName. A
                // failed check only shows a dialog and sends no request.
                boolean valid;
                switch (origin) {
                    case ORIGIN_FAMILY_MEMBER:
                        valid = RegexValidator.isWordOrChinese(inputText);
                        if (valid) {
                            submitFamilyMemberName();
                        } else {
                            DialogUtils.createSingleButtonDialog(EditMemberNameActivity.this, getString(R.string.hekanhu_regex_error), R.string.hekanhu_common_confirm, null).show();
                        }
                        break;
                    case ORIGIN_LOCK_MEMBER:
                        valid = RegexValidator.isShortName(inputText);
                        if (valid) {
                            updateLockMemberName(inputText);
                        } else {
                            DialogUtils.createSingleButtonDialog(EditMemberNameActivity.this, getString(R.string.hekanhu_regex_error), R.string.hekanhu_common_confirm, null).show();
                        }
                        break;
                    case ORIGIN_USER_CENTER:
                        valid = RegexValidator.isShortName(inputText);
                        if (valid) {
                            updateNickname(inputText);
                        } else {
                            DialogUtils.createSingleButtonDialog(EditMemberNameActivity.this, getString(R.string.hekanhu_regex_error), R.string.hekanhu_common_confirm, null).show();
                        }
                        break;
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also runs onTextChanged, which stores an empty inputText.
                nameEditText.setText("");
                confirmButton.setEnabled(false);
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as empty, so an input of "   " becomes "" and keeps confirm
                // disabled.
                inputText = s.toString().trim();
                if (!s.toString().trim().isEmpty()) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 查找View
     */
    private void findViews() {
        // confirmButton is not looked up here; it comes from the title bar in each init method.
        nameEditText = (EditText) findViewById(R.id.et_member_name);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        tipsText = (TextView) findViewById(R.id.tv_edit_name_tips);
        unlockTypeLayout = (RelativeLayout) findViewById(R.id.rl_unlock_type);
        unlockTypeText = (TextView) findViewById(R.id.tv_unlock_type);
    }

    /**
     * 判断进入的界面
     */
    private void dispatchOrigin() {
        origin = getIntent().getStringExtra(EXTRA_ORIGIN);
        switch (origin) {
            case ORIGIN_FAMILY_MEMBER:
                initFamilyMemberView();
                break;
            case ORIGIN_USER_CENTER:
                initUserCenterView();
                break;
            case ORIGIN_LOCK_MEMBER:
                initLockMemberView();
                break;
        }
        // The init methods install their length filters (8 or 11) first, so this text passes
        // through them. The cursor goes to the end of the filtered text.
        if (memberName != null) {
            nameEditText.setText(memberName);
            nameEditText.setSelection(nameEditText.length());
        }
        disposables = new CompositeDisposable();
    }

    private void initFamilyMemberView() {
        // Family mode needs the shared member model later, because submitFamilyMemberName reads
        // its phone.
        sharedMemberModel = getIntent().getParcelableExtra(EXTRA_SHARED_MEMBER_MODEL);
        memberName = getIntent().getStringExtra(EXTRA_MEMBER_NAME);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        initTitleBar(getString(R.string.hekanhu_note_name));
        confirmButton = getExpandView();
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        nameEditText.setHint(R.string.hekanhu_input_note_name);
        // Limits family note names to 8 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        nameEditText.setFilters(filters);
        tipsText.setText(getString(R.string.hekanhu_member_name_hint));
    }

    private void initUserCenterView() {
        // Nickname mode reads EXTRA_USER_NAME rather than EXTRA_MEMBER_NAME and allows up to 11
        // characters.
        memberName = getIntent().getStringExtra(EXTRA_USER_NAME);
        initTitleBar(getString(R.string.hekanhu_nickname));
        confirmButton = getExpandView();
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        nameEditText.setHint(R.string.hekanhu_edit_nickname_hint);
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        nameEditText.setFilters(filters);
        tipsText.setText(getString(R.string.hekanhu_nickname_tips));
    }

    private void initLockMemberView() {
        // Only lock mode shows the unlock-type row, filled from EXTRA_UNLOCK_TYPE at the end of
        // this method.
        unlockTypeLayout.setVisibility(View.VISIBLE);
        sharedMemberModel = getIntent().getParcelableExtra(EXTRA_SHARED_MEMBER_MODEL);
        memberName = getIntent().getStringExtra(EXTRA_MEMBER_NAME);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        memberId = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        unlockType = getIntent().getStringExtra(EXTRA_UNLOCK_TYPE);
        initTitleBar(getString(R.string.hekanhu_lock_member_name));
        confirmButton = getExpandView();
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        // A non-empty given name is shown here. dispatchOrigin then sets it again, this time
        // through the 8-character filter added below.
        if (!TextUtils.isEmpty(memberName)) {
            nameEditText.setText(memberName);
            nameEditText.setSelection(nameEditText.length());
        } else {
            // memberId must be a decimal integer, or Integer.valueOf throws NumberFormatException.
            // Padding examples: 5 gives "005", 12 gives "012", and 123 stays "123".
            int id = Integer.valueOf(memberId);
            if (id > 9) {
                // Locale.US keeps the zero-padded digits ASCII whatever the device locale is.
                memberName = String.format(Locale.US, "%03d", id);
            } else {
                memberName = String.format("00%s", String.valueOf(id));
            }
            nameEditText.setText(memberName);
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        nameEditText.setFilters(filters);
        tipsText.setText(getString(R.string.hekanhu_lock_member_name_hint));
        unlockTypeText.setText(unlockType);
    }

    /**
     * 提交修改
     */
    private void submitFamilyMemberName() {
        // Only this request opens the loading dialog before sending; the callbacks close it on
        // either outcome.
        showLoadingDialog("");
        // The map becomes the JSON request body, for example {"device_id":…, "user_id":…,
        // "shared_user_id":…, "shared_username":…}.
        Map<String, String> map = new ArrayMap<>();
        map.put("device_id", deviceId);
        // The user_id field takes AppConfig.deviceId as it stands.
        map.put("user_id", AppConfig.deviceId);
        // The shared member is identified by their phone, taken from the parcelable passed in
        // EXTRA_SHARED_MEMBER_MODEL.
        map.put("shared_user_id", sharedMemberModel.getPhone());
        map.put("shared_username", inputText);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(map).toString());

        disposables.add(ApiClient.getInstance().createService(CameraService.class).updateShareUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult value) {
                        dismissLoadingDialog();
                        // A code of 0 means success. Any other code keeps the screen open and
                        // shows a generic error toast.
                        if (value.getCode() == 0) {
                            Intent intent = getIntent();
                            // The launching intent is reused as the result data, so the caller
                            // gets its own extras back plus the new name under
                            // "EXTRA_SHARE_USER_NAME".
                            intent.putExtra("EXTRA_SHARE_USER_NAME", inputText);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        // The response is logged whether or not the code was 0.
                        logger.debug(value.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.getMessage());
                        // Transport or parsing failures go to showNetworkError here, while the
                        // other two requests use handleRequestError.
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 提交修改
     */
    private void updateLockMemberName(String userNick) {
        // The request sends the login account, the device, the lock member ID and the new name.
        disposables.add(ApiClient.getInstance().createService(LockService.class)
                .modifyUserNick(UserInfo2.getInstance().getLoginAccount(), deviceId, memberId, userNick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) {
                            // Finishes without setting a result, so the caller gets no new name
                            // back from this mode.
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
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
     * 提交修改
     */
    private void updateNickname(final String nickname) {
        showLoadingDialog("正在上传新昵称...");
        // The server call takes nickname and birthday together, so the cached birthday is sent
        // unchanged alongside the new nickname.
        disposables.add(ApiClient.getInstance().createService(UserService.class).updateUserInfo(UserInfo2.getInstance().getLoginAccount(), nickname, UserInfo2.getInstance().getBirthday())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) {
                            // The cache is updated before the event is posted, so any subscriber
                            // that reads UserInfo2 while handling it sees the new nickname.
                            UserInfo2.getInstance().setUserName(nickname);
                            // Listeners elsewhere get both fields, with the birthday unchanged.
                            EventBus.getDefault().post(new UserInfoModifyEvent(UserInfo2.getInstance().getBirthday(), nickname));
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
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

    @Override
    public void onDestroy() {
        // Disposing stops pending requests from delivering callbacks that would touch dialogs or
        // call finish on a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }
}
