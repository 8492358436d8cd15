/*
 * Builds and refreshes a row of work-order status tabs in a TabLayout. On the first bind that
 * finds fewer tabs than labels in statusStr, updateView creates one custom tab per label. It then
 * colors the indicator of the tab at currentStatusList, scrolls the strip to it, and registers one
 * tab listener. That listener passes currentStatusList and the tapped position to
 * DetailClickListener.switchRepairStateList. The listener is kept in tabSelectedListener and added
 * only once per holder, so rebinding does not stack callbacks.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.RepairTabCount;

public class HomeTypeSectionTabForRepairHolder extends RecyclerView.ViewHolder {
    private TabLayout tabLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * These are the tab labels in display order; a tab's position is its index in this array.
     */
    private String[] statusStr = new String[]{"全部","待接单","处理中","待支付"};

    public HomeTypeSectionTabForRepairHolder(View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.tab_for_repair);
    }

    /**
     * Maps indexes 0 to 7 to one RepairTabCount getter each; for example, 3 returns
     * getSuspendedCount(). Any other index returns 0.
     */
    private int getCount(int viewType,RepairTabCount type){
        int count = 0;
        switch (viewType){
            case 0:
                count = type.getAllCount();
                break;
            case 1:
                count = type.getWaitingCount();
                break;
            case 2:
                count = type.getProcessingCount();
                break;
            case 3:
                count = type.getSuspendedCount();
                break;
            case 4:
                count = type.getEvaluatedCount();
                break;
            case 5:
                count = type.getFinishedCount();
                break;
            case 6:
                count = type.getCancelledCount();
                break;
            case 7:
                count = type.getPaidCount();
                break;
        }
        return count;
    }

    /**
     * Fills one tab's custom view. The label is statusStr[i], so i must be below statusStr.length.
     * The indicator gets the theme color when isSelect is true and the white background color
     * otherwise.
     */
    public void setViewState(Context context,View view,boolean isSelect,int i,RepairTabCount tabCount){
        TextView title = view.findViewById(R.id.title);
        ImageView iv = view.findViewById(R.id.indicator);
        title.setText(statusStr[i]);
        iv.setBackgroundColor(context.getResources().getColor(isSelect?R.color.appThemeColor:R.color.whiteBackgroundColor));
    }
    public void updateView(int currentStatusList,RepairTabCount repairTabCount, Context context,DetailClickListener listener) {
        // Tabs are rebuilt only when there are fewer tabs than labels, for example 0 on the first
        // bind. Later binds reuse the existing custom views and only restyle them.
        if (this.tabLayout.getTabCount() < statusStr.length){
            this.tabLayout.removeAllTabs();
            for (int i = 0 ; i < statusStr.length ; i++){
                // Inflating with a null parent means the layout's root attributes for size within
                // a parent are not applied to the tab view.
                View view = LayoutInflater.from(context).inflate(R.layout.item_tab_for_repair,null);
                this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(view));
            }
        }

        for (int i = 0 ; i< this.tabLayout.getTabCount() ; i++){
            // The selected tab is the one whose index equals currentStatusList; for example, 2
            // colors the third tab's indicator and leaves the other three white.
            setViewState(context,this.tabLayout.getTabAt(i).getCustomView(),currentStatusList == i,i,repairTabCount);
        }
        // The scroll to the selected tab is posted to run 100 ms later on the view's queue rather
        // than at once.
        this.tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(currentStatusList,0,false);
            }
        },100);
        // currentStatusList and listener are captured by the bind that creates this callback, and
        // later binds keep using that same callback.
        if (tabSelectedListener == null){
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(listener != null) listener.switchRepairStateList(currentStatusList,tab.getPosition());
                    tabLayout.setScrollPosition(tab.getPosition(),0,false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselecting the current tab reports the same way as selecting a new one, so the
                // caller is notified even when the position stays the same.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (listener != null) listener.switchRepairStateList(currentStatusList ,tab.getPosition());
                    tabLayout.setScrollPosition(tab.getPosition(),0,false);
                }
            };
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
    }

}
