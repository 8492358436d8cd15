/*
 * Lets the user rename a device and returns the new name to the screen that launched it. The
 * launching screen passes the current name and ids through the intent, and getBundleExtras stores
 * them, replacing missing values with empty strings or DEFAULT. initViewsAndEvents then builds a
 * presenter chosen by the rename type and wires the input filters, the character counter, the save
 * button and back handling. initPresenter reads type, deviceTypeId, originalName and srcId, so
 * getBundleExtras must fill them first. Leaving with an unsaved change, by the toolbar back button
 * or the hardware back key, goes through checkCanLeave and its exit dialog. A global layout
 * listener shows a tip panel while the soft keyboard seems open.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.speaker.AppResources;
import app.pelmeria.presenter.RenamePresenter;
import app.log2.ColorUtils;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonRenameActivity extends ZBaseActivity implements ICommonRenameContract.View,
        ViewTreeObserver.OnGlobalLayoutListener {

    private EditText remarkEditText;
    private TextView countTextView;
    private RelativeLayout tipLayout;

    private ICommonRenameContract.Presenter presenter;
    private String deviceTypeId;
    private String originalName;
    private String srcId;
    private String iotId;
    private ICommonRenameContract.Type type;

    /**
     * Rejects a whole insertion if any character in it matches the pattern: returning "" drops the
     * typed or pasted text, and null keeps it as is. For example, pasting "ab" followed by one
     * matching symbol drops all three characters, not just the symbol.
     */
    private InputFilter emojiFilter = new InputFilter() {
        // Compiled once, when this filter object is created, and reused on every filter call.
        public Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
    private TagLogger logger = TagLogger.getLogger(CommonRenameActivity.class.getSimpleName());

    /**
     * Opens the screen for a result with request code 5668, so the caller's onActivityResult must
     * check that code and read "newName". deviceTypeId must be non-empty or the screen closes at
     * once. type travels as a Serializable extra and is read back with extras.get and a cast.
     */
    public static void start(Activity activity, @Nullable String name, @NonNull String deviceTypeId, @Nullable String srcId,
                             @Nullable String iotId, @Nullable ICommonRenameContract.Type type) {
        Intent intent = new Intent(activity, CommonRenameActivity.class);
        intent.putExtra("intent.key.name", name);
        intent.putExtra("intent.key.src.id", srcId);
        intent.putExtra("intent.key.iot.id", iotId);
        intent.putExtra("intent.key.type", type);
        intent.putExtra("intent.key.device.type.id", deviceTypeId);
        activity.startActivityForResult(intent, 5668);
    }

    /**
     * Looks up the framework dimension by name and returns 0 when it is absent, so any positive
     * gap then counts as an open keyboard.
     */
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private void setTipVisible(boolean show, int keyboardHeight) {
        // GONE, not INVISIBLE, so the tip takes no layout space while it is hidden.
        tipLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares the exact text, so any difference, even a trailing space ("Cam" against "Cam "),
     * opens the exit dialog. It returns false in that case, and callers must then not finish.
     */
    private boolean checkCanLeave() {
        //如果备注未发生变化，无需弹框
        if (!originalName.equals(remarkEditText.getText().toString())) {
            createExitDialog().show();
            return false;
        }
        return true;
    }

    /**
     * Shows curNum/total and switches the colour to text_color10 once dif + curNum exceeds total.
     * For example, curNum 18, dif 3 and total 20 give 21 > 20, so the colour changes while the
     * label still reads 18/20.
     */
    public void updateCountText(TextView countTextView, int curNum, int total, int dif) {
        countTextView.setTextColor(ColorUtils.getColor(getResources(), (dif + curNum) > total ? AppResources.ColorRes.text_color10 : AppResources.ColorRes.text_color5));
        countTextView.setText(curNum + "/" + total);
    }

    /**
     * Builds a bottom dialog with cancel, exit and exit-and-save texts. One listener finishes
     * without saving. The other hands the current text to the presenter and leaves closing to
     * setRenameSuccess or finishActivity.
     */
    public Dialog createExitDialog() {
        return DialogUtils.createBottomTwoItemDialog(this, getString(AppResources.StringRes.hardware_sd_name_exit_title),
                getString(AppResources.StringRes.hardware_cancel),
                getString(AppResources.StringRes.hardware_sd_name_exit_only),
                getString(AppResources.StringRes.hardware_sd_name_exit_only_and_save),
                0,
                0,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the text untrimmed; only the result extra in setRenameSuccess is
                        // trimmed.
                        presenter.saveRemarkName(remarkEditText.getText().toString());
                    }
                });
    }


    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceTypeId = extras.getString("intent.key.device.type.id");
        // finish() does not return, so the remaining extras are still read below.
        if (TextUtils.isEmpty(deviceTypeId)) {
            finish();
        }
        //原有备注名
        originalName = extras.getString("intent.key.name");
        srcId = extras.getString("intent.key.src.id");
        iotId = extras.getString("intent.key.iot.id");
        //重命名类型
        type = (ICommonRenameContract.Type) extras.get("intent.key.type");

        // These defaults keep later code free of null checks: originalName is compared with equals
        // in checkCanLeave and afterTextChanged, and initPresenter switches on type, which would
        // throw on null.
        if (TextUtils.isEmpty(srcId)) {
            srcId = "";
        }

        if (TextUtils.isEmpty(iotId)) {
            iotId = "";
        }

        if (TextUtils.isEmpty(originalName)) {
            originalName = "";
        }

        if (type == null) {
            type = ICommonRenameContract.Type.DEFAULT;
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_camera_rename;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        remarkEditText = findViewById(AppResources.IdRes.et_remark);
        countTextView = findViewById(AppResources.IdRes.tv_input_num);
        tipLayout = findViewById(AppResources.IdRes.rl_tip);
        // initPresenter finishes the activity when the type has no presenter. The early return
        // then skips all wiring, because the filters and the watcher call presenter methods.
        initPresenter();
        if (presenter == null) {
            return;
        }

        // Filters run in array order, each on the output of the one before, so over-long input is
        // cut to presenter.getMax() before the emoji and extra filters see it.
        List<InputFilter> filters = new ArrayList<>();
        //限制长度
        filters.add(new InputFilter.LengthFilter(presenter.getMax()));
        //限制emoji表情
        filters.add(emojiFilter);
        //额外filter限制
        if (presenter.getExtraFilter() != null) {
            filters.addAll(presenter.getExtraFilter());
        }
        remarkEditText.setFilters(filters.toArray(new InputFilter[filters.size()]));
        //右上角按钮
        showSaveButton(false);
        //返回按钮事件
        setBackView(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button closes only when nothing changed; otherwise the exit
                // dialog decides.
                if (checkCanLeave()) {
                    finish();
                }
            }
        });
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name;
                if (s != null) {
                    name = s.toString();
                } else {
                    name = "";
                }

                /**
                 * 1.备注发生变化
                 * 2.备注不为空
                 */
                showSaveButton(!originalName.equals(name) && !TextUtils.isEmpty(name));
                // Save appears only when the text differs from originalName and is non-empty. With
                // original "Cam", the texts "" and "Cam" keep it hidden and "Cam2" shows it.
                updateCountText(countTextView, name.length(), presenter.getMax(), presenter.getDif());
            }
        });

        // Set after the watcher is registered, so afterTextChanged runs once and fills the
        // counter. The text equals originalName, so save stays hidden.
        remarkEditText.setText(originalName);

        // Puts the cursor after the prefilled name.
        remarkEditText.setSelection(remarkEditText.getText().toString().length());
        //注册软键盘监听事件
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消监听
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // Root height minus the bottom of the visible frame. A gap larger than the navigation bar
        // counts as an open keyboard; for example, 2000 - 1200 = 800.
        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        logger.debug("Keyboard Size: " + heightDiff);
        // A gap larger than the navigation bar is treated as the keyboard; a gap up to that height
        // counts as closed.
        if (heightDiff > getNavigationBarHeight()) {
            setTipVisible(true, heightDiff);
        } else {
            setTipVisible(false, heightDiff);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (checkCanLeave()) {
                    return super.onKeyDown(keyCode, event);
                }
                // Consuming the key keeps the activity open while the exit dialog is shown.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }

    }


    private void initPresenter() {
        // Only CAMERA gets a presenter; DEFAULT and every other type leave it null, and the screen
        // finishes.
        switch (type) {
            case CAMERA:
                //摄像头
                presenter = new RenamePresenter(this, deviceTypeId, originalName, srcId);
                break;
            default:
                break;
        }

        if (presenter == null) {
            finish();
        }
    }


    private void showSaveButton(boolean show) {

        //右上角按钮
        if (show) {
            // Each call registers a new listener that reads the text at click time, not at the
            // moment save appeared.
            setRightTextView(true, getString(AppResources.StringRes.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.saveRemarkName(remarkEditText.getText().toString());
                }
            });

        } else {
            setRightTextView(false, getString(AppResources.StringRes.save), null);
        }
    }


    @Override
    public void setRenameSuccess() {

        Intent intent = new Intent();
        // The trimmed text is what the caller receives, even though the untrimmed text was sent
        // for saving.
        intent.putExtra("newName", remarkEditText.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
