/*
 * Splits the service list into ViewPager pages of at most 8 items, at most 2 pages, with each page
 * a 4-column GridView backed by its own GridViewAdapter. setData builds all page views up front,
 * and instantiateItem only attaches the prebuilt view. setListener must precede setData, because
 * the listener is copied into each page adapter while it is built.
 */
package com.zenritor.community.feature.home_new;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import app.util3.ResourceUtils;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.widget.WrapContentHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class GridViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<GridView> views = new ArrayList<>();
    private List<ServiceRsq> datas = new ArrayList<>();
    private GridViewAdapter.OnGridViewListener listener;
    private HomeNewViewModel viewModel;

    public GridViewPagerAdapter(Context context, HomeNewViewModel homeNewViewModel) {
        this.context = context;
        viewModel = homeNewViewModel;
    }

    public void setData(List<ServiceRsq> data) {
        datas = data;
        views.clear();
        // Pages of 8 items each, at most 2 pages
        double nums = Math.min((datas.size() * 1.0) / 8, 2);
        for (int i = 0; i < nums; i++) {
            // subList is a view of datas, so later structural changes to datas invalidate the page
            // lists.
            List<ServiceRsq> serviceRsqList = datas.subList(8 * i, Math.min(datas.size(), 8 * (i + 1)));
            GridViewAdapter adapter = new GridViewAdapter(context, R.layout.item_service, serviceRsqList, viewModel);
            GridView gridView = new WrapContentHeightGridView(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            gridView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            gridView.setNumColumns(4);
            gridView.setVerticalSpacing(ResourceUtils.getDimensionOffset(context, R.dimen.dp_15));
            gridView.setAdapter(adapter);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            adapter.setListener(listener);
            views.add(gridView);
        }

        notifyDataSetChanged();
    }


    public void setListener(GridViewAdapter.OnGridViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by the GridView that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the same prebuilt GridView each time the page is instantiated; destroyItem removes
        // it before it is reused.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces all pages to be recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    public List<ServiceRsq> getDatas() {
        return datas;
    }
}
