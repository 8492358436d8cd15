/*
 * Keeps the my-home screen in step with a MyHomeViewModel. Three observable Boolean fields on the
 * view model set the visibility of clRecommend, ivGuide, ivAdd and ivSceneLog, and three views
 * forward taps to view-model methods. Changes travel through one dirty-flag word: setViewModel,
 * the three field watchers and invalidateAll each set bits in it. executeBindings takes and clears
 * those bits, re-reads only the fields whose bits are set, and updates only the views that depend
 * on them. Watchers are re-registered on each pass that re-reads a field, so swapping the view
 * model moves them onto the new model's fields.
 */
package com.zenritor.community.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class FragMyHomeBindingImpl extends FragMyHomeBinding implements com.zenritor.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 7 are located by view id, and slots 0 to 4 through layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 5);
        sViewsWithIds.put(R.id.recycler, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback84;
    /**
     * The constructor gives mCallback83 source id 1, mCallback84 id 2 and mCallback85 id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback85;
    @Nullable
    private final android.view.View.OnClickListener mCallback83;

    /**
     * The view model is read once before the switch. Id 1, from clRecommend, calls showDialog; id
     * 2, from ivGuide, calls gotoSceneGuideH5; id 3, from ivSceneLog, calls gotoSceneLogH5. With a
     * null view model, nothing happens.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zenritor.community.feature.my_home.view_model.MyHomeViewModel viewModel = mViewModel;
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showDialog();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.gotoSceneGuideH5();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.gotoSceneLogH5();
                }
                break;
            }
        }
    }

    /**
     * mapBindings fills eight slots, indices 0 to 7.
     */
    public FragMyHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragMyHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 3 reserves observable slots 0, 1 and 2. executeBindings registers
        // them with updateRegistration, and onFieldChange dispatches on them.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        this.clRecommend.setTag(null);
        this.ivAdd.setTag(null);
        this.ivGuide.setTag(null);
        this.ivSceneLog.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback84 = new com.zenritor.community.generated.callback.OnClickListener(this, 2);
        mCallback85 = new com.zenritor.community.generated.callback.OnClickListener(this, 3);
        mCallback83 = new com.zenritor.community.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x10, so the first pass attaches the listeners and, because 0x10 is part of
        // every field mask, also computes all three visibilities.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10, which alone selects every branch of executeBindings, since
     * 0x10 is part of 0x19, 0x1a and 0x1c as well as the listener test.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stays true until a pass clears all flags. Any watcher, setViewModel or invalidateAll sets a
     * bit again.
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
     * Only id 13 is accepted and forwarded to setViewModel. Other ids return false and change
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.my_home.view_model.MyHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x8 is part of all three field masks, so a new view model makes the next pass re-read
     * all three fields and move the registrations onto its observables. Listeners are not
     * re-attached, because 0x10 stays clear.
     */
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.my_home.view_model.MyHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * ViewDataBinding calls this when a registered observable changes, and a true result leads to
     * a rebind. localFieldId is the slot passed to updateRegistration: 0 is isGuideVisible, 1 is
     * isRecommendVisible and 2 is isConnectFragment. An unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsGuideVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsRecommendVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsConnectFragment((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an ObservableField reports on set, marks bit 0x1. Any
     * other id returns false and is ignored.
     */
    private boolean onChangeViewModelIsGuideVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsGuideVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule, marking 0x2 for the recommend visibility.
     */
    private boolean onChangeViewModelIsRecommendVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsRecommendVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule, marking 0x4 for the ivAdd and ivSceneLog visibilities.
     */
    private boolean onChangeViewModelIsConnectFragment(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsConnectFragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so changes arriving mid-pass set fresh bits for
     * the next pass. Each field block runs only if its own bit, the view-model bit 0x8 or the full
     * bit 0x10 is set. Example: setting isRecommendVisible to true raises 0x2. Since 0x2 & 0x19
     * and 0x2 & 0x1c are both 0, only the recommend block runs, and clRecommend becomes VISIBLE.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsRecommendVisibleGet = null;
        boolean viewModelIsRecommendVisibleGetValue = false;
        int viewModelIsConnectFragmentViewVISIBLEViewGONE = 0;
        int viewModelIsRecommendVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsConnectFragmentViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelIsConnectFragmentGet = null;
        boolean viewModelIsConnectFragmentGetValue = false;
        java.lang.Boolean viewModelIsGuideVisibleGet = null;
        boolean viewModelIsGuideVisibleGetValue = false;
        int viewModelIsGuideVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsRecommendVisible = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsConnectFragment = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsGuideVisible = null;
        com.zenritor.community.feature.my_home.view_model.MyHomeViewModel viewModel = mViewModel;

        // 0x1f covers the five bits that can require a re-read, so with none of them set every
        // read is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The guide block's mask 0x19 combines bit 0x1 with the view-model and full bits.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isGuideVisible
                        viewModelIsGuideVisible = viewModel.isGuideVisible;
                    }
                    // Registers a watcher on slot 0 for the current field. When the field is null,
                    // because the view model or the field itself is null, any watcher left on an
                    // earlier object is dropped.
                    updateRegistration(0, viewModelIsGuideVisible);


                    // safeUnbox turns a null into false, so a missing view model, field or value
                    // hides ivGuide with GONE.
                    if (viewModelIsGuideVisible != null) {
                        // read viewModel.isGuideVisible.get()
                        viewModelIsGuideVisibleGet = viewModelIsGuideVisible.get();
                    }


                    // read safeUnbox(viewModel.isGuideVisible.get())
                    viewModelIsGuideVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGuideVisibleGet);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsGuideVisibleGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.isGuideVisible.get() ? View.VISIBLE : View.GONE
                    viewModelIsGuideVisibleViewVISIBLEViewGONE = ((viewModelIsGuideVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The recommend block uses mask 0x1a and slot 1 and works the same way, so a null
            // anywhere leaves clRecommend GONE.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRecommendVisible
                        viewModelIsRecommendVisible = viewModel.isRecommendVisible;
                    }
                    updateRegistration(1, viewModelIsRecommendVisible);


                    if (viewModelIsRecommendVisible != null) {
                        // read viewModel.isRecommendVisible.get()
                        viewModelIsRecommendVisibleGet = viewModelIsRecommendVisible.get();
                    }


                    // read safeUnbox(viewModel.isRecommendVisible.get())
                    viewModelIsRecommendVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRecommendVisibleGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsRecommendVisibleGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isRecommendVisible.get() ? View.VISIBLE : View.GONE
                    viewModelIsRecommendVisibleViewVISIBLEViewGONE = ((viewModelIsRecommendVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The connect block uses mask 0x1c and slot 2, and one Boolean yields two opposite
            // visibilities. True gives ivAdd VISIBLE and ivSceneLog GONE, while false or null
            // gives ivAdd GONE and ivSceneLog VISIBLE.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isConnectFragment
                        viewModelIsConnectFragment = viewModel.isConnectFragment;
                    }
                    // As with slot 0, passing null drops any watcher left on a previous view
                    // model's field.
                    updateRegistration(2, viewModelIsConnectFragment);


                    if (viewModelIsConnectFragment != null) {
                        // read viewModel.isConnectFragment.get()
                        viewModelIsConnectFragmentGet = viewModelIsConnectFragment.get();
                    }


                    // read safeUnbox(viewModel.isConnectFragment.get())
                    viewModelIsConnectFragmentGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsConnectFragmentGet);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsConnectFragmentGetValue) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.isConnectFragment.get() ? View.VISIBLE : View.GONE
                    viewModelIsConnectFragmentViewVISIBLEViewGONE = ((viewModelIsConnectFragmentGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isConnectFragment.get() ? View.GONE : View.VISIBLE
                    viewModelIsConnectFragmentViewGONEViewVISIBLE = ((viewModelIsConnectFragmentGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }


        // Listeners are attached only on a full pass, from the constructor or invalidateAll. They
        // read the view model at tap time, so they need no re-attaching when it changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.clRecommend.setOnClickListener(mCallback83);
            this.ivGuide.setOnClickListener(mCallback84);
            this.ivSceneLog.setOnClickListener(mCallback85);
        }
        // Each step that applies a value uses the same mask as the block that computed it, so a
        // view is touched only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.clRecommend.setVisibility(viewModelIsRecommendVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.ivAdd.setVisibility(viewModelIsConnectFragmentViewVISIBLEViewGONE);
            // ivSceneLog also carries a click listener, so while it is GONE it cannot be tapped
            // and gotoSceneLogH5 cannot be reached through it.
            this.ivSceneLog.setVisibility(viewModelIsConnectFragmentViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.ivGuide.setVisibility(viewModelIsGuideVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isGuideVisible
        flag 1 (0x2L): viewModel.isRecommendVisible
        flag 2 (0x4L): viewModel.isConnectFragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flags 5, 6 (0x20L, 0x40L): viewModel.isRecommendVisible.get() false / true
        flags 7, 8 (0x80L, 0x100L): viewModel.isGuideVisible.get() false / true
        flags 9 - 12 (0x200L, 0x800L / 0x400L, 0x1000L): viewModel.isConnectFragment.get() false / true
    flag mapping end*/
}
