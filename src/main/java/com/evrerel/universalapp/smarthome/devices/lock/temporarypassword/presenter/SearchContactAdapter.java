/*
 * Shows contact search results in a sectioned RecyclerView list and colours the search term inside
 * each contact's name and phone number. setContacts copies the results in and refreshes the list.
 * The base adapter then asks getDataItemCount and getDataItemViewType. createDataViewHolder turns
 * view type 0 into a header row and view type 1 into a contact row, and bindDataViewHolder fills
 * contact rows through bindContact. The term to colour is read from each item's sort letters.
 * Tapping a row's add button reports that contact's position, raw mobile number and username to
 * the registered OnContactSelectListener.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;
import app.ui.loadmore.BaseSectionAdapter;
import app.lock.temporarypassword.holder.ContactItem;
import app.smarthome.util.StringUtils2;
import app.log2.ColorUtils;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends BaseSectionAdapter {

    /**
     * Looks up the row's views once so bindContact can set them directly; bindContact uses every
     * field without a null check, so each id must exist in the local contact layout.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView phoneView;
        private TextView addButton;
        private TextView titleView;
        private View bottomLine;

        public ContactViewHolder(final View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            titleView = itemView.findViewById(R.id.tv_title);
            bottomLine = itemView.findViewById(R.id.line_bottom);
            addButton = itemView.findViewById(R.id.tv_add_contact);
        }
    }

    /**
     * Header row; bindDataViewHolder sets nothing on it, so it shows the layout as inflated.
     */
    public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {

        public SearchHeaderViewHolder(View itemView) {
            super(itemView);
            ImageView avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
            TextView phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.findViewById(R.id.line_bottom);
            itemView.findViewById(R.id.ll_item_container);
        }
    }

    /**
     * The adapter's own list, created in the constructor and refilled in place by setContacts;
     * adapter positions index straight into it.
     */
    private List<ContactItem> contacts;
    private Context context;
    /**
     * Null until setListener is called; until then clicks on the add button do nothing.
     */
    private OnContactSelectListener listener;

    public SearchContactAdapter(Context context) {
        this.context = context;
        contacts = new ArrayList<>();
    }

    /**
     * Returns the formatted number with the first occurrence of sortLetter coloured. The only
     * caller checks that phone contains sortLetter first, so start is never -1 here.
     */
    private SpannableStringBuilder highlightKeyword(String phone, String sortLetter) {
        String formatted = StringUtils2.formatPhoneNumber(phone);
        SpannableStringBuilder builder = new SpannableStringBuilder(formatted);

        int start = phone.indexOf(sortLetter);
        int end = start + sortLetter.length();

        // map the range found in the raw number onto the formatted number
        if (formatted.length() > phone.length()) {
            // The shifts assume formatting adds one character before raw index 3 and another
            // before raw index 7. A start of 3 to 6 moves by one and a start of 7 or more moves by
            // two; an end moves by one past 3 and by two past 7. Example: phone 01234567890 with
            // term 3456 gives raw range 3..7, which maps to 4..8. When the formatted text is not
            // longer, the raw indices are used unchanged.
            if (start <= 2) {
                if (end > 7) {
                    end += 2;
                } else if (end > 3) {
                    end++;
                }
            } else if (start >= 7) {
                start += 2;
                end += 2;
            } else {
                start++;
                if (end > 7) {
                    end += 2;
                } else {
                    end++;
                }
            }
            // Clamps the end so setSpan is never given an end past the text.
            if (end > formatted.length()) {
                end = formatted.length();
            }
        }

        int color = context.getResources().getColor(R.color.text_color1);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Fills one contact row. If the item or its contact is null it returns early, and the recycled
     * row keeps whatever it showed before.
     */
    private void bindContact(ContactViewHolder holder, ContactItem contactItem, int position) {
        if (contactItem == null || contactItem.getContact() == null) {
            return;
        }

        final ContactEntity e = contactItem.getContact();
        String realName = e.getUsername();
        String phone = e.getMobile();
        String sortLetter = contactItem.getSortLetters();
        // A contact with no username shows its number as the name, so the same digits can be
        // coloured on both lines.
        String name = TextUtils.isEmpty(realName) ? phone : realName;

        // Only the first occurrence of the term in the name is coloured.
        if (!TextUtils.isEmpty(sortLetter) && !TextUtils.isEmpty(name) && name.contains(sortLetter)) {
            int color = context.getResources().getColor(R.color.text_color1);
            int start = name.indexOf(sortLetter);
            int end = start + sortLetter.length();

            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameView.setText(builder);
        } else {
            holder.nameView.setText(name);
        }

        if (!TextUtils.isEmpty(sortLetter) && !TextUtils.isEmpty(phone) && phone.contains(sortLetter)) {
            holder.phoneView.setText(highlightKeyword(phone, sortLetter));
        } else {
            holder.phoneView.setText(StringUtils2.formatPhoneNumber(phone));
        }

        // The button's look and text are set again on every bind because rows are recycled.
        holder.addButton.setClickable(true);
        holder.addButton.setBackgroundResource(R.drawable.selector_btn_fill_bg_color2_1);
        holder.addButton.setText(context.getString(R.string.hardware_select));
        holder.addButton.setTextColor(ColorUtils.getColor(context.getResources(), R.color.text_color7));
        // Every bind loads the bundled default avatar, not a per-contact picture.
        Glide.with(context)
                .load(R.drawable.common_morentouxiang)
                .placeholder(R.drawable.common_morentouxiang)
                .error(R.drawable.common_morentouxiang)
                .dontAnimate()
                .into(holder.avatarView);

        // position is captured when the row is bound. The listener gets the entity's raw mobile
        // and username, not the formatted or coloured text.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactSelected(position, e.getMobile(), e.getUsername());
                }
            }
        });

        // The title shows only above the first row and the bottom line only under the last row, so
        // the results read as one block.
        holder.titleView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(position == contacts.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getDataItemViewType(int position) {
        // Each item's getPosition value is used as its view type, and createDataViewHolder expects
        // it to be 0 or 1.
        return contacts == null ? 0 : contacts.get(position).getPosition();
    }

    @Override
    public int getDataItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SearchHeaderViewHolder) {
            // nop;
        } else if (viewHolder instanceof ContactViewHolder) {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            ContactItem item = contacts.get(position);
            bindContact(holder, item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 0 or 1 leaves holder null.
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.hardware_list_item_search_contact_result, parent, false);
            holder = new SearchHeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.hardware_list_item_search_result_local_contact, parent, false);
            holder = new ContactViewHolder(view);
        }

        return holder;
    }

    public void setListener(OnContactSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list need
     * another setContacts call. A null argument fails in addAll.
     */
    public void setContacts(List<ContactItem> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    public interface OnContactSelectListener {

        void onContactSelected(int position, String phone, String username);
    }
}
