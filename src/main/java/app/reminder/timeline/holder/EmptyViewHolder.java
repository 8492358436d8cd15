/*
 * View holder whose protected constructor passes a null item view.
 */
package app.reminder.timeline.holder;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    protected EmptyViewHolder() {
        super(null);
    }
}
