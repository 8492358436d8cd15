/*
 * Hosts a nested two-column list of devices inside one row of the outer list. The constructor
 * builds the inner RecyclerView and its DeviceListAdapter once, handing on the item event listener
 * and the shared property-state map. bindWrapper later swaps in the wrapper's list.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrerel.universalapp.devicelist.adapter.SmDeviceListAdapter2;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

import app.operating.DevicePropertyState;
import app.speaker.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NestedListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private RecyclerView recyclerView;
    private DeviceListAdapter adapter;
    private Context context;
    private SmDeviceListAdapter2.OnItemEventListener listener;
    private HashMap<String, DevicePropertyState> itemMap;
    public NestedListHolder(View itemView, Context context,
                            SmDeviceListAdapter2.OnItemEventListener l, HashMap<String, DevicePropertyState> itemMap) {
        super(itemView);
        this.context = context;
        this.recyclerView = itemView.findViewById(R.id.rv_list);
        this.listener = l;
        this.itemMap = itemMap;
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The grid has two columns laid out vertically, and cells of different heights are
        // staggered instead of aligned in rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A null item animator turns off add, remove and change animations for the inner list.
        recyclerView.setItemAnimator(null);
        adapter = new DeviceListAdapter(context,null,listener,itemMap);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    public void bindWrapper(DeviceListItemWrapper itemWrapper) {
        // A null wrapper or a null list leaves the adapter's previous items in place. A non-null
        // object must be an ArrayList, or the cast throws.
        if(itemWrapper!=null&&itemWrapper.getObject()!=null){
            ArrayList data = (ArrayList) itemWrapper.getObject();
            adapter.setItems(data);
        }
    }
}
