/*
 * Keeps the add-select screen's title view in step with AddSelectViewModel in both directions.
 * Setting the view model, or a change in its canSearch or title observable fields, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then swaps the flags out under the lock,
 * re-registers listeners on the current fields, and writes the title's text and visibility. Text
 * edited in the title view flows back through titleandroidTextAttrChanged into viewModel.title.
 * The bit values must agree across setViewModel, the change helpers and the masks tested in
 * executeBindings.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.zenritor.community.feature.address.AddSelectViewModel;

public class ActivityAddSelectBindingImpl extends ActivityAddSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to the slots of the bindings array that the constructor reads; slots 0 and
        // 1, the root and the title, are not in this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenritor.community.R.id.topBar, 2);
        sViewsWithIds.put(com.zenritor.community.R.id.cl_phone_edit, 3);
        sViewsWithIds.put(com.zenritor.community.R.id.search_view, 4);
        sViewsWithIds.put(com.zenritor.community.R.id.list, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private InverseBindingListener titleandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the title view's text changes and copies it into viewModel.title; while the
        // view model or its title field is null, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(title);
            // viewModel
            AddSelectViewModel viewModel = mViewModel;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel.title
            androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitle = viewModel.title;

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {




                    // Because slot 1 is registered on this field, setting it reports a change that
                    // marks flag 0x2 and schedules a rebind of the title text.
                    viewModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityAddSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-entry array, indices 0 to 5, which the private constructor casts
        // to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAddSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for viewModel.canSearch and 1 for
        // viewModel.title, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.zenritor.widget.TopBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Guarantees a first full pass even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x8 is left; it lies in both masks 0xd and 0xe, so the first
                // executeBindings computes every value and also installs the text watcher, which
                // later passes skip.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the watcher-only bit 0x8.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the same id that setViewModel notifies; any other id is reported as not handled by
        // returning false.
        if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.address.AddSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zenritor.community.feature.address.AddSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new model refreshes the visibility and
            // the text and moves both slot registrations to the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true asks for a rebind,
        // and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanSearch((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanSearch(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCanSearch, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports from set, so only that
        // marks flag 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in one pass. Example: if only canSearch changed, the flags are 0x1,
     * which matches 0xd but not 0xe, so only the title's visibility is recomputed and its text is
     * left alone. After setViewModel the flags are 0x4, and both parts run.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelCanSearchViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelCanSearchGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCanSearch = null;
        boolean viewModelCanSearchGetBoolean = false;
        java.lang.String viewModelTitleGet = null;
        com.zenritor.community.feature.address.AddSelectViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits and lead to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canSearch
                        viewModelCanSearch = viewModel.canSearch;
                    }
                    // Points slot 0 at the current canSearch field and drops the listener on any
                    // earlier one; a null model leaves the slot empty.
                    updateRegistration(0, viewModelCanSearch);


                    if (viewModelCanSearch != null) {
                        // read viewModel.canSearch.get()
                        viewModelCanSearchGet = viewModelCanSearch.get();
                    }


                    // a missing value counts as false
                    viewModelCanSearchGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSearchGet);

                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelCanSearchGetBoolean) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read viewModel.canSearch.get() ? View.GONE : View.VISIBLE
                    viewModelCanSearchViewGONEViewVISIBLE = ((viewModelCanSearchGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Slot 1 tracks the title field the same way slot 0 tracks canSearch.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // A null model or field leaves viewModelTitleGet null, so the view is given null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.title.setVisibility(viewModelCanSearchViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed only on the 0x8 pass; the watcher stays attached across later passes, so
            // every edit reaches the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.title, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canSearch
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.canSearch.get() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.canSearch.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
