/*
 * Shows short messages to the user along three paths. showToastSafe skips empty text, a null
 * context and a backgrounded app, moves to the main thread and calls the private toast method: an
 * Activity gets a styled DialogToast with an optional icon, while any other context falls back to
 * one shared system Toast built from the context given to init. showCustomToast instead posts a
 * new Toast with a custom view on every call. Durations are milliseconds, where up to 2000 counts
 * as short.
 */
package app.log2;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.toast.DialogToast;
import com.evrerel.universalapp.base.view.toast.ToastBuilder;
import com.evrerel.universalapp.base.view.toast.ToastStyle;
import com.evrerel.universalapp.util.CommonUtil;

public class ToastUtil {
    static {
        TagLogger.getLogger(ToastUtil.class.getSimpleName());
    }

    /**
     * One Toast reused by showToastOnUi, so a new message replaces the text of the one showing
     * instead of queueing behind it; volatile so a write on one thread is seen by others.
     */
    private static volatile Toast currentToast = null;

    /**
     * Set by init and read by showShortToastRes, showToastOnUi and configureToast, so init must
     * run before any of them.
     */
    private static Context appContext;

    public static void init(Context context){
        appContext = context;
    }


    public static void showToastRes(final Context context, final int resId, final int duration) {
        showToast(context,context.getString(resId), duration);
    }


    public static void showShortToastRes(final int resId) {
        // Resolves the string through appContext, so no caller context is needed.
        showToastOnUi(appContext.getString(resId), 2000);
    }

    public static void showShortToast(Context context,String text) {
        showToast(context,text,2000);
    }


    /**
     * @param context 上下文对象
     * @param text 要显示提示的内容
     * @param duration  有长短 int控制
     *
     */
    public static void showToast(Context context,String text, int duration) {
        // An icon of -1 means none, since configureToast only sets icons with ids above 0.
        showToastSafe(context,text,duration, -1);
    }

    public static void toast(String text) {
        showToastOnUi(text,2000);
    }

    public static void showToastStyled(Context context,String text, int duration, int iconId) {
        toast(context,text,duration,iconId);
    }
    public static void showCustomToastWithDuration(Context context,String text,int textColor, int backgroundColor, int duration) {
        showCustomToast(context,text,duration,-1,textColor,backgroundColor);
    }


