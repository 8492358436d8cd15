/*
 * Backs a contact picker list whose row 0 is a search entry and whose other rows are contacts, so
 * a contact's index in items is its adapter position minus one. It also serves sticky letter
 * headers: getHeaderId groups rows by the first character of each contact's sort letters, and the
 * two header hooks inflate those headers and label them. setItems supplies the data. Clicks go to
 * the search listener or to the OnItemClickListener2 that is handed to each contact row holder.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;
import app.lock.contacts.SearchViewHolder;
import app.lock.contacts.SelectUserViewHolder;
import app.lock.temporarypassword.holder.ContactSelection;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter2;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;

import java.util.List;

public class SelectUserFromContactAdapter extends RecyclerView.Adapter implements StickyAdapter2<RecyclerView.ViewHolder>, StickyAdapter {


    /**
     * Rows whose sort letters start with the same character share a header id. The search row
     * returns -1, which no character code can equal.
     */
    @Override
    public long getHeaderId(int position) {
        if (position == 0) {
            return -1;
        }
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_lite_item_contact_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The search row gets no letter.
        if (position <= 0) {
            return;
        }
        TextView tv = holder.itemView.findViewById(R.id.tv_head);
        tv.setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, String phone, String userName);
    }

    private OnItemClickListener2 itemClickListener;
    /**
     * Kept by reference from setItems, not copied; null until setItems is called.
     */
    private List<ContactSelection> items;
    private View.OnClickListener searchClickListener;
    private Context context;

    public SelectUserFromContactAdapter(Context context) {
        this.context = context;
    }

    public void setSearchClickListener(View.OnClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list is ignored and the previous items stay.
     */
    public void setItems(List<ContactSelection> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Position 0, or any position before items are set, returns a fresh placeholder whose sort
     * letters are "search", so the header code can call this without a null check.
     */
    @Override
    public ContactEntity getItem(int position) {
        if (items != null && position > 0) {
            return items.get(position - 1).getContact();
        } else {
            ContactEntity entity = new ContactEntity();
            entity.setSortLetters("search");
            return entity;
        }
    }

    @Override
    public int getItemCount() {
        // With no items set the count is 0, so even the search row stays hidden until setItems is
        // called.
        return items != null ? items.size() + 1 : 0;//search item plus
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                SearchViewHolder sHolder = (SearchViewHolder) holder;
                sHolder.setSearchText(context.getString(R.string.hardware_search));
                break;
            case 1:
                SelectUserViewHolder cHolder = (SelectUserViewHolder) holder;
                {
                    int isVisible = View.VISIBLE;
                    // Hides the divider under a contact that ends its group: the last row, or a
                    // row whose next row starts with a different index character. Example: indexes
                    // A, A, B give visible, gone, gone. The last-row test comes first so
                    // getItem(position + 1) is never asked for a row past the end.
                    if (position == getItemCount() - 1 || getItem(position).getIndex().charAt(0) != getItem(position + 1).getIndex().charAt(0)) {
                        isVisible = View.GONE;
                    }
                    cHolder.bind(items.get(position - 1), position, isVisible);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // The view type comes from getItemViewType, which returns only 0 or 1.
                return new SearchViewHolder(mLayoutInflater.inflate(R.layout.hardware_list_item_search_contact, parent, false), searchClickListener);
            case 1:
                return new SelectUserViewHolder(mLayoutInflater.inflate(R.layout.hardware_list_item_contact_item, parent, false), itemClickListener, context);
            default:
                throw new IllegalArgumentException("the view type must be 1-2");
        }
    }
}
