/*
 * Lets the user pick a lower bound, an upper bound or both for a device parameter rule, and
 * returns the edited device bean to the caller. start packs the beans and range limits into the
 * intent. onCreate inflates the layout, reads those extras in initData and then configures titles,
 * visibility and listeners in setupViews; this order matters because setupViews reads paramBean
 * and rangeType. Each add icon or number opens a bottom PopupWindow wheel built by
 * showWheelPicker, whose confirm button stores the pick in the field larger or smaller and shows
 * it through updateNumView. saveResult validates the displayed numbers against the parameter's
 * compare type, writes the description and values into paramBean and finishes with RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;
import app.rule.cron.ParamDescriptionHelper;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class SpRangeChooseActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView saveText;
    private TextView titleText;
    private LinearLayout largeLayout;
    private LinearLayout smallLayout;
    private ImageView addLargeIcon;
    private ImageView addSmallIcon;
    private TextView largeNumText;
    private TextView smallNumText;
    private TextView largerThanText;
    private TextView smallerThanText;

    /**
     * Wheel bounds. The initial value is overwritten in initData, where a missing extra yields 0.
     */
    private int maxValue = -65535;
    private int minValue = -65535;
    /**
     * larger receives the value confirmed on the type 1 wheel, which is shown in smallNumText;
     * smaller receives the type 0 value, which is shown in largeNumText. Each one also caps the
     * range of the other wheel. Both start from the intent extras and may be null there, which the
     * TextUtils.isEmpty checks treat as unset.
     */
    private String larger = "";
    private String smaller = "";
    /**
     * Any other value, including the default 0, leaves both layouts visible. The value is also
     * sent back as the "type" result extra.
     */
    private int rangeType = 0;//1代表大于值，-1代表小于值
    private DevicesBeanSp devicesBean;
    private ParamBeanSp paramBean;

    public static String EXTRA_TYPE = "extra.type";//值得类型1--大于，-1--小于
    public static String EXTRA_MAX = "extra.max";//最大值
    public static String EXTRA_MIN = "extra.min";//最小值
    public static String EXTRA_TITLE = "extra.title";//标题
    public static String EXTRA_ELEMENT_ID = "extra.elementId";//元素ID
    public static String EXTRA_SMALLER = "extra.smaller";//小于值
    public static String EXTRA_LARGER = "extra.larger";//大于值
    public static String EXTRA_DEFAULT = "extra.default";//默认值

    /**
     * -10000 marks that there is no default. The add icons then open the wheel with an empty
     * current string, so position 0 stays selected.
     */
    private int defaultValue = -10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_range_choose);
        initViews();
        initData();
        setupViews();
    }

    private void initViews() {
        backImage = findViewById(AppResources.IdRes.toolbar_return_back_iv);
        titleText = findViewById(AppResources.IdRes.toolbar_title_tv);
        saveText = findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        largeLayout = findViewById(AppResources.IdRes.ll_choose_large);
        smallLayout = findViewById(AppResources.IdRes.ll_choose_small);
        addLargeIcon = findViewById(AppResources.IdRes.iv_add_large);
        addSmallIcon = findViewById(AppResources.IdRes.iv_add_small);
        largeNumText = findViewById(AppResources.IdRes.tv_num_large);
        smallNumText = findViewById(AppResources.IdRes.tv_num_small);
        largerThanText = findViewById(AppResources.IdRes.sm_tv_larger_than);
        smallerThanText = findViewById(AppResources.IdRes.sm_tv_smaller_than);
    }

    /**
     * Missing int extras fall back to 0 for min, max and type, so a caller must pass both bounds
     * for the wheels to have a range. A missing default keeps the -10000 sentinel.
     */
    private void initData() {
        if (getIntent() != null) {
            devicesBean = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBean = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            maxValue = getIntent().getIntExtra(EXTRA_MAX, 0);
            minValue = getIntent().getIntExtra(EXTRA_MIN, 0);
            rangeType = getIntent().getIntExtra(EXTRA_TYPE, 0);
            larger = getIntent().getStringExtra(EXTRA_LARGER);
            smaller = getIntent().getStringExtra(EXTRA_SMALLER);
            defaultValue = getIntent().getIntExtra(EXTRA_DEFAULT, -10000);
        }
    }

    /**
     * Needs initData to have set paramBean first; a null paramBean throws on the first line.
     */
    private void setupViews() {
        // A compare type other than gt, lt or btw gets the generic range title. Otherwise the
        // parameter's own description is shown with its placeholders replaced by "_".
        if (paramBean.getCompareType() == null || !("gt".equals(paramBean.getCompareType()) || "lt".equals(paramBean.getCompareType()) || "btw".equals(paramBean.getCompareType()))) {
            titleText.setText(getString(AppResources.StringRes.hardware_temperature_humidity_range));
        } else {
            if (paramBean.getDesc() != null) {
                titleText.setText(ParamDescriptionHelper.getInstance().replacePlaceholders(paramBean.getDesc(), "_"));
            }
        }
        saveText.setText(AppResources.StringRes.hardware_confirm);

        int elementId = getIntent().getIntExtra(EXTRA_ELEMENT_ID, -1000);
        largerThanText.setText(getString(AppResources.StringRes.hardware_larger_than));
        smallerThanText.setText(getString(AppResources.StringRes.hardware_smaller_than));

        // Hiding a layout also excludes its number from saveResult, which reads only visible
        // layouts.
        if (rangeType == 1) {
            smallLayout.setVisibility(View.GONE);
        } else if (rangeType == -1) {
            largeLayout.setVisibility(View.GONE);

        }
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
        addLargeIcon.setOnClickListener(this);
        addSmallIcon.setOnClickListener(this);
        smallNumText.setOnClickListener(this);
        largeNumText.setOnClickListener(this);
    }

    /**
     * Reads the number texts into locals that shadow the fields, then validates them per compare
     * type. Any failure shows a toast and returns, which keeps the screen open for another try.
     */
    private void saveResult() {

        Intent intent = new Intent();
        intent.putExtra("type", rangeType);

        String larger = "";
        String smaller = "";
        // A hidden large layout leaves larger empty, which fails the gt and btw checks below.
        if (largeNumText != null && largeNumText.getText() != null && largeLayout != null && largeLayout.getVisibility() == View.VISIBLE && largeNumText.getText().toString() != null) {
            larger = largeNumText.getText().toString();
        }

        if (smallNumText != null && smallNumText.getText() != null && smallLayout != null && smallLayout.getVisibility() == View.VISIBLE && smallNumText.getText().toString() != null) {
            smaller = smallNumText.getText().toString();
        }

        if (paramBean.getCompareType() != null) {
            if ("gt".equals(paramBean.getCompareType())) {
                if (TextUtils.isEmpty(larger)) {
                    ToastUtil.showShortToast(this, "请正确选择数据后再保存");
                    return;
                }
            } else if ("lt".equals(paramBean.getCompareType())) {
                if (TextUtils.isEmpty(smaller)) {
                    ToastUtil.showShortToast(this, "请正确选择数据后再保存");
                    return;
                }
            } else if ("btw".equals(paramBean.getCompareType())) {
                if (TextUtils.isEmpty(larger) || TextUtils.isEmpty(smaller)) {
                    ToastUtil.showShortToast(this, "请正确选择数据后再保存");
                    return;
                } else {
                    // For btw the lower bound must be strictly below the upper one: 20 and 30
                    // pass, while 30 and 20, or 25 and 25, are rejected.
                    if (Integer.parseInt(larger) >= Integer.parseInt(smaller)) {
                        ToastUtil.showShortToast(this, "请正确选择数据后再保存");
                        return;
                    }
                }
            }

            // When the spec description has a placeholder, gt and lt substitute the value followed
            // directly by the unit; otherwise a fixed gt or lt tip is prefixed. btw uses the same
            // format tip in both branches, storing larger as the start value and smaller as the
            // end value.
            if (ParamDescriptionHelper.getInstance().hasPlaceholder(paramBean.getSpec().getDesc())) {
                if ("gt".equals(paramBean.getCompareType())) {
                    paramBean.setSelectDesc(ParamDescriptionHelper.getInstance().replacePlaceholders(paramBean.getSpec().getDesc(), larger + paramBean.getSpec().getUnit()));
                    paramBean.setCompareValue(larger + "");
                } else if ("lt".equals(paramBean.getCompareType())) {
                    paramBean.setSelectDesc(ParamDescriptionHelper.getInstance().replacePlaceholders(paramBean.getSpec().getDesc(), smaller + paramBean.getSpec().getUnit()));
                    paramBean.setCompareValue(smaller + "");
                } else if ("btw".equals(paramBean.getCompareType())) {
                    paramBean.setSelectDesc(String.format(getString(AppResources.StringRes.hardware_sp_range_choose_tip), larger + paramBean.getSpec().getUnit(), smaller + paramBean.getSpec().getUnit()));
                    paramBean.setStartValue(larger);
                    paramBean.setEndValue(smaller);
                }
            } else {
                if ("gt".equals(paramBean.getCompareType())) {
                    paramBean.setSelectDesc(getString(AppResources.StringRes.hardware_sp_range_choose_gt_tip) + larger + paramBean.getSpec().getUnit());
                    paramBean.setCompareValue(larger + "");
                } else if ("lt".equals(paramBean.getCompareType())) {
                    paramBean.setSelectDesc(getString(AppResources.StringRes.hardware_sp_range_choose_lt_tip) + smaller + paramBean.getSpec().getUnit());
                    paramBean.setCompareValue(smaller + "");
                } else if ("btw".equals(paramBean.getCompareType())) {
                    paramBean.setSelectDesc(String.format(getString(AppResources.StringRes.hardware_sp_range_choose_tip), larger + paramBean.getSpec().getUnit(), smaller + paramBean.getSpec().getUnit()));
                    paramBean.setStartValue(larger);
                    paramBean.setEndValue(smaller);
                }
            }
        }

        // The device gets a new one-element params list holding only this parameter, then
        // updateDescByParams rebuilds its description. It is returned under "devicesBeanSp" even
        // when the compare type is null and nothing was validated.
        List<ParamBeanSp> paramBeanSps = new ArrayList<>();
        paramBeanSps.add(paramBean);
        devicesBean.setParams(paramBeanSps);
        devicesBean.updateDescByParams();
        intent.putExtra("devicesBeanSp", devicesBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Callers receive the edited bean in onActivityResult under "devicesBeanSp" with the given
     * requestCode. min and max bound the wheels, smaller and larger preload the stored picks, and
     * a defaultValue of -10000 means none.
     */
    public static void start(Activity activity, DevicesBeanSp devicesBean, ParamBeanSp paramBeanSp, int type, int min, int max, String
            smaller, String larger, String title, int elementId, int requestCode, int defaultValue) {
        Intent intent = new Intent(activity, SpRangeChooseActivity.class);
        intent.putExtra("devicesBeanSp", devicesBean);
        intent.putExtra("paramBeanSp", paramBeanSp);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MAX, max);
        intent.putExtra(EXTRA_MIN, min);
        intent.putExtra(EXTRA_ELEMENT_ID, elementId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SMALLER, smaller);
        intent.putExtra(EXTRA_LARGER, larger);
        intent.putExtra(EXTRA_DEFAULT, defaultValue);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.toolbar_return_back_iv) {
            onBackPressed();

        } else if (id == AppResources.IdRes.toolbar_save_edit_tv) {
            saveResult();

        } else if (id == AppResources.IdRes.iv_add_large) {
            // The add icons preselect defaultValue when one was supplied. Type 0 opens the wheel
            // for the "larger than" number, and type 1 opens the wheel for the "smaller than"
            // number.
            if (defaultValue != -10000) {
                showWheelPicker(0, defaultValue + "", this);
            } else {
                showWheelPicker(0, "", this);
            }

        } else if (id == AppResources.IdRes.iv_add_small) {
            if (defaultValue != -10000) {
                showWheelPicker(1, defaultValue + "", this);
            } else {
                showWheelPicker(1, "", this);
            }

        } else if (id == AppResources.IdRes.tv_num_small) {
            // Tapping a shown number reopens its wheel on the current pick: the small number's
            // value lives in larger, and the large number's value lives in smaller.
            showWheelPicker(1, larger, this);

        } else if (id == AppResources.IdRes.tv_num_large) {
            showWheelPicker(0, smaller, this);
        }
    }

    /**
     * Builds the candidate list and the preselected index for one wheel, then shows it as a
     * full-width popup at the bottom of the window.
     */
    private void showWheelPicker(int type, String carrentStr, Context context) {
        RelativeLayout popBottomParent = (RelativeLayout) LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_wheelpick_pop_bottom, null);
        WheelPicker wheelPicker = popBottomParent.findViewById(AppResources.IdRes.wp_pop_bottom);
        Button btConfirm = popBottomParent.findViewById(AppResources.IdRes.sm_bt_pop_confirm);
        Button btCancelButton = popBottomParent.findViewById(AppResources.IdRes.sm_bt_pop_cancel);
        TextView tvPopUnit = popBottomParent.findViewById(AppResources.IdRes.sm_pop_unit);
        tvPopUnit.setVisibility(View.GONE);
        final PopupWindow popupWindow = new PopupWindow(popBottomParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<Integer> values = new ArrayList<>();
        int currentItem = 0;
        try {
            // Type 0 lists minValue up to, but excluding, the other pick (or maxValue if nothing
            // is picked). For example, min 0, max 100 and larger "40" give 0..39, and a carrentStr
            // of "15" selects index 15.
            if (type == 0) {
                //大于
                int maxNumber = TextUtils.isEmpty(larger) ? maxValue : Integer.parseInt(larger);
                for (int i = minValue; i < maxNumber; i++) {
                    if (!TextUtils.isEmpty(carrentStr) && carrentStr.equals(i + ""))
                        currentItem = i - minValue;
                    values.add(i);
                }

            } else if (type == 1) {
                //小于
                int minNumber = TextUtils.isEmpty(smaller) ? minValue : Integer.parseInt(smaller);
                // Type 1 lists the values above the other pick (or above minValue) up to maxValue
                // inclusive. For example, smaller "20" and max 100 give 21..100, and a carrentStr
                // of "50" selects index 29, so the two bounds can never be equal.
                for (int i = minNumber + 1; i <= maxValue; i++) {
                    if (!TextUtils.isEmpty(carrentStr) && carrentStr.equals(i + ""))
                        currentItem = i - minNumber - 1;
                    values.add(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wheelPicker.setCurved(true);
        wheelPicker.setCyclic(false);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setItemTextSize(DisplayUtil.dpToPx(context, 30.0F));
        wheelPicker.setItemTextColor(ActivityCompat.getColor(context, AppResources.ColorRes.gray));
        wheelPicker.setSelectedItemTextColor(ActivityCompat.getColor(context, AppResources.ColorRes.black));

        wheelPicker.setData(values);
        wheelPicker.setSelectedItemPosition(currentItem);
        btCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position indexes the same list that was passed to setData, so the
                // chosen integer is read back directly. Type 1 picks go to larger and type 0 picks
                // go to smaller, which matches where updateNumView reads them.
                String str = (int) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition()) + "";
                if (type == 1) {
                    larger = str;
                } else {
                    smaller = str;
                }
                updateNumView(type);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Copies the stored pick into the matching number view and swaps the add icon for that view.
     * An empty pick leaves both views untouched.
     */
    private void updateNumView(int type) {
        //大于
        if (type == 0) {
            if (TextUtils.isEmpty(smaller)) {
                return;
            }
            largeNumText.setText(smaller);
            addLargeIcon.setVisibility(View.GONE);
            largeNumText.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(larger)) {
                return;
            }
            smallNumText.setText(larger);
            addSmallIcon.setVisibility(View.GONE);
            smallNumText.setVisibility(View.VISIBLE);
        }
    }

}
