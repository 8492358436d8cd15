/*
 * Shows the stored network ID card and a QR code for it that refreshes itself. onCreate reads the
 * card as JSON from MMKV into cardInfo, wires the views and popup menu, and starts a thread that
 * updates a clock once a second through refreshHandler. onResume checks the certificate with
 * CtidAuthService. If it is valid, the screen shows its number and date and requests a QR code. If
 * not, it clears the certificate and opens CardAddActivity. A Timer re-requests the code every
 * 60.3 s while a CountDownTimer shows the seconds left, and onPause cancels both. The canRefresh
 * flag gates every request, and static accessors let the listener classes read and change this
 * state.
 */
package com.jalvevia.cassdk.ui.card;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.AppConfig;
import cas.sdk.app.util.Logger2;
import app.ui.card.listener.DeleteCardListener;
import app.ui.card.listener.FunctionHelpListener;
import app.ui.card.listener.MoreListener;
import app.ui.card.listener.NoFaceListener;
import app.ui.card.listener.RefreshListener;
import app.ui.card.listener.ScanListener;

import lib.cas.sdk.R;
import lib.cas.sdk.capture.CaptureUtils;

import cn.galtatix.verification.lib_identify.identification.CtidAuthService;
import cn.galtatix.verification.lib_identify.third.CtidNum;
import cn.galtatix.verification.lib_identify.third.Result;

import com.google.gson.Gson;
import com.jalvevia.cassdk.model.CardInfo;
import com.jalvevia.cassdk.sdk.OnCardListener;
import com.jalvevia.cassdk.sdk.OnShortCutListener;
import com.jalvevia.cassdk.ui.BaseFragmentActivity;
import com.tencent.mmkv.MMKV;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 卡包-显示网证
 */
public class CardShowActivity extends BaseFragmentActivity {
    /**
     * Static, so one listener is shared by every instance of this screen.
     */
    public static OnCardListener cardListener;
    /**
     * Used only by createShortCut; while it is null the shortcut action does nothing.
     */
    public static OnShortCutListener shortCutListener;

    //对应的网证
    public CardInfo cardInfo;

    //网证号
    public TextView numberView;
    //有效期
    public TextView dateView;
    //二维码
    public ImageView qrCodeView;
    //刷新按钮
    public ImageView refreshView;
    //加载提示框
    public ProgressBar loadingBar;
    //倒计时
    public TextView countdownView;

    /**
     * Shows CaptureUtils.getCurrentTime(), rewritten each second by refreshHandler.
     */
    public TextView timeTextView;

    //右侧按钮
    public ImageView moreView;
    //扫一扫
    public ImageView scanView;

    //刷新二维码的控制标记
    public volatile boolean canRefresh = true;
    /**
     * Built in onCreate; the listener classes reach it through getPopupWindow.
     */
    public PopupWindow popupWindow;

    /**
     * Created in onResume and cancelled and nulled in onPause, so each visible period gets a fresh
     * Timer and task.
     */
    public Timer timer; // 定时器
    public TimerTask timerTask; // 定时任务
    /**
     * Restarted by QrcodeRefreshTask on each refresh so the label counts down from 60 s again.
     */
    public CountDownTimer countDownTimer; // 倒计时
    /**
     * Null when the launching Intent carries no "flag" extra.
     */
    public String extraFlag; // 启动时传入的flag

    public TextView msgView;

    /**
     * Returns the static listener, so the result is the same for every instance.
     */
    public static OnCardListener getCardListener() {
        return cardListener;
    }

