/*
 * A drag-and-swipe callback that tells a MoveFinishListener when the touch helper returns to idle,
 * which happens after a dragged or swiped item is released. The listener may be null.
 */
package com.zenritor.community.feature.lock.order;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;

public class SimpleItemDragAndSwipeCallback extends DragAndSwipeCallback {

    private MoveFinishListener listener;

    public SimpleItemDragAndSwipeCallback(BaseDraggableModule mDraggableModule,MoveFinishListener listener) {
        super(mDraggableModule);
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The library's own selection handling runs first, so the listener sees a finished state.
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (listener != null){
                listener.onFinish();
            }
        }
    }


    public interface MoveFinishListener {
        void onFinish();
    }
}
