/*
 * Shows one router Wi-Fi band's settings (name, password, security mode, signal power) and lets
 * the user change them, with a presenter deciding what happens next. User actions go to presenter
 * methods: the overlay editors, the encryption list, the signal power screen, save and back. The
 * presenter answers through the RouterWiFiSecurityView methods, which update the rows, toggle the
 * save button, show progress or confirmation dialogs, or finish the screen with a result. The
 * activity and presenter share the presenter field, the stored password and the caller's position.
 * onCreate must bind every view before presenter.onStart(), and it closes at once without a
 * deviceId and router key.
 */
package com.evrerel.universalapp.device.router.routerwifi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.shared.core.R;
import app.log2.KeyboardUtil;
import app.log2.TagLogger;
import app.log2.NetworkUtils;
import app.log2.ToastUtil;
import app.log2.ViewUtils;
import app.router.wifi.presenter.ApWifiEditPresenter;
import app.router.wifi.presenter.WifiSettingEditor;
import router.wifi.settings.WifiSettingManager;
import app.main.common.feature.gateway.router.manager.RouterManager2;
import app.main.common.feature.input.filter.InputFilters;
import gateway.device.util.DeviceUtils;

import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.device.gateway.wifisetting.view.SignalPowerLevelActivity;
import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;
import com.evrerel.universalapp.util.HighlightBuilder;

import java.util.ArrayList;

/**
 * 路由器WiFi设置
 */
