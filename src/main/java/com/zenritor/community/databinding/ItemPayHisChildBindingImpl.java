/*
 * Writes the order's lifeTypeName into title and its amount, formatted through R.string.pay_price,
 * into price. Clicks on rootLayout are routed to PayHisViewModel.onItemClick. Each setter stores
 * its variable, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes the
 * flags under the lock and updates only the views whose mask matches. The click handler reads the
 * variables when the click happens, not when the row was bound.
 */
package com.zenritor.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.generated.callback.OnClickListener;

public class ItemPayHisChildBindingImpl extends ItemPayHisChildBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rootLayout, title and price fill slots 1 to 3, as the constructor's casts show, so with
        // the root in slot 0 the array needs six slots.
        sViewsWithIds.put(R.ViewIds.line_top, 4);
        sViewsWithIds.put(R.ViewIds.line_bottom, 5);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;
    // listeners
    @Nullable
    private final View.OnClickListener mRootLayoutClickCallback;

    public ItemPayHisChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPayHisChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootView = (android.widget.LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.price.setTag(null);
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mRootLayoutClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit with no variable. It falls inside both the 0x9 text mask and the
                // 0x8 listener mask, so a full invalidation refreshes both texts and re-attaches
                // the click listener.
                mDirtyFlags = 0x8L;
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
        // The ids 3, 5 and 13 match those the setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller this layout has no such variable.
        if (3 == variableId) {
            setChildInfo((com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean) variable);
        }
        else if (5 == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.zenritor.community.feature.pay.history.PayHisViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildInfo(@Nullable com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean ChildInfo) {
        this.mChildInfo = ChildInfo;
        synchronized(this) {
            // Bit 0x1 is part of the 0x9 mask, so a new order refreshes title and price.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized(this) {
            // Bit 0x2 is in no mask that executeBindings checks. A new date changes nothing on
            // screen and is read only when the row is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zenritor.community.feature.pay.history.PayHisViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Likewise, bit 0x4 triggers no view update; the next click picks up the new view
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets setters that run during this pass
            // set fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String childInfoAmount = null;
        java.lang.String childInfoLifeTypeName = null;
        com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean childInfo = mChildInfo;

        if ((dirtyFlags & 0x9L) != 0) {



                // With a null order both strings stay null: title is set to null, and price shows
                // pay_price formatted with a null amount.
                if (childInfo != null) {
                    // read childInfo.lifeTypeName
                    childInfoLifeTypeName = childInfo.getLifeTypeName();
                    // read childInfo.amount
                    childInfoAmount = childInfo.getAmount();
                }


                // format the amount with the pay_price string
                childInfoAmount = java.lang.String.format(price.getResources().getString(R.string.pay_price), childInfoAmount);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, childInfoAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, childInfoLifeTypeName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Later passes caused only by setters carry no 0x8 bit, so the listener is set once
            // and left in place.
            this.rootLayout.setOnClickListener(mRootLayoutClickCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        java.lang.String date = mDate;
        // viewModel
        com.zenritor.community.feature.pay.history.PayHisViewModel viewModel = mViewModel;
        // childInfo
        com.zenritor.community.bean.remote.rsp.PayEntity.OrdersBean childInfo = mChildInfo;
        // viewModel.onItemClick(date, childInfo)
        boolean viewModelJavaLangObjectNull = false;

        // Without a view model the click does nothing. date and childInfo may be null and are
        // passed on as they are.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick(date, childInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): childInfo
        flag 1 (0x2L): date
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
