/*
 * Offers the user a free membership and claims it with a zero-price order. initViews wires the
 * close icon and the receive_member text to onClick. Tapping receive calls receiveMember, which
 * posts the order and, on success, shows a toast, clears the session's receive-member flag, posts
 * a SaveEvent and dismisses. Both that success path and onDismiss post a PauseEvent when
 * MirobexDeviceManager reports syncing but not connected, then mark the device connected.
 */
package app.andmusic.mirobex.home.ui;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.music.event.PauseEvent;
import app.music.event.SaveEvent;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StyleRes;
import app.ui.mvp.BaseDialogFragment;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class ReceiveMemberDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView closeButton;//关闭
    private TextView receiveMemberText;

    private void setupPlaceholder() {
    }

    private void afterViewCreated() {
    }

    private void initViews(View v) {
        RelativeLayout layout = (RelativeLayout) v.findViewById(IdRes.layout);
        TextView title = (TextView) v.findViewById(IdRes.ll2);
        receiveMemberText = (TextView) v.findViewById(IdRes.receive_member);
        closeButton = (ImageView) v.findViewById(IdRes.close);

        setupPlaceholder();

        closeButton.setOnClickListener(this);
        receiveMemberText.setOnClickListener(this);
    }


    private void receiveMember() {
        HashMap<String, String> params = new HashMap<>();
        // zeroType "001" is the only value in this map; no order id or account is added here.
        params.put("zeroType", "001");
        AndMusicHttpCallFactory.creater().doPost("appservice/chargeCom/zeroOrder", params, OncePayBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<OncePayBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<OncePayBean> oncePayBeanAndMusicHttpResult, String message) {
                        SmartHomeUtil.showToast("领取成功");
                        AndMusicSessionProvider.setReceiveMember(false);
                        new SaveEvent().post2();
                        // The response arrives asynchronously, possibly after the host has saved
                        // its state, where plain dismiss() would throw IllegalStateException;
                        // dismissAllowingStateLoss avoids that.
                        dismissAllowingStateLoss();
                        // Because isConnected is checked and then set, only the first of this
                        // block and onDismiss posts the PauseEvent; the other finds isConnected
                        // already true and skips it.
                        if (MirobexDeviceManager.isSyncing && !MirobexDeviceManager.isConnected) {
                            new PauseEvent().post2();
                            MirobexDeviceManager.isConnected = true;
                        }
                    }

                    @Override
                    public void onFailed(String resultCode, String message) {
                        // On failure the server message is shown and the dialog stays open, so the
                        // user can tap receive again.
                        SmartHomeUtil.showToast(message);
                    }
                });

    }

    public static ReceiveMemberDialog newInstance() {
        Bundle args = new Bundle();

        ReceiveMemberDialog fragment = new ReceiveMemberDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.close) {//关闭
            // Closing with the icon still goes through onDismiss, so the pause check runs even
            // when nothing was claimed.
            dismiss();
        } else if (v.getId() == IdRes.receive_member) {
            receiveMember();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.activity_receive_member, container);

        initViews(v);
        afterViewCreated();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same full-screen bottom setup as MiguVipDialog: transparent background,
        // dialogAnim transitions, bottom gravity and match-parent size, with outside taps
        // cancelling.
        getDialog().setCanceledOnTouchOutside(true);
        //设置dialog的背景,否则默认有个边框
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x0000));//背景透明，要不然会有白色的外框
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //拿到dialog的布局参数对象
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = StyleRes.dialogAnim;//dialog进场和隐身的动画
        params.gravity = Gravity.BOTTOM;//dialog到底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//布局的宽是全屏
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;//布局的高是全屏
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether by the close icon, an outside tap or a successful
        // claim, so a syncing but unconnected device gets one PauseEvent and is then marked
        // connected.
        if (MirobexDeviceManager.isSyncing && !MirobexDeviceManager.isConnected) {
            new PauseEvent().post2();
            MirobexDeviceManager.isConnected = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
