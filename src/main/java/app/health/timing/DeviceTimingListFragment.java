/*
 * Shows the timers scheduled for one device in a list and lets the user add, edit or delete them.
 * Device id and type are read from the bundle in onCreate; then the views are bound and a
 * TimingListPresenter is built for that id with this fragment as its callback, so loaded lists
 * come back through onTimingsLoaded into the adapter. Add, edit and the title-bar add button all
 * open the same timer screen with request code 11. A successful result from that screen, or a
 * successful delete, makes the presenter reload the list.
 */
package app.health.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.timing.list.TimingListPresenter;
import app.smarthome.control3.TimingManager;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.devicehistory.TimingListCallback;
import com.evrerel.universalapp.smarthome.control.healthdevice.adapter.PublicDeviceTimingListAdapter;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.timing.HealthDeviceAddTimerStartActivity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Device timing list fragment.
 */
public class DeviceTimingListFragment extends BundleState implements TimingListCallback,View.OnClickListener {
    private ImageView backButton ;
    private TextView titleView ;
    private ImageView addButton ;
    private RecyclerView timingRecyclerView ;
    private PublicDeviceTimingListAdapter timingAdapter ;
    /**
     * Filled by initArguments and forwarded unchanged to the timer screen; null when the bundle
     * lacks the key.
     */
    private String deviceId ;
    /**
     * Holds -1 when the bundle has no device.type.id entry.
     */
    private int deviceTypeId ;
    private String deviceType;
    private TimingListPresenter presenter ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here because initView builds the presenter from deviceId, so the
        // fields must be set before the content view is handled.
        initArguments() ;
    }

    private void initArguments() {
        // getBundle comes from the base class; these keys match the extras this fragment puts on
        // its own timer intents.
        Bundle bundle = getBundle() ;
        deviceId = bundle.getString("device.id") ;
        deviceTypeId = bundle.getInt("device.type.id",-1) ;
        deviceType = bundle.getString("device.type") ;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        TagLogger.getLogger("").debug("onViewCreated: --->");
        // Views are bound first, because initView dereferences every field that bindViews sets.
        bindViews(contentView) ;
        initView() ;
    }

    private void bindViews(View view) {
        backButton = view.findViewById(AppResources.IdRes.image_view_common_title_bar_back) ;
        addButton = view.findViewById(AppResources.IdRes.image_view_common_title_bar_add) ;
        titleView  = view.findViewById(AppResources.IdRes.text_view_common_title_bar_title) ;
        timingRecyclerView = view.findViewById(AppResources.IdRes.rcl_timing) ;
    }

    @Override
    public int getContentLayoutId() {
        TagLogger.getLogger("").debug("getFragmentContentLayout: ");
        return AppResources.LayoutRes.hardware_activity_public_health_timing_list;
    }

    private void initView() {
        // LinearLayoutManager gives a vertical list.
        timingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        timingAdapter = new PublicDeviceTimingListAdapter(getActivity()) ;
        timingRecyclerView.setAdapter(timingAdapter);
        titleView.setText(getContext().getString(AppResources.StringRes.hardware_device_tab_alarm));
        // The presenter is created after the adapter is attached, so a list delivered to
        // onTimingsLoaded finds timingAdapter already set.
        presenter = new TimingListPresenter(deviceId,this);
        presenter.onStart();

        timingAdapter.setListener(new PublicDeviceTimingListAdapter.OnTimingActionListener() {
            @Override
            public void onAddTiming() {
                Intent intent = new Intent(getActivity(), HealthDeviceAddTimerStartActivity.class);
                // The static accessors read the outer fragment's fields from inside the anonymous
                // listener.
                intent.putExtra("device.id", getDeviceId(DeviceTimingListFragment.this));
                intent.putExtra("device.type.id", getDeviceTypeId(DeviceTimingListFragment.this));
                intent.putExtra("device.type", getDeviceType(DeviceTimingListFragment.this));
                startActivityForResult(intent, 11);
            }

            @Override
            public void onTimingClick(SmTimingEntity timing) {
                Intent intent = new Intent(getActivity(), HealthDeviceAddTimerStartActivity.class);
                // Edit mode sends only the mode flag and the chosen entity. Because putExtra
                // accepts the entity, SmTimingEntity must be Serializable or Parcelable.
                intent.putExtra("type", "edit");
                intent.putExtra("emergencyInfo", timing);

                startActivityForResult(intent, 11);
            }

            @Override
            public void onTimingLongClick(SmTimingEntity timingEntity) {
                // Shows a bottom dialog with cancel and delete labels. The first callback is
                // empty, so only the second, delete, does any work here.
                DialogUtils.showColoredBottomDialog(getContext(), getContext().getString(AppResources.StringRes.hardware_delete_tinging_tip),
                        getContext().getString(AppResources.StringRes.hardware_add_device_success_cancle), getContext().getString(AppResources.StringRes.delete),
                        v -> {
                        },
                        v -> {
                            // The retry text attaches the cloud timer endpoint path to the
                            // observer tag.
                            ObserverTag observerTag = (new ObserverTag.ObserverTagBuilder()).setRetryText("espapi/cloud/json/timeTask").build();
                            // The result is observed on the main thread because both callbacks
                            // touch the presenter or show a toast.
                            TimingManager.getInstance().deleteTiming(timingEntity.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                                @Override
                                public void onSuccess(SmBaseEntity baseEntityResult, String string) {
                                    // After a delete the list is refreshed by a full reload rather
                                    // than by removing the row locally.
                                    getPresenter(DeviceTimingListFragment.this).loadTimings();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    // super runs the base observer's failure handling before the
                                    // delete-failed toast.
                                    super.onFailed(code, message);
                                    ToastUtil.showErrorToast(getActivity(), AppResources.StringRes.hardware_delete_tinging_tip_failed, 0);
                                }
                            });
                        },
                        1
                );
            }
        });
    }

    @Override
    public void onTimingsLoaded(List<SmTimingEntity> timingList) {
        // The whole list is replaced and then redrawn with notifyDataSetChanged, with no per-item
        // change events.
        timingAdapter.setTimingList(timingList);
        timingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for request code 11, which every timer launch here uses, together
        // with RESULT_OK. For example, backing out of the timer screen returns RESULT_CANCELED and
        // leaves the list as it is.
        if(resultCode==Activity.RESULT_OK&&requestCode==11){
            presenter.loadTimings();
        }

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; clicks from any other view are ignored.
        int viewId = v.getId() ;
        if(viewId == AppResources.IdRes.image_view_common_title_bar_back){
            // Back finishes the host activity, not just this fragment.
            getActivity().finish();
        }else if(viewId == AppResources.IdRes.image_view_common_title_bar_add){
            // Sends the same extras as onAddTiming, read directly from the fields.
            Intent intent = new Intent(getActivity(), HealthDeviceAddTimerStartActivity.class);
            intent.putExtra("device.id", deviceId);
            intent.putExtra("device.type.id", deviceTypeId);
            intent.putExtra("device.type", deviceType);
            startActivityForResult(intent, 11);
        }
    }

    public static String getDeviceId(DeviceTimingListFragment fragment) {
        return fragment.deviceId;
    }

    public static int getDeviceTypeId(DeviceTimingListFragment fragment) {
        return fragment.deviceTypeId;
    }

    public static String getDeviceType(DeviceTimingListFragment fragment) {
        return fragment.deviceType;
    }

    /**
     * Lets the delete observer reach the presenter; it stays null until initView has run.
     */
    public static TimingListPresenter getPresenter(DeviceTimingListFragment fragment) {
        return fragment.presenter;
    }

}
