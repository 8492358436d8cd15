/*
 * Connects the "mine" screen layout to a MineViewModel so that taps on its header, its work card
 * and six menu items each call one view-model method. The constructor looks up the views and
 * clears their tags. It then builds eight click listeners, each carrying its own source id, and
 * marks the binding dirty. executeBindings later attaches the listeners once, and
 * _internalCallbackOnClick maps a source id to a single view-model call. Setting a new view model
 * only raises a flag and requests a rebind, because clicks read mViewModel at the moment they
 * happen. No observable fields are watched, so field changes never cause a rebind.
 */
package com.zenritor.community.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class FragMineBindingImpl extends FragMineBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id that has no binding expression to its slot in the bindings array.
     * Slots 9 to 15 come from this table, while slots 0 to 8 are located by mapBindings through
     * the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv, 9);
        sViewsWithIds.put(R.id.head_bg, 10);
        sViewsWithIds.put(R.id.status_bar, 11);
        sViewsWithIds.put(R.id.iv_head, 12);
        sViewsWithIds.put(R.id.name, 13);
        sViewsWithIds.put(R.id.status, 14);
        sViewsWithIds.put(R.id.topBar, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Each listener gets a fixed source id in the constructor: 34 is 1, 35 is 2, 36 is 3, 37 is 4,
     * 38 is 5, 39 is 6, 40 is 7 and 41 is 8. executeBindings attaches them to views, and
     * _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * sourceId picks the view-model call. For example, a tap on itemFaq arrives through
     * mCallback37, which was built with id 4, and reaches goToFAQ. Each case reads mViewModel once
     * and calls it only if it is non-null, so a tap before setViewModel, or after the model was
     * set to null, is dropped. An id outside 1 to 8 matches no case and does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 belongs to mCallback34, which executeBindings puts on rlHead.
            case 1: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onGoMinePropertyInfo();
                }
                break;
            }
            // Id 2 comes from mCallback35, attached to workCard.
            case 2: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToWorkCard();
                }
                break;
            }
            // Id 3 comes from mCallback36, attached to itemContact.
            case 3: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToPropertyContact();
                }
                break;
            }
            // Id 4 comes from mCallback37, attached to itemFaq.
            case 4: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToFAQ();
                }
                break;
            }
            // Id 5 comes from mCallback38, attached to itemSetting.
            case 5: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToPropertySetting();
                }
                break;
            }
            // Id 6 comes from mCallback39, attached to itemShare.
            case 6: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToShare();
                }
                break;
            }
            // Id 7 comes from mCallback40, attached to itemAbout.
            case 7: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToAbout();
                }
                break;
            }
            // Id 8 comes from mCallback41, attached to itemSuggest.
            case 8: {
                // localize variables for thread safety
                com.zenritor.community.feature.property.mine.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goToSuggest();
                }
                break;
            }
        }
    }

    /**
     * mapBindings walks the view tree under root and fills a 16-slot array, indices 0 to 15, which
     * the private constructor then casts into the typed fields.
     */
    public FragMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered, which matches
        // onFieldChange always returning false. Each cast must match the view type found in that
        // slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (com.zenritor.widget.TxtArrowItemView) bindings[7]
            , (com.zenritor.widget.TxtArrowItemView) bindings[3]
            , (com.zenritor.widget.TxtArrowItemView) bindings[4]
            , (com.zenritor.widget.TxtArrowItemView) bindings[5]
            , (com.zenritor.widget.TxtArrowItemView) bindings[6]
            , (com.zenritor.widget.TxtArrowItemView) bindings[8]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[11]
            , (android.widget.ScrollView) bindings[9]
            , (com.zenritor.widget.TopBar) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that let mapBindings find these views, so each view's tag is
        // free again once it is bound.
        this.itemAbout.setTag(null);
        this.itemContact.setTag(null);
        this.itemFaq.setTag(null);
        this.itemSetting.setTag(null);
        this.itemShare.setTag(null);
        this.itemSuggest.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlHead.setTag(null);
        this.workCard.setTag(null);
        // Records this binding on the root view, so DataBindingUtil can later return it from that
        // view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.zenritor.community.generated.callback.OnClickListener(this, 6);
        mCallback37 = new com.zenritor.community.generated.callback.OnClickListener(this, 4);
        mCallback35 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback40 = new com.zenritor.community.generated.callback.OnClickListener(this, 7);
        mCallback38 = new com.zenritor.community.generated.callback.OnClickListener(this, 5);
        mCallback36 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback34 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        mCallback41 = new com.zenritor.community.generated.callback.OnClickListener(this, 8);
        // Leaves only flag 0x2 set, so the first executeBindings attaches all eight listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than adding to them, then schedules a rebind. The
     * view-model flag 0x1 is lost here, but executeBindings never tests that flag anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any non-zero flag counts, including the all-ones starting value that exists before the
     * constructor's invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 13 is accepted, and it is forwarded to setViewModel. The cast throws
     * ClassCastException for an object that is not a MineViewModel, though null passes. Any other
     * id returns false and leaves state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.property.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the flag and rebind, so the very next tap already uses the new
     * model. notifyPropertyChanged(13) reports the change to anyone observing this binding.
     */
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.property.mine.MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Nothing observable is registered, so no change can mark a flag.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a copy of the flags and zeroes them under the lock, so a flag set during this pass
     * waits for the next one. Only 0x2 leads to any work. The pass after construction or
     * invalidateAll attaches the listeners, while a pass caused only by setViewModel (0x1) changes
     * no view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemAbout.setOnClickListener(mCallback40);
            this.itemContact.setOnClickListener(mCallback36);
            this.itemFaq.setOnClickListener(mCallback37);
            this.itemSetting.setOnClickListener(mCallback38);
            this.itemShare.setOnClickListener(mCallback39);
            this.itemSuggest.setOnClickListener(mCallback41);
            this.rlHead.setOnClickListener(mCallback34);
            this.workCard.setOnClickListener(mCallback35);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
