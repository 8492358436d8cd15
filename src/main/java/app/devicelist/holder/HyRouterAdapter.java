/*
 * Lists HyRouter devices, one row each, showing a name, an online status text and a type icon.
 * updateRouters replaces the whole list: it copies the elements on the caller's thread and swaps
 * them in on the main thread. Offline routers are faded to 20% opacity. Tapping a row opens the
 * router's main activity for a result with request code 956.
 */
package app.devicelist.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;
import app.log2.ThreadUtil;
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.smarthome.model.HyRouter;

import compat.annotation.NonNull2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of HyRouter devices
 */

public class HyRouterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * routers is created lazily by getRouters. In the shown code it is changed only inside the
     * runnable that updateRouters posts to the main thread. activity supplies strings and starts
     * the router screen.
     */
    private LayoutInflater inflater;
    private List<HyRouter> routers;
    private Activity activity;

    public HyRouterAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The holder is an inner class, so each instance keeps a reference to its adapter.
     */
    public class HyRouterViewHolder extends RecyclerView.ViewHolder {

        public ImageView routerImage;
        public TextView nameText;
        public TextView onlineStatusText;

        public HyRouterViewHolder(View itemView) {
            super(itemView);

            routerImage = (ImageView) itemView.findViewById(R.id.image_hy_router);
            ImageView imageClick = (ImageView) itemView.findViewById(R.id.image_click);
            nameText = (TextView) itemView.findViewById(R.id.text_hy_router_name);
            onlineStatusText = (TextView) itemView.findViewById(R.id.text_hy_router_online_status);
        }

    }

    /**
     * Out-of-range positions give null instead of throwing. For example, position 3 in a list of 3
     * gives null, and onBindViewHolder then leaves that row unchanged.
     */
    private HyRouter getRouter(int position) {
        if (position >= 0 && position < getRouters().size()) {
            return getRouters().get(position);
        }
        return null;
    }

    /**
     * The lazy creation lets getItemCount return 0 before the first update instead of failing on
     * null.
     */
    private List<HyRouter> getRouters() {
        if (routers == null) {
            routers = new ArrayList<>();
        }
        return routers;
    }

    /**
     * routers must not be null. Its elements are copied, so later changes to the caller's list do
     * not reach the adapter. The elements are copied at once on the calling thread; the list
     * change and notifyDataSetChanged are posted to the main thread.
     */
    public void updateRouters(List<HyRouter> routers) {
        final List<HyRouter> copy = new ArrayList<>(routers);
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Clearing, filling and notifying run in one runnable. The list the adapter
                // reports therefore changes only together with the notify call.
                getRouters().clear();
                getRouters().addAll(copy);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return getRouters().size();
    }

    @Override
    public void onBindViewHolder(@NonNull2 RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates HyRouterViewHolder.
        HyRouterViewHolder routerHolder = (HyRouterViewHolder) holder;
        final HyRouter router = getRouter(position);
        if (router != null) {
            String routerName = router.getDesc();
            // A null or empty description falls back to the default router name string.
            if (TextUtils.isEmpty(routerName)) {
                routerName = activity.getString(R.string.hardware_hy_router_default_name);
            }
            routerHolder.nameText.setText(routerName);
            // setText receives a string resource id here.
            routerHolder.onlineStatusText.setText(router.isConnected() ? R.string.hardware_online : R.string.hardware_offline);

            // The default router drawable is shown until the template icon for the AP device type
            // loads, or if it does not load.
            IconLoader.loadTemplateIconWithPlaceholder(
                    routerHolder.routerImage,
                    String.valueOf(router.getApDeviceType()),
                    R.drawable.hardware_hy_router_default);

            // Connected routers are fully opaque and others use 0.2. The alpha is applied to all
            // three views on every bind, so a reused holder is reset.
            float alpha = router.isConnected() ? 1f : 0.2f;
            routerHolder.nameText.setAlpha(alpha);
            routerHolder.onlineStatusText.setAlpha(alpha);
            routerHolder.routerImage.setAlpha(alpha);

            // The listener captures the router from bind time. It is replaced on the next bind, so
            // each click refers to the router currently shown in that row.
            routerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity receives request code 956 in its result callback.
                    GatewayModuleInterface.getInstance().startRouterMainActivityForResult(activity, router.getId(), router.isExtended(), 956);
                }
            });
        }
    }

    @NonNull2
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull2 ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.hardware_list_item_hy_router, parent, false);
        return new HyRouterViewHolder(view);
    }
}
