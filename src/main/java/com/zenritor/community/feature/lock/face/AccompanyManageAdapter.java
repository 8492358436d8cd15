/*
 * Binds each AccompanyInfoRsp to a list row. Glide loads the entry's picture URL, center-cropped,
 * into the avatar, and the title shows the entry's hidden name. Button clicks on the row are wired
 * by the owning fragment, not here.
 */
package com.zenritor.community.feature.lock.face;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.AccompanyInfoRsp;

public class AccompanyManageAdapter extends BaseQuickAdapter<AccompanyInfoRsp, BaseViewHolder> {

    private Context context;
    private FaceDoorViewModel viewModel;

    public AccompanyManageAdapter(int layoutResId, Context context, FaceDoorViewModel faceDoorViewModel) {
        super(layoutResId);

        this.context = context;
        viewModel = faceDoorViewModel;
    }

    @Override
    public void convert(BaseViewHolder helper, final AccompanyInfoRsp item) {
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // Glide ties the request to the adapter's context, and loading into a recycled ImageView
        // replaces the image requested for its earlier row.
        Glide.with(getContext())
                .load(item.getPicUrl())
                .centerCrop()
                .into(avatar);

        helper.setText(R.id.title, item.getHideName());
    }
}
