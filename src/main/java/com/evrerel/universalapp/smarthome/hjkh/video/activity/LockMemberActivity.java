/*
 * Lists the members of the lock whose id arrives as an intent extra. The list is fetched from
 * LockService.getLockUserList with the logged-in account each time the screen resumes, so it
 * refreshes after returning from EditMemberNameActivity. A success with members shows the list and
 * the hint, an empty list shows the placeholder view, and a non-zero code shows a toast. Tapping a
 * member opens EditMemberNameActivity with that member's number, nickname, readable password-type
 * labels and the device id.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.R;
import app.log2.TagLogger;
import app.net.api.RetrofitHelper;
import app.smarthome.util.StringUtils;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.LockService;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.LockMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.LockMemberAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有的门锁成员
 */
public class LockMemberActivity extends BaseActivity {

    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.hgcc.jty");

    private String deviceId;

    private RecyclerView memberList;
    private TextView manageHintView;
    private LockMemberAdapter adapter;
    private LinearLayout noMemberView;

    /**
     * Starts empty and is replaced by the server list on each successful load that has data.
     */
    private List<LockMemberModel> members = new ArrayList<>();
    private CompositeDisposable disposables;

    /**
     * The key written here is the one initAdapter reads.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, LockMemberActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_lock_member);
        // initViews must run first, because initAdapter attaches the layout manager and adapter to
        // the RecyclerView that initViews looks up.
        initViews();
        initAdapter();
    }

    private void initViews() {
        initTitleBar(getString(R.string.hekanhu_lock_member_manage));
        manageHintView = (TextView)findViewById(R.id.tv_manage_hint);
        memberList = (RecyclerView)findViewById(R.id.rv_member);
        noMemberView = (LinearLayout)findViewById(R.id.ll_no_member);
        // The hint stays hidden until a load returns at least one member.
        manageHintView.setVisibility(View.GONE);
    }

    private void initAdapter() {
        // Read here, in onCreate, so it is set before the first onResume triggers loadMembers.
        deviceId = getIntent().getStringExtra("extra_device_id");
        disposables = new CompositeDisposable();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        memberList.setLayoutManager(layoutManager);

        adapter = new LockMemberAdapter();
        adapter.setListener(new LockMemberAdapter.LockMemberClickListener() {
            @Override
            public void onMemberClick(LockMemberModel member) {
                // Password types are turned into labels at click time from the member's current
                // list, not cached.
                EditMemberNameActivity.launch(LockMemberActivity.this, member.getUserNumber(), member.getUserNick(), formatPwdTypes(member.getPwdTypeList()), deviceId);
            }
        });
        memberList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show after onCreate and on every return to the screen, so edits made
        // elsewhere appear without manual refresh.
        loadMembers();
    }

    private void loadMembers() {
        // Skips the request while the disposable container has not been created.
        if (disposables == null) {
            return;
        }
        disposables.add(RetrofitHelper.getInstance().createService(LockService.class)
                .getLockUserList(UserInfo2.getInstance().getLoginAccount(), deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<List<LockMemberModel>>>() {
                    @Override
                    public void onNext(Result<List<LockMemberModel>> result) {
                        if (result.getCode() == 0) {
                            // A success with null data changes no views, so the screen keeps
                            // whatever the previous load showed.
                            if (result.getData() != null) {
                                members = result.getData();
                                if (members.size() > 0) {
                                    manageHintView.setVisibility(View.VISIBLE);
                                    memberList.setVisibility(View.VISIBLE);
                                    noMemberView.setVisibility(View.GONE);
                                    adapter.setMemberList(members);
                                } else {
                                    memberList.setVisibility(View.GONE);
                                    manageHintView.setVisibility(View.GONE);
                                    noMemberView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        // The error is logged and then shown through
                        // BaseActivity.handleRequestError, and the views keep their previous
                        // state.
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Maps the codes "1", "2" and "3" to the labels 密码, 指纹 and 智能卡, keeping their order and
     * dropping any other code, then joins the labels with "、". For example, ["3","1","7"] gives
     * "智能卡、密码".
     */
    private String formatPwdTypes(List<String> pwdTypeStringList) {
        List<String> pwdTypeList = new ArrayList<>();
        for (String typeString : pwdTypeStringList) {
            if ("3".equals(typeString)) {
                pwdTypeList.add("智能卡");
            } else if ("2".equals(typeString)) {
                pwdTypeList.add("指纹");
            } else if ("1".equals(typeString)) {
                pwdTypeList.add("密码");
            }
        }

        return StringUtils.join(pwdTypeList, "、");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the pending member request after the base class teardown.
        disposables.dispose();
    }
}
