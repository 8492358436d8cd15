/*
 * Builds the app's smart-home dialogs: a rule-created notice, a manual Wi-Fi switch guide, a
 * text-entry dialog, generic operate, confirm and list prompts, and two gateway settings panels
 * for light/colour mode and for volume. Each factory inflates a layout and wires click handlers
 * that forward to the caller's listeners. It returns the dialog without showing it, so the caller
 * decides when to show it. The two gateway panels build their choices from the device model's
 * property definitions and write each user pick straight to the device through the device manager.
 * They then fetch the device's current parameters off the main thread to preselect the matching
 * entries. The volume panel's press-and-hold buttons share one static ticker, so starting a new
 * repeat always stops the previous one.
 */
package app.smarthome.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.AllowedValueRange;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.view.horizontallistview.HorizontalListView;
import com.evrerel.universalapp.smarthome.view.listview.MyListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.gateway.setting.LightColorAdapter;
import app.gateway.setting.LightColorMapper;
import app.gateway.setting.VolumeModeAdapter;
import app.smarthome.control3.DeviceManagerImpl;
import app.network.observer.ObserverTag;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.ui.widget.KeyboardUtils;
import androidx.core.content.ContextCompat;

public class SmartHomeDialogs {
    /**
     * Handle of the running hold-to-repeat ticker, or null when none runs. It is static, so every
     * volume dialog shares it, and scheduling a new ticker disposes the old one first.
     */
    private static Disposable repeatTimer;

    /**
     * Bottom-anchored notice that a rule was created, showing the rule's trigger icon and name.
     * Back and outside touch cannot cancel it, so the check button is the only way out. The
     * caller's listener, which may be null, runs before the dismiss.
     */
    public static Dialog createRuleSuccessDialog(Context ctx, RuleSp ruleSp, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(ctx, AppResources.StyleRes.Theme_CustomDialog);
        View v = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.hardware_dialog_recommendrule_success, null);
        dialog.setContentView(v);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // This decor padding, combined with the MATCH_PARENT width set below, leaves a 12 dp gap
        // on each side and 16 dp under the content at the bottom of the screen.
        dialogWindow.getDecorView().setPadding(DisplayUtil.dpToPx(ctx, 12.0f), 0, DisplayUtil.dpToPx(ctx, 12.0f), DisplayUtil.dpToPx(ctx, 16.0f));

        // The changed attributes only reach the window once they are written back with
        // setAttributes.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        ImageView img = v.findViewById(AppResources.IdRes.tv_scene_image);
        TextView text = v.findViewById(AppResources.IdRes.tv_scene_name);
        TextView check = v.findViewById(AppResources.IdRes.tv_scene_check);
        IconLoader.loadTriggerIcon(ctx, img, ruleSp.getTriggers(), ruleSp.getName());
        // Appends a fixed success suffix to the rule name.
        text.setText(ruleSp.getName() + "创建成功");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Light panel for a gateway, with colour modes in a horizontal strip and light modes in a
     * vertical list. The device type id selects, through LightColorMapper, which two property
     * names hold these modes, and every write goes to deviceId. Each tap sends its value
     * immediately, and the back button only closes the panel.
     */
    public static Dialog createGatewayVolumeModeDialog(final Context ctx, final String deviceId, final int devicetypeid) {
        final Dialog dialog = new Dialog(ctx, AppResources.StyleRes.Theme_CustomDialog);
        View v = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.hardware_dialog_gatway_setting_light, null);
        dialog.setContentView(v);
        HorizontalListView horizonList = v.findViewById(AppResources.IdRes.horizon_listview);
        MyListView volumeModListView = v.findViewById(AppResources.IdRes.listview_volume_mode_dialog);

        TextView tv_ok  = v.findViewById(AppResources.IdRes.tv_ok);
        tv_ok.setText(AppResources.StringRes.hardware_button_back);

