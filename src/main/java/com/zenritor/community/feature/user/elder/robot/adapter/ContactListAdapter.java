/*
 * Binds each contact's name and phone into a list row. A tap on the row's delete icon goes to the
 * OnDeleteListener given at construction, along with that row's bean, and the listener handles
 * confirmation and removal.
 */
package com.zenritor.community.feature.user.elder.robot.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ContactAddressRsq;
import com.zenritor.community.feature.user.elder.robot.OnDeleteListener;

import java.util.List;

public class ContactListAdapter extends BaseQuickAdapter<ContactAddressRsq.ContactBean, BaseViewHolder> {

    private Context context;
    private OnDeleteListener listener;

    public ContactListAdapter(int layoutResId, @NonNull List<ContactAddressRsq.ContactBean> data,
                              Context context, OnDeleteListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, ContactAddressRsq.ContactBean bean) {
        helper.setText(R.id.tv_name, bean.getContactName());
        helper.setText(R.id.tv_phone, bean.getContactPhone());
        helper.getView(R.id.iv_contact_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so a non-null one must be supplied.
                // The adapter never removes the item itself, so the rows change only when the host
                // supplies new data.
                listener.onDelete(bean);
            }
        });
    }
}
