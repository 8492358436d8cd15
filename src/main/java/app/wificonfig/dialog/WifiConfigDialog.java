/*
 * Builds a help dialog for the Wi-Fi setup flow that picks one of several troubleshooting layouts
 * by an integer type and adjusts its pictures and hint texts for a device model. A factory method
 * stores the type, the model and an optional close-button flag in the fragment arguments;
 * onCreateView reads them back into fields, inflates the matching layout and swaps drawables and
 * strings per model. onViewCreated then relies on those fields, which the fragment lifecycle sets
 * first, to hide or keep the close icon and to wire the action buttons that only some layouts
 * carry. Every button either closes the dialog or launches another setup screen and then closes
 * it.
 */
package app.wificonfig.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.WifiConfigActivity;

import app.speaker.AppResources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class WifiConfigDialog extends DialogFragment {

    /**
     * Starting values only; onCreateView overwrites both from the arguments before onViewCreated
     * reads them.
     */
    private int dialogType = 1;
    private boolean showCloseButton = true;

    /**
     * Filled from the arguments in onCreateView and passed on to the Wi-Fi setup screen when that
     * button is pressed, so it is only meaningful once the view has been created.
     */
    public MacModel macModel;

    /**
     * Leaves out the close-button flag, so onCreateView falls back to true and the close icon
     * stays visible; for example newInstance(3, model) shows the icon. Putting the values in the
     * arguments rather than fields keeps them across fragment recreation, and putSerializable
     * works because an enum such as MacModel is serializable.
     */
    public static WifiConfigDialog newInstance(int dialogType, MacModel macModel) {
        WifiConfigDialog dialog = new WifiConfigDialog();

        Bundle args = new Bundle();
        args.putInt("dialog_num", dialogType);
        args.putSerializable("extra_mac_model", macModel);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Same as newInstance but stores the close-button flag explicitly; passing false makes
     * onViewCreated hide the close icon.
     */
    public static WifiConfigDialog newInstanceWithCloseButton(
            int dialogType, boolean showCloseButton, MacModel macModel) {
        WifiConfigDialog dialog = new WifiConfigDialog();

        Bundle args = new Bundle();
        args.putInt("dialog_num", dialogType);
        args.putBoolean("show_close_button", showCloseButton);
        args.putSerializable("extra_mac_model", macModel);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Dropping the title bar has to happen before the inflated view is put into the dialog
        // window, which is why it runs at the top of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout draw its own shape and corners instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Tapping outside the dialog does not close it, so the user leaves through the close icon
        // or one of the action buttons.
        getDialog().setCanceledOnTouchOutside(false);

        View rootView = null;
        // The fallback of 1 applies only when there are no arguments at all; both factories always
        // put the type, so in practice the stored value is used.
        dialogType = (getArguments() != null) ? getArguments().getInt("dialog_num") : 1;
        macModel = (MacModel) getArguments().get("extra_mac_model");
        // The inner default of true covers arguments made by newInstance, which never put this
        // key, while a missing arguments bundle gives false.
        showCloseButton = getArguments() != null && getArguments().getBoolean("show_close_button", true);

        ImageView iv1;
        ImageView iv2;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tvTitle;

        // Each case inflates one layout, looks up only the views it changes, and then patches them
        // per model inside a nested switch; models without their own branch keep whatever the
        // layout already shows.
        switch (dialogType) {
            case 1: // 未听到配置成功的语音提示。
                // No-voice-prompt layout for cameras with two pictures and four hint lines; the
                // nested switch picks a power-connection picture for the first image and a reset
                // picture for the second.
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_camera_no_voice_hint, container,
                        false);
                iv1 = (ImageView) rootView.findViewById(AppResources.IdRes.iv_img1);
                iv2 = (ImageView) rootView.findViewById(AppResources.IdRes.iv_img2);
                tv1 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint1);
                tv2 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint2);
                tv3 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint3);
                tvTitle = (TextView) rootView.findViewById(AppResources.IdRes.tv_title);
                tv4 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint4);
                switch (macModel) {
                    case HDC_51:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_51_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_51));
                        break;
                    case HDC_55:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_55_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_55));
                        break;
                    case HDC_55_2:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_55_2_power_connection));
                        iv2.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_55_2));
                        break;
                    case HDC_21N:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_21n_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_21n));
                        tv3.setText(getString(AppResources.StringRes.hekanhu_device_ready_3_green));
                        break;
                    // This model reuses the power-connection picture of HDC_55 but has its own
                    // reset picture.
                    case HDC_61:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_55_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_61));
                        break;
                    // These three models share one pair of pictures and also replace the title and
                    // the second hint with alternative strings.
                    case U_30:
                    case U_11:
                    case CMTP7C:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_u30_power_connection_sd));
                        iv2.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_u30_sd));
                        tvTitle.setText(getString(AppResources.StringRes.hekanhu_no_di_voice_hint_sd));
                        tv2.setText(getString(AppResources.StringRes.hekanhu_reset_device_2_sd));
                        break;
                    // Same pictures and title as the group above, but the second hint gets a
                    // different text, the third hint is removed from the layout and the fourth is
                    // replaced.
                    case HDC_51_SW:
                    case HDC_55_SW:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_u30_power_connection_sd));
                        iv2.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_u30_sd));
                        tvTitle.setText(getString(AppResources.StringRes.hekanhu_no_di_voice_hint_sd));
                        tv2.setText(getString(AppResources.StringRes.hekanhu_device_ready_hdc_55_2_sd));
                        tv3.setVisibility(View.GONE);
                        tv4.setText(getString(AppResources.StringRes.hekanhu_other_questions_3_sd));
                        break;
                    // For any other model only a generic power-connection picture is shown and the
                    // second image is taken out of the layout with GONE, so it leaves no empty
                    // space.
                    default:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_common_power_connection));
                        iv2.setVisibility(View.GONE);
                        break;
                }
                break;
            case 2: // 没有收到配置成功的反馈。
                // Layout for the case where no success feedback arrived; per model it shows a
                // keep-near-phone picture and a turn-up-volume picture, falling back to generic
                // pictures for other models.
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_camera_no_receive_success_hint, container, false);
                TextView tvhintTitle = (TextView) rootView.findViewById(AppResources.IdRes.tv_title);
                ImageView iv_img1 = rootView.findViewById(AppResources.IdRes.iv_img1);
                ImageView iv_img2 = rootView.findViewById(AppResources.IdRes.iv_img2);
                TextView tv_hint1 = rootView.findViewById(AppResources.IdRes.tv_hint1);
                TextView tv_hint2 = rootView.findViewById(AppResources.IdRes.tv_hint2);
                TextView tv_hint3 = rootView.findViewById(AppResources.IdRes.tv_hint3);
                TextView tv_hint4 = rootView.findViewById(AppResources.IdRes.tv_hint4);
                switch (macModel) {
                    case HDC_51:
                        iv_img1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_keep_hdc_51_near_phone));
                        iv_img2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_hdc_51_turn_up_volume));
                        break;
                    case HDC_55:
                        iv_img1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_keep_hdc_55_near_phone));
                        iv_img2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_hdc_55_turn_up_volume));
                        break;
                    case HDC_55_2:
                        iv_img1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_keep_hdc_55_2_near_phone));
                        iv_img2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_hdc_55_2_turn_up_volume));
                        break;
                    // Besides its pictures, this model is the only one here whose third hint text
                    // is replaced.
                    case HDC_21N:
                        iv_img1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_keep_hdc_21n_near_phone));
                        iv_img2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_hdc_21n_turn_up_volume));
                        tv_hint3.setText(getString(AppResources.StringRes.hekanhu_device_ready_3_green));
                        break;
                    case HDC_61:
                        iv_img1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_keep_hdc_61_near_phone));
                        iv_img2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_hdc_61_turn_up_volume));
                        break;
                    default:
                        iv_img1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_keep_common_near_phone));
                        iv_img2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_common_turn_up_volume));
                        break;
                }
                break;
            case 3: // 失败原因。
                // Connection-failure layout shared with case 11; only its first image changes per
                // model here, and the buttons this layout carries are wired later in
                // onViewCreated.
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_camera_connect_fail_reason, container, false);
                iv1 = rootView.findViewById(AppResources.IdRes.iv_img1);
                tv3 = rootView.findViewById(AppResources.IdRes.tv_hint3);
                switch (macModel) {
                    case HDC_51:
                        iv1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_51));
                        break;
                    case HDC_55:
                        iv1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_55));
                        break;
                    case HDC_55_2:
                        iv1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_55_2));
                        break;
                    case HDC_21N:
                        iv1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_21n));
                        break;
                    case HDC_61:
                        iv1.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_61));
                        break;
                    // Models without a specific reset picture get no first image at all instead of
                    // a generic one.
                    default:
                        iv1.setVisibility(View.GONE);
                        break;
                }
                break;
            case 4: // 没有按配置成功提示音的提示。
                // Cases 4 to 10 only inflate a fixed layout and change nothing per model, so the
                // model does not affect what they show.
                rootView = inflater
                        .inflate(AppResources.LayoutRes.hekanhu_dialog_wifi_config_lock_no_voice_hint, container, false);
                break;
            case 5: // 没有收到配置成功的反馈。
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_lock_no_receive_success_hint, container,
                        false);
                break;
            case 6: // 连接失败原因。
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_lock_connect_fail_reason, container, false);
                break;
            case 7:
            // Types 7 and 8 fall through to the same layout and therefore show identical content.
            case 8: // 没有收到配置成功的反馈。
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_cat_eye_no_receive_success_hint, container, false);
                break;
            case 9: // 连接失败原因。
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_cat_eye_connect_fail_reason, container, false);
                break;
            case 10: // 网关灯没亮
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_gateway_light_not_on, container, false);
                break;
            case 11: // 连接失败原因。
                // Reuses the camera connection-failure layout of case 3, but onViewCreated wires
                // only the btn_config button for this type, not the other two buttons case 3 sets
                // up.
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_camera_connect_fail_reason, container, false);
                iv1 = rootView.findViewById(AppResources.IdRes.iv_img1);
                tv1 = rootView.findViewById(AppResources.IdRes.tv_hint1);
                tv2 = rootView.findViewById(AppResources.IdRes.tv_hint2);
                tv3 = rootView.findViewById(AppResources.IdRes.tv_hint3);
                tv4 = rootView.findViewById(AppResources.IdRes.tv_hint4);
                // The first image ends up hidden for every model in this case, since both branches
                // set it to GONE; the listed models additionally get their first, second and
                // fourth hints replaced and the third removed.
                switch (macModel) {
                    case G26C:
                    case G33P:
                    case DS_2CD2225C_ZHY:
                    case DS_2CD2325CV3_ZHY:
                    case U_50_4G:
                        tv1.setText(getString(AppResources.StringRes.hekanhu_wire_error_1));
                        tv2.setText(getString(AppResources.StringRes.hekanhu_wire_error_2));
                        tv3.setVisibility(View.GONE);
                        tv4.setText(getString(AppResources.StringRes.hekanhu_other_questions_3_sd));
                        iv1.setVisibility(View.GONE);
                        break;
                    default:
                        iv1.setVisibility(View.GONE);
                        break;
                }
                break;
            case 0: // 红灯未闪烁。
                // Red-light-not-flashing layout; it uses the same view ids as the no-voice layout
                // of case 1, so the per-model picture choices mirror that case for most models.
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_camera_no_red_light_flash, container, false);

                iv1 = (ImageView) rootView.findViewById(AppResources.IdRes.iv_img1);
                iv2 = (ImageView) rootView.findViewById(AppResources.IdRes.iv_img2);
                tv1 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint1);
                tv2 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint2);
                tv3 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint3);
                tv4 = (TextView) rootView.findViewById(AppResources.IdRes.tv_hint4);
                tvTitle = (TextView) rootView.findViewById(AppResources.IdRes.tv_title);
                switch (macModel) {
                    case HDC_51:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_51_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_51));
                        break;
                    case HDC_55:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_55_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_55));
                        break;
                    case HDC_55_2:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_55_2_power_connection));
                        iv2.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_55_2));
                        break;
                    case HDC_21N:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_21n_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_21n));
                        tv3.setText(getString(AppResources.StringRes.hekanhu_device_ready_3_green));
                        break;
                    case HDC_61:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_55_power_connection));
                        iv2.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_61));
                        break;
                    // Unlike case 1, this group shows the HDC_55 pictures here and changes the
                    // second and fourth hints while removing the third.
                    case U_30:
                    case U_11:
                    case CMTP7C:
                        iv1.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_ensure_hdc_55_power_connection));
                        iv2.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_hdc_55));
                        tv2.setText(getString(AppResources.StringRes.hekanhu_device_ready_u30_2_sd));
                        tv4.setText(getString(AppResources.StringRes.hekanhu_other_questions_3_sd));
                        tv3.setVisibility(View.GONE);
                        break;
                    // This model has no power-connection picture, so the first image is hidden and
                    // the second shows its reset picture, with the first three hint lines
                    // replaced.
                    case U_50:
                        iv1.setVisibility(View.GONE);
                        iv2.setImageDrawable(getResources()
                                .getDrawable(AppResources.DrawableRes.hekanhu_pic_reset_u50_sd));
                        tv2.setText(getString(AppResources.StringRes.hekanhu_device_ready_u50_2_sd));
                        tv3.setText(getString(AppResources.StringRes.hekanhu_device_ready_u50_3_sd));
                        tv1.setText(getString(AppResources.StringRes.hekanhu_device_ready_u50_1_sd));
                        break;
                }
                break;
            // Any type not matched above, such as 12 or a negative number, shows the red-light
            // layout of case 0 without per-model changes, so a view is always returned.
            default:
                rootView = inflater.inflate(
                        AppResources.LayoutRes.hekanhu_dialog_wifi_config_camera_no_red_light_flash, container, false);
                break;
        }

        // Every branch of the switch inflates a layout, so the returned view is never null and
        // onViewCreated receives it.
        return rootView;
    }

    /**
     * Adds nothing to the base lifecycle; kept as a place for teardown work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every dismiss() call from the close icon or the action buttons ends up here before the base
     * class removes the fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every inflated layout is expected to contain the close icon, since it is looked up
        // before the type is checked.
        ImageView ivClose = (ImageView) view.findViewById(AppResources.IdRes.iv_close);
        // The listener is attached even when the icon is about to be hidden; a GONE view cannot be
        // tapped, so this is harmless.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (!showCloseButton) {
            ivClose.setVisibility(View.GONE);
        }

        // Only the connection-failure types carry action buttons; the other types get no listeners
        // beyond the close icon, and their layouts are not searched for buttons.
        switch (dialogType) {
            case 3:
                // Restarts the Wi-Fi setup screen for the same model read from the arguments, then
                // closes the dialog so it does not stay over the new screen.
                Button btnConfigWifi = view.findViewById(AppResources.IdRes.btn_config_wifi);
                btnConfigWifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WifiConfigActivity.start(getActivity(), macModel);
                        dismiss();
                    }
                });

                // This button and btn_config below do the same thing: open the device selection
                // screen and close the dialog.
                Button btnConfigDevice = view.findViewById(AppResources.IdRes.btn_config_device);
                btnConfigDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                        dismiss();
                    }
                });

                Button btnConfig = view.findViewById(AppResources.IdRes.btn_config);
                btnConfig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                        dismiss();
                    }
                });
                break;
            case 6:
                // The lock connection-failure layout has a single action button that returns to
                // device selection.
                Button btnConfig1 = view.findViewById(AppResources.IdRes.btn_config);
                btnConfig1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                        dismiss();
                    }
                });
                break;
            case 9:
                // Cat-eye connection-failure layout, wired the same way as type 6.
                Button btnConfig3 = view.findViewById(AppResources.IdRes.btn_config);
                btnConfig3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                        dismiss();
                    }
                });
                break;
            case 11:
                // Type 11 shares its layout with type 3, yet only this button is wired, so any
                // other buttons that layout shows do nothing when pressed for this type.
                Button btnConfig2 = view.findViewById(AppResources.IdRes.btn_config);
                btnConfig2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                        dismiss();
                    }
                });
                break;
        }
    }
}
