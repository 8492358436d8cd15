/*
 * Concrete binding for dialog_progress. It collects the root and seven id-bearing views into an
 * indexed array, passes them to the base constructor and tracks whether a rebind is pending with a
 * single dirty flag. The layout declares no variables or expressions, so rebinding only clears the
 * flag. The constructor ends with invalidateAll, which marks the binding dirty and schedules a
 * pass through requestRebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.app.ui.AppResources;

public class DialogProgressBindingImpl extends DialogProgressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids start
   * at 1, and mapBindings is asked for 8 slots, one root plus seven views.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(AppResources.ViewIds.title, 1);
    viewsWithIds.put(AppResources.ViewIds.divider, 2);
    viewsWithIds.put(AppResources.ViewIds.tv_finished, 3);
    viewsWithIds.put(AppResources.ViewIds.layout_rate, 4);
    viewsWithIds.put(AppResources.ViewIds.finish_rate, 5);
    viewsWithIds.put(AppResources.ViewIds.total_rate, 6);
    viewsWithIds.put(AppResources.ViewIds.number_progress_bar, 7);
  }
  /**
   * All bits are set at the start, so hasPendingBindings is true even before invalidateAll runs.
   * Afterwards the class only ever writes 0x1 or 0.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public DialogProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
  }
  /**
   * The casts depend on the slot numbers above; for example, bindings[7] must be the
   * NumberProgressBar because number_progress_bar was put at 7.
   */
  private DialogProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (com.daimajia.numberprogressbar.NumberProgressBar) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the fresh binding dirty so a first pass is queued.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which this method, hasPendingBindings and executeBindings all
    // read or write.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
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
      // With nothing to push to the views, clearing the flag is the whole pass; hasPendingBindings
      // then returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
