/*
 * Shows one alarm record, chosen by a warningId extra, and lets the user attach result pictures
 * and open related video devices. initView builds a four-column picture grid, a text watcher that
 * copies the input length into the view model, and a device list. initData then requests the
 * record and observes LiveData. When the record arrives it is bound to the layout and the picture
 * list is seeded, either from the stored comma-separated URLs or with a single null entry. The
 * devices are then requested with the record's isolate UUID. The observers use the adapters
 * created in initView, so they must not fire before initView has run. Activity results are passed
 * to the view model, which handles the picked images.
 */
package com.zenritor.community.feature.property.epidemic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.IsolationDetailRsp;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;
import com.zenritor.community.databinding.ActivityAlarmHandleBinding;
import com.zenritor.widget.NoVScrollGridLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmHandleActivity extends BaseActivity<ActivityAlarmHandleBinding, AlarmHandleViewModel> {
    private VideoListAdapter adapter;
    /**
     * A value of -1 means no record; getData then returns without sending a request.
     */
    private long warningId = -1;
    public static final String INTENT_STATE = "intent_state";
    /**
     * Sets both the grid's column count and the picture limit that AlarmHandleViewModel enforces
     * on the picture list.
     */
    public static final int RESULT_PICTURE_COUNT = 4;


    private ResultPictureAdapter resultPictureAdapter;

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        if (null != bundle) {
            // The bundle must hold warningId as a numeric string; Long.parseLong throws on null or
            // on any non-digit text.
            warningId = Long.parseLong(bundle.getString("warningId"));
        }

    }

    @Override
    public void initData() {
        super.initData();
        viewModel.getData(warningId);
        // Every change to the picture list is pushed into the grid adapter.
        viewModel.pictures.observe(this, strings -> resultPictureAdapter.updatePictures(strings));
        viewModel.alarmData.observe(this, new Observer<IsolationDetailRsp>() {
            @Override
            public void onChanged(IsolationDetailRsp isolationDetailRsp) {
                if (isolationDetailRsp != null) {
                    binding.setData(isolationDetailRsp);
                    // A handled record shows its stored pictures read-only. An unhandled record
                    // starts with a single null slot, before which new pictures are inserted.
                    if (isolationDetailRsp.isHandled()) {
                        if (isolationDetailRsp.getAlarmDonePic() != null) {
                            // For example, "u1,u2" becomes [u1, u2] with no null slot. If the
                            // record is handled but has no pictures, the list is never set.
                            String[] array = isolationDetailRsp.getAlarmDonePic().split(",");
                            // Copied into an ArrayList so the view model can later add and remove
                            // entries; the list from Arrays.asList cannot change size.
                            List<String> pics = new ArrayList<>(Arrays.asList(array));
                            viewModel.pictures.postValue(pics);
                        }
                    } else {
                        List<String> pics = new ArrayList<>();
                        pics.add(null);
                        viewModel.pictures.postValue(pics);
                    }

                    resultPictureAdapter.setHandled(isolationDetailRsp.isHandled());
                    // The device request is chained after the detail request because it needs the
                    // record's isolate UUID.
                    viewModel.getDevice(isolationDetailRsp.getIsolateUuid());
                }
            }
        });
        viewModel.deviceList.observe(this, new Observer<List<IsolationDeviceRsp>>() {
            @Override
            public void onChanged(List<IsolationDeviceRsp> isolationDeviceRsps) {
                adapter.setList(isolationDeviceRsps);
            }
        });
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.setLifecycleOwner(this);
        resultPictureAdapter = new ResultPictureAdapter(viewModel, new ArrayList<>());
        binding.pictures.setAdapter(resultPictureAdapter);
        // The span count equals the picture limit, so four pictures fill exactly one row.
        binding.pictures.setLayoutManager(new NoVScrollGridLayoutManager(this, RESULT_PICTURE_COUNT, RecyclerView.VERTICAL,
                false));
        binding.pictures.setItemAnimator(new DefaultItemAnimator());

        binding.result.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so contentLength always matches the current length of the
                // text.
                viewModel.contentLength.set(s.length());
            }
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the view model so that its rows can call back into it, for example to
        // start playback.
        adapter = new VideoListAdapter(R.layout.list_epidemic_video, new ArrayList<>(), viewModel);
        binding.recycler.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public AlarmHandleViewModel initViewModel() {
        // Creates the view model and also stores it in the inherited field that the other methods
        // use.
        return viewModel = new AlarmHandleViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_alarm_handle;
    }
}
