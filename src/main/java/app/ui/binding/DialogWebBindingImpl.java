/*
 * Concrete binding for dialog_web that pushes a DialogModel onto the title and the two buttons.
 * setProfile stores the model, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit
 * 0x4. executeBindings snapshots the bits, and when either bit is set it reads the title, the
 * button texts and the visibility flags from the model. It then writes them to webTitle, okButton
 * and cancelButton. Other views only come from the slot array and are never written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.app.ui.AppResources;
import com.app.ui.BindingVariables;

public class DialogWebBindingImpl extends DialogWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Only slots 4 to 8 are listed. Slots 1 to 3 (webTitle, okButton, cancelButton) reach the
   * bindings array without an entry here, and 9 slots cover the root plus eight views.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(AppResources.ViewIds.title_line_top, 4);
    viewsWithIds.put(AppResources.ViewIds.web, 5);
    viewsWithIds.put(AppResources.ViewIds.nest_scroll_view, 6);
    viewsWithIds.put(AppResources.ViewIds.tv_content, 7);
    viewsWithIds.put(AppResources.ViewIds.title_line_bottom, 8);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
  }
  private DialogWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // webTitle comes from slot 1, okButton from slot 2 and cancelButton from slot 3, reordered to
    // match the base constructor's parameters.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.webkit.WebView) bindings[5]
        , (android.widget.TextView) bindings[1]
        );
    this.cancelButton.setTag(null);
    this.okButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.webTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit. executeBindings tests the mask 0x5, so this bit or the
        // profile bit 0x1 triggers a full refresh.
        mDirtyFlags = 0x4L;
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
    // The result stays true only for the profile and view ids; any other id returns false and
    // stores nothing.
    boolean variableSet = true;
    if (BindingVariables.profile == variableId) {
      setProfile((app.model3.DialogModel) variable);
    }
    else if (BindingVariables.view == variableId) {
      setView((android.view.View) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setProfile(@Nullable app.model3.DialogModel Profile) {
    this.profile = Profile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.profile);
    super.requestRebind();
  }
  @Override
  public void setView(@Nullable android.view.View View) {
    this.view = View;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are read and reset under the lock, so a setProfile that arrives during this pass
    // sets a new bit and queues another pass instead of being lost.
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.model3.DialogModel profile = this.profile;
    java.lang.String profileCancelButtonText = null;
    java.lang.Boolean profileShowCancelButton = null;
    java.lang.Boolean profileShowOkButton = null;
    java.lang.String profileOkButtonText = null;
    java.lang.String profileTitleText = null;
    boolean showCancelButton = false;
    boolean showOkButton = false;

    int cancelButtonVisibility = 0;
    int okButtonVisibility = 0;

      if ((dirtyFlags & 0x5L) != 0) {

          // With a null profile every text stays null and both flags unbox to false. The title and
          // button texts are then cleared, and both buttons become GONE.
          if (profile != null) {
              // read profile.title
              profileTitleText = profile.getTitle();
              profileShowCancelButton = profile.getNegativeVisible();
              profileShowOkButton = profile.getPositiveVisible();
              // read profile.negativeText
              profileCancelButtonText = profile.getNegativeText();
              // read profile.positiveText
              profileOkButtonText = profile.getPositiveText();
          }


          // safeUnbox turns a null Boolean into false; for example, a model whose
          // getNegativeVisible() returns null hides the cancel button.
          showCancelButton = androidx.databinding.ViewDataBinding.safeUnbox(profileShowCancelButton);
          showOkButton = androidx.databinding.ViewDataBinding.safeUnbox(profileShowOkButton);
      // Bits 0x40 and 0x20 record which visibility branch was taken for cancel, and 0x10 and 0x8
      // do the same for ok.
      if((dirtyFlags & 0x5L) != 0) {
          if(showCancelButton) {
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
      }
          if((dirtyFlags & 0x5L) != 0) {
          if(showOkButton) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
          }


          // For example, positiveVisible true with negativeVisible false gives okButton VISIBLE
          // and cancelButton GONE.
          cancelButtonVisibility = showCancelButton ? android.view.View.VISIBLE : android.view.View.GONE;
          okButtonVisibility = showOkButton ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      // Views are written only when 0x1 or 0x4 was set. A pass with neither bit leaves the title
      // and buttons untouched.
      if ((dirtyFlags & 0x5L) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, profileCancelButtonText);
          this.cancelButton.setVisibility(cancelButtonVisibility);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.okButton, profileOkButtonText);
          this.okButton.setVisibility(okButtonVisibility);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.webTitle, profileTitleText);
      }
  }
}
