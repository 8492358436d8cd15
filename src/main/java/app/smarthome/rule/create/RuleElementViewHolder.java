/*
 * Shows one foldable group of recommended device actions while a rule is being created. The header
 * holds an operation description, a fold arrow and a "selected/total" count, and a nested device
 * list below it is filled by TypeRecommendParentViewAdapter. Checks in the nested list come back
 * through onActionChecked, which refreshes the count and forwards the checked flag to the
 * ItemActionListener. A header tap only flips the category's fold flag and notifies the listener;
 * the arrow and list visibility change only when bind runs again. Both handlers do nothing with
 * the count or fold state until bind has set category.
 */
package app.smarthome.rule.create;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.listener.ItemActionListener;
import com.evrerel.universalapp.smarthome.rule.adapter.TypeRecommendParentViewAdapter;
import com.evrerel.universalapp.smarthome.rule.model.RecommendActionDeviceCategory;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleElementsWrapper;
import com.evrerel.universalapp.util.CommonUtil;

import app.host.AppHost;
import app.speaker.AppResources;

public class RuleElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TypeRecommendParentViewAdapter.OnActionCheckedListener {

    private Context context;

    public RelativeLayout operateLayout;

    public TextView operateDevice;

    public ImageView operateIcon;
    public TextView num;

    public RecyclerView deviceList;
    /**
     * Set only by bind and read by the check and click handlers, so it is null until the first
     * bind.
     */
    public RecommendActionDeviceCategory category;
    private TypeRecommendParentViewAdapter deviceAdapter;

    private ItemActionListener callback;
    public RuleElementViewHolder(Context context, View view, ItemActionListener callback) {
        super(view);
        this.context = context;
        ImageView portraitIv = (ImageView) view.findViewById(AppResources.IdRes.sm_rule_element_portrait_iv);
        operateDevice = (TextView) view.findViewById(AppResources.IdRes.sm_rule_element_operate_device);
        operateLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.sm_rule_element_operate_rlayout);
        operateIcon = (ImageView) view.findViewById(AppResources.IdRes.sm_rule_element_operate_im);
        num = (TextView) view.findViewById(AppResources.IdRes.sm_rule_element_num);
        deviceList = (RecyclerView) view.findViewById(AppResources.IdRes.sm_rule_device_list);
        // The nested list runs no item animations.
        deviceList.setItemAnimator(null);
        deviceList.setLayoutManager(new LinearLayoutManager(this.context));
        // Turns off the nested list's own scrolling so it does not compete with the enclosing
        // RecyclerView.
        deviceList.setNestedScrollingEnabled(false);
        deviceAdapter = new TypeRecommendParentViewAdapter(this.context);
        deviceList.setAdapter(deviceAdapter);
        if (deviceAdapter != null) {
            deviceAdapter.setListener(this);
        }
        this.callback = callback;
        // Only the header layout takes taps; onClick filters on this view's id.
        operateLayout.setOnClickListener(this);
    }

    /**
     * Builds "select/total" and colours and resizes only the selected count. For 3/8 that is "3";
     * for 12/20 it is "12".
     */
    private void setSelectText(TextView view, int total, int select) {
        SpannableStringBuilder str = new SpannableStringBuilder(select + "/" + total);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppHost.getInstance().getContext().getResources().getColor(AppResources.ColorRes.brand_color1));
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the count take on the colour
        // too; the "/total" part keeps the default style.
        str.setSpan(foregroundColorSpan, 0, String.valueOf(select).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The 14 dp size is converted to pixels with the host's context, because AbsoluteSizeSpan
        // takes pixels here.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonUtil.dp2px(AppHost.getInstance().getContext(), 14.0F));
        str.setSpan(absoluteSizeSpan, 0, String.valueOf(select).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(str);
    }


    @Override
    public void onActionChecked(int position, Object obj, boolean isChecked) {
        if (category != null) {
            setSelectText(num, category.getDeviceNum(), category.getSelectNum());
        }

        // Only the checked flag carries information; position 0 and a null object are fixed. The
        // callback is not null-checked, so the holder needs a non-null listener.
        callback.onItemChecked(0, null, isChecked);
    }

    public void bind(SpRuleElementsWrapper wrapper) {

        // Casts the wrapper's payload; a wrapper carrying any other type throws ClassCastException
        // here.
        category = (RecommendActionDeviceCategory) wrapper.getObj();
        setSelectText(num, category.getDeviceNum(), category.getSelectNum());
        operateDevice.setText(category.getOperateDesc());
        // When isFold() is true the arrow points up and the device list is shown; when it is false
        // the list is hidden.
        if (category.isFold()) {
            operateIcon.setBackgroundResource(AppResources.DrawableRes.hardware_nas_icon_arrow_up);
            deviceList.setVisibility(View.VISIBLE);
            // The nested adapter receives actions only while the group is shown, so a hidden group
            // may keep an older list.
            deviceAdapter.setActions(category.getActionSpList());
            deviceAdapter.notifyDataSetChanged();
        } else {
            operateIcon.setBackgroundResource(AppResources.DrawableRes.hardware_nas_icon_titile_arrow_down);
            deviceList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (AppResources.IdRes.sm_rule_element_operate_rlayout == id) {
            if (category != null) {
                // Only the model flag is toggled here; the views keep their old state until bind
                // runs again.
                category.setFold(!category.isFold());
                callback.onItemAction(null, 0, null);
            }
        }
    }


}
