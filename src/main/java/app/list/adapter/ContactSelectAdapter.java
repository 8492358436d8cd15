/*
 * Shows contacts for selection, each with a name, the default avatar, a selection icon and a
 * divider. It also implements SectionIndexer, so an index bar can jump to the first contact under
 * a letter. Only the position lookup does real work: getSections returns an empty array, and every
 * position maps to section 0.
 */
package app.list.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;

import java.util.List;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

public class ContactSelectAdapter extends BaseAdapter<ContactDisplayInfo> implements SectionIndexer {

    public ContactSelectAdapter(Activity activity, List<ContactDisplayInfo> list) {
        super(activity, list, AppResources.LayoutRes.hekanhu_item_select_contact);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans the items in order and returns the first whose sort letters, after upper-casing,
        // begin with the section character. For section 'B' (66), an item sorted under "b..."
        // matches. Items with null sort letters are skipped, and -1 means no item matched.
        for (int i = 0; i < getItems().size(); i++) {
            String sortStr = getItems().get(i).getBaseInfo().getSortLetters();
            if (sortStr != null){
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (String.valueOf(firstChar).length() == 0){
                    return -1;
                } else if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public void bindItem(ItemViewHolder holder, ContactDisplayInfo item, int position) {
        TextView contact_name_tv = (TextView) holder.findView(AppResources.IdRes.tv_contact_name);
        contact_name_tv.setText(item.getBaseInfo().getContactName());
        // picture
        ImageView contact_avatar_iv = (ImageView) holder.findView(AppResources.IdRes.iv_contact_avatar);
        // The model is empty, and the placeholder and the error image are both the default
        // portrait, so that portrait is what shows.
        Glide.with(context)
                .load("")
                .placeholder(AppResources.DrawableRes.hekanhu_default_portrait)
                .error(AppResources.DrawableRes.hekanhu_default_portrait)
                .into(contact_avatar_iv);
        // select state
        ImageView contact_select_iv = (ImageView) holder.findView(AppResources.IdRes.iv_contact_select);
        // The disabled icon for a shared contact takes precedence over the selected icon.
        contact_select_iv.setImageResource(item.isShared() ? AppResources.DrawableRes.hekanhu_ic_choose_dis
                : (item.isSelected() ? AppResources.DrawableRes.hekanhu_ic_choose_sel : AppResources.DrawableRes.hekanhu_ic_choose_null));

        View line_contact_normal = holder.findView(AppResources.IdRes.line_contact_normal);
        View line_contact_final = holder.findView(AppResources.IdRes.line_contact_final);
        // The last row gets the final divider. Both views are set on every bind because row views
        // can be reused at other positions.
        if (position == getItemCount() - 1) {
            line_contact_normal.setVisibility(View.GONE);
            line_contact_final.setVisibility(View.VISIBLE);
        } else {
            line_contact_final.setVisibility(View.GONE);
            line_contact_normal.setVisibility(View.VISIBLE);
        }
    }
}
