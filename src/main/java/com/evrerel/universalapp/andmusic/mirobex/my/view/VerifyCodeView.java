/*
 * A six-box verification code input: a hidden-cursor EditText receives the typing, and a
 * TextWatcher copies each character into its matching box and reports full or partial input to a
 * registered listener. The box count comes from the static codeLength, and the six ids looked up
 * in the constructor fill an array of that size. The static accessors hand out a given instance's
 * fields to outside code.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;

public class VerifyCodeView extends RelativeLayout {

    private EditText editText;
    private TextView[] codeViews;
    /**
     * Shared by every instance; the array size, the full-input threshold and the fill loop all
     * read it.
     */
    private static int codeLength = 6;

    private String inputContent;
    private InputCompleteListener inputListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this layout itself, so the lookups below search the inflated children.
        inflate(context, AppResources.LayoutRes.view_verify_code, this);

        // 个数
        codeViews = new TextView[codeLength];
        codeViews[0] = (TextView) findViewById(AppResources.IdRes.tv_0);
        codeViews[1] = (TextView) findViewById(AppResources.IdRes.tv_1);
        codeViews[2] = (TextView) findViewById(AppResources.IdRes.tv_2);
        codeViews[3] = (TextView) findViewById(AppResources.IdRes.tv_3);
        codeViews[4] = (TextView) findViewById(AppResources.IdRes.tv_4);
        codeViews[5] = (TextView) findViewById(AppResources.IdRes.tv_5);

        editText = (EditText) findViewById(AppResources.IdRes.edit_text_view);
        // The cursor is hidden because the digits are shown in the separate boxes.
        editText.setCursorVisible(false);
        addTextWatcher();
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 获取EditText的内容，并按长度回调
                inputContent = editText.getText().toString();
                if(null != inputListener){
                    // A length of six or more counts as full: "1234" calls onInputPartial and
                    // "123456" calls onInputFull. The callback fires on every change, so it
                    // repeats while the input stays full.
                    if(inputContent.length() >= getCodeLength()){
                        inputListener.onInputFull();
                    }else{
                        inputListener.onInputPartial();
                    }

                }


                // All six boxes are rewritten on each change, so a deletion blanks the trailing
                // box; characters past the sixth are not shown.
                for (int i=0;i<getCodeLength();i++){
                    if (i < inputContent.length()){
                        codeViews[i].setText(String.valueOf(inputContent.charAt(i)));
                    }else {
                        codeViews[i].setText("");
                    }
                }
            }

        });
    }

    public void clearInput(){
        // Clearing the text fires the watcher, which blanks every box and calls onInputPartial if
        // a listener is set.
        editText.setText("");
    }

    public static TextView[] getCodeViews(VerifyCodeView view){
        return view.codeViews;
    }

    public String getEditContent() {
        return inputContent;
    }

    public static String getInputContent(VerifyCodeView view){
        return view.inputContent;
    }

    public static String setInputContent(VerifyCodeView view,String content){
        // Sets only the field; the EditText and the boxes keep their content until the next edit.
        view.inputContent = content;
        return view.inputContent;
    }

    public static int getCodeLength(){
         return codeLength;
    }

    public static EditText getEditText(VerifyCodeView view){
        return view.editText;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputListener = inputCompleteListener;
    }

    public static InputCompleteListener getInputListener(VerifyCodeView view){
        return view.inputListener;
    }

    public interface InputCompleteListener {

        void onInputFull();

        void onInputPartial();

    }
}
