/*
 * Response handler for a QR code request made by a QrcodeApplyThread; it reaches the
 * CardShowActivity through outerCallback.applyThread. On success it draws the returned image,
 * hides the loading and message views and resets the retry count. Errors 22104 and 20008 are split
 * by message. A frozen certificate stops the refresh timers and shows a blocking freeze dialog.
 * Otherwise a freshly added card is retried every 3 seconds up to a limit, and any other card
 * stops the timers and offers a re-download. All other errors become a toast.
 */
package app.ui.card.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.config.AppConfig;
import app.network.ApiUtils;
import app.network.ResponseCallback;

import com.google.gson.Gson;
import com.jalvevia.cassdk.model.CardInfo;
import com.jalvevia.cassdk.model.CreateQrCodeResponse;
import com.jalvevia.cassdk.model.QrcodeApplyRequest;
import com.jalvevia.cassdk.sdk.OnCertListener;
import com.jalvevia.cassdk.ui.card.CardAddActivity;
import com.jalvevia.cassdk.ui.card.CardPhoneActivity;
import com.jalvevia.cassdk.ui.card.CardShowActivity;
import com.jalvevia.cassdk.ui.card.QrcodeApplyThread;
import com.jalvevia.cassdk.ui.card.QrcodeApplyCallback;
import com.jalvevia.cassdk.ui.dialog.CertFreezeDialog;
import com.jalvevia.cassdk.ui.dialog.NoCardlDialog;
import okhttp3.Call;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;

public class QrCodeCallback extends ResponseCallback {
    public final QrcodeApplyCallback outerCallback;

    public QrCodeCallback(QrcodeApplyCallback outerCallback, Activity activity, Type type){
        super(activity, type);
        this.outerCallback = outerCallback;
    }

    @Override
    public void onSuccess(Call call, Object o) {
        CreateQrCodeResponse qrCode = (CreateQrCodeResponse)o;
        // The width arrives as a string and is parsed with Integer.parseInt, so a non-numeric
        // width throws before any view is updated.
        outerCallback.applyThread.activity.drawQrCode(CardShowActivity.getQrCodeView(outerCallback.applyThread.activity),qrCode.getImgStream(), Integer.parseInt(qrCode.getWidth()));
        // Refreshing stays off until RefreshListener sets it back to true.
        CardShowActivity.setCanRefresh(outerCallback.applyThread.activity,false);
        CardShowActivity.getLoadingBar(outerCallback.applyThread.activity).setVisibility(View.GONE);
        CardShowActivity.getMsgView(outerCallback.applyThread.activity).setVisibility(View.GONE);
        // The retry counter starts over after each success.
        CardShowActivity.setCount(outerCallback.applyThread.activity, 0);
        if(CardShowActivity.getCardListener() != null){
            CardShowActivity.getCardListener().createQrcodeSucc();
        }
    }

