package app.client.core.ui.widget.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The sticky header decoration for adapters written against the base list's StickyHeaderAdapter:
 * it hands their header id, creation and binding on to the decoration that draws the headers.
 */
public class StickyHeaderDecoration extends app.home.core.smart.devices.lock.history.decoration.StickyHeaderDecoration {

    public StickyHeaderDecoration(final com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderAdapter adapter) {
        super(new com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.StickyHeaderAdapter<RecyclerView.ViewHolder>() {
            @Override
            public long getHeaderId(int position) {
                return adapter.getHeaderId(position);
            }

            @Override
            public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
                return adapter.onCreateHeaderViewHolder(parent);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
                adapter.onBindHeaderViewHolder(viewholder, position);
            }
        });
    }
}
