/*
 * Shows a horizontally scrolling strip of banners inside one device-list row. The constructor
 * builds the horizontal layout manager and one MultiBannerAdapter that lasts as long as the
 * holder. bindBanners then gives that adapter the wrapper's list, and it stops or restarts the
 * strip's polling depending on whether the list has entries.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

import com.evrerel.universalapp.devicelist.adapter.MultiBannerAdapter;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.view.AutoPollRecyclerView;

import java.util.List;

public class BannerHolder2 extends RecyclerView.ViewHolder {

    public TextView addDeviceTv;

    public AutoPollRecyclerView bannerRv;

    private MultiBannerAdapter bannerAdapter;

    public BannerHolder2(View itemView, Context context) {
        super(itemView);

        this.addDeviceTv = (TextView) itemView.findViewById(R.id.hardware_tv_add_device);
        this.bannerRv = (AutoPollRecyclerView) itemView.findViewById(R.id.hardware_rv_multi_banner);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerRv.setLayoutManager(linearLayoutManager);
        bannerAdapter = new MultiBannerAdapter(context);
        bannerRv.setAdapter(bannerAdapter);
    }

    public void bindBanners(DeviceListItemWrapper item) {
        List itemBanners = (List) item.getObject();
        //地址相同，不需更新
        if (itemBanners == bannerAdapter.getPlaces()) {
            return;
        }

        bannerAdapter.setPlaces(itemBanners);
        if (itemBanners != null && itemBanners.size() > 0) {
            bannerRv.stop();
            // Integer.MAX_VALUE / 2 is 1073741823 after integer division, a position near the
            // middle of the int range. The jump happens between stop and start, so it is made
            // while polling is halted.
            bannerRv.scrollToPosition(Integer.MAX_VALUE/2);
            bannerRv.start();
        } else {
            bannerRv.stop();
        }
    }
}
