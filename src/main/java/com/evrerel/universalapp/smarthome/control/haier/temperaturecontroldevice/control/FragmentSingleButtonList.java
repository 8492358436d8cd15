/*
 * Shows a row of radio buttons, one per RadioControl, and sends a control's request parameters to
 * the device when its button is tapped. The factory stores the device id, controls, panel type and
 * listener directly in fields, and onCreateView builds the buttons from them. Each tap notifies
 * SingleButtonListener, then requestSubmit shows a progress dialog and calls
 * HistoryDataSource.requestPage, whose callback dismisses it and, on failure, lets showError toast
 * a message. For the sub-panel type a different layout is used, with a title and an OK button that
 * calls close.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.http.model.Param;

import app.speaker.AppResources;
import app.log2.DensityUtils;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.ui.fragment2.BaseNavFragment;
import sample.HistoryDataSource;
import temperature.view.ControlGroup;
import temperature.view.RadioControl;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

public class FragmentSingleButtonList extends BaseNavFragment {
    private List<RadioControl> buttons;
    private String deviceId;
    private String panelType;
    private SingleButtonListener listener;
    private AlertDialogFragment progressDialog;

    /**
     * 实例化 FragmentSingleButtonList
     *
     * @param deviceId   设备id
     * @param buttons    buttons
     * @param panelType  面板类型
     * @param listener   单选按钮监听器
     * @return FragmentSingleButtonList
     */
    public static FragmentSingleButtonList newInstance(String deviceId, List<RadioControl> buttons, String panelType, SingleButtonListener listener) {
        // Values go into fields through the private setters rather than into an arguments Bundle.
        FragmentSingleButtonList fragment = new FragmentSingleButtonList();
        fragment.setDeviceId(deviceId);
        fragment.setButtons(buttons);
        fragment.setPanelType(panelType);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(SingleButtonListener listener) {
        this.listener = listener;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    private void setButtons(List<RadioControl> buttons) {
        this.buttons = buttons;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout choice and the title/OK block below key on the same panel-type string.
        View view = inflater.inflate("honyar.sub.control.panel".equals(panelType) ? AppResources.LayoutRes.hardware_fragment_control_panel_single_button_list_honyar_sub : AppResources.LayoutRes.hardware_fragment_control_panel_single_button_list, container, false);
        // 接口提供子设备标题
        if ("honyar.sub.control.panel".equals(panelType)) {
            if (buttons != null && buttons.size() > 0) {
                // The title comes from the first control's group and is shown only when its
                // getRequestKey2 text is non-empty.
                ControlGroup controlGroup = buttons.get(0).getGroup();
                if (controlGroup != null && !TextUtils.isEmpty(controlGroup.getRequestKey2())) {
                    TextView title = (TextView) view.findViewById(AppResources.IdRes.text_title);
                    title.setText(controlGroup.getRequestKey2());
                }
            }

            TextView ok = view.findViewById(AppResources.IdRes.text_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.close();
                    }
                }
            });
        }
        RadioGroup radioGroup = (RadioGroup) view.findViewById(AppResources.IdRes.radio_group_single_button_list);
        if (buttons != null) {
            int numberOfButton = buttons.size();
            if (numberOfButton > 0) {
                DisplayMetrics outMetrics = getResources().getDisplayMetrics();
                // Up to four buttons split the screen width evenly, e.g. 3 buttons on a 1080-pixel
                // screen get 360 each; with five or more each gets width/4.5, so 1080 gives 240
                // and about four and a half buttons span the screen width.
                int width = numberOfButton > 4 ? (int) (outMetrics.widthPixels / 4.5) : outMetrics.widthPixels / numberOfButton;
                // One LayoutParams object is shared by every button.
                final RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.WRAP_CONTENT);
                for (final RadioControl control : buttons) {
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Removing the radio drawable and the background leaves only the text and any
                    // compound drawable as the button's visuals.
                    radioButton.setButtonDrawable(null);
                    radioButton.setBackground(null);
                    radioButton.setPadding(0, DensityUtils.dpToPx(getContext(), 24), 0, DensityUtils.dpToPx(getContext(), 20));
                    radioButton.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 12));
                    radioButton.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor4));
                    radioButton.setTextSize(13);

                    radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The listener hears of the choice before the request is sent, and
                                // the request is sent even when no listener is set.
                                listener.onButtonSelected(control);
                            }
                            requestSubmit(control.getParams());
                        }
                    });
                    if (control.isSelected()) {
                        radioButton.setChecked(true);
                    }

                    // The control keeps a reference to its button; refresh runs after that, and
                    // the loop below reads it back through getRadioButton.
                    control.setRadioButton(radioButton);
                    control.refresh();
                    radioGroup.addView(radioButton);
                }
            }

            // Runs after all buttons are in the group and checks only the first control flagged as
            // selected; the break stops at it.
            for (RadioControl control : buttons) {
                if (control.isSelected()) {
                    control.getRadioButton().setChecked(true);
                    break;
                }
            }
        }
        return view;
    }

    private void requestSubmit(List<Param> params) {
        showProgressDialog();

        // Success and failure both dismiss the dialog; only failure goes on to showError.
        HistoryDataSource.getInstance().requestPage(deviceId, params, 1, new IntStringCallback() {
            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog();
                showError(message);
            }

            @Override
            public void onSuccess(int code, String message) {
                dismissProgressDialog();
            }
        });

    }

    private void dismissProgressDialog() {
        // Posted to the main handler so the dialog is dismissed on the main thread whichever
        // thread runs the callback.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void showProgressDialog() {
        // Any dialog still showing is dismissed first, so the field always refers to the newest
        // one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = DialogUtils.createProcessingFragment(false);
        progressDialog.show(getFragmentManager(), "progress");
    }

    public void showError(final String message) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    // The failure message is parsed as JSON; a toast appears only when resultCode
                    // and resultInfo are both present and resultCode is "100403", showing
                    // resultInfo. Other codes, and text that fails to parse, which the empty catch
                    // swallows, show nothing.
                    JSONObject jsonObject = JSON.parseObject(message);
                    if (jsonObject != null) {
                        if (jsonObject.containsKey("resultCode")
                                && jsonObject.containsKey("resultInfo")) {
                            String resultCode = jsonObject.getString("resultCode");
                            if ("100403".equals(resultCode)) {
                                String resultInfo = jsonObject.getString("resultInfo");
                                // Skipped once the fragment is detached, since there is then no
                                // activity to toast on.
                                if (getActivity() != null) {
                                    ToastUtil.showShortToast(getActivity(), resultInfo);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Implemented by the host to close the panel and to learn which control was tapped.
     */
    public interface SingleButtonListener {
        /**
         * 关闭
         */
        void close();

        /**
         * 按钮被选中.
         *
         * @param button 选中的控件
         */
        void onButtonSelected(RadioControl button);
    }
}
