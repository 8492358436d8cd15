/*
 * Presents a flat RecyclerView list of groups, where each group is one header row that, when open,
 * is followed by exactly one child row. Subclasses create, bind and react to the rows through the
 * abstract hooks. expandedStates holds one open/closed flag per group, and it drives both
 * getItemCount and resolvePosition, which turns an adapter position into a header-or-child
 * address. Tapping a header closes the group recorded in expandedPosition if a different one is
 * open, then toggles the tapped group. The first bind of position 0 also schedules group 0 to open
 * after 500 ms unless something is already open; no rows appear until setItems builds the flags.
 */
package app.devicesettings.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.PayListBean;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableSectionAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only its size is read in this class: it sets how many flags initStates creates and how many
     * groups getItemCount walks.
     */
    private List<PayListBean.ListBean> sectionItems = new ArrayList<>();
    /**
     * One flag per group, index-aligned with sectionItems; true means the header is followed by
     * its child row.
     */
    private List<Boolean> expandedStates = new ArrayList<>();
    /**
     * Group index of the group most recently opened, or -1 after setItems before anything opens.
     * Closing a group by tapping it leaves this pointing at that group, so readers also check that
     * group's flag.
     */
    private int expandedPosition = -1;

    /**
     * Useful for showing the first element expanded
     */
    private boolean firstShown;


    /**
     * Result of resolvePosition: type 0 is a header row and type 1 a child row, index is the group
     * index, and childIndex is the row's offset within that group's children, left at -1 for
     * headers.
     */
    public static class ExpandPosition {
        private int type;
        private int index = 0;
        private int childIndex = -1;


        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }


    /**
     * showHeader is false only for the row at adapter position 0; expanded is the group's current
     * flag.
     */
    public abstract void bindGroupViewHolder(boolean showHeader, RecyclerView.ViewHolder holder, int position, boolean expanded);


    public abstract void onChildClicked(SVH holder, int groupIndex, int childIndex);

    public abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

    /**
     * Called whenever a group is expanded or collapsed.
     */
    public abstract void onGroupToggled(boolean expand, GVH holder, int index);


    public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

    public abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position);


    /**
     * Walks the groups while pos counts the rows already passed; each group adds one row for its
     * header and one more if it is open. Example with flags [false, true, false] and position 2:
     * group 0 moves pos to 1 and group 1 moves it to 3. At group 2, pos exceeds 2, so the row is
     * group 1's child with childIndex 2 - (3 - 1) = 0.
     */
    private ExpandPosition resolvePosition(int position) {

        int groupPosition = 0;
        int pos = 0;
        ExpandPosition expandPosition = new ExpandPosition();

        for (; groupPosition < expandedStates.size(); groupPosition++) {
            if (pos == position) {
                expandPosition.setType(0);//header
                expandPosition.setIndex(groupPosition);
                break;
            }

            if (pos > position) {
                expandPosition.setType(1);
                expandPosition.setIndex(groupPosition - 1);
                expandPosition.setChildIndex(position - (pos - 1));
                break;
            }

            pos++;

            if (expandedStates.get(groupPosition)) {
                pos++;
            }
        }

        // Reached when the loop runs past the last group, which happens for the child row of an
        // open last group. With flags [false, true] and position 2, pos ends at 3 and the result
        // is group 1, child 0.
        if (groupPosition >= expandedStates.size()) {
            expandPosition.setIndex(groupPosition - 1);
            expandPosition.setType(1);
            expandPosition.setChildIndex(position - (pos - 1));
        }

        return expandPosition;
    }

    /**
     * Set during binding to whether the bound row sits past position 0; it is only passed on to
     * bindGroupViewHolder.
     */
    private boolean hasHeader = false;

    @Override
    public final int getItemViewType(int position) {
        // Resolves the position afresh on each call, an O(groups) walk, so the type follows the
        // current flags.
        return resolvePosition(position).getType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return createGroupViewHolder(parent);
        } else if (viewType == 1) {
            return createChildViewHolder(parent);
        }
        // Any type other than 0 or 1 yields null; resolvePosition only produces those two.
        return null;
    }


    /**
     * Keeps the given list itself as sectionItems, resets every flag to closed and forgets the
     * open group before redrawing. firstShown is not touched, so the delayed opening of group 0 is
     * scheduled at most once per adapter.
     */
    private final void updateItems(List items) {
        this.sectionItems = items;
        expandedStates.clear();
        expandedPosition = -1;

        initStates(expandedStates);

        notifyDataSetChanged();
    }


    public void setItems(List items) {
        updateItems(items);
    }

    private void initStates(List<Boolean> expandedStates) {
        for (int i = 0; i < sectionItems.size(); ++i) {
            expandedStates.add(false);
        }
    }


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Marks the holder so RecyclerView does not return it to the pool for reuse by other rows.
        holder.setIsRecyclable(false);

        final ExpandPosition expand = resolvePosition(position);

        switch (expand.getType()) {
            case 0:

                int tempPosition = position;

                if (tempPosition == 0) {
                    hasHeader = false;
                } else {
                    hasHeader = true;
                }

                // Guards the flag read against a group index beyond the flag list.
                if (expandedStates.size() > expand.getIndex()) {

                    bindGroupViewHolder(hasHeader, holder, expand.getIndex(), expandedStates.get(expand.getIndex()));
                }

                // firstShown is set at once so that later binds of row 0 do not schedule a second
                // delayed opening.
                if (!firstShown && position == 0) {
                    setFirstShown(true);
                    // The no-argument Handler posts to the looper of the binding thread, normally
                    // the main thread, so the run below may change adapter state.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If a group was opened within the 500 ms, the automatic opening is
                            // skipped.
                            if (getExpandedPosition() != -1) {
                                return;
                            }
                            onGroupToggled(false, (GVH) holder, 0);
                            getExpandedStates().set(0, true);

                            // Announces the single child row inserted just after group 0's header.
                            notifyItemRangeInserted(holder.getAdapterPosition() + 1, 1);
                            setExpandedPosition(0);
                            setFirstShown(true);
                        }
                    }, 500);

                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Group index resolved when this row was bound.
                        final int finalIndex = expand.getIndex();

                        //Check if something was expanded before and remove it
                        if (getExpandedPosition() != -1) {
                            // The earlier group is closed only if its flag is still true and it is
                            // not the tapped group; tapping the open group instead falls through
                            // to the collapse branch below.
                            if (getExpandedStates().get(getExpandedPosition())) {         //is-expanded

                                if (finalIndex != getExpandedPosition()) {                      //not-same
                                    getExpandedStates().set(getExpandedPosition(), false);      //collapse previous
                                    notifyItemRangeRemoved(getExpandedPosition() + 1, 1);
                                }
                            }
                        }


                        // The flag passed to onGroupToggled is false when the group opens and true
                        // when it closes.
                        if (!getExpandedStates().get(expand.getIndex())) {
                            boolean newCollapseState = false;
                            onGroupToggled(newCollapseState, (GVH) holder, finalIndex);

                            //expanding
                            getExpandedStates().set(finalIndex, true);
                            notifyItemRangeInserted(holder.getAdapterPosition() + 1, 1);
                            // Remembered so that a later tap on another header, or the delayed
                            // first opening, can see it.
                            setExpandedPosition(finalIndex);
                        } else {
                            boolean newCollapseState = true;
                            onGroupToggled(newCollapseState, (GVH) holder, finalIndex);

                            //collapsing
                            getExpandedStates().set(finalIndex, false);
                            // expandedPosition still names this group afterwards; its false flag
                            // stops the next tap from closing it again.
                            notifyItemRangeRemoved(holder.getAdapterPosition() + 1, 1);
                        }
                        // Full refresh after the granular notices, so every row is rebound with
                        // the updated flags.
                        notifyDataSetChanged();
                    }
                });

                break;
            case 1:
                hasHeader = true;
                // childIndex is always 0 here, because an open group contributes a single child
                // row.
                bindChildViewHolder(holder, expand.getIndex(), expand.getChildIndex());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildClicked((SVH) holder, expand.getIndex(), expand.getChildIndex());
                    }
                });

                break;
        }
    }

    @Override
    public final int getItemCount() {
        // Zero until setItems has run, which also keeps resolvePosition from being asked about an
        // empty flag list.
        if (expandedStates.size() == 0) return 0;

        int count = 0;
        // One row per header plus one per open group; for example, three groups with one open give
        // 4 rows. The loop bound is sectionItems.size(), which equals the flag count after
        // setItems.
        for (int i = 0; i < sectionItems.size(); ++i) {
            if (expandedStates.get(i)) {
                count += 2;
            } else {
                count += 1;
            }
        }

        return count;
    }

    private List<Boolean> getExpandedStates() {
        return this.expandedStates;
    }

    private void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    private void setFirstShown(boolean b) {
        this.firstShown = b;
    }

    private int getExpandedPosition() {
        return this.expandedPosition;
    }
}
