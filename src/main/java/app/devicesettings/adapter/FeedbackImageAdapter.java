/*
 * Shows one image per URL in the given list, each row being a single ImageView filled through
 * GlideImageLoader2, with the same drawable resource passed for both drawable arguments.
 */
package app.devicesettings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Holds the caller's list itself, and the constructor replaces the initial empty list with it.
     */
    private List<String> imageUrls = new ArrayList<>();

    public FeedbackImageAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    private void bindImage(ImageViewHolder holder, int position) {
        ImageView view = ImageViewHolder.getImageView(holder);
        // Position indexes imageUrls directly, so it must stay below getItemCount.
        String url = imageUrls.get(position);
        GlideImageLoader2.loadUrlWithThumbnail(0, view, url, AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu);
    }


    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id only names the same image while the list order stays
        // unchanged.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds an ImageViewHolder for every view type.
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so the row gets its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_feedback_message_icon, parent, false);
        return new ImageViewHolder(itemView);
    }


    /**
     * Looks up the ImageView once per inflated row, so binding does not need findViewById.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(AppResources.IdRes.message_icon);
        }

        public static ImageView getImageView(ImageViewHolder holder) {
            return holder.imageView;
        }

    }
}
