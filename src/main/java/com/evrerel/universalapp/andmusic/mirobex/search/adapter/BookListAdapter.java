/*
 * Adapts a list of BookInfo to rows with a cover, name, short recommendation and reader line, with
 * an optional header at position 0. With a header every adapter position is one past its book
 * index, so the count becomes books.size() + 1 and binding and clicks subtract one. When keyword
 * is non-empty, the matching text in the three fields is highlighted. Every view type uses
 * book_list_item, but only book rows are bound.
 */
package com.evrerel.universalapp.andmusic.mirobex.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.StringUtils;
import app.util2.TextHighlighter;
import app.image.glide.GlideImageLoader2;

import com.evrerel.universalapp.andmusic.mirobex.bean.BookInfo;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BookInfo> books;
    private Context context;

    private String keyword;
    /**
     * Shifts all positions by one when true and reserves position 0 for view type 0.
     */
    private boolean hasHeader;

    public static class BookViewHolder extends RecyclerView.ViewHolder {

        public TextView authorView;
        public TextView nameView;
        public TextView descView;
        public ImageView icon;
        public RelativeLayout layout;
        public BookViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(AppResources.IdRes.book_icon);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.book_name);
            descView = (TextView) itemView.findViewById(AppResources.IdRes.book_desc);
            authorView = (TextView) itemView.findViewById(AppResources.IdRes.book_author);
            layout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.book_layout);
        }
    }

    public static class EmptyBookViewHolder extends RecyclerView.ViewHolder {
        protected EmptyBookViewHolder() {
            super(null);
        }
    }


    private void bindBookItem(final BookViewHolder holder, final int position) {
        final BookInfo book;
        // With a header, adapter position 3 shows books.get(2); without one it shows books.get(3).
        if (hasHeader) {
            book = books.get(position - 1);
        } else {
            book = books.get(position);
        }
        // A null entry clears every field and the click listener so a recycled row shows no
        // earlier book.
        if (book != null) {
            GlideImageLoader2.loadBookCover(holder.icon, book.getContentPicUrl());

            // An empty keyword sets plain text; otherwise the same three texts go through
            // TextHighlighter with the keyword.
            if (StringUtils.isEmpty(keyword)) {
                holder.nameView.setText(book.getContentName());
                holder.descView.setText(book.getShortRecommend());
                // The reader name is inserted into the book_reader format string.
                holder.authorView.setText(context.getString(AppResources.StringRes.book_reader, book.getReaderName()));
            } else {
                TextHighlighter.highlightText(holder.nameView, book.getContentName(), keyword);
                TextHighlighter.highlightText(holder.descView, book.getShortRecommend(), keyword);
                TextHighlighter.highlightText(holder.authorView, context.getString(AppResources.StringRes.book_reader, book.getReaderName()), keyword);
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding is still used;
                    // the reported position is the book's list index, not the adapter position.
                    if (getClickListener(BookListAdapter.this) != null) {
                        if (isHeaderShown(BookListAdapter.this)) {
                            getClickListener(BookListAdapter.this).onBookClick(holder.icon, book, position - 1);
                        } else {
                            getClickListener(BookListAdapter.this).onBookClick(holder.icon, book, position );
                        }
                    }
                }
            });

        } else {
            holder.icon.setImageDrawable(null);
            holder.nameView.setText("");
            holder.descView.setText("");
            holder.authorView.setText("");
            holder.layout.setOnClickListener(null);
        }
    }

    /**
     * Static accessors let the anonymous click handler reach the private listener and header flag.
     */
    public static OnBookClickListener getClickListener(BookListAdapter adapter) {
        return adapter.clickListener;
    }

    private OnBookClickListener clickListener;

    public static boolean isHeaderShown(BookListAdapter adapter) {
        return adapter.hasHeader;
    }

    @Override
    public int getItemCount() {
        return hasHeader ? books.size() + 1 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a header is type 0; every other row is type 1.
        return hasHeader && position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows receive a BookViewHolder too but are left unbound, so they keep the inflated
        // layout's default content.
        if (holder instanceof BookViewHolder && getItemViewType(position) == 1) {
            bindBookItem((BookViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.book_list_item, parent, false);
        return new BookViewHolder(view);
    }

    public interface OnBookClickListener {
        void onBookClick(View view, BookInfo bookInfo, int position);
    }

}
