/*
 * Shows contact search results and colours the part of each name and phone number that matches the
 * current keyword. setKeyword stores the keyword and bindItem reads it. The contact's search mode
 * decides how the name match is found: as a direct substring, in the initials string, in the digit
 * form of the initials, or in the full pinyin split into segments. The index of the match is then
 * mapped back onto name characters. Phone numbers always use a plain substring match.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;

import java.util.List;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

public class ContactSearchAdapter extends com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter<ContactDisplayInfo> {

    private Context context;
    /**
     * Starts empty, so no row shows a coloured match until setKeyword supplies a value.
     */
    private String keyword = "";

    public ContactSearchAdapter(Context context, List<ContactDisplayInfo> list) {
        super(context, list, AppResources.LayoutRes.hekanhu_item_contact_search);
        this.context = context;
    }
    // matchKey 高亮
    private CharSequence highlightKeyword(String contactName, String matchKey) {
        // Only the first occurrence is coloured: for the name "abcab" and the key "ab" the span
        // covers 0 to 2. An empty name returns "", and an empty key returns the name without
        // styling.
        if (TextUtils.isEmpty(contactName)) {
            return "";
        }
        if (TextUtils.isEmpty(matchKey)) {
            return contactName;
        }
        int index = contactName.indexOf(matchKey);
        if (index < 0) {
            return contactName;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(contactName);

        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(AppResources.ColorRes.hekanhu_bgcor1)), index, index + matchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    // 按区间高亮
    private CharSequence highlightRange(String contactName, int start, int end) {
        if (TextUtils.isEmpty(contactName)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(contactName);
        // Clamps the range to the name. A start past the end becomes an empty span at the end, and
        // an end past the end is cut back: for a name of length 3, the range 2 to 5 becomes 2 to
        // 3.
        if (start > contactName.length()) {
            start = contactName.length();
            end = contactName.length();
        }
        if (end > contactName.length()) {
            end = contactName.length();
        }

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3DCCB9")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ContactDisplayInfo item, int position) {
        TextView contact_name_tv = (TextView) holder.findView(AppResources.IdRes.tv_contact_name);
        TextView contact_number_tv = (TextView) holder.findView(AppResources.IdRes.tv_contact_number);

        ContactBaseInfo contactBaseInfo = item.getBaseInfo();
        String contact_name = contactBaseInfo.getContactName();
        String contact_number = contactBaseInfo.getContactPhone();

        // Mode 0 matches the keyword directly against the name. Mode 1, and any mode not handled
        // below, shows the name without colour.
        if (contactBaseInfo.getSearchKeyModle() == 0) {
            CharSequence name = highlightKeyword(contactBaseInfo.getContactName(), keyword);
            contact_name_tv.setText(name);
        } else if (contactBaseInfo.getSearchKeyModle() == 1) {
            contact_name_tv.setText(contact_name);
        } else if (contactBaseInfo.getSearchKeyModle() == 2) {
            // 字母
            int indexStart = contactBaseInfo.getHeadPinyin().indexOf(keyword);
            // The index of the match in the initials string is reused as a character position in
            // the name. For the initials "abc" and the keyword "bc" the range is 1 to 3, and the
            // end is capped at the name length.
            int indexEnd = indexStart + keyword.length() <= contact_name.length() ? (indexStart + keyword.length()) : contact_name.length();
            CharSequence name = highlightRange(contact_name, indexStart, indexEnd);
            contact_name_tv.setText(name);
        } else if (contactBaseInfo.getSearchKeyModle() == 4) {
            // 数字
            int indexStart = contactBaseInfo.getHeadPinyinNum().indexOf(keyword);
            // Same mapping as mode 2, but the search runs on the digit form of the initials.
            int indexEnd = indexStart + keyword.length() <= contact_name.length() ? (indexStart + keyword.length()) : contact_name.length();
            CharSequence name = highlightRange(contact_name, indexStart, indexEnd);
            contact_name_tv.setText(name);
        } else if (contactBaseInfo.getSearchKeyModle() == 3) {
            // 拼音
            String namePinyinSplit1 = contactBaseInfo.getNamePinyinSplit();

            // Splits on the literal separator "$--$". Each segment's index is later used as a
            // character position in the name.
            String[] namePinyinSplitList = namePinyinSplit1.split("\\$--\\$");
            int listSize = namePinyinSplitList.length;
            int indexStart = -1;
            int indexEnd = -1;
            int tmpWorld = 0;
            int keyNumP = contactBaseInfo.getNamePinyin().indexOf(keyword);
            int keyNumN = keyNumP + keyword.length();
            // 找拼音的范围
            for (int i = 1; i <= listSize; i++) {
                tmpWorld += namePinyinSplitList[i - 1].length();
                if (keyNumP < tmpWorld && indexStart == -1) {
                    indexStart = i - 1;
                }
                // A start that falls exactly on a boundary belongs to the next segment. The == -1
                // guards keep the first index found for the start and for the end.
                if (keyNumP == tmpWorld && indexStart == -1) {
                    indexStart = i;
                }
                if (keyNumN <= tmpWorld && indexEnd == -1) {
                    indexEnd = i;
                }
            }

            CharSequence name = highlightRange(contact_name, indexStart, indexEnd);
            contact_name_tv.setText(name);
        } else {
            contact_name_tv.setText(contact_name);
        }

        // The phone number uses the plain substring match whatever the search mode.
        CharSequence number = highlightKeyword(contact_number, keyword);
        contact_number_tv.setText(number);

        // picture
        ImageView contact_avatar_iv = (ImageView) holder.findView(AppResources.IdRes.iv_contact_avatar);
        // The model is empty, and the placeholder and the error image are both the default
        // portrait, so that portrait is what the avatar shows.
        Glide.with(context)
                .load("")
                .placeholder(AppResources.DrawableRes.hekanhu_default_portrait)
                .error(AppResources.DrawableRes.hekanhu_default_portrait)
                .into(contact_avatar_iv);
        // select state
        ImageView contact_select_iv = (ImageView) holder.findView(AppResources.IdRes.iv_contact_select);
        // The shared state takes precedence: a shared contact shows the disabled icon even if it
        // is also selected.
        contact_select_iv.setImageResource(item.isShared() ? AppResources.DrawableRes.hekanhu_ic_choose_dis
                : (item.isSelected() ? AppResources.DrawableRes.hekanhu_ic_choose_sel : AppResources.DrawableRes.hekanhu_ic_choose_null));

        View line_contact_normal = holder.findView(AppResources.IdRes.line_contact_normal);
        View line_contact_final = holder.findView(AppResources.IdRes.line_contact_final);

        // Only the last row shows the final divider. Both views are set on every bind because row
        // views can be reused at other positions.
        if (position == getItemCount() - 1) {
            line_contact_normal.setVisibility(View.GONE);
            line_contact_final.setVisibility(View.VISIBLE);
        } else {
            line_contact_final.setVisibility(View.GONE);
            line_contact_normal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the keyword and does not refresh anything, so visible rows change only when they
     * are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean hasNoItems(){
        // True when the item list is null or empty.
        return getItems() == null || getItems().size() <= 0;
    }
}
