/*
 * Shows notices grouped by hour, with a sticky header per group and each group's notices in a
 * nested two-column grid. Every row is one NoticeGroup: the outer adapter gives it a fresh
 * GridLayoutManager, a spacing decoration and a new HeMuNoticeChildAdapter on each bind. The
 * header for a row shows an hour label taken from a string array by parsing the group's index
 * string. The group list is owned here and replaced through setGroups or emptied through
 * clearGroups, both of which clear the old groups' notice lists in place before touching the outer
 * list.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.DisplayUtil;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeGroup;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class HeMuNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder>, StickyAdapter {
    /**
     * Created once and never reassigned here, so the null checks below always pass.
     */
    private List<NoticeGroup> groups = new ArrayList<>();
    private Context context;

    public HeMuNoticeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The index goes straight into the array; an out-of-range value throws and is caught by the
     * header binder.
     */
    private String getHourText(int index) {
        String[] hourArr = context.getResources().getStringArray(AppResources.ArrayRes.HardWare_Hour);
        return hourArr[index];
    }

    @Override
    public long getHeaderId(int pos) {
        // Each row is its own group, so headers differ per group unless two groups share a
        // hashCode.
        return getItem(pos).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_notice_list_item_head_view, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headViewHolder = (HeaderViewHolder) holder;
        String index = getItem(position).getIndex();
        // An index of "7" shows array entry 7; a non-numeric or out-of-range index is caught and
        // the reused header keeps its old text.
        try {
            headViewHolder.hourText.setText(getHourText(Integer.parseInt(index)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空消息内容
     */
    public void clearGroups() {
        if (groups != null) {
            if (!groups.isEmpty()) {
                // Empties each old group's notice list in place, so any other holder of those
                // lists sees them empty too.
                for (NoticeGroup noticeGroup : groups) {
                    List<NoticeInfo> list = noticeGroup.getNoticeInfoList();
                    if (list != null) {
                        list.clear();
                    }
                }
            }
            groups.clear();
            groups.addAll(groups);
            // Rebinds after the outer list is emptied, leaving zero rows.
            notifyDataSetChanged();
        }
    }

    public void setGroups(List<NoticeGroup> groups) {
        if (this.groups != null) {
            if (!this.groups.isEmpty()) {
                for (NoticeGroup noticeGroup : this.groups) {
                    List<NoticeInfo> list = noticeGroup.getNoticeInfoList();
                    // Old groups' lists are cleared before replacement, so callers must pass new
                    // group objects; passing the same groups or getGroups() itself empties them.
                    list.clear();
                }
            }
            this.groups.clear();
            // addAll copies the element references into the adapter's own list, so later changes
            // to the argument list itself are not seen.
            this.groups.addAll(groups);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live internal list; changes through it are not followed by a rebind.
     */
    public List<NoticeGroup> getGroups() {
        return groups;
    }

    @Override
    public NoticeGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ChildGroupViewHolder itemViewHolder = (ChildGroupViewHolder) viewHolder;
        // A new two-column vertical manager is set on every bind.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        itemViewHolder.recyclerView.setLayoutManager(layoutManager);
        // The decoration is made once per holder and removed before being re-added, so repeated
        // binds do not stack spacing.
        if (itemViewHolder.itemDecoration == null) {
            itemViewHolder.itemDecoration = new GridSpacingDecoration(DisplayUtil.dpToPx(context, 1.0F));
        } else {
            itemViewHolder.recyclerView.removeItemDecoration(itemViewHolder.itemDecoration);
        }
        itemViewHolder.recyclerView.addItemDecoration(itemViewHolder.itemDecoration);
        // A fresh child adapter per bind ensures a reused row shows this group's notices.
        itemViewHolder.childAdapter = new HeMuNoticeChildAdapter(context);
        itemViewHolder.childAdapter.setData(groups.get(position).getNoticeInfoList());
        itemViewHolder.recyclerView.setAdapter(itemViewHolder.childAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildGroupViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_notice_item, parent, false));
    }

    /**
     * Holds the nested grid plus the decoration and child adapter kept for the next bind.
     */
    public class ChildGroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private RecyclerView.ItemDecoration itemDecoration;
        private HeMuNoticeChildAdapter childAdapter;
        public ChildGroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(AppResources.IdRes.rv_group);
        }
    }

    /**
     * Holds the hour label for a sticky header.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView hourText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            hourText = itemView.findViewById(AppResources.IdRes.tv_group);
        }
    }

    /**
     * Spaces cells of a grid with half the gap on each side of a shared edge and none on the outer
     * edges.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Assumes a GridLayoutManager and an adapter are set on the parent.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int dataSize = parent.getAdapter().getItemCount();
            int spanCount = layoutManager.getSpanCount();
            int pos = parent.getChildAdapterPosition(view);
            // With 2 spans, position 3 is row 1, column 1.
            int row = pos / spanCount; //算出通过这种布局参数设置后，这个view所在的行位置
            int col = pos % spanCount; //算出这个view所在的列位置
            // The first row has no top offset; later rows get half the gap on top, which with the
            // previous row's bottom half makes one full gap.
            if (row == 0) {
                //第一行
                outRect.top = 0;
                // Integer division: a spacing of 3 gives 1 per side, so 2 pixels between rows.
                outRect.bottom = spacing/2;
            } else {
                //其他行
                outRect.top = spacing/2;
                //算出这一行之前的条目总数
                int numForEachColumn = row * spanCount;
                // With 5 items, row 2 starts at 4 and 5 - 4 = 1 < 2, so the bottom offset is 0.
                // With 6 items, 6 - 4 = 2 is not above 2, so that full last row also gets 0.
                if (dataSize - numForEachColumn <= spanCount) {
                    //最后一行的底部间隔
                    outRect.bottom = 0;
                } else {
                    //除了第一行和最后一行，其他行的底部间隔
                    outRect.bottom = spacing/2;
                }
            }
            // Column 0 gets half on the right and the last column half on the left, so with 2
            // spans adjacent cells are one full gap apart.
            if (col == 0) {
                outRect.left = 0;
                outRect.right = spacing/2;
            } else if (col == spanCount - 1) {
                outRect.left = spacing/2;
                outRect.right = 0;
            }
        }
    }
}
