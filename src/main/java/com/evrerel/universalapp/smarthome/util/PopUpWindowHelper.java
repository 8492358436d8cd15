/*
 * Builds popup windows from layout resources and routes taps on them to a SmGeneralConfirmListener
 * as string keys. Each builder inflates a fresh view and returns the configured PopupWindow
 * without showing it, so the caller must show and dismiss it. The helper keeps no state between
 * calls, and a lazily created singleton hands it out. The guide popup fills the window and reports
 * "add", "backGround" or "scene" depending on where the tap lands. Both stick-top popups wrap
 * their content and report an empty string when their text is tapped.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;

import java.io.Serializable;

public class PopUpWindowHelper implements Serializable {

    public static volatile PopUpWindowHelper instance;

    private PopUpWindowHelper(){}

    /**
     * Uses double-checked locking. The volatile field means a thread that skips the synchronized
     * block still sees a fully built instance, and the inner check stops two racing threads from
     * each creating one.
     */
    public static PopUpWindowHelper getIntance(){
        if(instance==null){
            synchronized (PopUpWindowHelper.class){
                if(instance==null){
                    instance=new PopUpWindowHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 首页引导页弹窗
     */
    public PopupWindow createGuidePopUpWindow(Context ctx, View anchorView, final SmGeneralConfirmListener listener) {
        int[] location = new int[2];
        // The anchor's window position and its top and bottom are only written to the debug log.
        // The popup is sized to the whole window and is not placed relative to the anchor here.
        anchorView.getLocationInWindow(location);

        TagLogger.getLogger("dddddd").debug("anchor location:"+location[0]+":"+location[1]+",anchorView.getTop:"+anchorView.getTop()+",anchorView getBottom::"+anchorView.getBottom());
        LayoutInflater mLayoutInflater = LayoutInflater.from(ctx);
        View popupView = mLayoutInflater.inflate(AppResources.LayoutRes.hardware_guide_for_new_user, null,true);
        // MATCH_PARENT in both directions makes the overlay cover the whole window. Turning
        // clipping off below lets it extend past the screen edges instead of being held inside
        // them.
        PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb2000000));
        popupWindow.update();
        popupWindow.setClippingEnabled(false);

        popupView.findViewById(AppResources.IdRes.sm_guide_add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onConfirm("add");
                }
            }
        });

        // Taps on the add and scene views are consumed by their own listeners, so only taps on
        // other parts of the root view arrive here as "backGround".
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onConfirm("backGround");
                }
            }
        });

        popupView.findViewById(AppResources.IdRes.sm_guide_scene_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onConfirm("scene");
                }
            }
        });
        return popupWindow;
    }

    public PopupWindow createHJKHStickTopWindow(Context ctx, View anchorView, final SmGeneralConfirmListener listener){
        LayoutInflater mLayoutInflater = LayoutInflater.from(ctx);
        View popupView = mLayoutInflater.inflate(AppResources.LayoutRes.hekanhu_stick_top_window, null,true);
        TextView stickTopTV = popupView.findViewById(AppResources.IdRes.sm_stick_top_tv);

        // The final true already makes the window focusable; the setFocusable call below repeats
        // that.
        PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        stickTopTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Both stick-top builders send the same empty key, so a shared listener cannot
                    // tell from the key alone which window was tapped.
                    listener.onConfirm("");
                }
            }
        });
        return popupWindow;
    }

    /**
     * 创建重要贴条
     */
    public PopupWindow createStickTopWindow(Context ctx, View anchorView, final SmGeneralConfirmListener listener){
        LayoutInflater mLayoutInflater = LayoutInflater.from(ctx);
        // Differs from createHJKHStickTopWindow only in the layout resource it inflates; the view
        // id and the listener wiring are identical.
        View popupView = mLayoutInflater.inflate(AppResources.LayoutRes.hardware_stick_top_window, null,true);
        TextView stickTopTV = popupView.findViewById(AppResources.IdRes.sm_stick_top_tv);

        PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        stickTopTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onConfirm("");
                }
            }
        });
        return popupWindow;
    }
}
