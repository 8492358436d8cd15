/*
 * Shows a home-feed row of service entries as a paged grid with a dot indicator, and can lead the
 * user to one entry with a guide overlay. updateView runs on each bind: it turns the wrapper's
 * list into ServiceRsq items, builds a GridViewPagerAdapter, swaps in a fresh page listener and
 * rebuilds the dots. The grid adapter reports one entry's view and position through onView. A
 * later click on an entry whose auth icon shows scrolls back to page 0, and the page listener
 * shows the guide once that scroll settles.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.threading.ShadowGuide;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.feature.home_new.GridViewAdapter;
import com.zenritor.community.feature.home_new.GridViewPagerAdapter;
import com.zenritor.community.feature.home_new.HomeItemWrapper;
import com.zenritor.community.feature.home_new.HomeNewViewModel;
import com.zenritor.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeServiceHolder extends RecyclerView.ViewHolder {

    private static final int INDICATOR_PADDING_SIZE = 5;
    public WrapContentHeightViewPager viewPager;
    public LinearLayout vpIndicator;
    /**
     * One dot per page, in page order; onPageSelected looks dots up by page number, so this list
     * must match the page count.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Position reported by the grid adapter through onView; while it stays -1, every click goes to
     * the view model.
     */
    private int houseAuthenticationPosition = -1;
    /**
     * Set to 1 while a scroll back to page 0 waits to show the guide, and -1 otherwise; it is set
     * on a click and cleared once the guide is shown.
     */
    private int isAutoScroll = -1;
    private View houseAuthenticationView;
    /**
     * Kept so the next bind can remove it; the holder is reused, and without removal each bind
     * would stack another listener on the same ViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public HomeTypeServiceHolder(View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.home_item_services);
        vpIndicator = itemView.findViewById(R.id.home_item_services_indicator);
    }

    /**
     * With one page or none the indicator is hidden and its children are left as they are. With
     * more pages all dots are replaced, and the first is drawn as selected to match
     * setCurrentItem(0) in updateView.
     */
    private void initIndicator(Context context, int pages) {
        if (pages > 1) {
            vpIndicator.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            vpIndicator.removeAllViews();
            indicatorImages.clear();
            for (int i = 0; i < pages; i++) {
                ImageView item_img = new ImageView(context);
                item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    item_img.setImageResource(R.drawable.shape_banner_indicator1);
                } else {
                    item_img.setImageResource(R.drawable.shape_banner_indicator3);
                }
                indicatorImages.add(item_img);
                vpIndicator.addView(item_img, layoutParams);
            }
            vpIndicator.setVisibility(View.VISIBLE);
        } else {
            vpIndicator.setVisibility(View.GONE);
        }
    }

    public void updateView(HomeItemWrapper itemWrapper, final Context context,
                           final HomeNewViewModel viewModel) {
        if (itemWrapper == null) {
            itemView.setVisibility(View.GONE);
        } else {
            // With a null or empty list the row is hidden.
            List object = (List) itemWrapper.getObject();
            if (object != null && object.size() > 0) {
                List<ServiceRsq> data = ServiceRsq.format(object);
                int items = data.size();  // 页签最多显示2页，超出的不显示
                // Eight entries fill a page. 9 items give ceil(1.125) = 2 pages, 20 give ceil(2.5)
                // = 3, which the cap lowers to 2, and 8 give 1 page, which hides the indicator.
                final int pages = Math.min((int) Math.ceil(items / 8.0), 2);
                itemView.setVisibility(View.VISIBLE);
                final GridViewPagerAdapter adapter = new GridViewPagerAdapter(context, viewModel);
                adapter.setListener(new GridViewAdapter.OnGridViewListener() {
                    @Override
                    public void onItemClick(ServiceRsq serviceRsq, boolean authIconVisible) {
                        // A click on an entry whose auth icon shows, once onView has reported a
                        // position, scrolls to page 0 instead of being handled; the guide appears
                        // later in onPageScrollStateChanged.
                        if (authIconVisible && houseAuthenticationPosition != -1) {
                            isAutoScroll = 1;
                            viewPager.setCurrentItem(0);
                        } else {
                            viewModel.onGridItemClick(serviceRsq);
                        }
                    }

                    @Override
                    public void onView(View view, int position) {
                        houseAuthenticationView = view;
                        houseAuthenticationPosition = position;
                    }
                });
                adapter.setData(data);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0);
                if (pageChangeListener != null) {
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions below zero or above the page count are ignored; otherwise only
                        // the selected page's dot gets the selected drawable.
                        if (position < 0 || position > pages) {
                            return;
                        }
                        for (int i = 0; i < pages; i++) {
                            if (i == position) {
                                indicatorImages.get(i).setImageResource(R.drawable.shape_banner_indicator1);
                            } else {
                                indicatorImages.get(i).setImageResource(R.drawable.shape_banner_indicator3);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // State 0 is the idle scroll state, so the guide appears only after the
                        // scroll has finished; resetting the flag keeps later idle states from
                        // showing it again.
                        if (state == 0 && isAutoScroll == 1) {
                            ShadowGuide.showGuide(context, new ServiceRsq(), houseAuthenticationView, houseAuthenticationPosition);
                            isAutoScroll = -1;
                        }
                    }
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
                initIndicator(context, pages);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }
}
