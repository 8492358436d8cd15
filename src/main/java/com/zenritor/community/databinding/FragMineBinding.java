/*
 * Declares the mine page's binding. It has public final fields for fifteen views, six of them
 * TxtArrowItemView rows, plus one bindable MineViewModel whose setter a subclass supplies. The
 * constructor only stores views the subclass has looked up, in the order given. The static inflate
 * and bind overloads route to ViewDataBinding with R.layout.frag_mine, using DataBindingUtil's
 * default component when none is passed.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.mine.MineViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragMineBinding extends ViewDataBinding {

    @NonNull
    public final ImageView headBg;

    @NonNull
    public final TxtArrowItemView itemAbout;

    @NonNull
    public final TxtArrowItemView itemContact;

    @NonNull
    public final TxtArrowItemView itemFaq;

    @NonNull
    public final TxtArrowItemView itemSetting;

    @NonNull
    public final TxtArrowItemView itemShare;

    @NonNull
    public final TxtArrowItemView itemSuggest;

    @NonNull
    public final RoundedImageView ivHead;

    @NonNull
    public final TextView name;

    @NonNull
    //头部信息
    public final ConstraintLayout rlHead;

    @NonNull
    public final TextView status;

    @NonNull
    public final View statusBar;

    @NonNull
    public final ScrollView sv;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final TextView workCard;

    /**
     * Written through the subclass's setViewModel; getViewModel returns whatever was last stored,
     * possibly null.
     */
    @Bindable
    public MineViewModel mViewModel;

    /**
     * The view parameters come in alphabetical order of field name, so a subclass must pass each
     * cast view in exactly this position. Two views of the same type, such as the six item rows,
     * would be swapped silently.
     */
    public FragMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView headBg, TxtArrowItemView itemAbout, TxtArrowItemView itemContact,
                              TxtArrowItemView itemFaq, TxtArrowItemView itemSetting, TxtArrowItemView itemShare,
                              TxtArrowItemView itemSuggest, RoundedImageView ivHead, TextView name,
                              ConstraintLayout rlHead, TextView status, View statusBar,
                              ScrollView sv, TopBar topBar, TextView workCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headBg = headBg;
        this.itemAbout = itemAbout;
        this.itemContact = itemContact;
        this.itemFaq = itemFaq;
        this.itemSetting = itemSetting;
        this.itemShare = itemShare;
        this.itemSuggest = itemSuggest;
        this.ivHead = ivHead;
        this.name = name;
        this.rlHead = rlHead;
        this.status = status;
        this.statusBar = statusBar;
        this.sv = sv;
        this.topBar = topBar;
        this.workCard = workCard;
    }

    /**
     * Implemented by the subclass; the getter below only reads the field.
     */
    public abstract void setViewModel(@Nullable MineViewModel viewModel);

    @Nullable
    public MineViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragMineBinding>inflateInternal(inflater, R.layout.frag_mine, root, attachToRoot, component);
    }
    @NonNull
    public static FragMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragMineBinding>inflateInternal(inflater, R.layout.frag_mine, null, false, component);
    }

    /**
     * Binds an existing view. The cast in the two-argument form assumes the view was inflated from
     * frag_mine.
     */
    public static FragMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragMineBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragMineBinding)bind(component, view, R.layout.frag_mine);
    }
}
