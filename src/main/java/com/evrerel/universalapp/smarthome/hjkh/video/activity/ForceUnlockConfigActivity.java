/*
 * Shows the members of one lock device for one unlock method (fingerprint or password) and lets
 * the user switch each member's coercive flag on or off. start packs the device id and the
 * UnlockType into the intent, and onCreate binds the views, reads those extras, picks the lockType
 * code and the title and hint, then loads the member list. Tapping a member sends the flipped flag
 * to setCoerciveStatus, and a success reply reloads the whole list rather than changing the row
 * locally. Both requests run on the io scheduler, deliver on the main thread, and are held in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.lib.R;
import app.net.api.ApiClient;
import app.log2.TagLogger;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.LockService;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.UnlockType;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.ForceUnlockMemberAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForceUnlockConfigActivity extends BaseActivity {

    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.hgcc.jty");

    private ImageView hintImage;
    private TextView hintText;
    private RecyclerView memberList;
    private LinearLayout noDataLayout;
    private ForceUnlockMemberAdapter memberAdapter;
    /**
     * Must be set from the intent before the branch in initData that chooses lockType and the hint
     * views.
     */
    private UnlockType unlockType;
    /**
     * Holds every in-flight request; it is created in initData and disposed in onDestroy.
     */
    private CompositeDisposable disposables;
    private String deviceId;
    /**
     * "2" for Fingerprint and "1" for Password, sent unchanged to both service calls; it stays
     * null for any other UnlockType.
     */
    private String lockType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_force_unlock_config);
        initViews();
        initData();
    }

    private void initViews() {
        memberList = (RecyclerView) findViewById(R.id.rv_member);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        hintText=(TextView) findViewById(R.id.tv_hint);
        hintImage = (ImageView) findViewById(R.id.iv_hint);
    }

    private void initData() {
        // Requires the intent built by start(), which stores the UnlockType as a Serializable
        // under "config_type"; without the extras bundle getExtras() returns null and this line
        // throws.
        unlockType = (UnlockType) getIntent().getExtras().get("config_type");
        deviceId = getIntent().getStringExtra("extra_device_id");
        disposables = new CompositeDisposable();
        memberAdapter = new ForceUnlockMemberAdapter();
        // The callback reads the lockType field when a row is tapped, so it sees the value chosen
        // below, because rows only exist after loadMembers returns.
        memberAdapter.setListener(new ForceUnlockMemberAdapter.ForceUnlockClickListener() {
            @Override
            public void onMemberClick(final ForceUnlockMemberModel model) {
                doUpdateMember(model, lockType);
            }
        });
        // The hint views must already be bound by initViews, which onCreate calls before initData.
        if (unlockType.equals(UnlockType.Fingerprint)) {
            initTitleBar(getString(R.string.hekanhu_lock_force_thumb));
            lockType = "2";
            hintImage .setImageResource(R.drawable.hekanhu_lock_default_no_finger);
            hintText.setText(getString(R.string.hekanhu_lock_no_finger_hint));
        } else if (unlockType.equals(UnlockType.Password)) {
            initTitleBar(getString(R.string.hekanhu_lock_force_pwd));
            lockType = "1";
            hintImage .setImageResource(R.drawable.hekanhu_lock_default_no_pwd);
            hintText.setText(getString(R.string.hekanhu_lock_no_pwd_hint));
        }
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(memberAdapter);

        loadMembers(lockType);

    }

    private void loadMembers(final String lockType) {
        // disposables is null only before initData has run, so a call at that point does nothing.
        if (disposables == null) {
            return;
        }
        disposables.add(ApiClient.getInstance().createService(LockService.class)
                .getCoerciveUserList(UserInfo2.getInstance().getLoginAccount(), deviceId, lockType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<List<ForceUnlockMemberModel>>>() {
                    @Override
                    public void onNext(Result<List<ForceUnlockMemberModel>> result) {
                        // Success needs both code 0 and non-null data; any other reply only shows
                        // a toast and leaves the current rows untouched.
                        if (result.getCode() == 0 && result.getData() != null) {
                            List<ForceUnlockMemberModel> data = result.getData();
                            // An empty list still goes to the adapter, so old rows are replaced,
                            // and the no-data layout shows: size 0 gives VISIBLE, size 3 gives
                            // GONE.
                            noDataLayout.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                            memberAdapter.setMemberList(data);
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        // Network and parse failures are passed to the base class handler, and the
                        // list stays as it was.
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The loading dialog shown here is dismissed in both onNext and onError, so every reply or
     * failure closes it.
     */
    private void doUpdateMember(final ForceUnlockMemberModel model, final String lockType) {
        showLoadingDialog("");
        // Toggle the member's coercive flag
        int unlockStatus = model.getIsCoercive() == 1 ? 0 : 1;
        // The value sent is the opposite of the current flag: isCoercive 1 sends 0, and any other
        // value, 0 included, sends 1.
        disposables.add(ApiClient.getInstance().createService(LockService.class)
                .setCoerciveStatus(UserInfo2.getInstance().getLoginAccount(), deviceId, model.getUserNumber(), lockType, unlockStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) {
                            // A success reply triggers a full reload, so the row shows the
                            // server's state rather than a guessed one.
                            loadMembers(lockType);
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.getMessage());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposing cancels pending requests so their callbacks do not reach the views of a
            // destroyed activity.
            disposables.dispose();
        }
    }

    /**
     * The only shown way to open this screen with the two extras that initData reads.
     */
    public static void start(Context context, String deviceId, UnlockType type) {
        Intent intent = new Intent(context, ForceUnlockConfigActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("config_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