    public static void showCustomToast(final Context context,String text, int duration, int iconId, int contextColor, int backgroundColor) {
        // Posts even from the main thread; the null and finishing checks run when the runnable
        // executes, so an activity that starts finishing in between gets no toast.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if( context == null) return;
                if (context instanceof Activity){
                    if (((Activity) context).isFinishing()) return;
                }

                Toast toast = new Toast(context);
                // 2000 ms or less gives LENGTH_SHORT, e.g. 3500 gives LENGTH_LONG.
                toast.setDuration(duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);

                // Horizontally centred near the top, 150 pixels down, the same placement
                // showToastOnUi uses.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
                View toastView = createToastView(context,text,iconId,contextColor,backgroundColor);
                toast.setView(toastView);


                toast.show();

            }
        });

    }

    public static void showCustomToastDefault(Context context,String text,int textColor, int backgroundColor) {
        showCustomToastWithDuration(context,text,textColor,backgroundColor,2000);
    }

    public static void showLongToast(Context context,String text) {
        showToast(context,text,3500);
    }
    public static void showDefaultToastRes(Context context, int resId) {
        showToastRes(context,resId,2000);
    }


    public static void showErrorToastMessage(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
      showToastSafe(context, message, duration,
                AppResources.DrawableRes.hejiaqin_network_ico_fangcengwang_fail);
    }


    private static DialogToast createDialogToast(Context context, int iconId) {
        DialogToast dialogToast = DialogToast.create(context, new ToastStyle(), 1);
        configureToast(dialogToast, iconId);
        return dialogToast;
    }

    // 统一设置对话框提示的样式，图标资源大于0时才显示图标
    private static void configureToast(ToastBuilder builder, int iconId) {
        // Reads the text colour through appContext, so init must have run even when an Activity is
        // passed in.
        builder.setFrame(4).setTextSize(14).setTextColor(appContext.getResources().getColor(AppResources.ColorRes.cor6))
                .setAnimations(AppResources.StyleRes.CustomAnimationToast)
                .setGravity(1, 0, 150);
        if (iconId > 0) {
            builder.setIconResource(1, iconId);
        }
    }


    private static void toast(Context context, String text, int duration, int iconId) {

        // Only an Activity gets the DialogToast; any other context, such as the application
        // context, falls back to the shared system toast, which ignores iconId.
        if (!(context instanceof Activity)) {
            showToastOnUi(text, duration);
        } else {

            // Toast.LENGTH_LONG / LENGTH_SHORT 转换为毫秒
            if (Toast.LENGTH_LONG == duration) duration = 3500;
            // LENGTH_SHORT is 0 and LENGTH_LONG is 1, so only those two values are rewritten; any
            // other value is taken as milliseconds, e.g. 5000 stays 5000.
            if (Toast.LENGTH_SHORT == duration) duration = 2000;

            createDialogToast(context,iconId).setText(text).setDuration(duration).show();

        }
    }






    private static void showToastOnUi(final String text, final int duration) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The first call creates the toast from appContext; later calls reuse it, changing
                // duration and text before showing it again.
                if (getToast() == null) {

                    setToast(Toast.makeText(ToastUtil.getContext(), text, duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG));
                } else {
                    getToast().setDuration(duration <= 2000 ? Toast.LENGTH_SHORT
                            : Toast.LENGTH_LONG);
                    getToast().setText(text);
                }
                ToastUtil.getToast().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
                getToast().show();

            }
        });
    }

    public static Context getContext() {
        return appContext;
    }

    public static Toast getToast() {
        return currentToast;
    }

    /**
     * Returns its argument so creating and storing fit in one expression.
     */
    public static Toast setToast(Toast toast) {
        currentToast = toast;
        return toast;
    }




    public static void showSuccessToast(final Context context, final int resId, final int duration) {
        showToastSafe(context,context.getString(resId), duration, AppResources.DrawableRes.hejiaqin_network_ico_fangcengwang_success);
    }

    public static void showErrorToast(final Context context, final int resId, final int duration) {
        showToastSafe(context,context.getString(resId), duration,  AppResources.DrawableRes.hejiaqin_network_ico_fangcengwang_fail);
    }


    public static void showToastSafe(final Context context, final String message, final int duration, final int notifyIcon) {
        // Empty text, a null context or an app in the background give no toast and no error.
        if (TextUtils.isEmpty(message)) return;
        if (context == null) return;
        if (CommonUtil.isAppInBackground(context)) return;

        // On the main thread the toast shows at once; from any other thread it is handed to
        // ThreadUtil.runOnUiThread, so callers may use this from worker threads.
        if (Looper.myLooper() == Looper.getMainLooper()){
            showToastStyled(context,message,duration,notifyIcon);
        }else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastStyled(context,message,duration,notifyIcon);
                }
            });
        }
    }


    /**
     * Same frame, text size, animation and placement as configureToast, but with caller-chosen
     * text and background colours; the view is read after build.
     */
    private static View buildToastView(Context context, String text, int iconId, int textColor, int backgroundColor) {

        ToastBuilder view = new ToastBuilder(context);

        view.setFrame(4).setTextSize(14).setBackgroundColor(backgroundColor).setTextColor(textColor)
                .setAnimations(AppResources.StyleRes.CustomAnimationToast).setGravity(1, 0, 150);

        if (iconId > 0) {
            view.setIconResource(1, iconId);
        }
        view.setText(text);
        view.build();
        return view.getView();
    }

    public static View createToastView(final Context context,String text, int iconId, int textColor, int backgroundColor){
        return buildToastView(context,text,iconId,textColor,backgroundColor);
    }

    /** A short toast through the app context, as toast(String). */
    public static void showShortMessage(String text) {
        toast(text);
    }
}
