/*
 * Adapts a list of image folders to a list view: each row shows the folder's cover thumbnail, its
 * name, its image count and, for the selected row, a check mark. The folder list is never null,
 * since null or empty input is replaced by an empty list. Changing the folders or the selection
 * calls notifyDataSetChanged to redraw the rows. Rows reuse recycled views through a holder kept
 * in each view's tag.
 */
package app.picker.folder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.picker.R;
import app.picker.util.ScreenUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first folder shows as checked until another is selected.
     */
    private int selectedPosition = 0;//选中的位置

    private Activity activity;
    private LayoutInflater inflater;
    private List<ImageFolder> folders;
    private int imageSize;
    private ImagePicker imagePicker;

    public FolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<>();
        }
        imagePicker = ImagePicker.getInstance();
        // One side length, used for both the width and the height of every cover thumbnail.
        imageSize = ScreenUtils.getImageSize(this.activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_folder_list_item, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            // A recycled view already carries the holder that its constructor stored in the tag.
            holder = (FolderViewHolder) convertView.getTag();
        }

        ImageFolder folder = getItem(position);
        holder.folderName.setText(folder.name);
        holder.imageCount.setText(activity.getString(R.string.ip_folder_image_count, folder.images.size()));
        ImageLoader imageLoader = imagePicker.getImageLoader();
        imageLoader.displayImage(activity, folder.cover.path, holder.cover, imageSize, imageSize);

        // Both branches are needed because a recycled row may still show the check mark from
        // another position.
        if (selectedPosition == position) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void setFolders(List<ImageFolder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            // Clears the held list in place; if that list came from an earlier caller, that
            // caller's list is emptied too.
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skips the redraw when the selection does not change.
        if (this.selectedPosition == selectedPosition) {
            return;
        }

        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class FolderViewHolder {

        public ImageView cover;
        public TextView  folderName;
        public TextView  imageCount;
        public ImageView checkView;

        public FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            folderName = (TextView) view.findViewById(R.id.tv_folder_name);
            imageCount = (TextView) view.findViewById(R.id.tv_image_count);
            checkView = (ImageView) view.findViewById(R.id.iv_folder_check);

            view.setTag(this);
        }
    }
}
