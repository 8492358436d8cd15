/*
 * Exposes the views of the activity_door_alarm layout as public final fields and holds the
 * SmartAlarmViewModel they bind to. Callers get an instance from one of the static bind or inflate
 * methods. Each short form supplies DataBindingUtil's default component and passes on to a
 * component-taking overload. That overload asks ViewDataBinding to bind or inflate
 * R.layout.activity_door_alarm and casts the result to this type. The concrete subclass fills the
 * fields in its constructor and decides what setViewModel does to the views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel;
import com.zenritor.widget.TopBar;
import com.youth.banner2.BannerNew;

/**
 * Gate alarm screen
 */
public abstract class ActivityDoorAlarmBinding extends ViewDataBinding {
    @NonNull
    public final BannerNew banner;
    @NonNull
    public final ConstraintLayout clAnfangtong;
    @NonNull
    public final ConstraintLayout clEmpty;
    @NonNull
    public final ConstraintLayout clGuide;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivBottom;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final TextView tvBegin;
    @NonNull
    public final TextView tvEmpty;
    /**
     * The subclass reads this variable when it refreshes views and handles clicks. It is null
     * until setViewModel is called, and getViewModel returns it as is.
     */
    @Bindable
    public SmartAlarmViewModel mViewModel;

    /**
     * Only stores the view references it is given; the subclass finds those views in the inflated
     * tree. _localFieldCount tells the base class how many observable fields the subclass will
     * watch.
     */
    public ActivityDoorAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BannerNew banner, ConstraintLayout clAnfangtong, ConstraintLayout clEmpty,
        ConstraintLayout clGuide, ImageView ivAdd, ImageView ivBottom, ImageView ivEmpty,
        RecyclerView recycler, TopBar topBar, TextView tvAdd, TextView tvBegin, TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.clAnfangtong = clAnfangtong;
        this.clEmpty = clEmpty;
        this.clGuide = clGuide;
        this.ivAdd = ivAdd;
        this.ivBottom = ivBottom;
        this.ivEmpty = ivEmpty;
        this.recycler = recycler;
        this.topBar = topBar;
        this.tvAdd = tvAdd;
        this.tvBegin = tvBegin;
        this.tvEmpty = tvEmpty;
    }

    /**
     * Left to the subclass, which must both store the model and schedule a refresh of the views
     * that depend on it.
     */
    public abstract void setViewModel(@Nullable SmartAlarmViewModel viewModel);
    @Nullable
    public SmartAlarmViewModel getViewModel() {
        return mViewModel;
    }
    public static ActivityDoorAlarmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoorAlarmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view tree as R.layout.activity_door_alarm and casts the binding
     * the base class returns to this type.
     */
    @Deprecated
    public static ActivityDoorAlarmBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDoorAlarmBinding)bind(component, view, R.layout.activity_door_alarm);
    }

    @Deprecated
    @NonNull
    public static ActivityDoorAlarmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return (ActivityDoorAlarmBinding)inflateInternal(inflater, R.layout.activity_door_alarm, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static ActivityDoorAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoorAlarmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityDoorAlarmBinding)inflateInternal(inflater, R.layout.activity_door_alarm, null, false, component);
    }
}
