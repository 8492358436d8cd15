package app.device.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseAdapter;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

import java.util.List;

/**
 * The contacts that match what is typed in the contact picker's search box: name and number, with
 * the typed keyword marked, and the same selection icon as the full list.
 */
public class ContactSearchAdapter extends BaseAdapter<ContactDisplayInfo> {

    private String keyword = "";

    public ContactSearchAdapter(Activity context, List<ContactDisplayInfo> contacts) {
        super(context, contacts, AppResources.LayoutRes.hekanhu_item_contact_search);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    private CharSequence mark(String text) {
        if (text == null) {
            return "";
        }
        int start = TextUtils.isEmpty(keyword) ? -1 : text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return text;
        }
        SpannableString marked = new SpannableString(text);
        marked.setSpan(new ForegroundColorSpan(Color.parseColor("#2F7BEF")), start, start + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return marked;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ContactDisplayInfo item, int position) {
        ContactBaseInfo info = item.getBaseInfo();
        ((TextView) holder.findView(AppResources.IdRes.tv_contact_name)).setText(mark(info.getContactName()));
        ((TextView) holder.findView(AppResources.IdRes.tv_contact_number)).setText(mark(info.getContactPhone()));
        ((ImageView) holder.findView(AppResources.IdRes.iv_contact_avatar)).setImageResource(AppResources.DrawableRes.hekanhu_default_portrait);
        int iconId;
        if (item.isShared()) {
            iconId = AppResources.DrawableRes.hekanhu_ic_choose_dis;
        } else if (item.isSelected()) {
            iconId = AppResources.DrawableRes.hekanhu_ic_choose_sel;
        } else {
            iconId = AppResources.DrawableRes.hekanhu_ic_choose_null;
        }
        ((ImageView) holder.findView(AppResources.IdRes.iv_contact_select)).setImageResource(iconId);
        boolean last = position == getItemCount() - 1;
        holder.findView(AppResources.IdRes.line_contact_normal).setVisibility(last ? View.GONE : View.VISIBLE);
        holder.findView(AppResources.IdRes.line_contact_final).setVisibility(last ? View.VISIBLE : View.GONE);
    }
}