public class RouterWiFiSecuritySettingActivity extends BaseFragmentActivity implements
        RouterWiFiSecurityView {

    /**
     * Used only for the two early-exit messages in onCreate.
     */
    private static final TagLogger logger = TagLogger.getLogger(RouterWiFiSecuritySettingActivity.class.getSimpleName());
    /**
     * 设备Id
     */
    private String deviceId;
    /**
     * 设备apikey
     */
    private String apiKey;
    /**
     * 显示Title的View
     */
    private TextView titleText;
    /**
     * 显示隐藏密码的View
     */
    private CheckBox eyeCheck;

    /**
     * Handed to HighlightBuilder as the content view that the edit overlay masks, leaving the
     * tapped row highlighted.
     */
    private ViewGroup rootView;
    /**
     * Wifi加密开关
     */
    private CheckBox encryptionSwitch;
    /**
     * 密码
     */
    private TextView passwordText;
    /**
     * Inline name editor, hidden until showInputEditorFor reveals it; initNameEvents limits it to
     * 32 ASCII characters.
     */
    private EditText nameEdit;
    /**
     * Inline password editor inside pwdEditLayout; limited to 16 characters with emoji and Chinese
     * characters filtered, and masked unless eyeCheck is checked.
     */
    private EditText pwdEdit;
    /**
     * 密码输入Layout
     */
    private ViewGroup pwdEditLayout;
    /**
     * Wifi加密方式布局
     */
    private RelativeLayout encryptionLayout;

    /**
     * 显示加密名称的View
     */
    private TextView encryptionText;

    /**
     * 密码布局，加密开启时显示
     */
    private ViewGroup pwdFrameLayout;
    /**
     * Never reassigned in this class, so showPasswordMasked called from setPassword always takes
     * the bullet-mask branch.
     */
    private Boolean passwordVisible = false;
    /**
     * 加载动画图标
     */
    private ImageView progressIcon;

    /**
     * Wifi名称布局
     */
    private RelativeLayout nameLayout;
    /**
     * Wifi信号强度布局
     */
    private RelativeLayout powerLevelLayout;
    /**
     * 保存布局
     */
    private ViewGroup saveLayout;

    /**
     * Wifi名称布局中显示的Name
     */
    private TextView nameText;
    /**
     * 显示Wifi信号强度
     */
    private TextView powerLevelText;

    /**
     * Wifi密码布局
     */
    private RelativeLayout pwdLayout;
    /**
     * 密码
     */
    private String password = "";
    /**
     * Wifi加密方式选择对话框
     */
    private Dialog encryptionDialog;
    /**
     * 调用方传入的位置，结果中原样返回
     */
    private int position;
    /**
     * Confirmation dialog built by release; kept so a later release call or a button tap can
     * dismiss the one already showing.
     */
    private Dialog rebootDialog;
    /**
     * Tip fragment from showProgress; replaced on each call and dismissed through
     * dismissProgressDialog when save runs.
     */
    private AlertDialogFragment progressDialog;
    /**
     * 输入框遮罩浮层
     */
    private HighlightBuilder editPopup;
    /**
     * Assigned only in attachView, and every click and editor handler calls it, so it must be
     * attached before the user can interact.
     */
    private RouterWiFiSecurityPresenter presenter;
    /**
     * One listener shared by the back button, the power level row and the save row; it dispatches
     * on the view id.
     */
    private ActionClickListener clickListener;
    /**
     * Leave-confirmation dialog from fetchSettings; its own button handler reaches it through this
     * field to dismiss it.
     */
    private DialogFragment backDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gateway_device_activity_router_wifi_security_setting);
        // The boolean extra "content" picks which presenter is built below; a missing extra means
        // the non-AP editor.
        boolean isApMode = false;
        Intent intent = getIntent();
        if (intent != null) {
            isApMode = intent.getBooleanExtra("content", false);
            deviceId = intent.getStringExtra("deviceId");
            // The key comes from the router manager singleton, not the intent; it and deviceId
            // must both be non-empty or the screen closes before any view is bound.
            apiKey = RouterManager2.getInstance().getRouterKey();
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(apiKey)) {
                logger.debug("deviceId=" + deviceId + ";apikey is empty=" + TextUtils.isEmpty(apiKey));
                finish();
                return;
            }
        } else {
            logger.debug("intent为空");
            finish();
            return;
        }

        titleText = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        rootView = (ViewGroup) findViewById(R.id.root_view);
        // Defaults to 0 when the caller omits it; setSecurityMode returns it unchanged.
        position = getIntent().getIntExtra("position", 0);
        // Stored under the model's simple class name and passed straight to the presenter;
        // getSerializableExtra yields null if the extra is absent.
        RouterWiFiSettingModel model = (RouterWiFiSettingModel) getIntent().getSerializableExtra(
                RouterWiFiSettingModel.class.getSimpleName());
        passwordText = (TextView) findViewById(R.id.et_pwd);
        // The summary row starts masked; showPasswordMasked later removes the transformation to
        // show the not-set text.
        passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        nameText = (TextView) findViewById(R.id.tv_name);
        powerLevelText = (TextView) findViewById(R.id.tv_powerlevel);
        encryptionLayout = (RelativeLayout) findViewById(R.id.layout_encryption);
        encryptionSwitch = (CheckBox) findViewById(R.id.switch_encryption);
        encryptionText = (TextView) findViewById(R.id.tv_encryption_name);
        pwdLayout = (RelativeLayout) findViewById(R.id.layout_pwd);
        pwdFrameLayout = (ViewGroup) findViewById(R.id.frame_layout_pwd);
        pwdEditLayout = (ViewGroup) findViewById(R.id.layout_ed_pwd);
        eyeCheck = (CheckBox) findViewById(R.id.iv_ed_eye);
        ImageView passwordArrow = (ImageView) findViewById(R.id.iv_pwd_arrow);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        progressIcon = (ImageView) findViewById(R.id.iv_progress);
        nameLayout = (RelativeLayout) findViewById(R.id.layout_name);
        powerLevelLayout = (RelativeLayout) findViewById(R.id.layout_powerlevel);
        // Switches only the password editor between plain and masked text, not the summary row,
        // and puts the cursor back at the end after the swap.
        eyeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pwdEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod.getInstance());
                ViewUtils.moveCursorToEnd(pwdEdit);
            }
        });
        // Must exist before initPasswordEvents, which registers it on the power level row.
        clickListener = new ActionClickListener();
        initPasswordEvents();
        initNameEvents();

        // The switch's current state is pushed to the presenter before the mode list opens.
        encryptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setSecurityChecked(encryptionSwitch.isChecked());
                showEncryptionChooser();
            }
        });
        saveLayout = (ViewGroup) findViewById(R.id.layout_save);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(clickListener);

        // The new object is not kept here; presenter is only assigned in attachView, so that must
        // have happened before presenter.onStart() below.
        if (isApMode) {
            new ApWifiEditPresenter(apiKey, deviceId, "", position, model, WifiSettingManager.getInstance(),
                    this);
        } else {
            new WifiSettingEditor(apiKey, deviceId, "", position, model, WifiSettingManager.getInstance(),
                    this);
        }
        // Runs after every view field and listener is bound, so any view callback the presenter
        // makes from here finds them ready.
        presenter.onStart();
    }

    /**
     * A tap on the name row opens the overlay editor preloaded with the name now shown; Done
     * closes it and passes the text to presenter.setPasswordHint.
     */
    private void initNameEvents() {
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText(getNameText());
                ViewUtils.moveCursorToEnd(nameEdit);
                showInputEditorFor(R.id.layout_name);
            }
        });
        // A cap of 32 characters followed by the ASCII-only filter.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(32);
        filters[1] = InputFilters.asciiFilter;
        nameEdit.setFilters(filters);
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE commits; returning false keeps the IME's default handling,
                // and unlike the overlay-tap path the keyboard is not hidden here.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    // editPopup is created only in showInputEditorFor, so this relies on the
                    // editor having been opened from the row tap.
                    editPopup.remove();
                    nameEdit.setVisibility(View.GONE);
                    String ed = nameEdit.getText().toString();
                    presenter.setPasswordHint(ed);
                }
                return false;
            }
        });
    }

    /**
     * Also hooks the power level row to the shared listener; a tap on the password row opens the
     * overlay editor preloaded with the stored password.
     */
    private void initPasswordEvents() {
        powerLevelLayout.setOnClickListener(clickListener);
        pwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEdit.setText(getPassword());
                // Puts the cursor after the preloaded text, e.g. at index 8 for an 8-character
                // password.
                pwdEdit.setSelection(pwdEdit.getText().length());
                showInputEditorFor(R.id.layout_pwd);
            }
        });
        // Filters run in array order, so the 16-character cap counts only what the emoji and
        // Chinese filters let through.
        InputFilter[] filters = new InputFilter[3];
        filters[0] = InputFilters.emojiFilter;
        filters[1] = InputFilters.chineseCharFilter;
        filters[2] = new InputFilter.LengthFilter(16);
        pwdEdit.setFilters(filters);
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    editPopup.remove();
                    pwdEditLayout.setVisibility(View.GONE);
                    String ed = pwdEdit.getText().toString();
                    // The typed password goes to presenter.showErrorMessage; the summary row
                    // changes only when the presenter calls setPassword.
                    presenter.showErrorMessage(ed);
                }
                return false;
            }
        });
    }

    /**
     * 显示输入框
     *
     * @param viewId 输入框布局类型
     */
    private void showInputEditorFor(final int viewId) {
        // A new overlay is built on every call; an older one goes away only through the remove
        // calls in the tap and Done handlers.
        editPopup = new HighlightBuilder(this);
        editPopup.setContentView(rootView);
        // ARGB colour: black at alpha 0x7F, about half opacity.
        editPopup.setMaskColor(0x7F000000);
        editPopup.addHighlightView(viewId, R.layout.gateway_edit_cover,
                new HighlightBuilder.OnPositionCallback() {
                    @Override
                    public void onPosition(float parentWidth, float parentHeight, RectF anchorRect,
                                           HighlightBuilder.MarginInfo marginInfo) {
                        // Places the edit cover directly under the highlighted row at full parent
                        // width: for a row spanning top 200 to bottom 320, the cover's top margin
                        // is 320.
                        marginInfo.right = parentWidth;
                        marginInfo.top = anchorRect.top + anchorRect.height();
                    }
                });

        editPopup.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the overlay commits the same way as Done, and also hides the
                // keyboard.
                editPopup.remove();
                EditText editText = null;
                String input = "";
                if (viewId == R.id.layout_name) {
                    nameEdit.setVisibility(View.GONE);
                    input = nameEdit.getText().toString();
                    presenter.setPasswordHint(input);
                    editText = nameEdit;
                } else if (viewId == R.id.layout_pwd) {
                    pwdEditLayout.setVisibility(View.GONE);
                    input = pwdEdit.getText().toString();
                    presenter.showErrorMessage(input);
                    editText = pwdEdit;
                } else {
                    // Any other id returns after removing the overlay and leaves the keyboard
                    // alone.
                    return;
                }
                KeyboardUtil.hideKeyboard(editText, RouterWiFiSecuritySettingActivity.this);
            }
        });

        // The mask is shown before the editor is revealed and focused, and the keyboard is raised
        // last on that editor; an unknown viewId leaves the mask shown with no editor.
        editPopup.show();
        EditText edit = null;
        if (viewId == R.id.layout_name) {
            nameEdit.setVisibility(View.VISIBLE);
            nameEdit.requestFocus();
            edit = nameEdit;
        } else if (viewId == R.id.layout_pwd) {
            pwdEditLayout.setVisibility(View.VISIBLE);
            pwdEdit.requestFocus();
            edit = pwdEdit;
        } else {
            return;
        }
        KeyboardUtil.showKeyboard(edit, this);
    }

    /**
     * 根据passwordVisible显示明文密码或掩码
     */
    private void showPasswordMasked(Boolean passwordVisible, String psw) {
        // A null or empty password shows the not-set text unmasked and clears the stored value, so
        // the next row tap preloads an empty editor.
        if (TextUtils.isEmpty(psw)) {
            passwordText.setTransformationMethod(null);
            passwordText.setText(R.string.gateway_password_not_set);
            password = "";
        } else {
            password = psw;
            // The transformation is applied in both branches; in the hidden branch the row's text
            // is also one bullet per character, so a 9-character password is kept in password
            // while the row holds nine bullets.
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (passwordVisible) {
                passwordText.setText(password);
            } else {
                StringBuffer mask = new StringBuffer();
                for (int i = 0; i < psw.length(); i++) {
                    mask.append('\u2022');
                }
                passwordText.setText(mask.toString());
            }
        }
    }

    /**
     * 显示Wifi加密方式
     */
    public void showEncryptionChooser() {
        // Closes a chooser still on screen so that only one exists at a time.
        if (encryptionDialog != null && encryptionDialog.isShowing()) {
            encryptionDialog.dismiss();
        }
        // The list shows strong, mixed, then none, but the choice is mapped back by its label text
        // in toSecurityMode, not by index.
        final ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.router_wifi_strong_encryption));
        items.add(getString(R.string.router_wifi_hybid_encryption));
        items.add(getString(R.string.router_wifi_no_encryption));
        getResources().getString(R.string.gateway_tip_rebootwifi);
        encryptionDialog = DialogUtils.createListDialog(this, null,
                items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String item = items.get(position);
                        // With no network the choice is dropped after a toast; otherwise the
                        // mapped mode string goes to presenter.setWifiNameText. The dialog closes
                        // in both cases.
                        if (!NetworkUtils.isNetworkConnected(RouterWiFiSecuritySettingActivity.this)) {
                            showToast(R.string.network_no_connection);
                        } else {
                            presenter.setWifiNameText(toSecurityMode(item));
                        }
                        encryptionDialog.dismiss();
                    }
                });
        encryptionDialog.show();

    }

    /**
     * 根据文字转换为加密方式
     */
    private String toSecurityMode(String item) {
        // Compares against the localised labels; any label other than the none and mixed ones,
        // including the strong label, yields WPA2-Personal.
        String mode = null;
        if (item.equals(getString(R.string.router_wifi_no_encryption))) {
            mode = "None";
        } else if (item.equals(getString(R.string.router_wifi_hybid_encryption))) {
            mode = "MIXED-WPAPSK2";
        } else {
            mode = "WPA2-Personal";
        }
        return mode;
    }

    /**
     * 显示WiFi信号强度页面
     */
    @Override
    public void setModel(RouterWiFiSettingModel mWiFiSetting) {
        // Opens the signal power screen with the current settings under extra_wifi_model and a
        // source tag; onActivityResult handles only request code 0x1000.
        Intent intent = new Intent(RouterWiFiSecuritySettingActivity.this, SignalPowerLevelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("wifi_model_from", "RouterWiFi");
        bundle.putSerializable("extra_wifi_model", mWiFiSetting);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0x1000);
    }

    @Override
    public void attachView(RouterWiFiSecurityPresenter view) {
        // The only place presenter is assigned.
        this.presenter = view;

    }

    /**
     * 设置密码
     */
    @Override
    public void setPassword(String password) {
        // passwordVisible is always false, so the row gets the bullet mask, and the value is
        // stored for getPassword.
        showPasswordMasked(passwordVisible, password);
    }

    @Override
    public void updateModel(RouterWiFiSettingModel mWiFiSetting) {
        // The title is set by checking whether the 2.4G label contains the radio value, then the
        // 5G label; if neither does, the title stays unchanged. A null radio makes contains throw.
        String radio = mWiFiSetting.getRadio();
        if (getResources().getString(R.string.gateway_wifi_24g).contains(radio)) {
            titleText.setText(getResources().getString(R.string.gateway_wifi_24g));
        } else if (getResources().getString(R.string.gateway_wifi_5g).contains(radio)) {
            titleText.setText(getResources().getString(R.string.gateway_wifi_5g));
        }
        setPassword(mWiFiSetting.getPwd());
        nameText.setText(mWiFiSetting.getSSID());
        // Same mapping as setEncryption: None unchecks the switch, MIXED-WPAPSK2 shows mixed, and
        // any other value, null included, shows strong.
        if ("None".equals(mWiFiSetting.getSecurityMode())) {
            encryptionSwitch.setChecked(false);
            encryptionText.setText(getString(R.string.router_wifi_no_encryption));
        } else if ("MIXED-WPAPSK2".equals(mWiFiSetting.getSecurityMode())) {
            encryptionSwitch.setChecked(true);
            encryptionText.setText(getString(R.string.router_wifi_hybid_encryption));
        } else {
            encryptionSwitch.setChecked(true);
            encryptionText.setText(getString(R.string.router_wifi_strong_encryption));
        }
        // Password block visibility follows the switch state just set.
        pwdFrameLayout.setVisibility(encryptionSwitch.isChecked() ? View.VISIBLE : View.GONE);
        // Turns the model's transmit power into display text, the same way setWifiName does.
        String powerLevel = DeviceUtils.getSignalText(this, mWiFiSetting.getTransmitPower());
        powerLevelText.setText(powerLevel);
    }

    @Override
    public void setEncryptionEnabled(boolean enable) {
        // Shows or hides the password block without touching the switch or the label.
        pwdFrameLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        // Acts on the save row, not the password: enabled, it gets the shared listener at full
        // opacity; disabled, it loses its listener and is drawn at 40% opacity.
        if (visible) {
            saveLayout.setOnClickListener(clickListener);
            saveLayout.setAlpha(1f);
        } else {
            saveLayout.setOnClickListener(null);
            saveLayout.setAlpha(0.4f);
        }
    }

    /**
     * 提示结果并返回成功
     */
    // Public, as the screen's half of RouterWiFiSecurityPresenter has them public.
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setSecurityMode(int success, int msg) {
        // Shows msg, then finishes with RESULT_OK, carrying result=success and the position read
        // in onCreate.
        ToastUtil.showShortToastRes(msg);
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void checkPassword(String psw) {
        // Writes the argument into the name row, so getNameText returns it for the next name edit.
        nameText.setText(psw);
    }

    @Override
    public void setEncryption(String mode) {
        // Maps the mode the same way updateModel does, and also sets the password block visibility
        // directly.
        if ("None".equals(mode)) {
            encryptionSwitch.setChecked(false);
            encryptionText.setText(getString(R.string.router_wifi_no_encryption));
            pwdFrameLayout.setVisibility(View.GONE);
        } else if ("MIXED-WPAPSK2".equals(mode)) {
            encryptionSwitch.setChecked(true);
            encryptionText.setText(getString(R.string.router_wifi_hybid_encryption));
            pwdFrameLayout.setVisibility(View.VISIBLE);
        } else {
            encryptionSwitch.setChecked(true);
            encryptionText.setText(getString(R.string.router_wifi_strong_encryption));
            pwdFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(int resId) {
        // Resource form, sent through the default toast, used for the no-network messages.
        ToastUtil.showDefaultToastRes(this, resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    public String getPassword() {
        // The last value stored by showPasswordMasked; an empty string when no password is set.
        return password;
    }

    @Override
    public void setWifiName(String rssi) {
        // Updates only the signal power text, via DeviceUtils.getSignalText.
        String powerLevel = DeviceUtils.getSignalText(this, rssi);
        powerLevelText.setText(powerLevel);
    }

    public String getNameText() {
        // Reads whatever the name row shows, whether it came from updateModel or from
        // checkPassword.
        return nameText.getText().toString();
    }

    /**
     * 显示进度对话框
     */
    public void showProgress(int resId) {
        // Any earlier tip is dismissed first so only one is tracked; a resId of 0 or less, as load
        // passes, gives a tip with empty text.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = DialogUtils.createTipFragment(false, (resId > 0) ? getString(resId) : "");
        progressDialog.show(getSupportFragmentManager(), "progress");
    }

    @Override
    public void load() {
        // Starts the spinning icon and the tip together; save stops both.
        progressIcon.setVisibility(View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.common_spin_nostop);
        progressIcon.startAnimation(rotateAnim);
        showProgress(0);
    }

    @Override
    public void save() {
        progressIcon.setVisibility(View.GONE);
        progressIcon.clearAnimation();
        dismissProgressDialog();
    }

    @Override
    public void release() {
        // Closes an older dialog before building a new one; either button then dismisses it, and
        // only OK with a network connection calls presenter.showLoading.
        if (rebootDialog != null && rebootDialog.isShowing()) {
            rebootDialog.dismiss();
        }
        rebootDialog = DialogUtils.createSingleItemBottomDialog(this,
                getResources().getString(R.string.gateway_tip_rebootwifi),
                getResources().getString(R.string.hardware_cancel), getResources().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        dismissRebootDialog();
                        if (id == R.id.dialog_ok_btn) {
                            if (!NetworkUtils.isNetworkConnected(RouterWiFiSecuritySettingActivity.this)) {
                                showToast(R.string.network_no_connection);
                            } else {
                                presenter.showLoading();
                            }
                        }
                    }
                });
        rebootDialog.show();

    }

    /**
     * 显示确认返回的对话框
     */
    @Override
    public void fetchSettings() {
        // Cancel only dismisses; OK dismisses and then calls dismissLoading, which finishes the
        // screen with RESULT_CANCELED.
        backDialog = DialogUtils.createAlertFragment(getResources().getString(R.string.gateway_guest_wifi_ensure_back), "grey", new AlertDialogFragment.EditConfirmListener() {

            @Override
            public void onButtonClick(View v, String content) {
                int id = v.getId();
                if (id == R.id.button_tip_dialog_cancel) {
                    backDialog.getDialog().dismiss();
                } else if (id == R.id.button_tip_dialog_ok) {
                    backDialog.getDialog().dismiss();
                    dismissLoading();
                }
            }
        });
        backDialog.show(getSupportFragmentManager(), "save");
    }


    public void dismissRebootDialog() {
        // Safe to call whether or not release has built a dialog yet.
        if (rebootDialog != null && rebootDialog.isShowing()) {
            rebootDialog.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        // Sends an empty intent with no position, unlike the success result in setSecurityMode.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the signal power screen is handled, and its result_value
        // goes to presenter.setPasswordText.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x1000) {
                String name = data.getStringExtra("result_value");
                presenter.setPasswordText(name);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, where onDestroy runs before any
        // presenter is attached.
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back never closes the screen by itself; the presenter
        // decides, as with the title back button.
        presenter.hideLoading();
    }

    /**
     * Its private constructor means only this activity creates it.
     */
    public class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Back goes to hideLoading, power level to showContent, and save to showSaveSuccess;
            // the save row gets this listener only while setPasswordVisible(true) is in effect.
            int id = v.getId();
            if (id == R.id.image_view_common_title_bar_back) {
                presenter.hideLoading();
            } else if (id == R.id.layout_powerlevel) {
                presenter.showContent();
            } else if (id == R.id.layout_save) {
                presenter.showSaveSuccess();
            }
        }
    }
}
