/*
 * Binds each contact in the property mail list to a row: a letter header shown only on the first
 * row of its letter group, an avatar, a shortened name, a tinted role badge, and a phone number
 * that dials on tap. The header check scans the adapter's data through getPositionForSection, so
 * the data must be grouped by first letter for each header to appear once. The context must be an
 * Activity for dialling to work.
 */
package com.zenritor.community.feature.property.mail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.util3.EventReporter;
import app.threading.PhoneIntentUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.MailListRsp.MailList;

import androidx.annotation.Nullable;

import java.util.List;

public class MailListAdapter extends BaseQuickAdapter<MailList, BaseViewHolder> {

    private Context context;
    public MailListAdapter(int layoutResId, @Nullable List<MailList> data,Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    /**
     * Maps six role names to a text color and a background tint; any other role, including an
     * empty one, gets the 管家 colors. mutate comes first so that tinting one row's background does
     * not change the drawable shared with other rows.
     */
    private void setBgForRole(TextView tvRole,String role){
        Drawable bg = tvRole.getBackground().mutate();
        if (role.equals("管家")){
            tvRole.setTextColor(context.getResources().getColor(R.color.guanjia));
            bg.setTint(context.getResources().getColor(R.color.bg_guanjia));
        }else if (role.equals("保安")){
            tvRole.setTextColor(context.getResources().getColor(R.color.baoan));
            bg.setTint(context.getResources().getColor(R.color.bg_baoan));
        }else if (role.equals("经理")){
            tvRole.setTextColor(context.getResources().getColor(R.color.jingli));
            bg.setTint(context.getResources().getColor(R.color.bg_jingli));
        }else if (role.equals("维修")){
            tvRole.setTextColor(context.getResources().getColor(R.color.weixiu));
            bg.setTint(context.getResources().getColor(R.color.bg_weixiu));
        }else if (role.equals("保洁")){
            tvRole.setTextColor(context.getResources().getColor(R.color.baojie));
            bg.setTint(context.getResources().getColor(R.color.bg_baojie));
        }else if (role.equals("水电工")){
            tvRole.setTextColor(context.getResources().getColor(R.color.shuidiangong));
            bg.setTint(context.getResources().getColor(R.color.bg_shuidiangong));
        }else {
            tvRole.setTextColor(context.getResources().getColor(R.color.guanjia));
            bg.setTint(context.getResources().getColor(R.color.bg_guanjia));
        }

    }


    /**
     * Scans from the start and returns the first index whose first letter matches, ignoring case,
     * or -1 if none does; convert calls it for each bound row.
     */
    public int getPositionForSection(String section) {
        List<MailList> list = getData();
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getFirstLetter();
            if (section.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void convert(BaseViewHolder helper, final MailList item) {


        // Example: for data A, A, B, rows 0 and 2 are the first of their letters and show the
        // header, while row 1 hides it.
        if (helper.getLayoutPosition() == getPositionForSection(item.getFirstLetter())) {
            helper.setGone(R.id.letter, false);
            helper.setText(R.id.letter, item.getFirstLetter());
        } else {
            helper.setGone(R.id.letter, true);
        }



        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.icon_default_head).
                        error(R.drawable.icon_default_head)
                        .fallback(R.drawable.icon_default_head);

        // A null avatar shows the fallback head image.
        Glide.with(context).applyDefaultRequestOptions(options).load(item.getAvatar()).into((ImageView) helper.getView(R.id.image));

        String name = item.getName() == null ? "" : item.getName();

        // Names over 11 characters are cut to 11 plus an ellipsis; a 15-character name shows its
        // first 11.
        if (name.length()>11){
            name = name.substring(0,11)+"…";
        }

        helper.setText(R.id.tv_name, name);




        helper.setText(R.id.tv_role, item.getRoleName() == null ? "" : item.getRoleName());

        // Uses the same null-to-empty mapping as the badge text, so setBgForRole never gets null
        // and an unknown role falls to the default colors.
        setBgForRole((TextView) helper.getView(R.id.tv_role),item.getRoleName() == null ? "" : item.getRoleName());

        // Shown and dialled: the phone as decrypted by getPhoneDec.
        String phone = item.getPhoneDec();
        if (!TextUtils.isEmpty(phone)) {
            helper.setText(R.id.phone, phone);
            // The listener is set or cleared on every bind, so a recycled row never dials the
            // previous contact's number.
            helper.getView(R.id.iv_call).setOnClickListener(view -> {
                EventReporter.logEvent(context, "PROPERTY_CONTACT_CALL");
                // The call event is logged before dialling, and the context is cast to Activity.
                PhoneIntentUtil.dialPhone(phone, (Activity) context);
            });
        } else {
            helper.setText(R.id.phone, "未填写");
            helper.getView(R.id.iv_call).setOnClickListener(null);
        }
    }

}
