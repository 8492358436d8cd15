/*
 * Lists contacts for selection, binding each row's name, a default avatar, a three-state select
 * icon and a divider. It also answers index-bar section lookups by scanning the items' sort
 * letters. Only position-for-section does real work; the other two SectionIndexer methods return
 * fixed values.
 */
package app.device.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseAdapter;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

import java.util.List;

public class ContactSelectAdapter extends BaseAdapter<ContactDisplayInfo> implements SectionIndexer {

    /**
     * Rows inflate the select-contact item layout. The list is handed to the base adapter, and
     * getItems reads it back from there.
     */
    public ContactSelectAdapter(Activity context, List<ContactDisplayInfo> contactBeanList) {
        super(context, contactBeanList, AppResources.LayoutRes.hekanhu_item_select_contact);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getItems().size(); i++) {
            String sortStr = getItems().get(i).getBaseInfo().getSortLetters();
            if (null != sortStr) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (String.valueOf(firstChar).length() == 0) {
                    return -1;
                }
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always returns 0, whatever the position.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public void bindItem(ItemViewHolder helper, ContactDisplayInfo item, int position) {
        //联系人姓名
        TextView name = (TextView) helper.findView(AppResources.IdRes.tv_contact_name);
        name.setText(item.getBaseInfo().getContactName());
        // 展示联系人头像
        ImageView ivContactAvatar = (ImageView) helper.findView(AppResources.IdRes.iv_contact_avatar);
        // The placeholder and the error drawable are both the default portrait, so the row shows
        // that portrait both while loading and when the load fails.
        RequestOptions requestOptions = new RequestOptions().placeholder(AppResources.DrawableRes.hekanhu_default_portrait)
                .error(AppResources.DrawableRes.hekanhu_default_portrait);
        Glide.with(context).load("").apply(requestOptions).into(ivContactAvatar);
        ImageView ivContactSelect = (ImageView) helper.findView(AppResources.IdRes.iv_contact_select);
        int iconId;
        // Shared takes priority over selected: a shared contact shows the disabled icon even if it
        // is also marked selected.
        if (item.isShared()) {
            iconId = AppResources.DrawableRes.hekanhu_ic_choose_dis;
        } else if (item.isSelected()) {
            iconId = AppResources.DrawableRes.hekanhu_ic_choose_sel;
        } else {
            iconId = AppResources.DrawableRes.hekanhu_ic_choose_null;
        }
        ivContactSelect.setImageResource(iconId);
        //分隔线展示隐藏
        View normalLine = helper.findView(AppResources.IdRes.line_contact_normal);
        View finalLine = helper.findView(AppResources.IdRes.line_contact_final);
        // Both lines are set on every bind because recycled rows keep the visibility from their
        // previous position. Only the last row shows the final line; every other row shows the
        // normal one.
        if (position == getItemCount() - 1) {
            normalLine.setVisibility(View.GONE);
            finalLine.setVisibility(View.VISIBLE);
        } else {
            finalLine.setVisibility(View.GONE);
            normalLine.setVisibility(View.VISIBLE);
        }
    }
}
