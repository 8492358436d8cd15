/*
 * An EditText with an end icon that works in one of two modes set by the custom inputType
 * attribute: mode 0 clears the text, and mode 1 toggles the password between masked and shown. The
 * icon is captured from the XML right drawable at init and is shown or hidden by swapping it into
 * the right compound slot. Taps on the icon column run iconClickListener, while a text watcher and
 * a focus listener decide icon visibility per mode.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.speaker.AppResources;

/**
 * 带icon图标EditText
 *
 */
public class EditTextWithIcon extends AppCompatEditText {
    /**
     * The icon for the right slot; setIconVisible puts it in or takes it out, so it is kept here
     * even while hidden.
     */
    private Drawable rightDrawable;
    // 0: normal text, 1: password
    private int inputType = 0;

    /**
     * Used only in mode 1, where true means the password is shown as plain text; the view's
     * activated state mirrors it.
     */
    private boolean passwordVisible = false;

    private IconClickListener iconClickListener = new IconClickListener() {
        @Override
        public void onIconClick() {
            // The default action; setOnClickListener(IconClickListener) replaces this whole
            // object, so both modes lose it once a custom listener is set.
            switch (inputType) {
                case 0:
                    setText(null);
                    break;
                case 1:
                    passwordVisible = !passwordVisible;
                    setActivated(passwordVisible);
                    setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod
                            .getInstance() : PasswordTransformationMethod
                            .getInstance());
                    if (passwordChangeListener != null) {
                        passwordChangeListener.onPasswordChanged(passwordVisible);
                    }
                    break;
            }
        }
    };

    public EditTextWithIcon(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    AppResources.Styleable.EditTextWithIcon);
            inputType = a.getInt(AppResources.Styleable.EditTextWithIcon_inputType,
                    0);
            a.recycle();
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        setInputType(inputType);
        setActivated(passwordVisible);

        // Read before setIconVisible(false) clears the slot, otherwise the XML icon would be lost.
        rightDrawable = getCompoundDrawables()[2];

        setIconVisible(false);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus()) {
                    // In mode 1 the icon stays while focused even with no text; in mode 0 it needs
                    // at least one character.
                    setIconVisible(inputType == 1 || s.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Installed through super because this class's own setOnFocusChangeListener wraps caller
        // listeners instead.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputType == 1) {
                    updateIconVisibility();
                    setActivated(passwordVisible);
                } else {
                    if (hasFocus) {
                        setIconVisible(length() > 0);
                    } else {
                        setIconVisible(false);
                    }
                }
            }
        });
    }

    private void updateIconVisibility() {
        setIconVisible(hasFocus());
    }

    /**
     * Shows the given drawable at its minimum size as the only compound drawable, without changing
     * rightDrawable, so the next setIconVisible call puts the stored icon back.
     */
    public void setIcon(Drawable v) {
        Drawable right = v;
        int w = right.getMinimumWidth();
        int h = right.getMinimumHeight();
        right.setBounds(0, 0, w, h);
        setCompoundDrawables(null, null, right, null);
    }

    public void setIconVisible(boolean visible) {
        Drawable right = visible ? rightDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void setInputType(int type) {
        // Overrides the platform method without calling it: the value is kept as this view's mode
        // and only the transformation method changes; values other than 0 and 1 display like mode
        // 0, and the icon tap then does nothing.
        inputType = type;

        TransformationMethod method;

        switch (type) {
            case 0:
                method = HideReturnsTransformationMethod.getInstance();
                break;
            case 1:
                passwordVisible = false;
                method = PasswordTransformationMethod.getInstance();
                break;
            default:
                method = HideReturnsTransformationMethod.getInstance();
                break;
        }
        setTransformationMethod(method);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // When the icon is hidden, the total right padding equals the plain padding, so the
            // two bounds meet and no x passes; a visible 48-pixel icon on a 300-wide view with 12
            // padding accepts x strictly between 240 and 288.
            boolean isClean = (event.getX() > getWidth()
                    - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (isClean) {
                iconClickListener.onIconClick();
            }
        }
        return super.onTouchEvent(event);
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        // Only stores the drawable; it appears at the next setIconVisible(true).
        this.rightDrawable = rightDrawable;
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
        // Replaces the focus listener installed in init, so after this call focus changes no
        // longer update the icon; only the text watcher does.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setOnClickListener(IconClickListener clickListener) {
        this.iconClickListener = clickListener;
    }

    public static interface IconClickListener {
        public void onIconClick();
    }

    /**
     * 密码变化接口
     */
    public interface PasswordChangeListener {
        void onPasswordChanged(boolean passwordVisible);
    }

    private PasswordChangeListener passwordChangeListener;

    public void setPasswordChangeListerner(PasswordChangeListener passwordChangeListerner) {
        this.passwordChangeListener = passwordChangeListerner;
    }
}
