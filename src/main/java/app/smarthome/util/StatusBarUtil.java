/*
 * Sets the status bar colour and the light-icon and translucent flags, choosing what to apply by
 * the device's API level.
 */
package app.smarthome.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
	/**
	 * Used by setStatusBarColorCompat when version is -1 on API 21 and 22.
	 */
	public static int defaultColor = Color.parseColor("#33000000");

	public static void setStatusBarColor(Activity context, @androidx.annotation.ColorInt int colorResId) {
		// Passing -2 makes the given colour apply on every level from API 21.
		setStatusBarColorCompat(context, colorResId, -2);
	}

	/**
	 * Below API 21 nothing happens. On API 21 and 22, any version other than -2 replaces the
	 * colour: -1 gives defaultColor, any other value is used as the colour itself. From API 23 on,
	 * colorResId always applies.
	 */
	public static void setStatusBarColorCompat(Activity context, @androidx.annotation.ColorInt int colorResId, int version) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = context.getWindow();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && version != -2) {
				colorResId = version == -1 ? defaultColor : version;
			}

			window.setStatusBarColor(colorResId);
		}
	}

	public static void setLightStatusBar(Activity context, boolean statusBar, boolean statusBarDarkTextIcon) {
		// Flags are built from zero, so any system UI flags set earlier on the decor view are
		// replaced.
		int currentVisibility = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && statusBar) {
			currentVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && statusBarDarkTextIcon) {
			currentVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}

		context.getWindow().getDecorView().setSystemUiVisibility(currentVisibility);

		// On API 19 and 20 only, transparency comes from the window flag, and the first content
		// child stops fitting system windows so it can draw under the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Window window = context.getWindow();
			if (statusBar) {
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏透明
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}

			View view = ((ViewGroup) context.getWindow().findViewById(android.R.id.content)).getChildAt(0);
			if (view != null) {
				view.setFitsSystemWindows(!statusBar);
			}
		}
	}
}
