/*
 * Concrete binding for the text list row. mapBindings fills a seven-slot array: slot 0 with the
 * root and slots 1 to 6 with the ids in sViewsWithIds. The private constructor hands them to the
 * parent. No separate root field is kept; slot 0 is passed on as container. No expressions are
 * bound, so executeBindings only clears the flag that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.AppResources;

public class TxtArrowItemBindingImpl extends TxtArrowItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The numbers are the slots read back in the constructor; for example, switch_button at 5
    // becomes switchButton.
    sViewsWithIds.put(AppResources.ViewIds.title, 1);
    sViewsWithIds.put(AppResources.ViewIds.arrow, 2);
    sViewsWithIds.put(AppResources.ViewIds.iv_right_icon, 3);
    sViewsWithIds.put(AppResources.ViewIds.right_txt, 4);
    sViewsWithIds.put(AppResources.ViewIds.switch_button, 5);
    sViewsWithIds.put(AppResources.ViewIds.divider, 6);
  }

  /**
   * -1 marks a rebind as pending from construction.
   */
  private long mDirtyFlags = -1L;

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for any id without storing the value.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public TxtArrowItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TxtArrowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, doubles as container. The rest follow the parent's order: 2 arrow, 6
    // divider, 3 right icon, 4 right text, 5 switch, 1 title.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (View) bindings[6]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (Switch) bindings[5]
        , (TextView) bindings[1]
        );
    // Clears the container's plain tag, which is the root's, before setRootTag associates this
    // binding with it.
    this.container.setTag(null);
    setRootTag(root);
    // Schedules the first pass, which only clears the flag.
    invalidateAll();
  }

}
