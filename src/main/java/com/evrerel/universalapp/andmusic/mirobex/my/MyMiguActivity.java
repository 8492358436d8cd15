/*
 * Shows the user's Migu page, with the masked signed-up phone number, a SongListTabsFragment and
 * an unbind action. The unbind click calls verifyLogout, which uses MusicApi.logout. On success,
 * the session uid is cleared and MiguUnbindDialog is shown. If the fragment manager has already
 * saved its state, the dialog is deferred through unbindDialogPending to onPostResume. The
 * activity is registered with EventBus from onCreate to onDestroy, and each ResumeEvent reloads
 * the phone number from the local store.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.speaker.R;
import app.devicesettings.MiguUnbindDialog;
import app.devicesettings.SongListTabsFragment;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.music.event.ResumeEvent;
import app.image.glide.MusicLocalStore;
import app.user.UserInfo2;
import app.api.MusicApi;

import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.rich.czlylibary.bean.CommonUILogoutVerifyInfo;
import com.rich.czlylibary.sdk.ResultCallback;

import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMiguActivity extends MiroBexBaseMusicActivity {


    /**
     * bookFromText shows the masked phone number. It is filled in initActionBar and again on each
     * ResumeEvent.
     */
    private TextView bookFromText, unbindText;//签约手机号，取消绑定
    private RelativeLayout bgLayout;
    /**
     * Set only when logout succeeds after the state was saved; onPostResume clears it and shows
     * the dialog.
     */
    private boolean unbindDialogPending;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyMiguActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_migu);
        // Registration happens before initActionBar assigns bookFromText, so the ResumeEvent
        // handler relies on initActionBar having finished within the same onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initActionBar();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume runs after the fragment state is restored, so showing the dialog here
        // avoids a state-loss error. The flag is cleared first so the dialog appears only once.
        if (unbindDialogPending) {
            unbindDialogPending = false;
            MiguUnbindDialog.newInstance("").show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ResumeEvent event) {
        // The lookup is keyed by the current login account; a null bean or an empty phone number
        // leaves the text unchanged.
        PhoneUidBean bean = MusicLocalStore.getInstance().findPhoneUid(MyMiguActivity.this, UserInfo2.getInstance().getLoginAccount());
        if (bean != null && !StringUtils.isEmpty(bean.getMiguPhone())) {

            bookFromText.setText(StringUtils.maskPhone(bean.getMiguPhone()));

        }
    }

    /**
     * 初始化页面
     */
    private void initActionBar() {
        // Sets up the whole page: it looks up views, fills in the phone number, places the song
        // list fragment and wires the unbind click.
        initToolBarWithTitle();
        titleText.setText(R.string.my_migu);
        LinearLayout contentLayout = findViewById(R.id.album_detail_contentView);
        bgLayout = findViewById(R.id.layout_bg);

        ImageView cover = findViewById(R.id.book_cover_pic);


        TextView bookChoices = findViewById(R.id.tv_book_name);

        bookFromText = findViewById(R.id.tv_book_from);
        unbindText = findViewById(R.id.unbind_tv);
        FrameLayout frameLayout = findViewById(R.id.my_migu_frame);
        bgLayout.setBackgroundResource(R.drawable.my_migu_background);
        // Same account-keyed lookup as in the ResumeEvent handler, so both paths show the same
        // masked number.
        PhoneUidBean bean = MusicLocalStore.getInstance().findPhoneUid(MyMiguActivity.this, UserInfo2.getInstance().getLoginAccount());
        if (bean != null && !StringUtils.isEmpty(bean.getMiguPhone())) {
            bookFromText.setText(StringUtils.maskPhone(bean.getMiguPhone()));
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SongListTabsFragment fragment = new SongListTabsFragment();
        // replace swaps out any fragment already held in the frame for the new
        // SongListTabsFragment.
        fragmentTransaction.replace(R.id.my_migu_frame, fragment);//将fragment放置到frameLayout中
        // commit schedules the transaction, so the fragment is attached after this method returns.
        fragmentTransaction.commit();

        unbindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyLogout();
            }
        });
    }

    /**
     * 解绑咪咕账号
     */
    private void verifyLogout() {
        // The onStart and onFinish callbacks do nothing; only onSuccess and onFailed act.
        MusicApi.logout("https://www.baidu.com", new ResultCallback<CommonUILogoutVerifyInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonUILogoutVerifyInfo commonUILogoutVerifyInfo) {
                // The session uid is cleared before the dialog opens, so anything the dialog
                // triggers sees no uid. A page that was stopped meanwhile takes no fragment
                // until it is back, so the dialog then waits for onPostResume.
                AndMusicSessionProvider.setUid("");
                if (getSupportFragmentManager().isStateSaved()) {
                    unbindDialogPending = true;
                } else {
                    MiguUnbindDialog.newInstance("").show(getSupportFragmentManager(), "");
                }
                // The result is logged after the dialog is shown or deferred.
                Logger2.logError(commonUILogoutVerifyInfo.toString());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                // A failed logout only logs the code and message; the uid stays set and no dialog
                // appears.
                Logger2.logError(errCode + errMsg);
            }
        });
    }

}