        AppBarLayout ablLayout = v.findViewById(AppResources.IdRes.sm_device_abl);
        NestedScrollView scrollView = v.findViewById(AppResources.IdRes.nestedscrollview);
        CollapsingToolbarLayout ctlLayout = v.findViewById(AppResources.IdRes.cl);

        // Property definitions of the device model for this type id; each carries a name and its
        // list of allowed values.
        final List<XmlProperty> xmlPropertys = SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(devicetypeid)).getPropertys();
        List<AllowedValue> lightModList = new ArrayList<>();
        List<AllowedValue> colorModeList = new ArrayList<>();
        String lightModName = "";
        String colorModeName = "";
        LightColorMapper lightColorMapper = new LightColorMapper();
        lightModName = lightColorMapper.lightModeKey(devicetypeid);
        colorModeName = lightColorMapper.colorModeKey(devicetypeid);

        // Counts how many of the two wanted properties have been found, so the scan stops as soon
        // as both are in hand. A property missing from the model leaves its list as the empty list
        // created above.
        int maxSum = 0;
        for (XmlProperty xpro : xmlPropertys) {
            String name = xpro.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(lightModName)) {
                    lightModList = xpro.getValues();
                    maxSum++;
                }
                if (name.equals(colorModeName)) {
                    colorModeList = xpro.getValues();
                    maxSum++;
                }
                if (maxSum == 2) {
                    break;
                }
            }
        }
        final JSONObject tempMap = new JSONObject();
        tempMap.put("devicetypeid", String.valueOf(devicetypeid));
        final LightColorAdapter colorMdAdpt = new LightColorAdapter(ctx, colorModeList);
        horizonList.setAdapter(colorMdAdpt);
        // A final copy lets the anonymous listener and the status callback capture it. The
        // original variable is assigned twice, so it is not effectively final and cannot be
        // captured.
        final String colorModeNames = colorModeName;
        horizonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped entry, redraws the strip, and sends that entry's content as the
                // new colour-mode value. The highlight is set before the write and does not depend
                // on its result.
                colorMdAdpt.selectPosition(position);
                colorMdAdpt.notifyDataSetChanged();
                AllowedValue mdVal = colorMdAdpt.getItem(position);
                SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, colorModeNames, mdVal.getContent());
            }
        });

        final VolumeModeAdapter volumeModAdapt = new VolumeModeAdapter(ctx, lightModList);
        volumeModListView.setAdapter(volumeModAdapt);

        final String lightModNames = lightModName;
        volumeModListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the colour strip, but it writes the chosen entry's content to the
                // light-mode property.
                volumeModAdapt.selectPosition(position);
                volumeModAdapt.notifyDataSetChanged();
                AllowedValue mdVal = volumeModAdapt.getItem(position);
                SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, lightModNames, mdVal.getContent());
            }
        });
        // With five or fewer light modes, the scroll view stops dispatching nested scrolls to its
        // parents. Lists of six or more keep nested scrolling on.
        if (lightModList.size() <= 5) {
            scrollView.setNestedScrollingEnabled(false);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Observer tag whose retry text is built from this device id.
        ObserverTag fooTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        DeviceManagerImpl deviceManager = new DeviceManagerImpl();
        // Fetches the device's current state on an I/O thread and delivers it on the main thread,
        // because the callback changes adapter selection and views. Both lists can be used before
        // this answer arrives; the preselection is applied later.
        deviceManager.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(fooTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String rtnDesc) {

                        // An empty result leaves both lists with their current selection.
                        if (smartHomeDevices.size() > 0) {
                            SmartHomeDevice smartHomeDevice = smartHomeDevices.get(0);
                            List<Parameter> params = smartHomeDevice.getParameters();
                            int maxSum = 0;
                            String colorModeVal = "";
                            String lightModVal = "";
                            // Picks the two wanted values from the first device's parameters and
                            // stops once both are found. A missing parameter keeps its empty
                            // string.
                            for (Parameter p : params) {
                                if (colorModeNames.equals(p.getName())) {
                                    colorModeVal = p.getValue();
                                    maxSum++;
                                }
                                if (lightModNames.equals(p.getName())) {
                                    lightModVal = p.getValue();
                                    maxSum++;
                                }
                                if (maxSum == 2) {
                                    break;
                                }
                            }
                            // Colour-mode values are treated as 1-based. A null or empty value
                            // gives 1, and anything below 1 is raised to 1, so position iColorVal
                            // - 1 is never negative. Example: "3" selects position 2, while "0" or
                            // "" selects position 0.
                            int iColorVal = 1;
                            if (colorModeVal == null || "".equals(colorModeVal)) {
                                iColorVal = 1;
                            } else {
                                iColorVal = Integer.parseInt(colorModeVal);
                            }
                            if (iColorVal < 1) {
                                iColorVal = 1;
                            }
                            // Light-mode values are used directly as 0-based positions. For
                            // example, "2" selects position 2, while an empty or non-numeric value
                            // stays 0 and selects the first entry.
                            int iLightModLootValue = 0;
                            if (lightModVal == null || "".equals(lightModVal)) {
                                iLightModLootValue = 0;
                            } else {
                                try {
                                    iLightModLootValue = Integer.parseInt(lightModVal);
                                } catch (Exception e) {
                                }
                            }
                            colorMdAdpt.selectPosition(iColorVal - 1);
                            colorMdAdpt.notifyDataSetChanged();
                            volumeModAdapt.selectPosition(iLightModLootValue);
                            volumeModAdapt.notifyDataSetChanged();

                        }
                    }
                });
        return dialog;
    }

    /**
     * Full-screen guide that cannot be cancelled, asking the user to switch Wi-Fi to the network
     * named by ssid by hand. It uses the default dialog theme with the title removed. The close
     * icon and the next button call the caller's listeners directly, and nothing here dismisses
     * the dialog, so those listeners must do it.
     */
    public static Dialog createManualSwitchWifiDialog(Context applicationContext, String ssid, View.OnClickListener
            onClickCancel, View.OnClickListener onClickNext) {
        final Dialog dialog = new Dialog(applicationContext);
        View dialogContentView = LayoutInflater.from(applicationContext).inflate(AppResources.LayoutRes
                .hardware_dialog_manually_switch_wifi, null);
        // Window features must be requested before any content is set on the window, so the title
        // is removed before the layout is attached. Reversing the two throws at runtime.
        Window window = dialog.getWindow();
        //去掉标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //加载自定义的布局文件
        window.setContentView(dialogContentView);
        // The transparent background and MATCH_PARENT size in both directions let the custom
        // layout fill the screen without the theme's dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialogContentView.findViewById(AppResources.IdRes.sm_guide_tips_tv)).setText(String.format
                (applicationContext
                        .getString(AppResources.StringRes.hardware_manually_switch_wifi_dialog_desc), ssid));
        // The close icon acts as cancel; onClickCancel receives the icon view.
        dialogContentView.findViewById(AppResources.IdRes.image_view_common_title_bar_close).setOnClickListener
                (onClickCancel);
        dialogContentView.findViewById(AppResources.IdRes.sm_guide_next_btn).setOnClickListener(onClickNext);
        return dialog;
    }

    /**
     * Text-entry dialog, for example for a bar code, with an optional title, hint, preset text,
     * length limit and confirm label. Confirm hands the text to dialog_confirm through the clicked
     * view's tag and does not dismiss; cancel calls dialog_cancel and then dismisses. The context
     * must be an Activity, because the dismiss handler casts it.
     */
    public static Dialog createBarCodeEditDialog(final Context context, String title, String hint, String content, int maxlength, String addText, View.OnClickListener dialog_cancel, final View.OnClickListener dialog_confirm) {
        final Dialog dialog = new Dialog(context, AppResources.StyleRes.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes
                .hardware_dialog_haixin_edit_bar_code, null);
        dialog.setContentView(view);
        TextView textMess = (TextView) view.findViewById(AppResources.IdRes.sm_scenes_title);
        final FrameLayout fl_container = (FrameLayout) view.findViewById(AppResources.IdRes.fl_container);
        final EditText editText = (EditText) view.findViewById(AppResources.IdRes.sm_scenes_edit);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            textMess.setText(title);
        }
        final TextView confirm = (TextView) view.findViewById(AppResources.IdRes.sm_scenes_confirm);
        ImageView cancle = (ImageView) view.findViewById(AppResources.IdRes.sm_scenes_cancle);

        // A maxlength of 0 means the default of 23 is used; any other value becomes the limit. For
        // example, 10 caps input at 10 characters, and the filter cuts off typed or pasted text
        // beyond it.
        int maxLength = 23;
        if(maxlength != 0){
            maxLength = maxlength;
        }

        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
        // Keeps confirm grey and unclickable while the field is empty. It switches confirm to the
        // accent colour and makes it clickable as soon as the field holds one character.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    confirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_gray_e4));
                    confirm.setClickable(false);
                } else {
                    confirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_cor1));
                    confirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        KeyboardUtils.showKeyboard(editText, context);
        if (!TextUtils.isEmpty(addText)) {
            confirm.setText(addText);
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then stores the current text as a String in the clicked
                // view's tag, so dialog_confirm can read it with v.getTag(). The dialog stays open
                // until the caller dismisses it.
                KeyboardUtils.hideViewKeyboard(editText, context);
                if (editText != null && editText.getText() != null) {
                    v.setTag(editText.getText().toString());
                }
                if (dialog_confirm != null) {
                    dialog_confirm.onClick(v);
                }
            }
        });
        // This has to follow setOnClickListener, because setting a click listener makes a view
        // clickable again. Confirm therefore starts disabled even when preset content is present,
        // and stays so until the text is next edited.
        confirm.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_gray_e4));
        confirm.setClickable(false);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideViewKeyboard(editText, context);
                if (dialog_cancel != null) {
                    dialog_cancel.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Back and outside touch may close this dialog; the dismiss listener below hides the
        // keyboard in every case.
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard for the field and for the activity window. The cast throws
                // ClassCastException if the dialog was built with a context that is not an
                // Activity.
                KeyboardUtils.hideViewKeyboard(editText, context);
                KeyboardUtils.hideActivityKeyboard((Activity) context);
            }
        });

        return dialog;

    }

    /**
     * Two-button prompt whose message gravity comes from centerType, a Gravity value. An empty ok
     * or cancel label hides that button and the divider line, so passing only one label gives a
     * one-button prompt. Each button calls its listener, if set, and then dismisses; back and
     * outside touch do nothing.
     */
    public static Dialog createOperateDialog(Context ctx, String content, String cancel, String ok, final View.OnClickListener cancelClickListener, final View.OnClickListener okClickListener, int centerType) {
        final Dialog dialog = new Dialog(ctx, AppResources.StyleRes.Theme_CustomDialog);
        View v = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.hardware_dialog_operate, null);
        dialog.setContentView(v);
        View line = v.findViewById(AppResources.IdRes.vertical_line);

        final TextView dialog_msg = (TextView) v.findViewById(AppResources.IdRes.dialog_msg);
        dialog_msg.setGravity(centerType);
        if (content != null) {
            dialog_msg.setText(content);
        }

        TextView dialog_ok_btn = (TextView) v.findViewById(AppResources.IdRes.dialog_ok_btn);
        dialog_ok_btn.requestFocus();
        if (!TextUtils.isEmpty(ok)) {
            dialog_ok_btn.setText(ok);
        } else {
            dialog_ok_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        TextView dialog_cancel_btn = (TextView) v.findViewById(AppResources.IdRes.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            dialog_cancel_btn.setText(cancel);
        } else {
            dialog_cancel_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Confirmation with a title, an optional tip line and two buttons. Unlike createOperateDialog,
     * an empty title or button label keeps the layout's default text instead of hiding anything;
     * only an empty tip hides its line. Each button calls its listener, if set, and then
     * dismisses, and the dialog is cancelable.
     */
    public static Dialog createConfirmDialog(Context ctx, String title, String tip, String cancel, String ok, final View.OnClickListener cancelClickListener, final View.OnClickListener okClickListener) {
        final Dialog dialog = new Dialog(ctx, AppResources.StyleRes.Theme_CustomDialog);
        View v = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.hardware_dialog_confrim, null);
        dialog.setContentView(v);
        TextView tv_title = (TextView) v.findViewById(AppResources.IdRes.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        TextView tv_tip = (TextView) v.findViewById(AppResources.IdRes.tv_tip);
        if (TextUtils.isEmpty(tip)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(tip);
            tv_tip.setVisibility(View.VISIBLE);
        }
        TextView tv_ok = (TextView) v.findViewById(AppResources.IdRes.tv_ok);
        if (!TextUtils.isEmpty(ok)) {
            tv_ok.setText(ok);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        TextView tv_cancel = (TextView) v.findViewById(AppResources.IdRes.tv_cancel);
        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Centred list picker in which each string in items fills the tvContent view of one row, and
     * taps go straight to listener with the row position. The title view is hidden when title is
     * empty. Nothing here dismisses on a pick, so the caller must close the dialog.
     */
    public static Dialog createListDialog(Context ctx, String title, String[] items, final AdapterView.OnItemClickListener listener) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(ctx, AppResources.LayoutRes.hardware_dialog_list_item, AppResources.IdRes.tvContent, items);
        Dialog dialog = new Dialog(ctx, AppResources.StyleRes.shareDialogTheme);
        View v = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.hardware_dialog_list, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //修改宽度
        dialogWindow.getDecorView().setPadding(DisplayUtil.dpToPx(ctx, 35.0f), 0, DisplayUtil.dpToPx(ctx, 35.0f), 0);
        // The 35 dp decor padding on each side, together with the MATCH_PARENT width, makes the
        // centred dialog 70 dp narrower than the screen in total.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setContentView(v);
        TextView tvTitle = (TextView) v.findViewById(AppResources.IdRes.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        ListView lv = (ListView) v.findViewById(AppResources.IdRes.lvContent);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(listener);
        return dialog;
    }

    /**
     * Ends a hold-to-repeat adjustment; does nothing when no ticker is running.
     */
    public static void stopRepeatAdjust() {
        cancelRepeatTimer();
    }

    /**
     * Steps seekBar by one every 100 ms in the direction named by operate ("add" or "delete"),
     * staying within min and max, and stops any earlier repeat first. It only moves the bar; the
     * caller sends the final value to the device.
     */
    public static void startRepeatAdjust(final SeekBar seekBar, final String operate, final int min, final int max) {
        scheduleRepeatTimer(seekBar, operate, min, max);

    }

    /**
     * Gateway volume panel with a seek bar and minus/plus buttons for the level, plus a list of
     * voice modes. LightColorMapper supplies the two property names for this device type. The
     * level is sent when a drag ends or a held button is released, a mode is sent on each tap, and
     * the current level and mode are fetched afterwards to set the initial state.
     */
    public static Dialog createGatewayVolumeDialog(final Context ctx, final String deviceId, final int devicetypeid) {
        final Dialog dialog = new Dialog(ctx, AppResources.StyleRes.Theme_CustomDialog);
        View v = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.hardware_dialog_gatway_setting_volume, null);
        dialog.setContentView(v);
        final SeekBar bar = (SeekBar) v.findViewById(AppResources.IdRes.seekBar);
        MyListView volumeModListView = v.findViewById(AppResources.IdRes.listview_volume_mode_dialog);
        TextView tv_ok = (TextView) v.findViewById(AppResources.IdRes.tv_ok);
        tv_ok.setText(AppResources.StringRes.hardware_button_back);

        final List<XmlProperty> xmlPropertys = SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(devicetypeid)).getPropertys();
        List<AllowedValue> allowedValueList = new ArrayList<>();
        String volumeModeName = "";
        String volumeName = "";
        LightColorMapper lightColorMapper = new LightColorMapper();
        volumeModeName = lightColorMapper.voiceModeKey(devicetypeid);
        volumeName = lightColorMapper.volumeKey(devicetypeid);

        final String volumeVisibleName = volumeName;
        final JSONObject tempMap = new JSONObject();
        tempMap.put("devicetypeid", String.valueOf(devicetypeid));
        // The bounds come from the value range of the volume property. The loop does not stop
        // early, so the last matching property wins; if none matches, both bounds stay 0. A
        // non-numeric bound makes parseInt throw out of this method. Example: a range of "0" to
        // "100" gives min 0 and max 100.
        int minValue = 0;
        int mmax = 0;
        for (XmlProperty xpro : xmlPropertys) {
            if (xpro.getName().equals(volumeVisibleName)) {
                AllowedValueRange values = xpro.getValueRange();
                minValue = Integer.parseInt(values.getMinimum());
                mmax = Integer.parseInt(values.getMaximum());
            }
        }
        final int min = minValue;
        final int max = mmax;
        // Only the position where a drag ends is sent, in onStopTrackingTouch, so moving the thumb
        // does not send a write for every step.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pro = seekBar.getProgress();
                SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, volumeVisibleName, Integer.toString(pro));
            }
        });

        ImageView iv_add = (ImageView) v.findViewById(AppResources.IdRes.iv_volume_add);
        ImageView iv_delete = (ImageView) v.findViewById(AppResources.IdRes.iv_volume_delete);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step up: the bar moves by one, and the new value is sent only if the old
                // value was below max.
                int pro = bar.getProgress();
                int finalVal = pro + 1;
                bar.setProgress(finalVal);
                if (pro < max) {
                    SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, volumeVisibleName, Integer.toString(finalVal));
                }
                TagLogger.getLogger("jdoe").debug(" add click");
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down: the bar moves by one, and the new value is sent only if the old
                // value was above min.
                int pro = bar.getProgress();
                int finalVal = pro - 1;
                bar.setProgress(finalVal);
                if (pro > min) {
                    SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, volumeVisibleName, Integer.toString(finalVal));
                    TagLogger.getLogger("jdoe").debug("delete click");
                }
            }
        });

        // Press-and-hold for the plus button: a down event starts the repeating "add" ticker, and
        // an up or cancel event stops it and sends the bar's current value once. Returning true
        // consumes the gesture, so the later up and cancel events reach this listener. Example:
        // with min 0 and max 100, holding plus from 40 for about a second gives about ten ticks
        // and sends 50 on release.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SmartHomeDialogs.startRepeatAdjust(bar, "add", min, max);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        SmartHomeDialogs.stopRepeatAdjust();
                        int pro = bar.getProgress();
                        SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, volumeVisibleName, Integer.toString(pro));
                        TagLogger.getLogger("jdoe").debug("final pro   = " + pro);
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        iv_add.setOnTouchListener(onTouchListener);
        // Same hold behaviour for the minus button, using "delete" so the ticker steps down
        // towards min.
        iv_delete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SmartHomeDialogs.startRepeatAdjust(bar, "delete", min, max);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        SmartHomeDialogs.stopRepeatAdjust();
                        int pro = bar.getProgress();
                        SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, volumeVisibleName, Integer.toString(pro));
                        TagLogger.getLogger("jdoe").debug("final pro   = " + pro);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Voice-mode choices are the allowed values of the first property with a matching name; if
        // none matches, the list stays empty.
        for (XmlProperty xpro : xmlPropertys) {
            String name = xpro.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(volumeModeName)) {
                    allowedValueList = xpro.getValues();
                    break;
                }
            }
        }

        final VolumeModeAdapter volumeModAdapt = new VolumeModeAdapter(ctx, allowedValueList);
        volumeModListView.setAdapter(volumeModAdapt);
        // A final copy lets the item listener and the status callback capture the name; the
        // original variable is assigned twice.
        final String finalToEndVolumeModeName = volumeModeName;
        volumeModListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                volumeModAdapt.selectPosition(position);
                volumeModAdapt.notifyDataSetChanged();
                AllowedValue mdVal = volumeModAdapt.getItem(position);
                SmartHomeDeviceManager.getInstance().setDeviceParameter(deviceId, finalToEndVolumeModeName, mdVal.getContent());

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ObserverTag fooTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        DeviceManagerImpl deviceManager = new DeviceManagerImpl();
        deviceManager.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(fooTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String rtnDesc) {

                        // Same lookup as in the light panel: it reads the volume and voice-mode
                        // values from the first device's parameters and stops once both are found.
                        if (smartHomeDevices.size() > 0) {
                            SmartHomeDevice smartHomeDevice = smartHomeDevices.get(0);
                            List<Parameter> params = smartHomeDevice.getParameters();
                            int maxSum = 0;
                            String volumeVal = "";
                            String volumeModeVal = "";
                            for (Parameter p : params) {
                                if (volumeVisibleName.equals(p.getName())) {
                                    volumeVal = p.getValue();
                                    maxSum++;
                                }
                                if (finalToEndVolumeModeName.equals(p.getName())) {
                                    volumeModeVal = p.getValue();
                                    maxSum++;
                                }
                                if (maxSum == 2) {
                                    break;
                                }
                            }
                            // An empty volume sets the bar to 20, and a non-numeric one leaves the
                            // bar where it is. SeekBar clamps progress to its own range, so a
                            // stored value above the bar's maximum shows at that maximum.
                            if (volumeVal == null || "".equals(volumeVal)) {
                                bar.setProgress(20);

                            } else {
                                try {
                                    int defaultMax = Integer.parseInt(volumeVal);
                                    bar.setProgress(defaultMax);
                                } catch (Exception e) {
                                }
                            }
                            // The voice-mode value is the 0-based list position; an empty or
                            // non-numeric value selects position 0.
                            int mt = 0;
                            if (volumeModeVal == null || "".equals(volumeModeVal)) {
                                mt = 0;
                            } else {
                                try {
                                    mt = Integer.parseInt(volumeModeVal);
                                } catch (Exception e) {
                                }
                            }
                            volumeModAdapt.selectPosition(mt);
                            volumeModAdapt.notifyDataSetChanged();

                        }
                    }
                });
        return dialog;
    }

    /**
     * Disposes the ticker and clears the handle, so a later cancel does nothing.
     */
    private static void cancelRepeatTimer() {
        if (repeatTimer != null) {
            repeatTimer.dispose();
            repeatTimer = null;
        }
    }

    /**
     * Observable.interval emits its first tick 100 ms after the start, not at once, and runs on a
     * background scheduler. Its ticks are moved to the main thread because they touch the SeekBar.
     */
    private static void scheduleRepeatTimer(final SeekBar seekBar, final String operate, final int min, final int max) {
        // 取消之前可能存在的timer
        cancelRepeatTimer();
        // 新建timer并启动
        repeatTimer = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick moves the bar at most one step and never past min or max. For
                        // example, "add" with max 100 goes from 99 to 100 and then stays there
                        // while the ticker keeps running until it is cancelled. Any operate value
                        // other than "add" or "delete" leaves the bar unchanged.
                        int pro = seekBar.getProgress();
                        TagLogger.getLogger("jdoe").debug("pro  = " + pro + "min = " + min + "max = " + max);
                        if ("add".equals(operate) && pro < max) {
                            seekBar.setProgress(++pro);
                            TagLogger.getLogger("jdoe").debug("pro  ++ = " + pro);

                        }
                        if ("delete".equals(operate) && pro > min) {
                            seekBar.setProgress(--pro);
                            TagLogger.getLogger("jdoe").debug("pro  -- = " + pro);
                        }
                    }
                });
    }
}
