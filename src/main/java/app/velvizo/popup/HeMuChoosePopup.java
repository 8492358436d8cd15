/*
 * Shows a full-width drop-down list of selectable items over a background view, with enter and
 * exit animations. show builds and configures the window but does not display it, so the caller
 * must still call showAsDropDown. On Android N and later, showAsDropDown sizes the window to fill
 * the screen below the anchor. Picking an item or tapping the background calls the overridden
 * dismiss, which plays the exit animations and closes the window only 300 ms later.
 */
package app.velvizo.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import ext.recycler.anim.ListItemAnimator;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuListChoosePopupWinAdapter;

import java.util.List;
import java.util.Map;

public class HeMuChoosePopup extends PopupWindow {
    public HeMuChoosePopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fill-after keeps the background transparent after the fade, so it does not reappear before
     * the window closes.
     */
    private static Animation buildFadeOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * Moves the list up by its own full height over 300 ms, which matches the delay before dismiss
     * really closes the window.
     */
    private static Animation buildSlideOutAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,-1f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Starts the list one full height above its place and slides it down. No fill-after is needed
     * because the animation ends at the list's resting position.
     */
    private static Animation buildSlideInAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,0f,
                TranslateAnimation.RELATIVE_TO_SELF,-1f,
                TranslateAnimation.RELATIVE_TO_SELF,0f);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920-pixel-tall display and an anchor whose visible bottom is at 200
            // give a height of 1720, which reaches the bottom of the screen.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    public static PopupWindow show(Context context, List<String> items, Map<Integer,Boolean> checkMap, int checkResId, HeMuListChoosePopupWinAdapter.OnItemSelectedListener listener) {
        final Animation animationIn = AnimationUtils.loadAnimation(context, AppResources.AnimRes.hemu_top_popupwindow_bg_in);
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_pw_hemu_list_choose, null);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.sm_pop_list);
        final PopupWindow popupWindow = new HeMuChoosePopup(view);
        popupWindow.setOutsideTouchable(true);
        final View bgView = view.findViewById(AppResources.IdRes.popup_window_bg);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        HeMuListChoosePopupWinAdapter adapter = new HeMuListChoosePopupWinAdapter(context, items, checkResId, checkMap);
        adapter.setItemClickListener(new HeMuListChoosePopupWinAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                // The caller is told of the selection before the exit animation begins.
                listener.onItemSelected(id);
                popupWindow.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);

        // The background stays hidden while the list slides in for 300 ms, and only then fades in
        // with the loaded animation.
        bgView.setVisibility(View.INVISIBLE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgView.setVisibility(View.VISIBLE);
                bgView.startAnimation(animationIn);
            }
        },300);
        recyclerView.startAnimation(buildSlideInAnimation());

        popupWindow.setFocusable(true);
        return popupWindow;
    }

    @Override
    public void dismiss() {
        View vBk = getContentView().findViewById(AppResources.IdRes.popup_window_bg);
        vBk.startAnimation(buildFadeOutAnimation());
        View list = getContentView().findViewById(AppResources.IdRes.sm_pop_list);
        list.startAnimation(buildSlideOutAnimation());
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls PopupWindow's own dismiss, because calling dismiss here would restart the
                // animations and the delay.
                HeMuChoosePopup.super.dismiss();
            }
        },300);
    }
}
