package com.zenritor.base;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.CallDialogBindingImpl;
import app.ui.binding.DialogAdvertBindingImpl;
import app.ui.binding.DialogAuthorityExplanationBindingImpl;
import app.ui.binding.DialogCallBindingImpl;
import app.ui.binding.DialogProgressBindingImpl;
import app.ui.binding.DialogReminderBindingImpl;
import app.ui.binding.DialogWebBindingImpl;
import app.ui.binding.DialogYearSelectBindingImpl;
import app.ui.binding.ElderAdDialogBindingImpl;
import app.ui.binding.LoadDialogBindingImpl;
import app.ui.binding.PrivacyDialogBindingImpl;
import app.ui.binding.RadioButtonBindingImpl;
import app.ui.binding.TxtArrowItemBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Mapper of the base module's layouts (the dialogs and widgets whose bindings are in
 * app.ui.binding); the app's mapper lists it among its dependencies. A layout is known by the tag
 * its root carries ("layout/&lt;name&gt;_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return null;
        }
        switch ((String) tag) {
            case "layout/dialog_call_gd_0":
                return new CallDialogBindingImpl(component, view);
            case "layout/dialog_advert_0":
                return new DialogAdvertBindingImpl(component, view);
            case "layout/dialog_authority_explanation_0":
                return new DialogAuthorityExplanationBindingImpl(component, view);
            case "layout/dialog_call_0":
                return new DialogCallBindingImpl(component, view);
            case "layout/dialog_progress_0":
                return new DialogProgressBindingImpl(component, view);
            case "layout/dialog_reminder_0":
                return new DialogReminderBindingImpl(component, view);
            case "layout/dialog_web_0":
                return new DialogWebBindingImpl(component, view);
            case "layout/dialog_year_select_0":
                return new DialogYearSelectBindingImpl(component, view);
            case "layout/dialog_elder_ad_0":
                return new ElderAdDialogBindingImpl(component, view);
            case "layout/dialog_load_0":
                return new LoadDialogBindingImpl(component, view);
            case "layout/dialog_privacy_0":
                return new PrivacyDialogBindingImpl(component, view);
            case "layout/layout_radio_button_0":
                return new RadioButtonBindingImpl(component, view);
            case "layout/txt_arrow_item_0":
                return new TxtArrowItemBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /** R.layout id of the layout whose root carries {@code tag}, 0 when it is not one of these. */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            return Class.forName("com.zenritor.community.R$layout").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