    @Override
    public void notifyError(Call call, String code, String msg) {
        if("22104".equals(code) || "20008".equals(code)){
            // Matches the frozen-certificate message text.
            if(msg.contains("网证已冻结")){
                // The Timer and its task are cancelled and cleared only when both are set; the
                // countdown below is handled on its own.
                if(outerCallback.applyThread.activity.timer != null && outerCallback.applyThread.activity.timerTask != null){
                    outerCallback.applyThread.activity.timer.cancel();
                    outerCallback.applyThread.activity.timerTask.cancel();
                    outerCallback.applyThread.activity.timer = null;
                    outerCallback.applyThread.activity.timerTask = null;
                }
                if(CardShowActivity.getCountDownTimer(outerCallback.applyThread.activity) != null){
                    CardShowActivity.getCountDownTimer(outerCallback.applyThread.activity).cancel();
                    CardShowActivity.setCountDownTimer(outerCallback.applyThread.activity, null);
                }


                CertFreezeDialog freezeDialog = new CertFreezeDialog();
                // Not cancelable, so the only way out is onTry, which closes the card screen.
                freezeDialog.setCancelable(false);
                freezeDialog.setCallback(new CertFreezeDialog.CertFreezeDialogCallback() {
                    @Override
                    public void onTry() {
                        outerCallback.applyThread.activity.finish();
                    }
                });
                freezeDialog.show(outerCallback.applyThread.activity.getSupportFragmentManager(),"certFreezeDialog");
                outerCallback.applyThread.activity.getSupportFragmentManager().executePendingTransactions();
            }else{

                // The "addcard" flag comes from the cert listeners here that reopen
                // CardShowActivity after saving a new card. On that screen a not-found error is
                // retried rather than reported.
                if("addcard".equals(CardShowActivity.getExtraFlag(outerCallback.applyThread.activity))){
                    CardShowActivity.incrementCount(outerCallback.applyThread.activity);
                    // Each failure bumps the count, and the tenth ends the screen. From a count of
                    // 0, that allows nine retries, about 27 seconds of waiting, before the "data
                    // syncing, try later" message.
                    if(CardShowActivity.getCount(outerCallback.applyThread.activity) == 10){
                        CardShowActivity.showMessageFrom(outerCallback.applyThread.activity,"数据同步中，请稍后再试");
                        outerCallback.applyThread.activity.finish();
                        return;
                    }

                    // postDelayed on the loading bar runs the retry on the main thread 3000 ms
                    // later.
                    CardShowActivity.getLoadingBar(outerCallback.applyThread.activity).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry reuses the owning thread's apply result and takes a new
                            // callback from createApplyCallback.
                            ApiUtils.createApi().qrcodeApply(new QrcodeApplyRequest(AppConfig.appId, "G010",outerCallback.applyThread.applyResult.value), outerCallback.applyThread.createApplyCallback());
                        }
                    },3000);

                }else {

                    if(outerCallback.applyThread.activity.timer != null && outerCallback.applyThread.activity.timerTask != null){
                        outerCallback.applyThread.activity.timer.cancel();
                        outerCallback.applyThread.activity.timerTask.cancel();
                        outerCallback.applyThread.activity.timer = null;
                        outerCallback.applyThread.activity.timerTask = null;
                    }
                    if(CardShowActivity.getCountDownTimer(outerCallback.applyThread.activity) != null){
                        CardShowActivity.getCountDownTimer(outerCallback.applyThread.activity).cancel();
                        CardShowActivity.setCountDownTimer(outerCallback.applyThread.activity, null);
                    }

                    String message = "";
                    // A cancelled certificate and a missing one get different texts, both asking
                    // the user to download again.
                    if(msg.contains("网证已注销")){
                        message = "网证已注销，请重新下载。若已下载，请稍后再试";
                    }else{
                        message = "网证不存在，请重新下载。若已下载，请稍后再试";
                    }
                    // The dialog is not cancelable: onOpen starts a new download and onTry only
                    // closes the screen.
                    NoCardlDialog noCardlDialog = new NoCardlDialog(message);

                    noCardlDialog.setCancelable(false);
                    noCardlDialog.setCallback(new NoCardlDialog.NoCardDialogCallback() {
                        @Override
                        public void onOpen() {
                            // One shared listener is installed on both CardPhoneActivity and
                            // CardAddActivity. Whichever screen finishes the download, the card is
                            // saved and CardShowActivity reopens with "addcard".
                            CardPhoneActivity.certListener = new OnCertListener() {
                                @Override
                                public void getCertFinish(Activity activity, String ctid, String bid, String name, String idCard, String phone) {
                                    CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
                                    cardInfo.setName(name);
                                    cardInfo.setCardNo(idCard);
                                    cardInfo.setCert(ctid);
                                    cardInfo.setBid(bid);
                                    MMKV.defaultMMKV().encode(AppConfig.storageKey,cardInfo.toString());
                                    Intent intent = new Intent(activity, CardShowActivity.class);
                                    intent.putExtra("flag","addcard");
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            };
                            CardAddActivity.certListener = CardPhoneActivity.certListener;
                            outerCallback.applyThread.activity.startActivity(new Intent(outerCallback.applyThread.activity, CardAddActivity.class));
                            outerCallback.applyThread.activity.finish();
                        }

                        @Override
                        public void onTry() {
                            outerCallback.applyThread.activity.finish();
                        }
                    });
                    noCardlDialog.show(outerCallback.applyThread.activity.getSupportFragmentManager(),"nocarddialog");
                    outerCallback.applyThread.activity.getSupportFragmentManager().executePendingTransactions();
                }
            }

        }else{
            // runOnUiThread posts the toast to the main thread.
            activity.runOnUiThread(new app.network.ToastTask(this, msg));
        }

    }
}
