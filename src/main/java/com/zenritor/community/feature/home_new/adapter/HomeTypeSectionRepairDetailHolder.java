/*
 * Shows the repair block of the home page as one placeholder, one work order or two work orders,
 * chosen from the wrapped list it receives. The constructor finds the three child layouts and
 * wraps each in its own holder. Each bind then only toggles visibility and hands the data to those
 * child holders, and order clicks go to the shared DetailClickListener.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.local.HomeWrapperDefault;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.feature.home_new.HomeItemWrapper;

import java.util.List;

public class HomeTypeSectionRepairDetailHolder extends RecyclerView.ViewHolder {
    private HomeTypeSectionRepairHolder repair1Holder;
    private HomeTypeSectionRepairHolder repair2Holder;
    private HomeTypeSectionEmptyHolder emptyHolder;

    private View repair1View;
    private View repair2View;
    private View emptyView;

    public HomeTypeSectionRepairDetailHolder(View view){
        super(view);
        repair1View = view.findViewById(R.id.repair1);
        repair2View = view.findViewById(R.id.repair2);
        emptyView = view.findViewById(R.id.empty);

        repair1Holder = new HomeTypeSectionRepairHolder(repair1View);
        repair2Holder = new HomeTypeSectionRepairHolder(repair2View);
        emptyHolder = new HomeTypeSectionEmptyHolder(emptyView);
    }
    /**
     * Precondition: the list is non-empty. Unless it holds a single item of type 9 or 12, it must
     * have at least two items whose objects are HomeItemNormal, because the last branch reads
     * indexes 0 and 1.
     */
    public void updateView(List<HomeItemWrapper> list,Context context,DetailClickListener clickListener){
        // A single item of type 12 is shown as the placeholder, and its object must be a
        // HomeWrapperDefault or the cast throws.
        if(list.size() == 1 && list.get(0).getmItemType() == 12){
            repair1View.setVisibility(View.GONE);
            repair2View.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyHolder.updateView((HomeWrapperDefault) list.get(0).getObject(),context);
        }else if(list.size() == 1 && list.get(0).getmItemType() == 9){
            repair1View.setVisibility(View.VISIBLE);
            repair2View.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            repair1Holder.updateView((HomeItemNormal) list.get(0).getObject(),clickListener,context);
        }else {
            repair1View.setVisibility(View.VISIBLE);
            repair2View.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            repair1Holder.updateView((HomeItemNormal) list.get(0).getObject(),clickListener,context);
            repair2Holder.updateView((HomeItemNormal) list.get(1).getObject(),clickListener,context);
        }
    }
}
