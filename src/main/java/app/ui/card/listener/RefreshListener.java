/*
 * Handles a tap on the QR refresh control. It resets the periodic refresh timer and the countdown,
 * then asks the card screen for a new code with refreshing allowed.
 */
package app.ui.card.listener;

import android.view.View;

import com.jalvevia.cassdk.ui.card.CardShowActivity;

import java.util.Timer;

public class RefreshListener implements View.OnClickListener {
    public final CardShowActivity activity;

    public RefreshListener(CardShowActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //点击刷新，定时的时间顺延1分钟
        if(activity.timer != null && activity.timerTask != null){
            activity.timer.cancel();
            activity.timerTask.cancel();

            activity.timer = null;
            activity.timerTask = null;

            // A cancelled java.util.Timer cannot schedule again, so a new Timer and task are
            // created.
            activity.timer = new Timer();
            activity.timerTask = activity.new QrcodeRefreshTask();
            // The first run and the period are both 60300 ms, just over one minute.
            activity.timer.schedule(activity.timerTask, 60300, 60300);
        }

        if(CardShowActivity.getCountDownTimer(activity) != null){
            CardShowActivity.getCountDownTimer(activity).cancel();
            CardShowActivity.getCountDownTimer(activity).start();
        }
        CardShowActivity.setCanRefresh(activity, true);
        CardShowActivity.invokeRefreshQrCode(activity);
    }
}
