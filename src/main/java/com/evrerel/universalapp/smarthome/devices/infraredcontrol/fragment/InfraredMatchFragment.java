/*
 * Shows one step of matching an infrared remote to a TV or an air conditioner, driven by the
 * InfraredAddFlowPresenter that getMatchView returns. initView wires the next, return and retry
 * buttons to presenter calls, shows the presenter's "current,total" progress, and chooses the view
 * ids by presenter type. The presenter's results arrive through a ResultCallback. The public
 * methods showButtonLayout, startLoadingAnimation, stopLoadingAnimation and updateMatchProgress
 * let the flow update the page as it goes. Every presenter call is keyed by the section type given
 * to newInstance, which falls back to INSTRUCTION.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.infrared.popup.InfraredPopupWindow;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant.SectionType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.ResultCallback;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredAddFlowPresenter;

import com.jakewharton.rxbinding2.view.RxView;

import androidx.annotation.Nullable;

import infrared.control.presenter.AddTvInfraredPresenter;
import infrared.control.presenter.InfraredMatchPresenter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InfraredMatchFragment extends InfraredAddFragment {

    private Button returnButton;
    private Button nextButton;
    private TextView totalText;
    private TextView pageNumberText;
    private TextView titleText;
    private TextView matchingTipsText;

    /**
     * Read from the "sectiontype" argument in onCreate; getSectionType substitutes INSTRUCTION
     * while it is null.
     */
    private SectionType sectionType;

    private TextView titleRemindText;

    private ImageView backImage;
    private ImageView retryImage;
    private RelativeLayout buttonLayout;

    private RelativeLayout animLayout;

    private ImageView loadingBgImage;

    private InfraredAddFlowPresenter presenter;
    /**
     * Created at the end of initView; until then it is null, and the start and stop methods do
     * nothing.
     */
    private ObjectAnimator rotateAnimator = null;

    /**
     * 创建实例
     */
    public static InfraredMatchFragment newInstance(SectionType sType){
        InfraredMatchFragment infraredMatchFragment = new InfraredMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sectiontype",sType);
        infraredMatchFragment.setArguments(bundle);
        return infraredMatchFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            sectionType = (SectionType) getArguments().getSerializable("sectiontype");
        }
    }


    /**
     * 设置旋转动画
     */
    private void setupRotateAnimator(View loadingBgImage){
        // Turns anticlockwise one full turn every 5000 ms, slowing toward the end of each turn
        // because of the decelerate interpolator. With 100 repeats it plays 101 turns, about 505
        // seconds, unless it is cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(loadingBgImage, "rotation", 0f, -360f);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setRepeatCount(100);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public SectionType getSectionType() {
        return sectionType == null ? SectionType.INSTRUCTION : sectionType;
    }

    @Override
    public View getLoadingTargetView(View targetView) {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {
        getHeaderView();
        presenter = getMatchView();
        // Without a presenter the page cannot work, so the host activity is closed before any
        // views are wired.
        if (presenter == null) {
            getActivity().finish();
            return;
        }
        nextButton = (Button) view.findViewById(AppResources.IdRes.btn_add_next);
        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // cannot advance twice.
        RxView.clicks(nextButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.showSectionWithArgs(getSectionType());
            }
        });
        returnButton =  (Button) view.findViewById(AppResources.IdRes.btn_add_return);
        RxView.clicks(returnButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.enterSection(getSectionType());
            }
        });
        totalText = (TextView) view.findViewById(AppResources.IdRes.num_tv_total);
        pageNumberText = (TextView) view.findViewById(AppResources.IdRes.num_tv_page_number);
        // The section name is read as "current,total"; for "2,5" the page shows 2 and "/5". A name
        // with no comma leaves both views as laid out, and an empty name hides them.
        if(!TextUtils.isEmpty(presenter.getSectionName(getSectionType()))){
            String[] sumNumber = presenter.getSectionName(getSectionType()).split(",");
            if(sumNumber.length > 1){
                pageNumberText.setText(sumNumber[0]);
                totalText.setText("/" + sumNumber[1]);
            }
        } else {
            totalText.setVisibility(View.GONE);
            pageNumberText.setVisibility(View.GONE);
        }
        backImage = (ImageView) view.findViewById(AppResources.IdRes.image_title_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one step in the fragment back stack instead of closing the activity.
                getFragmentManager().popBackStack();
            }
        });
        matchingTipsText = (TextView) view.findViewById(AppResources.IdRes.tv_matching_tips);
        buttonLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.btn_layout);
        titleRemindText = (TextView) view.findViewById(AppResources.IdRes.text_title_remind);
        // Must run after buttonLayout is found. The next-step row stays hidden until
        // showButtonLayout is called.
        hideButtonLayout();

        // The layout holds separate loading, retry and animation views for the air-conditioner
        // flow and the TV flow, and the presenter's class decides which set is used.
        if(presenter instanceof InfraredMatchPresenter) {
            loadingBgImage = (ImageView) view.findViewById(AppResources.IdRes.public_loading_bg_air_condit_iv);
            retryImage = (ImageView) view.findViewById(AppResources.IdRes.btn_retry_air_condit);
            animLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.relative_anim_air_conti);
        } else if(presenter instanceof AddTvInfraredPresenter) {
            titleRemindText.setText(getResources().getString(AppResources.StringRes.hardware_watch_result_tv));
            loadingBgImage = (ImageView) view.findViewById(AppResources.IdRes.public_loading_bg_iv);
            retryImage = (ImageView) view.findViewById(AppResources.IdRes.btn_retry);
            animLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.relative_anim);
        }
        animLayout.setVisibility(View.VISIBLE);

        // Success text and failure text both go into the same tips view.
        presenter.showSectionWithCallback(getSectionType(), new ResultCallback() {
            @Override
            public void onFailed(String error) {
                matchingTipsText.setText(error);
            }

            @Override
            public void onSuccess(String success) {
                matchingTipsText.setText(success);
            }

        });

        RxView.clicks(retryImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.hideSection(getSectionType());
            }
        });
        // getSectionIndex supplies a drawable resource id for the retry image.
        retryImage.setImageResource(presenter.getSectionIndex(getSectionType()));
        titleText = (TextView) view.findViewById(AppResources.IdRes.text_title_title);
        // getCurrentStep counts from zero, so step 0 is shown as 1 between the start and end
        // strings.
        titleText.setText(getString(AppResources.StringRes.hardware_add_match_tip_start) + (presenter.getCurrentStep() + 1) + getString(AppResources.StringRes.hardware_add_match_tip_end));
        // Set up last, once loadingBgImage has been chosen for the presenter type.
        setupRotateAnimator(loadingBgImage);
    }


    /**
     * Resets the page for the next step by hiding the next row and refreshing the title and
     * counter from the presenter. It touches views directly, unlike the loading methods, so it has
     * to run on the UI thread. Views hidden for an empty name are not shown again here.
     */
    public void updateMatchProgress() {
        hideButtonLayout();

        titleText.setText(getString(AppResources.StringRes.hardware_add_match_tip_start) + (presenter.getCurrentStep() + 1) + getString(AppResources.StringRes.hardware_add_match_tip_end));

        if(!TextUtils.isEmpty(presenter.getSectionName(getSectionType()))){
            String[] sumNumber = presenter.getSectionName(getSectionType()).split(",");
            if(sumNumber.length > 1){
                pageNumberText.setText(sumNumber[0]);
                totalText.setText("/" + sumNumber[1]);
            }
        } else {
            totalText.setVisibility(View.GONE);
            pageNumberText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_add_in_the_match;
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    /**
     * 显示下一步
     */
    public void showButtonLayout(){
        // runOnUiThread lets this be called from a background thread; when the fragment has no
        // activity, the call does nothing.
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * 弹出提示
     */
    public void showRetryTip(){
        // Works only after initView has found the retry image, which the popup is anchored to.
        if(retryImage != null){
            InfraredPopupWindow popupWindow= new InfraredPopupWindow(getActivity(),"",0);
            popupWindow.showAt(retryImage);
        }
    }

    /**
     * 开始转动动画
     */
    public void startLoadingAnimation(){
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check also stands in for "initView has finished". While the spinner
                    // turns, retry, return and next are disabled, so no new action can start in
                    // the middle of a match.
                    if (rotateAnimator != null){
                        retryImage.setClickable(false);
                        retryImage.setEnabled(false);
                        returnButton.setClickable(false);
                        returnButton.setEnabled(false);
                        nextButton.setClickable(false);
                        nextButton.setEnabled(false);
                        loadingBgImage.setVisibility(View.VISIBLE);
                        rotateAnimator.start();
                    }
                }
            });
        }

    }

    /**
     * 取消圆圈转动
     */
    public void stopLoadingAnimation(){
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Undoes startLoadingAnimation by re-enabling the buttons and hiding the
                    // spinner; cancel() leaves the image at whatever angle it had reached.
                    if (rotateAnimator != null){
                        retryImage.setClickable(true);
                        retryImage.setEnabled(true);
                        returnButton.setClickable(true);
                        returnButton.setEnabled(true);
                        nextButton.setClickable(true);
                        nextButton.setEnabled(true);
                        loadingBgImage.setVisibility(View.GONE);
                        rotateAnimator.cancel();
                    }
                }
            });
        }
    }

    /**
     * 隐藏下一步
     */
    public void hideButtonLayout(){
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when the
        // row appears.
        buttonLayout.setVisibility(View.INVISIBLE);
    }
}
