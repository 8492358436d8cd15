/*
 * Concrete binding for the dialog_org_share_confirm layout. The constructor maps its eight views
 * in one pass, passes seven of them to the parent type and keeps the root for itself. With no
 * variables or observed fields, binding reduces to a single dirty flag: invalidateAll sets it
 * before requesting a rebind, executeBindings clears it, and hasPendingBindings reads it, each
 * under the object's lock.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogOrgShareConfirmBindingImpl extends DialogOrgShareConfirmBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers for the array mapBindings returns; slot 0 is the root, so the seven child views
    // take slots 1 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.ViewIds.tv_title, 1);
    sViewsWithIds.put(R.ViewIds.tv_name, 2);
    sViewsWithIds.put(R.ViewIds.tv_id, 3);
    sViewsWithIds.put(R.ViewIds.divider, 4);
    sViewsWithIds.put(R.ViewIds.tv_back, 5);
    sViewsWithIds.put(R.ViewIds.divider_vertical, 6);
    sViewsWithIds.put(R.ViewIds.tv_confirm, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogOrgShareConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 8 sizes the array to hold the root plus seven children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogOrgShareConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order, so divider comes from slot
    // 4 and tvTitle from slot 1.
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (View) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first rebind runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, including the initial -1 before invalidateAll runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every ID; the value is not kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is written to the views, so only the flag is reset.
      mDirtyFlags = 0;
    }
  }
}
