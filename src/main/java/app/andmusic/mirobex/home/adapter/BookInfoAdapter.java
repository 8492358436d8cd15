/*
 * Shows the books of one sale list as square cover cells, each with the book name and a tap
 * handler that opens a web page for that book. The screen width is read once in the constructor
 * and reused on every bind to size the cells. updateList swaps the items and the list id together
 * and redraws every row. Tap handlers read the current listId when clicked, not when bound.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.DensityUtil;
import app.image.glide.GlideImageLoader2;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.ListeningMemberInfo;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class BookInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<ListeningMemberInfo.SaleListBean.ContentListBean> items = new ArrayList<>();
    /**
     * Window width in pixels, captured once in the constructor; bindItem derives the cell size
     * from it on every bind.
     */
    private int screenWidth;
    /**
     * Id of the sale list the items belong to; it becomes the first path segment of the web URL
     * built on tap.
     */
    private String listId;

    /**
     * Stores the caller's list reference as-is; items must not be null, because getItemCount calls
     * size() on it.
     */
    public BookInfoAdapter(Activity activity, List<ListeningMemberInfo.SaleListBean.ContentListBean> items, String listId) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.activity = activity;
        this.items = items;
        this.listId = listId;
    }

    /**
     * Replaces list and list id as a pair and rebinds all rows; cover listeners already attached
     * also use the new listId, because they read the field at click time.
     */
    public void updateList(List<ListeningMemberInfo.SaleListBean.ContentListBean> items,String listId) {
        this.items = items;
        this.listId = listId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds BookInfoViewHolder.
        bindItem((BookInfoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_booklist_info,
                parent, false);
        return new BookInfoViewHolder(view);
    }

    private void bindItem(BookInfoViewHolder holder, int position) {
        final ListeningMemberInfo.SaleListBean.ContentListBean item = items.get(position);
        ViewGroup.LayoutParams params = holder.bookLayout.getLayoutParams();
        // Cells are square: a third of the screen width less 15dp. For example, on a 1080px screen
        // where dpToPx gives 45px for 15dp, both sides are 360 - 45 = 315px.
        params.height = screenWidth / 3 - DensityUtil.dpToPx(activity, 15.0F);
        params.width = screenWidth / 3 - DensityUtil.dpToPx(activity, 15.0F);
        holder.bookLayout.setLayoutParams(params);
        GlideImageLoader2.loadUrlNoAnimate(holder.bookIcon, item.getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
        // valueOf("END") resolves to TruncateAt.END, so long names are cut at the tail; the name
        // also gets a trailing full-width space appended.
        holder.bookName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        holder.bookName.setText(item.getContentName() + "　");
        // The shadow and heart views of this layout are set GONE on every bind, so recycled
        // holders never show them.
        holder.shadowView.setVisibility(View.GONE);
        holder.loveIcon.setVisibility(View.GONE);
        holder.bookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is baseUrl + listId + "/" + contentId + "/" + sourceType + paramSuffix;
                // with listId L1, content 42 and source type 3 the middle reads "L1/42/3". The
                // connection is fetched again on each tap.
                MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().baseUrl + listId + "/" + item.getContentId() + "/" + item.getSourceType() + SpeakerSessionManager.getInstance().getConnection().paramSuffix, true);
            }
        });
    }

    /**
     * Caches the views of item_booklist_info, looked up once per inflated row.
     */
    public static class BookInfoViewHolder extends RecyclerView.ViewHolder {

        private ImageView shadowView;
        private RelativeLayout bookLayout;
        private ImageView loveIcon;
        private ImageView bookIcon;
        private TextView bookName;

        public BookInfoViewHolder(View itemView) {
            super(itemView);
            shadowView = itemView.findViewById(AppResources.IdRes.yinying);
            bookLayout = itemView.findViewById(AppResources.IdRes.book_rl);
            loveIcon = itemView.findViewById(AppResources.IdRes.love);
            bookIcon = itemView.findViewById(AppResources.IdRes.book_icon);
            bookName = itemView.findViewById(AppResources.IdRes.book_name);
        }
    }
}
