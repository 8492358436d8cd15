/*
 * Lists routers with a summary of how many there are and how many are connected.
 * initViewsAndEvents sets up the title, the back button, a help link and the list, then creates
 * RouterListPresenter and asks it to load routers. Results come back through showRouters, which
 * counts the online routers and updates both the summary and the adapter. Activity results are
 * forwarded to the presenter.
 */
package com.evrerel.universalapp.devicelist.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.devicelist.holder.HyRouterAdapter;
import app.devicelist.presenter.RouterListPresenter;
import app.nav.Router;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.HyRouter;

import java.util.List;

public class HyRouterListActivity extends ZBaseActivity implements HyRouterView {
    private TextView countView;
    private HyRouterAdapter adapter;
    private RouterListPresenter presenter;

    /**
     * Starts this screen with no extras, which matches getBundleExtras reading none.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HyRouterListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_hy_router_list;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public void initViewsAndEvents() {
        ((TextView)findViewById(AppResources.IdRes.text_title_title)).setText(AppResources.StringRes.hardware_hy_router_list_title);
        countView = findViewById(AppResources.IdRes.text_hy_router_count);
        // Shows 0 total and 0 online until the presenter delivers the first list.
        updateCount(0, 0);

        findViewById(AppResources.IdRes.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reuses the title bar's right text view as a help link that navigates through Router.
        TextView help = findViewById(AppResources.IdRes.text_title_right);
        help.setText("帮助");
        help.setVisibility(View.VISIBLE);
        help.setTextColor(getResources().getColor(AppResources.ColorRes.text_color1));
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().builderFromUrl("https://help.example/h5/#/problemList").navigate(HyRouterListActivity.this);
            }
        });
        RecyclerView listView = findViewById(AppResources.IdRes.list_hy_router);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HyRouterAdapter(this);
        listView.setAdapter(adapter);

        // The adapter is created before the presenter, so showRouters can use it even if the
        // presenter answers during loadRouters.
        presenter = new RouterListPresenter(this);
        presenter.loadRouters();
    }

    /**
     * The format string takes the total and then the online count, so 3 routers with 2 connected
     * calls format with 3 and 2.
     */
    private void updateCount(int total, int online) {
        countView.setText(
                String.format(getString(AppResources.StringRes.hardware_hy_router_count), total, online)
        );
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showRouters(List<HyRouter> routers) {
        // A null list is ignored, which leaves the previous summary and items in place. An empty
        // list shows 0 and 0 and is passed to the adapter.
        if (routers != null) {
            int onlineRouterCount = 0;
            for (HyRouter router : routers) {
                if (router.isConnected()) {
                    onlineRouterCount++;
                }
            }
            updateCount(routers.size(), onlineRouterCount);
            adapter.updateRouters(routers);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // presenter is assigned only in initViewsAndEvents, so results that arrive before it
        // exists are not forwarded.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
