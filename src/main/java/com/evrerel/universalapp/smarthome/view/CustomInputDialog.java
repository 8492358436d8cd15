/*
 * Bottom-anchored dialog with a title, one text field, a confirm label and a cancel icon, which
 * passes the entered text to a listener the caller supplies. The constructors only store strings.
 * onCreate then finds the views, fills them and attaches listeners, in that order, so
 * setYesClickListener must be called before the dialog is first created for its label to appear.
 * Typed text passes two filters, and a clear icon appears whenever the field holds text. dismiss
 * is overridden to hide the soft keyboard, and the back key and cancel icon hide it as well.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.ui.widget.KeyboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加房间和命名界面
 */
public class CustomInputDialog extends Dialog {

    private String title;
    private String content;
    private String hint;
    private Context appContext;

    /**
     * Read only in initViews when the LengthFilter is built, so it must be set, through the
     * five-argument constructor, before the dialog is created.
     */
    private int maxLength = 40;
    private boolean allowEmpty = true;

    private NoClickListener noClickListener;
    private String confirmText;
    private TextView confirmView;
    private ImageView cancelView;
    private TextView titleView;

    private EditTextPreime editText;
    private ImageView deleteView;
    private YesClickListener yesClickListener;
    /**
     * Rejects the whole inserted chunk if any of its characters matches the pattern. Returning an
     * empty string drops the chunk, while null keeps the insertion unchanged, so pasting a word
     * that contains one matching character inserts nothing.
     */
    private InputFilter emojiFilter = new InputFilter() {
        public Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Keeps the context for keyboard and colour lookups. No views are touched here, because they
     * exist only after onCreate.
     */
    public CustomInputDialog(Context context, String title, String content, String hint) {
        super(context, AppResources.StyleRes.Theme_CustomDialog);

        this.title = title;
        this.content = content;
        this.hint = hint;
        this.appContext = context;
    }

    public CustomInputDialog(Context context, String title, String content, String hint, int maxLength) {
        super(context, AppResources.StyleRes.Theme_CustomDialog);

        this.title = title;
        this.content = content;
        this.hint = hint;
        this.maxLength = maxLength;
        this.appContext = context;
    }

    /**
     * A null field leaves the layout's own text in place. confirmText is non-null only if
     * setYesClickListener ran before onCreate.
     */
    private void bindText() {
        if (title != null) {
            titleView.setText(title);
        }
        if (content != null) {
            editText.setText(content);
        }
        if (hint != null) {
            editText.setHint(hint);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
    }

    private void bindListeners() {

        // The dialog is not cancelable, so this listener is what closes it on back. It reacts only
        // to the first press (repeat count 0) and returns false so the dialog still receives the
        // event.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dismiss();
                    KeyboardUtils.hideViewKeyboard(editText, appContext);
                }
                return false;
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog; the listener decides. When the field is
                // empty, the hint text is sent instead, so a blank field with hint Room reports
                // Room.
                if (yesClickListener != null) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        yesClickListener.onYesClick(editText.getHint().toString());
                    } else {
                        yesClickListener.onYesClick(editText.getText().toString());
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon acts only when a NoClickListener is set. In that case it closes
                // the dialog and hides the keyboard before notifying the listener.
                if (noClickListener != null) {
                    dismiss();
                    KeyboardUtils.hideViewKeyboard(editText, appContext);
                    noClickListener.onNoClick();
                }
            }
        });

    }

    /**
     * Must run after setContentView, because findViewById reads the inflated layout.
     */
    private void initViews() {
        confirmView = (TextView) findViewById(AppResources.IdRes.sm_scenes_confirm);
        cancelView = (ImageView) findViewById(AppResources.IdRes.sm_scenes_cancle);
        titleView = (TextView) findViewById(AppResources.IdRes.sm_scenes_title);
        editText = (EditTextPreime) findViewById(AppResources.IdRes.sm_scenes_edit);
        deleteView = (ImageView) findViewById(AppResources.IdRes.iv_delete_all);
        deleteView.setVisibility(View.GONE);
        // Filters apply to text that is typed, pasted or set in code. Because bindText runs after
        // this, initial content longer than maxLength keeps only its first maxLength characters
        // (45 characters become 40 with the default). Content that holds any matching character is
        // dropped whole.
        InputFilter[] filters = {emojiFilter, new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether the field has any character at all, spaces
                // included.
                if (s.length() == 0) {
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With allowEmpty false, text that is empty after trim, such as three spaces,
                // disables and greys out confirm. With the default true, confirm stays enabled
                // whatever the text.
                if (!allowEmpty) {
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        confirmView.setEnabled(false);
                        confirmView.setTextColor(appContext.getResources().getColor(AppResources.ColorRes.black_20_transparent));
                    } else {
                        confirmView.setEnabled(true);
                        confirmView.setTextColor(appContext.getResources().getColor(AppResources.ColorRes.hardware_color_primary));
                    }
                } else {
                    confirmView.setEnabled(true);
                    confirmView.setTextColor(appContext.getResources().getColor(AppResources.ColorRes.hardware_color_primary));
                }


            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        editText.setOnResizeListener(new EditTextPreime.OnResizeListener() {
            @Override
            public void onResize() {
                dismiss();
            }
        });

    }

    public void closeWithKeyboard() {
        KeyboardUtils.hideViewKeyboard(editText, appContext);
        dismiss();
    }


    public void setNoClickListener(String text, NoClickListener noClickListener) {
        this.noClickListener = noClickListener;
    }

    /**
     * A null text keeps the layout's label. The label is copied to the view only in bindText
     * during onCreate.
     */
    public void setYesClickListener(String text, YesClickListener yesClickListener) {
        if (text != null) {
            this.confirmText = text;
        }
        this.yesClickListener = yesClickListener;
    }


    // 重写Dialog的dismiss方法，追加隐藏软键盘的代码
    @Override
    public void dismiss() {

        // Hides the keyboard before super.dismiss, while the focused view is still in the window.
        // It does so only when that view is a TextView, which includes EditText fields.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Valid only after onCreate has run; before that, editText is null.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    public interface YesClickListener {
        void onYesClick(String inputText);
    }

    public interface NoClickListener {
        void onNoClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_dialog_add_room_name2);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The order matters: bindText and bindListeners both use the views that initViews finds.
        initViews();
        bindText();
        bindListeners();
        // Because the dialog is not cancelable, outside touches do not close it, and back is
        // handled only by the key listener.
        setCancelable(false);
        // Runs last, once editText exists.
        KeyboardUtils.showKeyboard(editText, appContext);
    }
}
