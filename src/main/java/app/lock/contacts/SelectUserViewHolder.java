/*
 * Shows one contact row in the user picker and reports the chosen contact when its select button
 * is tapped. bind stores the contact and position and refreshes every view. The button's click
 * listener reads those stored values, so it reports whichever contact was bound last to this
 * reused holder.
 */
package app.lock.contacts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.lock.temporarypassword.holder.ContactSelection;
import app.smarthome.util.StringUtils2;
import app.log2.ColorUtils;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.SelectUserFromContactAdapter;

public class SelectUserViewHolder extends RecyclerView.ViewHolder {
    private SelectUserFromContactAdapter.OnItemClickListener2 listener;
    private Context context;
    private TextView nameView;
    private ImageView headView;
    private TextView applyView;
    private TextView messageView;
    private View lineView;

    /**
     * Set only in bind, so the select button's listener depends on bind having run first.
     */
    private int position;
    private ContactSelection contact;

    public SelectUserViewHolder(View itemView, SelectUserFromContactAdapter.OnItemClickListener2 listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        nameView = itemView.findViewById(AppResources.IdRes.item_friend_name);
        headView = itemView.findViewById(AppResources.IdRes.item_friend_head);
        applyView = itemView.findViewById(AppResources.IdRes.item_friend_apply);
        messageView = itemView.findViewById(AppResources.IdRes.item_friend_message);
        lineView = itemView.findViewById(AppResources.IdRes.item_line);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The raw stored mobile number is passed here, while the row displays it
                    // through formatPhoneNumber.
                    listener.onItemClick(v, position, contact.getContact().getMobile(), contact.getContact().getUsername());
                }
            }
        });

    }

    public void bind(ContactSelection contact, int position, int visible) {
        this.position = position;
        this.contact = contact;
        ContactEntity user = contact.getContact();

        nameView.setText(user.getUsername());
        messageView.setText(StringUtils2.formatPhoneNumber(user.getMobile()));

        // The button's clickability, background, text and color are reset on every bind, because
        // RecyclerView reuses holders across rows.
        applyView.setClickable(true);
        applyView.setBackgroundResource(AppResources.DrawableRes.selector_btn_fill_bg_color2_1);
        applyView.setText(context.getString(AppResources.StringRes.hardware_select));
        applyView.setTextColor(ColorUtils.getColor(context.getResources(), AppResources.ColorRes.text_color7));

        // visible goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        lineView.setVisibility(visible);
    }

}
