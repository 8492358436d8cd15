/*
 * Concrete binding for the item_work_main_bulletin layout, whose root is an RCRelativeLayout.
 * mapBindings fills a four-slot array with the root in slot 0 and the logo, divider and bulletin
 * text in slots 1, 2 and 3, as numbered in sViewsWithIds. The bookkeeping is one dirty flag, set
 * by invalidateAll and cleared by executeBindings, which writes nothing to the views.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemWorkMainBulletinBindingImpl extends ItemWorkMainBulletinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.work_main_bulletin_logo, 1);
    sViewsWithIds.put(R.id.work_main_bulletin_divider, 2);
    sViewsWithIds.put(R.id.work_item_bulletin_1, 3);
  }
  // views
  @NonNull
  private final RCRelativeLayout mboundView0;

  public ItemWorkMainBulletinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemWorkMainBulletinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read in reverse to match the base constructor's order. bindings[3], the
    // work_item_bulletin_1 view, becomes workItemBulletin1, and bindings[1], the logo, becomes
    // workMainBulletinLogo.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (View) bindings[2]
        , (TextView) bindings[1]
        );
    // Slot 0 is the root, so this cast needs the layout's top view to be an RCRelativeLayout.
    this.mboundView0 = (RCRelativeLayout) bindings[0];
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
