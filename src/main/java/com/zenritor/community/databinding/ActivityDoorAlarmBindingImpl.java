/*
 * Keeps the door alarm screen's views in step with a SmartAlarmViewModel. Two observable booleans
 * on the model drive the visibility of the clEmpty and clAnfangtong panels, and two click
 * listeners forward taps to the model. Each change sets a bit in mDirtyFlags and requests a
 * rebind, whether it is a new model from setViewModel, a change reported through onFieldChange, or
 * invalidateAll. executeBindings later takes and clears those bits under the lock and updates only
 * the views they cover. Taps go through _internalCallbackOnClick, which picks the model method by
 * the listener's source id.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel;
import com.zenritor.community.generated.callback.OnClickListener;
import com.zenritor.widget.TopBar;
import com.youth.banner2.BannerNew;

/**
 * Gate alarm screen
 */
public class ActivityDoorAlarmBindingImpl extends ActivityDoorAlarmBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 4 to 12 in the array that mapBindings fills. Slots 0 to 3 hold
        // the root, clAnfangtong, clEmpty and tvBegin, which are located by their tags;
        // clAnfangtong, clEmpty and tvBegin are the views that get listeners or visibility here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.recycler, 6);
        sViewsWithIds.put(R.id.iv_empty, 7);
        sViewsWithIds.put(R.id.tv_empty, 8);
        sViewsWithIds.put(R.id.iv_add, 9);
        sViewsWithIds.put(R.id.cl_guide, 10);
        sViewsWithIds.put(R.id.tv_add, 11);
        sViewsWithIds.put(R.id.iv_bottom, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public ActivityDoorAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of that array, one slot for each view index from 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDoorAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of watched observable fields: slot 0 for viewModel.isEmpty
        // and slot 1 for viewModel.isSecurityOpen, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (BannerNew) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[10]
            , (ImageView) bindings[9]
            , (ImageView) bindings[12]
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[6]
            , (TopBar) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            );
        // Clears the tags that identified these views while they were being mapped.
        this.clAnfangtong.setTag(null);
        this.clEmpty.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBegin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback44 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches both listeners and sets
        // both visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 means a full refresh. It lies inside both the 0xd and 0xe masks in
            // executeBindings, so both observables are re-read, and on its own it gates setting
            // the click listeners. Assigning instead of OR-ing drops the other bits, which 0x8
            // already covers.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the only id accepted; any other id returns false so the caller knows
        // nothing was set. A value of the wrong type fails at the cast.
        if (13 == variableId) {
            setViewModel((SmartAlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SmartAlarmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new model. It falls inside both 0xd and 0xe, so the next
            // executeBindings re-reads and re-registers both observables from the new model.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // localFieldId is the slot that was given to updateRegistration. The casts hold
            // because only ObservableField<Boolean> values are registered in slots 0 and 1.
            return onChangeViewModelIsEmpty((ObservableField<Boolean>) object, fieldId);
        case 1 :
            return onChangeViewModelIsSecurityOpen((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(ObservableField<Boolean> ViewModelIsEmpty, int fieldId) {
        // Only fieldId 0 counts as a change. It sets bit 0x1, so only the clEmpty visibility is
        // refreshed, and returning true reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSecurityOpen(ObservableField<Boolean> ViewModelIsSecurityOpen, int fieldId) {
        // Works like the isEmpty handler, but bit 0x2 covers only the clAnfangtong visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are read and zeroed under the lock, a change that arrives while
            // views update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsEmptyViewGONEViewVISIBLE = 0;
        com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
        int viewModelIsSecurityOpenViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines bits 0x1, 0x4 and 0x8: isEmpty changed, a new model, or a full refresh.
            // For example, after setViewModel alone the flags are 0x4; 0x4 & 0xd is non-zero, so
            // this block runs, and 0x4 & 0xe is also non-zero, so the next block runs too.
            if ((dirtyFlags & 0xdL) != 0) {
                    //read viewModel.isEmpty
                    androidx.databinding.ObservableField<Boolean> viewModelIsEmpty = null;
                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty;
                    }
                    // Points slot 0 at the current observable and replaces the earlier
                    // registration, so later changes to a new model's isEmpty reach onFieldChange.
                    // With a null model nothing is watched in this slot.
                    updateRegistration(0, viewModelIsEmpty);


                    // read viewModel.isEmpty.get()
                    boolean viewModelIsEmptyGet = false;
                    // read viewModel.isEmpty.get()
                    viewModelIsEmptyGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? viewModelIsEmpty.get() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsEmptyGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read !viewModel.isEmpty.get() ? View.GONE : View.VISIBLE
                    viewModelIsEmptyViewGONEViewVISIBLE = ((!viewModelIsEmptyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    //read viewModel.isSecurityOpen
                    androidx.databinding.ObservableField<Boolean> viewModelIsSecurityOpen = null;
                    if (viewModel != null) {
                        // read viewModel.isSecurityOpen
                        viewModelIsSecurityOpen = viewModel.isSecurityOpen;
                    }
                    // Slot 1 works the same way for isSecurityOpen.
                    updateRegistration(1, viewModelIsSecurityOpen);


                    // read viewModel.isSecurityOpen.get()
                    boolean viewModelIsSecurityOpenGet = false;
                    // read viewModel.isSecurityOpen.get()
                    viewModelIsSecurityOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSecurityOpen != null ? viewModelIsSecurityOpen.get() : null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsSecurityOpenGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read viewModel.isSecurityOpen.get() ? View.GONE : View.VISIBLE
                    viewModelIsSecurityOpenViewGONEViewVISIBLE = ((viewModelIsSecurityOpenGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are set only on a full refresh (bit 0x8). They read mViewModel at click
            // time, so a new model needs no re-attach.
            this.clAnfangtong.setOnClickListener(mCallback44);
            this.tvBegin.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The reverse of clEmpty: clAnfangtong hides when isSecurityOpen is true. It shows
            // when the value is false or null, or when there is no model.
            this.clAnfangtong.setVisibility(viewModelIsSecurityOpenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // clEmpty shows only when isEmpty is true. A false value, a null value and a null
            // model all unbox to false and hide it.
            this.clEmpty.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The model is copied into a local before the null check, so a concurrent
                // setViewModel cannot null it between the check and the call. With no model the
                // tap is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.gotoOpenSecurityH5();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The same guard applies to the tvBegin tap, which calls dismissGuide.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.dismissGuide();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
