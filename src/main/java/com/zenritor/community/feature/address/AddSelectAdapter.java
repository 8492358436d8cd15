/*
 * Binds AddressEntity rows with two display modes set by AddSelectViewModel. In house mode the row
 * at adapter position 0 is marked with a check icon and the theme colour, and titles include the
 * house address. In community mode titles show only the community name and role.
 */
package com.zenritor.community.feature.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.AddressEntity;

import java.util.List;

public class AddSelectAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    /**
     * false means community mode. The view model switches it before each setNewData so rows bind
     * in the matching mode.
     */
    private boolean isMyHouse = false;

    public AddSelectAdapter(int layoutResId, List<AddressEntity> data) {
        super(layoutResId, data);
    }

    public void setMyHouse(boolean myHouse) {
        isMyHouse = myHouse;
    }

    @Override
    public void convert(BaseViewHolder helper, final AddressEntity item) {
        if (isMyHouse) {
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.title)).setTextColor(getContext().getResources().getColor(R.color.appThemeColor));
            } else {
                // INVISIBLE keeps the icon's space, so titles stay aligned with the marked first
                // row.
                helper.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
                ((TextView) helper.getView(R.id.title)).setTextColor(getContext().getResources().getColor(R.color.codeColor));
            }

            // An empty address leaves two spaces, e.g. community "A", role "Owner" gives "A
            // Owner".
            helper.setText(R.id.title, item.getCommunityName() + " " + (TextUtils.isEmpty(item.getHousesAddress()) ? "" : item.getHousesAddress()) + " " + item.getRoleName());
        } else {
            helper.setText(R.id.title, item.getCommunityName() + " " + item.getRoleName());
        }

    }
}
