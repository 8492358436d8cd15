/*
 * Displays a playback tips overlay that shows either a set of event icons (cry, move, voice) or a
 * time text, but not both together. Child views are built once through ViewHolder.get with the
 * tips layout, and the layout starts invisible. Each show call makes the layout visible, clears
 * every icon and the time, then turns on only what that call asks for.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.playback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.video.playback.utils.ViewHolder;

import java.util.List;

public class TipsLayout extends LinearLayout {
    private ViewHolder viewHolder;
    /**
     * Maps each tip kind to the view id it toggles; hidAllLogo walks all values, so a new constant
     * is hidden without other changes.
     */
    public enum ShowType{
        CRY(AppResources.IdRes.View_Tips_Cry),
        ALARM(AppResources.IdRes.View_Tips_Move),
        VOICE(AppResources.IdRes.View_Tips_Voice);
        private int resId;

        private ShowType(int resId) {
            this.resId = resId;
        }

        public int getResId(){
            return this.resId;
        }
    }
    public TipsLayout(Context context) {
        super(context);
        init(context);
    }

    public TipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        init(context);
    }

    private void init(Context context) {
        viewHolder = ViewHolder.get(context, AppResources.LayoutRes.hekanhu_playback_tips_layout, this);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the time and every icon but leaves the layout itself visible.
     */
    public void hidAllLogo(){
        viewHolder.setVisible(AppResources.IdRes.View_Tips_Time, false);
        for(ShowType type: ShowType.values()){
            viewHolder.setVisible(type.getResId(), false);
        }
    }

    public void showLogo(List<ShowType> list){
        if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        // Clearing first means only this call's icons stay shown; an empty list leaves a visible
        // but blank layout.
        hidAllLogo();
        for(ShowType type : list){
            viewHolder.setVisible(type.getResId(), true);
        }
    }

    public void showLogo(ShowType... types){
        if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        hidAllLogo();
        for(ShowType type : types){
            viewHolder.setVisible(type.getResId(), true);
        }
    }

    public void showTime(String time){
        if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        // Icons are cleared so the time never appears alongside event icons.
        hidAllLogo();
        viewHolder.setText(AppResources.IdRes.View_Tips_Time, time);
        viewHolder.setVisible(AppResources.IdRes.View_Tips_Time, true);
    }
}