    /*绘制并展示二维码*/
    public void drawQrCode(ImageView imageView, String imgStr, int size) {
        // The decoded bytes are a packed 1-bit-per-module grid, rows padded to whole bytes, most
        // significant bit first.
        byte[] qrCodeBytes = Base64.decode(imgStr, 0);

        // size must be above zero, or the division below throws ArithmeticException.
        int qrCodeSize = size; // 每行的模块数
        // Integer division: size 25 gives 720 / 25 = 28 px per cell, so the grid is 700 px, not
        // 720.
        int cellSize = 720 / qrCodeSize; // 一个方块的像素数
        // A four-cell white margin on every side, e.g. 112 px when cells are 28 px.
        int borderSize = cellSize * 4; // 框的大小
        // For size 25: 25 * 28 + 2 * 112 = 924 px square.
        int totalSize = qrCodeSize * cellSize + 2 * borderSize;

        Bitmap bitmap = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("white"));
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // Bytes per row, rounded up: 25 modules need (25 + 7) / 8 = 4 bytes, and the last 7 bits
        // go unread. The decoded array must hold at least row_bytes * size bytes.
        int row_bytes = (qrCodeSize + 7) / 8;

        for (int y = 0; y < qrCodeSize; y++) {
            int row_offset = row_bytes * y;
            for (int x = 0; x < qrCodeSize; x++) {
                // For x = 10 this reads byte 1 of the row with mask 0x80 >> 2 = 0x20.
                int bit = qrCodeBytes[row_offset + (x / 8)] & (0x80 >> (x % 8));
                if (bit != 0) {
                    paint.setColor(Color.BLACK);
                } else {
                    paint.setColor(Color.WHITE);
                }

                // Cells are offset by the border, so module (0,0) starts at (borderSize,
                // borderSize).
                int left = borderSize + x * cellSize;
                int top = borderSize + y * cellSize;
                canvas.drawRect(left, top, left + cellSize, top + cellSize, paint);
            }
        }
        // Any failure while loading or drawing the logo is caught here, and the plain QR code is
        // still shown below.
        try {
            AssetManager assetManager = getResources().getAssets();

            // 读取图像文件
            InputStream imageStream = assetManager.open("logo_ctid.png");
            // decodeStream returns null for unreadable data; the getWidth call then throws, and
            // the catch below handles it.
            Bitmap logoBitmap = BitmapFactory.decodeStream(imageStream);

            // 计算图像绘制的位置
            int logoWidth = logoBitmap.getWidth();
            int logoHeight = logoBitmap.getHeight();

            // Scale that makes the logo 58/315 of the image width: for 924 px and a 100 px logo,
            // 924 * 58 / 315 / 100 ≈ 1.70, so about 170 px.
            float scaleSize = totalSize * 58.0f / 315.0f / logoWidth;
            // Centres the unscaled logo. Scaling about the image centre keeps it centred, e.g.
            // (924 - 100) / 2 = 412.
            int logoX = (totalSize - logoWidth) / 2;
            int logoY = (totalSize - logoHeight) / 2;


            //让二维码中间图片的宽度占二维码的58/315
            canvas.scale(scaleSize, scaleSize, totalSize / 2, totalSize / 2);

            //防止锯齿
            PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(pfd);

            //在二维码中间绘制logo
            canvas.drawBitmap(logoBitmap, logoX, logoY, null);
            canvas.save();
            canvas.restore();

            imageStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 将Bitmap显示在ImageView上
        try {
            imageView.setImageBitmap(bitmap); // 将Bitmap显示在ImageView上
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*获取二维码方法*/
    public final void getQrCode() {
        // While refreshing is off, nothing is requested and the loading bar stays as it is.
        if (!canRefresh) {
            return;
        }
        // Each call that gets past the flag starts a new QrcodeApplyThread, which does the network
        // work off the UI thread.
        loadingBar.setVisibility(View.VISIBLE);
        //开始获取真实网证对应的二维码图像
        new QrcodeApplyThread(this).start();
    }

    /**
     * Passes this activity to the listener; with no listener set, nothing happens.
     */
    public final void createShortCut() {
        if (null != shortCutListener) {
            Logger2.debug("mOnShortCutListener is null?" + shortCutListener.toString());
            shortCutListener.createShortCut(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * handleMessage runs on the main thread, so it may change views; only message 1, from
     * tickThread, is handled.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timeTextView.setText(CaptureUtils.getCurrentTime());
            }
        }
    };

    //------------每秒刷新线程
    public volatile boolean stopped = false;
    /**
     * Read and changed only through the static accessors below.
     */
    public int count = 0;
    //显示时间的线程
    public Thread tickThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // stopped is checked after every sleep, so the loop ends within a second of onDestroy.
            while (!stopped) {
                try {
                    //每隔1秒更新时间
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // onDestroy interrupts the wait: no tick after the screen is gone.
                    break;
                }
                // The view is not touched here; the message hands the update to the main thread.
                refreshHandler.sendEmptyMessage(1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define every id looked up below, or the calls on those views throw.
        setContentView(R.layout.card_show_activity);

        // 阻止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        //获取跳转过来的flag
        extraFlag = getIntent().getStringExtra("flag");

        // 调高屏幕亮度
        Window window = getWindow();
        // Sets full brightness for this window only, which helps the QR code scan.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = 1.0f;
        window.setAttributes(layoutParams);

        //显示标题栏
        showTitleBar(true, "我的网证");

        // 右侧按钮
        moreView = findViewById(R.id.iv_right);
        moreView.setImageResource(R.drawable.ic_more);
        //右侧二次按钮
        scanView = findViewById(R.id.iv_right2);
        scanView.setImageResource(R.drawable.ic_scan);
        // INVISIBLE hides the scan icon but keeps its space in the title bar.
        if (!AppConfig.showScan) {
            // 如果设置了不显示扫描右箭头
            scanView.setVisibility(View.INVISIBLE);
        }

        //获取卡信息
        cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);


        // If nothing is stored under the key, Gson returns null and this call throws. A saved card
        // must exist before this screen opens.
        Logger2.info("网证信息=" + cardInfo.toString());

        qrCodeView = findViewById(R.id.iv_qrcode);
        numberView = findViewById(R.id.tv_number);
        dateView = findViewById(R.id.tv_time);
        loadingBar = findViewById(R.id.pb_loading);
        refreshView = findViewById(R.id.iv_refresh);
        countdownView = findViewById(R.id.tv_countdown);
        timeTextView = findViewById(R.id.text_time);
        msgView = findViewById(R.id.text_msg);

        // Started once per activity instance, since a Thread cannot be started twice.
        tickThread.start();

        refreshView.setOnClickListener(new RefreshListener(this));

        scanView.setOnClickListener(new ScanListener(this));

        // The listeners get this activity and work through the static accessors.
        setRightClickListener(new MoreListener(this));

        // 创建弹出式窗口
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        // true makes the popup focusable, so it takes the back key.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置允许点击外部取消
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable set above, this lets a touch outside the popup
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        TextView deleteButton = popupView.findViewById(R.id.tv_del_card);
        TextView change_view = popupView.findViewById(R.id.tv_range);
        TextView fastkey_view = popupView.findViewById(R.id.tv_fastkey);

        View fastkey_bottom = popupView.findViewById(R.id.view_fastkey);
        // Hides both the shortcut item and the divider view under it.
        if (!AppConfig.showShortcut) {
            fastkey_view.setVisibility(View.GONE);
            fastkey_bottom.setVisibility(View.GONE);
        }

        deleteButton.setOnClickListener(new DeleteCardListener(this));

        change_view.setOnClickListener(new FunctionHelpListener(this));

        // The shortcut entry is handled by NoFaceListener.
        fastkey_view.setOnClickListener(new NoFaceListener(this));
    }

    @Override
    public void onPause() {

        super.onPause();
        // Undoes the keep-screen-on flag that onResume adds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A cancelled Timer cannot be scheduled again, so both are nulled and onResume builds new
        // ones.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before the interrupt so tickThread exits whichever point of its loop it
        // is at. QrcodeApplyThread also checks it before sending.
        stopped = true;
        tickThread.interrupt();
        // Drops tick messages already queued so no clock update runs after destruction.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null Result or a null value is treated as an expired certificate.
        Result<CtidNum> numResult = CtidAuthService.getCtidNum(cardInfo.getCert());
        // 如果证书过期了
        CtidNum num;
        if (null != numResult && null != (num = numResult.value)) {
            numberView.setText(num.ctidNum);
            dateView.setText(numResult.value.validDate);
            // Turns refreshing back on each time the screen returns, then fetches a code at once.
            canRefresh = true;
            getQrCode();
        } else {
            Logger2.debug("网证已过期-需要重新下载");
            showToast("网证已过期-需要重新下载");
            // 让网证数据变为空
            cardInfo.setCert("");
            // Writes the card back under the same storage key with the certificate emptied.
            MMKV.defaultMMKV().encode(AppConfig.storageKey, cardInfo.toString());
            //过期的话跳转到下载网证页面
            startActivity(new Intent(this, CardAddActivity.class));
            finish();
        }

        //激活定时器每隔60.3秒请求二维码一次
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A fresh Timer on every resume, paired with the cancel in onPause.
        timer = new Timer();
        timerTask = new QrcodeRefreshTask();
        // 6030 * 10 = 60300 ms (60.3 s), ticking each second. At 60299 ms left the label reads
        // "60s".
        countDownTimer = new CountDownTimer(6030 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText("二维码" + millisUntilFinished / 1000 + "s自动刷新");
            }

            @Override
            public void onFinish() {

            }
        };
        // The first timed refresh comes 60.3 s after resume, because onResume has already
        // requested one, and then every 60.3 s.
        timer.schedule(timerTask, 6030 * 10, 6030 * 10 );
        countDownTimer.start();
    }

    /**
     * 二维码定时任务
     */
    public class QrcodeRefreshTask extends TimerTask {
        @Override
        public void run() {
            Logger2.log("Qrcodezdd", "this is QrcodeTask");
            // Runs on the Timer's own thread and turns refreshing back on before each scheduled
            // request.
            canRefresh = true;
            // 必须在主线程更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getQrCode();
                    // onPause may null the timer before this posted runnable runs, hence the
                    // check.
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }
            });
        }
    }

    // Accessors the listeners in app.ui.card.listener use.
    public static CountDownTimer getCountDownTimer(CardShowActivity a) {
        return a.countDownTimer;
    }

    public static void setCountDownTimer(CardShowActivity a, CountDownTimer timer) {
        a.countDownTimer = timer;
    }

    public static PopupWindow getPopupWindow(CardShowActivity a) {
        return a.popupWindow;
    }

    /**
     * Takes effect at the next getQrCode call.
     */
    public static void setCanRefresh(CardShowActivity a, boolean canRefresh) {
        a.canRefresh = canRefresh;
    }

    /**
     * Still subject to the canRefresh check in getQrCode.
     */
    public static void invokeRefreshQrCode(CardShowActivity a) {
        a.getQrCode();
    }

    public static void invokeCreateShortCut(CardShowActivity a) {
        a.createShortCut();
    }

    public static int getCount(CardShowActivity a) {
        return a.count;
    }

    public static void setCount(CardShowActivity a, int count) {
        a.count = count;
    }

    public static void incrementCount(CardShowActivity a) {
        a.count++;
    }

    public static String getExtraFlag(CardShowActivity a) {
        return a.extraFlag;
    }

    public static ProgressBar getLoadingBar(CardShowActivity a) {
        return a.loadingBar;
    }

    public static TextView getMsgView(CardShowActivity a) {
        return a.msgView;
    }

    public static ImageView getQrCodeView(CardShowActivity a) {
        return a.qrCodeView;
    }

    /**
     * Shows the text with showToast on the given activity.
     */
    public static void showMessageFrom(CardShowActivity a, String msg) {
        a.showToast(msg);
    }
}
