/*
 * Concrete binding for the elder-care layout that only locates views: the constructor fills 16
 * slots, index 0 for the root and 1 to 15 from the id table, and hands them to the base class in
 * its parameter order. There are no variables or watched fields, so the dirty mask only records
 * whether the first pass has run. executeBindings just clears it.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public class ActivityElderCareBindingImpl extends ActivityElderCareBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each number is the slot that view lands in, for example view_top at 3 becomes viewTop and
    // topBar at 1 becomes topBar.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 1);
    sViewsWithIds.put(R.id.background, 2);
    sViewsWithIds.put(R.id.view_top, 3);
    sViewsWithIds.put(R.id.cl_contact, 4);
    sViewsWithIds.put(R.id.iv_contact, 5);
    sViewsWithIds.put(R.id.cl_remind, 6);
    sViewsWithIds.put(R.id.iv_remind, 7);
    sViewsWithIds.put(R.id.line, 8);
    sViewsWithIds.put(R.id.tv_1, 9);
    sViewsWithIds.put(R.id.tv_2, 10);
    sViewsWithIds.put(R.id.tv_3, 11);
    sViewsWithIds.put(R.id.tv_4, 12);
    sViewsWithIds.put(R.id.tv_5, 13);
    sViewsWithIds.put(R.id.tv_6, 14);
    sViewsWithIds.put(R.id.tv_7, 15);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // Property holders
  private long mDirtyFlags = -1;

  public ActivityElderCareBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityElderCareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[8]
        , (com.zenritor.widget.TopBar) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.view.View) bindings[3]
        );
    // Slot 0 is the root ConstraintLayout; clearing its tag and calling setRootTag lets
    // DataBindingUtil map the root view back to this binding.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // Stores nothing and returns true for any id and value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is registered here, so no change notice can lead to a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
