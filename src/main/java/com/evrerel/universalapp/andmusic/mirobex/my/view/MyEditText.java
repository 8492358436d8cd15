/*
 * An edit text that keeps the cursor at the end of its content and swallows a touch-down arriving
 * within 500 ms of the previous one.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText{
    /**
     * Time of the last ACTION_DOWN in ms; it starts at zero, so the first touch always passes.
     */
    private long lastClickTime=0;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终保持在末尾
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //防止快速点击
        if (event.getAction()== MotionEvent.ACTION_DOWN){
            long thisClickTime=System.currentTimeMillis();
            long offset=thisClickTime-lastClickTime;
            // Updated even when the touch is dropped, so a run of taps each under 500 ms apart
            // keeps being swallowed.
            lastClickTime=thisClickTime;
            if (offset<500){
                // Returning true consumes the event before the base class sees it; for example,
                // taps at 1000 and 1300 ms give an offset of 300, and the second one is dropped.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

}
