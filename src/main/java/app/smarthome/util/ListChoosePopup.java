/*
 * Shows a full-width popup listing choices through HeMuListChoosePopupWinAdapter and animates it
 * in and out. show builds the popup without displaying it: the list slides down from above over
 * 300 ms while a background view is held invisible, then fades in after a 300 ms delay. Choosing
 * an item or tapping the background goes through the overridden dismiss, which slides the list up,
 * fades the background, and closes the window only once the 300 ms slide is over. showAsDropDown
 * sizes the popup to the screen space below the anchor on API 24 and above.
 */
package app.smarthome.util;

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

import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuListChoosePopupWinAdapter;

import java.util.List;
import java.util.Map;

public class ListChoosePopup extends PopupWindow {
    public ListChoosePopup(View view)
    {
        // Height starts as wrap-content; showAsDropDown replaces it on API 24 and above.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Animation createFadeOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f,0f);
        alphaAnimation.setDuration(150);
        // Fill-after keeps the background transparent for the rest of the 300 ms before the window
        // actually closes, instead of snapping back after 150 ms.
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    private static Animation createSlideUpAnimation() {
        // Moves the list from its place up by its own full height, out of view above the popup
        // top.
        Animation animation =new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    private static Animation createSlideInAnimation() {
        Animation animation =new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        // No fill-after: the list ends at its normal position, where it is meant to stay.
        return animation;
    }

    public static PopupWindow show(final Context context, List<String> list, Map<Integer, Boolean> map, int currentType,
                                   final HeMuListChoosePopupWinAdapter.OnItemSelectListener listener) {
        final Animation animation = AnimationUtils.loadAnimation(context, AppResources.AnimRes.hemu_top_popupwindow_bg_in);
        View contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_pw_hemu_list_choose, null);
        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(AppResources.IdRes.sm_pop_list);
        // The popup is returned unshown; the caller must display it, for example with
        // showAsDropDown.
        final PopupWindow popup = new ListChoosePopup(contentView);
        popup.setOutsideTouchable(true);

        final View bg = contentView.findViewById(AppResources.IdRes.popup_window_bg);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden dismiss, so the exit animation plays.
                popup.dismiss();
            }
        });

        HeMuListChoosePopupWinAdapter adapter = new HeMuListChoosePopupWinAdapter(context, list, currentType, map);
        adapter.setListener(new HeMuListChoosePopupWinAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                // The caller's listener runs before the popup starts closing; a null listener
                // throws here on the first selection.
                listener.onItemSelected(pos);

                popup.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
        // The background waits out the 300 ms list slide, then appears with the loaded animation.
        bg.setVisibility(View.INVISIBLE);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bg.setVisibility(View.VISIBLE);
                bg.startAnimation(animation);
            }
        },300);
        recyclerView.startAnimation(createSlideInAnimation());

        // A focusable popup takes key events such as Back while it is shown.
        popup.setFocusable(true);

        return popup;
    }

    @Override
    public void dismiss() {
        // Requires the content view to contain both ids inflated in show.
        getContentView().findViewById(AppResources.IdRes.popup_window_bg).startAnimation(createFadeOutAnimation());
        getContentView().findViewById(AppResources.IdRes.sm_pop_list).startAnimation(createSlideUpAnimation());
        getContentView().findViewById(AppResources.IdRes.sm_pop_list).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after 300 ms, matching the slide-up length, so the window closes only after
                // the list has left view.
                ListChoosePopup.super.dismiss();
            }
        },300);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Example: a 2000 px tall display with the anchor's visible bottom at 300 px gives a 1700
        // px popup that fills the area below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
