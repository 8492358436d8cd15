/*
 * Shows one or more QR codes built from strings during a guided add-device flow, with a checkbox
 * that gates the next button, a help link or bottom tip dialog, and a tap-to-enlarge view.
 * updateQrCode turns each non-empty string into PNG bytes in qrCodeImages, which both the inline
 * image and the full-screen dialog read from. When there is more than one image, an Rx interval
 * shows them in turn every 1500 ms until the fragment is destroyed or the timer is disposed.
 * onStart saves the screen brightness and redraws, onResume raises it to 90 if it is lower, and
 * onStop writes the saved value back. initData dereferences the view fields, so initViews must
 * have assigned them first.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.nav.Router;
import app.guide.tip.TipAdapter;
import app.smarthome.util.BrightnessUtils;
import app.smarthome.util.QrCodeGenerator;
import app.log2.TagLogger;
import app.log2.UrlUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import androidx.recyclerview.widget.PagerSnapHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentQRCode extends AddProgressBaseFragment {
    private static final String TAG = "FragmentQRCode";
    /**
     * Brightness read in each onStart, compared in onResume and written back in onStop; it stays 0
     * until the first onStart.
     */
    private int systemBrightness;
    /**
     * 默认亮度值
     */
    private int defaultBrightness = 90;

    public GuidePage mGuidePage;
    private CheckBox ensureCb;
    private ImageView qrCodeIv;
    private Button nextBtn;
    private TextView noVoiceTv;
    private TextView netSetMessage;
    private ImageView mBack;
    private String mDeviceTypeId;
    private Dialog mDialog;

    /**
     * PNG bytes in display order, shared by the inline and full-screen displays; updateQrCode
     * clears and refills this same list rather than replacing it.
     */
    private List<byte[]> qrCodeImages = new ArrayList<>();
    /**
     * Timer that cycles images in the full-screen dialog; it is disposed and nulled when the
     * dialog is tapped or dismissed.
     */
    public Disposable disposable = null;
    /**
     * Timer that cycles the inline image; disPlayQrCode disposes it first, so at most one inline
     * timer runs.
     */
    private Disposable qrCodeDisposable = null;

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_fragment_cateye_qrcode;
    }

    @Override
    public void initData() {
        // The keys match those written by newInstance.
        if (getArguments() != null) {
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mDeviceTypeId = getArguments().getString("device.type.id");
        }

        // Without a guide page nothing below runs, so no click listeners are set and the next
        // button keeps the state enableNextBtn gave it in initViews.
        if (mGuidePage == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the checkbox's space in the layout when there is no
        // description.
        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
            ensureCb.setVisibility(View.VISIBLE);
            ensureCb.setText(mGuidePage.getCheckStateDesc());
        } else {
            ensureCb.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
            ensureCb.setVisibility(View.VISIBLE);
            ensureCb.setText(mGuidePage.getCheckStateDesc());
        } else {
            ensureCb.setVisibility(View.INVISIBLE);
        }

        // Tapping the help text opens the link in the in-app web view, first passing a non-http
        // link through UrlUtils.ensureScheme; with no link it opens the tip dialog instead.
        if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
            noVoiceTv.setText(mGuidePage.getNotReadyDesc());
            noVoiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = mGuidePage.getNotReadyLink();
                    if (!TextUtils.isEmpty(url)) {
                        if (!UrlUtils.isHttpUrl(url)) {
                            url = UrlUtils.ensureScheme(url);
                        }
                        Router.getInstance().builderFor(IndexWebViewActivity.class).putExtra("url", url).start(getActivity());
                    } else {
                        showDialog();
                    }
                }
            });
        } else {
            noVoiceTv.setVisibility(View.INVISIBLE);

        }
        // Only the first tip's main text is shown; if the list is null or empty, the message keeps
        // its layout visibility.
        if (mGuidePage.getGuideTipList() != null && mGuidePage.getGuideTipList().size() > 0) {
            if (!TextUtils.isEmpty(mGuidePage.getGuideTipList().get(0).getMainTips())) {
                netSetMessage.setVisibility(View.VISIBLE);
                netSetMessage.setText(mGuidePage.getGuideTipList().get(0).getMainTips());
            } else {
                netSetMessage.setVisibility(View.INVISIBLE);
            }
        }

        // Tapping next hands this fragment's progress type back to the callback; whether it is
        // enabled is decided only by enableNextBtn.
        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            nextBtn.setText(mGuidePage.getNextButton());
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFragmentNext(getProgressType());
                }
            });
        } else {
            nextBtn.setVisibility(View.INVISIBLE);
        }
        // Each check change re-evaluates the next button, so it follows the checkbox.
        ensureCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableNextBtn();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onFragmentBack(getProgressType());
            }
        });
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreen();

            }
        });
    }

    /**
     * Draws qrCodeImages into the inline view, either once or on a repeating timer, after
     * cancelling any earlier inline timer so repeated calls from onStart and updateQrCode never
     * stack timers.
     */
    private void disPlayQrCode() {
        if (qrCodeDisposable != null) {
            qrCodeDisposable.dispose();
            qrCodeDisposable = null;
        }
        if (qrCodeImages == null || qrCodeImages.isEmpty()) {
            return;
        }
        final int size = qrCodeImages.size();
        // The initial delay of 0 shows the first image at once; bindUntilEvent ends the stream on
        // DESTROY even if it is never disposed.
        if (size > 1) {
            //大于一张二维码时轮训播放
            qrCodeDisposable = Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            RequestOptions options = new RequestOptions().fitCenter();
                            // Ticks count up from 0, so with 3 images ticks 0, 1, 2, 3, 4 pick
                            // indices 0, 1, 2, 0, 1.
                            int index = tick.intValue() % size;
                            Glide.with(getActivity()).load(qrCodeImages.get(index)).apply(options).into(qrCodeIv);
                        }
                    });
        } else {
            //只有一张只显示一次
            RequestOptions op = new RequestOptions().fitCenter();
            // A single image is loaded once, and no timer is created.
            Glide.with(getActivity()).load(qrCodeImages.get(0)).apply(op).into(qrCodeIv);
        }
    }

    @Override
    public void initViews(View contentView) {
        nextBtn = contentView.findViewById(AppResources.IdRes.btn_can_hear);
        noVoiceTv = contentView.findViewById(AppResources.IdRes.tv_tip_no_voice);
        netSetMessage = contentView.findViewById(AppResources.IdRes.tv_net_set_message);
        ensureCb = contentView.findViewById(AppResources.IdRes.check_hear_and_to_next);
        qrCodeIv = contentView.findViewById(AppResources.IdRes.img_max_card);
        mBack = contentView.findViewById(AppResources.IdRes.image_title_back);
        // Sets the button from the checkbox's state at inflation, before any listener is attached.
        enableNextBtn();
    }

    /**
     * The button is enabled only while the checkbox is checked; when disabled, alpha 0.3 dims it.
     */
    private void enableNextBtn() {
        if (ensureCb.isChecked()) {
            nextBtn.setEnabled(true);
            nextBtn.setAlpha(1.0f);
        } else {
            nextBtn.setEnabled(false);
            nextBtn.setAlpha(0.3f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brightness is only raised here, never lowered, and a hidden fragment leaves it
        // untouched.
        if (systemBrightness < defaultBrightness && !isHidden()) {
            BrightnessUtils.setBrightness(getActivity(), defaultBrightness);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading in onStart, before onResume can raise it, means the saved value is the level in
        // effect before this screen changed it.
        systemBrightness = BrightnessUtils.getBrightness(getActivity());
        disPlayQrCode();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the value saved in onStart, even if it was never raised.
        BrightnessUtils.setBrightness(getActivity(), systemBrightness);
    }

    /**
     * 根据内容生成二维码图片
     *
     * @param content 二维码内容
     * @return 二维码图片
     */
    private byte[] getQrCodeViews(String content) {
        // Returns null for empty content or when the generator returns no bitmap; otherwise an
        // 800x800 bitmap is encoded as PNG, which is lossless, so the quality value 100 does not
        // affect the output.
        byte[] datas = null;
        if (!TextUtils.isEmpty(content)) {
            Bitmap barocode = QrCodeGenerator.createQrCodeWithWhiteBackground(content, 800, 800);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (barocode != null) {
                barocode.compress(Bitmap.CompressFormat.PNG, 100, baos);
                datas = baos.toByteArray();
            }
        }
        return datas;
    }

    /**
     * The progress type and callback are set directly on the instance, while the guide page and
     * device type id go into the argument bundle that initData reads.
     */
    public static IAddProgressFragment newInstance(String progressType, IAddProgress.FragmentCallback callback, GuidePage guidePage, String deviceTypeId) {
        FragmentQRCode fragment = new FragmentQRCode();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.id", deviceTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setTextNum(TextView mTv, int totalNum, int number) {
        // Builds a counter text such as "2/5"; the color and size spans cover only the current
        // number.
        SpannableStringBuilder style = new SpannableStringBuilder(number + "/" + totalNum);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_gray_24));

        // The span ends at the digit count of number, so for number 12 and total 15 the text
        // "12/15" gets color and size only on "12".
        style.setSpan(redSpan, 0, String.valueOf(number).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 18 dp is converted to pixels because AbsoluteSizeSpan with one argument takes pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtil.dp2px(getContext(), 18.0f));
        style.setSpan(sizeSpan, 0, String.valueOf(number).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTv.setText(style);

    }

    /**
     * Builds a full-width dialog anchored to the bottom that explains why the device is not ready,
     * with swipeable tips, cancel and an optional retry.
     */
    private void showDialog() {

        mDialog = new Dialog(getContext(), AppResources.StyleRes.dialog_noframe);
        mDialog.setContentView(AppResources.LayoutRes.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        wl.width = getResources().getDisplayMetrics().widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(wl);
        TextView titleTv = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        TextView cancelTv = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        final RecyclerView tips = mDialog.findViewById(AppResources.IdRes.rv_tips);
        RelativeLayout moreTipLayout = mDialog.findViewById(AppResources.IdRes.rl_more_tip);
        final TextView mNum = mDialog.findViewById(AppResources.IdRes.tip_num_tv);
        TextView titleTv1 = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title1);

        // With no tips the list is left without an adapter; with exactly one, the plain title
        // shows the description; with more, a paged list and a counter replace it.
        if (mGuidePage.getNotReadyTips().size() > 0) {

            TipAdapter adapter = new TipAdapter(getContext(), mGuidePage.getNotReadyTips(), 14, mDeviceTypeId, 2);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tips.setLayoutManager(layoutManager);
            if (mGuidePage.getNotReadyTips().size() > 1) {
                moreTipLayout.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
                titleTv1.setText(mGuidePage.getNotReadyDesc());
                tips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0f)));
                // Snapping one tip per page makes the first completely visible position the
                // current page, which the counter below relies on.
                new PagerSnapHelper().attachToRecyclerView(tips);

                // The counter starts at 1 because the list opens on the first tip.
                setTextNum(mNum, mGuidePage.getNotReadyTips().size(), 1);
                tips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The counter is only updated once scrolling settles; swiping to the third
                        // tip gives first = 2, so it shows "3/N".
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager manager = (LinearLayoutManager) tips.getLayoutManager();
                            int first = manager.findFirstCompletelyVisibleItemPosition();
                            int end = manager.findLastCompletelyVisibleItemPosition();
                            int totalSize = mGuidePage.getNotReadyTips().size();
                            TagLogger.getLogger("SectionPrepareModelGateway").debug("jdoe=first = " + first + "end = " + end);

                            setTextNum(mNum, totalSize, first + 1);

                        }

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(mGuidePage.getNotReadyDesc());
                moreTipLayout.setVisibility(View.GONE);
            }

            // The adapter is attached after the layout manager and decorations in both branches.
            tips.setAdapter(adapter);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView retryTv = mDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);

        // The retry button is hidden only when the page turns retry off; the listener is still
        // attached.
        if (!mGuidePage.getNotReadyRetryShow()) {
            retryTv.setVisibility(View.GONE);
        }

        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Retry opens a VIEW intent for KEY_ADD_URL followed by "dType=" and the device
                // type id, then finishes the host activity to leave the flow.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId));
                startActivity(intent);
                getActivity().finish();
            }
        });
        mDialog.show();

    }

    /**
     * Shows the QR codes in a dialog on a white full-size image view, cycling them on their own
     * timer, separate from the inline one, when there are several.
     */
    private void showFullScreen() {

        // Nothing happens once the fragment is detached from its activity.
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), AppResources.StyleRes.QRcodeDialogBackground);
            final ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundColor(0xFFFFFFFF);

            if (qrCodeImages != null && !qrCodeImages.isEmpty()) {
                final int size = qrCodeImages.size();
                // Any earlier full-screen timer is disposed before the new one starts, so repeated
                // opens do not leave extra timers running.
                if (size > 1) {
                    //大于一张二维码时轮训播放
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    disposable = Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long tick) throws Exception {
                                    // Same indexing as the inline view: with 2 images, ticks 0, 1,
                                    // 2 pick 0, 1, 0.
                                    int index = tick.intValue() % size;
                                    RequestOptions options = new RequestOptions().fitCenter();
                                    Glide.with(getActivity()).load(qrCodeImages.get(index)).apply(options).into(imageView);
                                }
                            });
                } else {
                    //只有一张只显示一次
                    RequestOptions op = new RequestOptions().fitCenter();
                    Glide.with(getActivity()).load(qrCodeImages.get(0)).apply(op).into(imageView);
                }
            }
            dialog.setContentView(imageView);
            // Dismissing by any means, such as the back key, stops the full-screen timer here.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                }
            });
            dialog.show();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timer is disposed before dismiss, so the dismiss listener then finds the
                    // field already null.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Regenerates every image on the calling thread from the given strings, in order, and redraws
     * the inline view at once.
     */
    public void updateQrCode(String[] qrCodeStrings) {
        TagLogger.getLogger("SectionPrepareModelGateway").debug("jdoe=updateQrCode");
        // The list is cleared first, so an array with only empty strings leaves no images, and
        // disPlayQrCode then returns after cancelling the inline timer.
        qrCodeImages.clear();
        for (String content : qrCodeStrings) {
            byte[] nameBitmap = getQrCodeViews(content);
            // Empty or failed strings are dropped, so ["a", "", "b"] yields two images that
            // alternate.
            if (nameBitmap != null) {
                qrCodeImages.add(nameBitmap);
            }
        }
        disPlayQrCode();
    }

}
