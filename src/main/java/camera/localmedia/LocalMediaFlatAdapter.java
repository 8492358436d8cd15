/*
 * Reuses LocalMediaGroupAdapter with footers off and, for argument 0, no header and no children,
 * so the first date group shows no rows.
 */
package camera.localmedia;

import android.content.Context;

import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMedialDateInfo;

import java.util.List;

public class LocalMediaFlatAdapter extends LocalMediaGroupAdapter {

    public LocalMediaFlatAdapter(Context context, List<LocalMedialDateInfo> mediaDates) {
        super(context, mediaDates);
    }

    @Override
    public boolean hasHeader(int viewType) {
        return viewType != 0;
    }

    @Override
    public void onBindFooterViewHolder(GroupViewHolder holder, int viewType) {
    }

    @Override
    public int getChildrenCount(int viewType) {
        // This argument is passed on as the group index into the parent's date list.
        if (viewType == 0) {
            return 0;
        }
        return super.getChildrenCount(viewType);
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public boolean hasFooter(int viewType) {
        return false;
    }
}
