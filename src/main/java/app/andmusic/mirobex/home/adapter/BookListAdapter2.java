/*
 * Binds a list of home content items to book cards. Each card gets a cover image with a fallback
 * drawable, the item name and a paid badge that is shown or hidden per item. Tapping the cover
 * opens the detail screen for that item. The adapter keeps the caller's list by reference, and
 * setBooks swaps that list and forces a full rebind of every row.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeTwoBean;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by whatever the constructor receives, so passing null would fail
     * at the first getItemCount call.
     */
    private List<HomeTypeTwoBean.ContentListBean> books=new ArrayList<>();
    private Activity activity;

    public BookListAdapter2(Activity activity, List<HomeTypeTwoBean.ContentListBean> books) {
        this.activity=activity;
        this.books = books;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view=LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_booklist_info,parent,false);

        return new BookViewHolder(view);
    }

    private void bindBookItem(BookViewHolder holder, int position) {
        // The item is final so the click listener below can capture it. The listener is set again
        // on every bind, so a recycled holder always opens the item it was last bound to.
        final HomeTypeTwoBean.ContentListBean book = books.get(position);
        // The same drawable serves as the placeholder while loading and as the error image when
        // the URL fails.
        GlideImageLoader2.loadUrlNoAnimate(BookViewHolder.getCoverView(holder),book.getContentPicUrl()
                , AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
         // TruncateAt.valueOf("END") resolves to TruncateAt.END, so long names are cut at the
         // tail.
         BookViewHolder.getNameView(holder).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
         BookViewHolder.getNameView(holder).setText(book.getContentName()+"　");
         // Both branches are needed because holders are recycled. Without the GONE branch, a row
         // reused for an unpaid item would keep the badge from a paid one.
         if(book.isPaid()){
             BookViewHolder.getBuyView(holder).setVisibility(View.VISIBLE);
         }else{
             BookViewHolder.getBuyView(holder).setVisibility(View.GONE);

         }

        BookViewHolder.getCoverView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BooksDetailActivity.startWithScreen(activity, book.getContentId(), book.getContentName(),book.getContentPicUrl(),book.getSourceType(),true);
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates BookViewHolder.
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        bindBookItem(bookViewHolder,position);
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder{
        private ImageView coverView;
        private TextView nameView;
        private TextView buyView;


        public BookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(AppResources.IdRes.book_icon);
            nameView = itemView.findViewById(AppResources.IdRes.book_name);
            buyView = itemView.findViewById(AppResources.IdRes.book_goumai);
        }

        static ImageView getCoverView(BookViewHolder holder){
            return holder.coverView;
        }

        static TextView getNameView(BookViewHolder holder){
            return holder.nameView;
        }

        static TextView getBuyView(BookViewHolder holder){
            return holder.buyView;
        }
    }



    /**
     * The new list replaces the old reference, and notifyDataSetChanged rebinds all visible rows.
     */
    public void setBooks(List<HomeTypeTwoBean.ContentListBean> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so item 3 has id 3, and ids move whenever the list
        // changes.
        return position;
    }

}
