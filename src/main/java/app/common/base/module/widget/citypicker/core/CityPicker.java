package app.common.base.module.widget.citypicker.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.OnCityPickListener;
import com.zenritor.community.feature.my_home.citypicker.model.City;

/**
 * Lets the user pick a city from the app's city list (the cp_city_names array) in a dialog, and
 * tells the listener which one, or that the dialog was cancelled. The list holds cities only, so
 * districts are never offered whatever setShowDistrict says.
 */
public class CityPicker {
    private final Activity activity;
    private boolean showDistrict;
    private int animationStyle;
    private OnCityPickListener listener;

    private CityPicker(Activity activity) {
        this.activity = activity;
    }

    public static CityPicker from(Activity activity) {
        return new CityPicker(activity);
    }

    public CityPicker setShowDistrict(boolean showDistrict) {
        this.showDistrict = showDistrict;
        return this;
    }

    public CityPicker setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public CityPicker setOnPickListener(OnCityPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final String[] names = activity.getResources().getStringArray(AppResources.ArrayRes.cp_city_names);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onPick(which, new City(names[which], "", "", ""));
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        if (animationStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }
        dialog.show();
        if (listener != null) {
            listener.onOpen();
        }
    }
}
