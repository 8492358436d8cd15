/*
 * Shows the editable details of one voiceprint account and leads to the screens that change them.
 * The account id arrives as an extra. loadVoiceprintInfo fetches the list for that id and keeps
 * its first entry in showListBean, which fills the name, bound-phone and payment-reminder rows.
 * Clicking a row opens the name editor, the phone editor or the reminder screen, and the delete
 * button opens a dialog. While an editor is open, contentView fades in as an overlay and fades out
 * again when a SeekEvent arrives. A LoadEvent, or any resume, reloads the data.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.music.event.LoadEvent;
import app.music.event.SeekEvent;
import app.util2.ActivityStack;
import app.util2.ClickThrottle;
import app.util2.StringUtils;
import app.devicesettings.VoiceprintDeleteDialog;
import app.speaker.AppResources;
import app.speaker.AppResources.ColorRes;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.VoiceprintManagementBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceprintEditingActivity extends MiroBexBaseMusicActivity {

    /**
     * Taken from the "voiceAccountId" extra. It is the only value used before the first load
     * succeeds, and the delete dialog is what uses it.
     */
    private String voiceAccountId;
    /**
     * Overlay view (id ll2) that fadeIn and fadeOut animate; it is hidden again only at the end of
     * fadeOut.
     */
    private TextView contentView;
    private TextView nameView;
    private TextView bindPhoneText;
    private LinearLayout nameLayout;
    private LinearLayout bindPhoneLayout;
    private LinearLayout lifePaymentLayout;
    private TextView lifePaymentView;
    private TextView lifePaymentTextView;
    private TextView bindPhoneView;
    private TextView deleteButton;
    private ImageView backIcon;
    private ImageView closeAllIcon;
    private TextView titleView;
    /**
     * First entry from the last successful load, and null until then. onClick uses that null to
     * block every row except delete.
     */
    private VoiceprintManagementBean.ShowListBean showListBean;

    public static void start(Context context, String voiceAccountId) {
        Intent intent = new Intent();
        intent.setClass(context, VoiceprintEditingActivity.class);
        intent.putExtra("voiceAccountId", voiceAccountId);
        context.startActivity(intent);
    }

    /**
     * Binds the views and reads the account id before the first load, because loadVoiceprintInfo
     * sends voiceAccountId. The four rows use the activity itself as their click listener, so
     * their handling lives in onClick.
     */
    private void initViews(){
        initToolBarWithTitle();
        contentView = (TextView) findViewById(AppResources.IdRes.ll2);
        backIcon = (ImageView) findViewById(AppResources.IdRes.left_iv);
        closeAllIcon = (ImageView) findViewById(AppResources.IdRes.right_iv);
        titleView = (TextView) findViewById(AppResources.IdRes.title_tv);
        titleView.setText(AppResources.StringRes.voiceprint_editing);

        voiceAccountId = getIntent().getStringExtra("voiceAccountId");

        nameLayout = findViewById(AppResources.IdRes.voiceprint_editing_name_layout);
        nameView = findViewById(AppResources.IdRes.voiceprint_editing_name);
        bindPhoneView = findViewById(AppResources.IdRes.bind_phone);
        bindPhoneLayout = findViewById(AppResources.IdRes.voiceprint_editing_bind_phone_layout);
        bindPhoneText = findViewById(AppResources.IdRes.voiceprint_editing_bind_phone);
        lifePaymentLayout = findViewById(AppResources.IdRes.voiceprint_editing_life_payment_layout);
        lifePaymentTextView = findViewById(AppResources.IdRes.voiceprint_editing_life_payment_text);
        lifePaymentView = findViewById(AppResources.IdRes.voiceprint_editing_life_payment);
        deleteButton = findViewById(AppResources.IdRes.delete_voiceprint_button);

        // The request is asynchronous, so the listeners below are set before any data arrives, and
        // onClick guards against that.
        loadVoiceprintInfo();

        nameLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        lifePaymentLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        closeAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks ActivityStack to finish all of its activities rather than only this one.
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    /**
     * On API 21 and above, makes contentView visible and animates its alpha from 0 to 1 over 250
     * ms. On older versions nothing happens, so the overlay never appears there. The end listener
     * does nothing.
     */
    private void fadeIn(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animator.start();
        }

    }

    /**
     * Counterpart of fadeIn: alpha goes from 1 to 0 over 250 ms. The view is set to GONE only when
     * the animation ends, so it stays visible while it fades. Below API 21 this does nothing.
     */
    private void fadeOut(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    contentView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }

    }

    /**
     * Requests the voiceprint list filtered by this account id and reads only its first entry. It
     * runs from initViews, from every onResume and on every LoadEvent. On first launch two
     * requests go out, and after a phone save both the LoadEvent and the resume reload. Failures
     * leave the current display unchanged.
     */
    private void loadVoiceprintInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("voiceAccountId", voiceAccountId);
        Observable<AndMusicHttpResult<VoiceprintManagementBean>> responseObservable =
                AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/getVoiceprintList", param, VoiceprintManagementBean.class);
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<VoiceprintManagementBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<VoiceprintManagementBean> voiceprintDetailBeanAndMusicHttpResult, String contentType) {
                        VoiceprintManagementBean voiceprintDetailBean = voiceprintDetailBeanAndMusicHttpResult.getData();
                        showListBean = voiceprintDetailBean.getShowList().get(0);

                        // A missing name clears the field instead of keeping text from an earlier
                        // load.
                        if (!StringUtils.isEmpty(showListBean.getName())){
                            nameView.setText(showListBean.getName());
                        } else {
                            nameView.setText("");
                        }

                        boolean isEmpty = StringUtils.isEmpty(showListBean.getMobile());

                        // With a bound phone, the number is shown formatted, the bind hint is
                        // hidden, and the payment row is shown in the normal text color and made
                        // clickable.
                        if (!isEmpty){
                            bindPhoneText.setText(StringUtils.formatPhone(showListBean.getMobile()));
                            bindPhoneView.setVisibility(View.GONE);
                            lifePaymentTextView.setTextColor(getResources().getColor(ColorRes.text_color));
                            lifePaymentLayout.setClickable(true);
                            // Shown as on when a supported kind has its own config at 0. For
                            // example, fee supported with feeConfig 1, and data unsupported
                            // with dataConfig 0, displays as off.
                            if ((showListBean.isMobileFeeSupport() && showListBean.getMobileFeeConfig() == 0)
                                    || (showListBean.isMobileDataSupport() && showListBean.getMobileDataConfig() == 0)){
                                lifePaymentView.setText("已开启");
                            }else {
                                lifePaymentView.setText("未开启");
                            }
                        } else {
                            // Without a phone, the row reads not set and payment reminders show as
                            // off. The payment row is greyed and made unclickable, so the reminder
                            // screen cannot be opened until a phone is bound.
                            bindPhoneView.setVisibility(View.VISIBLE);
                            bindPhoneText.setText("未设置");
                            lifePaymentView.setText("未开启");
                            lifePaymentTextView.setTextColor(getResources().getColor(ColorRes.color_898989));
                            lifePaymentLayout.setClickable(false);
                        }

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {

                    }
                });

    }

    /**
     * Dispatches by view id, and each action is dropped when isFastClick2000 reports a repeated
     * click. The name and phone editors are started with the same three values and then followed
     * by fadeIn. The reminder screen receives only the account id and gets no overlay.
     */
    @Override
    public void onClick(View view) {
        // showListBean stays null until a load succeeds. Until then only delete gets through,
        // because it uses voiceAccountId from the intent.
        if (showListBean == null && view.getId() != AppResources.IdRes.delete_voiceprint_button){
            return;
        }
        if (view.getId() == AppResources.IdRes.voiceprint_editing_name_layout){
            if (ClickThrottle.isFastClick2000()){
                return;
            }
            VoiceprintEditNameActivity.start(this, showListBean.getVoiceAccountId(), showListBean.getName(), showListBean.getMobile());
            fadeIn();
        } else if (view.getId() == AppResources.IdRes.voiceprint_editing_bind_phone_layout){
            if (ClickThrottle.isFastClick2000()){
                return;
            }
            VoiceprintEditPhoneActivity.start(this, showListBean.getVoiceAccountId(), showListBean.getName(), showListBean.getMobile());
            fadeIn();
        } else if (view.getId() == AppResources.IdRes.voiceprint_editing_life_payment_layout){
            if (ClickThrottle.isFastClick2000()){
                return;
            }
            ReminderLivingExpensesActivity.launch(this, showListBean.getVoiceAccountId());
        } else if (view.getId() == AppResources.IdRes.delete_voiceprint_button){
            if (ClickThrottle.isFastClick2000()){
                return;
            }
            // Uses the id from the intent, not the one in showListBean, so delete works even
            // before the list has loaded.
            VoiceprintDeleteDialog voiceprintDeleteDialog = VoiceprintDeleteDialog.newInstance(voiceAccountId);
            voiceprintDeleteDialog.show(getSupportFragmentManager(), "repeatFragment");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_voiceprint_editing);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVoiceprintInfo();

    }

    /**
     * Both handlers share a name, and EventBus picks one by the event's type and runs it on the
     * main thread. A SeekEvent, posted when the phone editor closes, removes the overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(SeekEvent event) {
        fadeOut();
    }

    /**
     * A LoadEvent, posted after a successful phone update, reloads the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(LoadEvent event) {
        loadVoiceprintInfo();
    }

}
