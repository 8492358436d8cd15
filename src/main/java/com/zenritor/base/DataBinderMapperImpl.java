package com.zenritor.base;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.ui.BindingVariables;
import com.zenritor.community.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Resolves the base module's dialog and item layouts to their binding classes in app.ui.binding.
 * Each layout is tied to its root tag ("layout/<name>_0") and to the binding class built for it;
 * the class is looked up by name, so this mapper does not need the binding classes to resolve
 * other modules' layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String PACKAGE = "app.ui.binding.";

    private static final SparseArray<String[]> LAYOUTS = new SparseArray<>();

    private static final HashMap<String, Integer> TAGS = new HashMap<>();

    static {
        put(R.layout.dialog_advert, "dialog_advert", "DialogAdvertBindingImpl");
        put(R.layout.dialog_authority_explanation, "dialog_authority_explanation", "DialogAuthorityExplanationBindingImpl");
        put(R.layout.dialog_call, "dialog_call", "DialogCallBindingImpl");
        put(R.layout.dialog_call_gd, "dialog_call_gd", "CallDialogBindingImpl");
        put(R.layout.dialog_elder_ad, "dialog_elder_ad", "ElderAdDialogBindingImpl");
        put(R.layout.dialog_load, "dialog_load", "LoadDialogBindingImpl");
        put(R.layout.dialog_normal, "dialog_normal", "NormalDialogBindingImpl");
        put(R.layout.dialog_privacy, "dialog_privacy", "PrivacyDialogBindingImpl");
        put(R.layout.dialog_progress, "dialog_progress", "DialogProgressBindingImpl");
        put(R.layout.dialog_reminder, "dialog_reminder", "DialogReminderBindingImpl");
        put(R.layout.dialog_web, "dialog_web", "DialogWebBindingImpl");
        put(R.layout.dialog_year_select, "dialog_year_select", "DialogYearSelectBindingImpl");
        put(R.layout.layout_common_topbar, "layout_common_topbar", "LayoutCommonTopbarBindingImpl");
        put(R.layout.layout_radio_button, "layout_radio_button", "RadioButtonBindingImpl");
        put(R.layout.txt_arrow_item, "txt_arrow_item", "TxtArrowItemBindingImpl");
    }

    private static void put(int layoutId, String name, String bindingClass) {
        LAYOUTS.put(layoutId, new String[] {"layout/" + name + "_0", bindingClass});
        TAGS.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String[] entry = LAYOUTS.get(layoutId);
        if (entry == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!entry[0].equals(tag)) {
            throw new IllegalArgumentException("The tag for " + entry[0] + " is invalid. Received: " + tag);
        }
        try {
            Constructor<?> constructor = Class.forName(PACKAGE + entry[1])
                    .getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(component, view);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the binding for " + entry[0], e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : TAGS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BindingVariables._all: return "_all";
            case BindingVariables.model: return "model";
            case BindingVariables.profile: return "profile";
            case BindingVariables.view: return "view";
            default: return null;
        }
    }
}
