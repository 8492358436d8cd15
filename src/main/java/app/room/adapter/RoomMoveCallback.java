/*
 * Sets up ItemTouchHelper for vertical drag reordering only: long-press drag and swiping are
 * turned off, so a drag starts only when code calls startDrag, as the list adapter's move handle
 * does. Each move step passes the source and target adapter positions to the RoomMoveListener. A
 * dragged RoomListViewHolder is enlarged to 1.1 and restored to 1 once the drag ends.
 */
package app.room.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.room.adapter.RoomMoveListener;

public class RoomMoveCallback extends ItemTouchHelper.Callback {
    public RoomMoveListener adapter;

    public RoomMoveCallback(RoomMoveListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down dragging is allowed, and no swipe flags are set.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Reports the move as accepted whatever the listener does with the two positions.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is disabled
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base handling runs first, then the scale is applied only for a drag on a room row.
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof RoomListAdapter.RoomListViewHolder) {
            // Let the view holder know that this item is being moved or dragged
            ((RoomListAdapter.RoomListViewHolder) viewHolder).setScale(1.1f);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof RoomListAdapter.RoomListViewHolder) {
            ((RoomListAdapter.RoomListViewHolder) viewHolder).setScale(1f);
        }
    }
}
