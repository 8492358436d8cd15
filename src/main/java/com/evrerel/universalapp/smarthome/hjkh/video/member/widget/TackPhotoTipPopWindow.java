/*
 * Shows a full-screen dialog that pages through photo-taking tip images, with a tip text, page
 * dots and a start button. onCreateView inflates the layout, binds the views, fills the image list
 * and attaches a ViewPager with a page-change listener. Selecting a page calls showTip, which sets
 * the tip text, highlights the dot for that page and shows or hides the start button. Tapping the
 * skip text or the start button calls the registered TipActionListener. onStart then stretches the
 * dialog window to the display size.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;

import java.util.ArrayList;
import java.util.List;

public class TackPhotoTipPopWindow extends DialogFragment implements View.OnClickListener {

    public TextView jumpOverText;

    public ImageView pointOne;
    public ImageView pointTwo;

    public ImageView pointThree;

    public ImageView pointFour;

    public TextView tipText;

    public TextView startButton;
    public LinearLayout pointLayout;


    private ViewPager viewPager;
     /**
      * Image resources, one per page. The list is refilled in onCreateView, so the pager has as
      * many pages as there are images, two here.
      */
     private List<Integer> imageResIds = new ArrayList<>();

    /**
     * Index of the page shown first; onCreateView resets it to 0.
     */
    private int currentPage = 0;

    /**
     * The ImageView most recently created by the pager adapter. Because ViewPager also builds
     * pages next to the visible one, this need not be the page on screen.
     */
    private ImageView currentImage = null;

    private void setupPageListener() {
        // The listener is added after the adapter and first page are set, so the initial page
        // never triggers showTip. Its text and dots come from the layout as inflated.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //分页监听
            }

            @Override
            public void onPageSelected(int position) {
                // 分页选中
                Log.i("TackPhotoTipPopWindow", "onPageSelected position = " + position);
                showTip(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Log.i("TackPhotoTipPopWindow", "onPageScrollStateChanged state = " + state);
            }
        });
    }

    /**
     * Each page shows its own tip text, highlights one dot and sets the start button. Page 0 hides
     * the button and page 1 shows it.
     */
    private void showTip(int position) {

        if (position == 0) {
            tipText.setText(AppResources.StringRes.hekanhu_positive_picture);
            pointOne.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point_selected);
            pointTwo.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);
            // The text is blanked and the button is hidden on the first page.
            startButton.setText("");
            startButton.setVisibility(View.GONE);
        } else if (position == 1) {
            tipText.setText(AppResources.StringRes.hekanhu_side_photos);
            pointOne.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);
            pointTwo.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point_selected);

            // With the two loaded images, the start button appears only on the second page, after
            // the front-photo tip has been shown.
            startButton.setText(getResources().getString(AppResources.StringRes.hekanhu_common_start));
            startButton.setVisibility(View.VISIBLE);
        }else if ( position==2){

            tipText.setText(AppResources.StringRes.hekanhu_low_head_photograph);

            pointOne.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);
            pointTwo.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);
            pointThree.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point_selected);
            pointFour.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);

            startButton.setVisibility(View.GONE);

        }else {
            tipText.setText(AppResources.StringRes.hekanhu_photo_of_45_degrees);
            pointOne.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);
            pointTwo.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);
            pointThree.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point);
            pointFour.setImageResource(AppResources.DrawableRes.hekanhu_add_family_point_selected);
            startButton.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.GONE);
            return;
        }
        // The dots stay visible for every branch except the last one, which hides them and returns
        // early.
        pointLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Binds the fields that showTip and onClick use, so it has to run before any page is selected.
     * onCreateView calls it right after inflating.
     */
    public void initViews(View view) {

        jumpOverText = (TextView) view.findViewById(AppResources.IdRes.tv_jump_over);


        pointOne = (ImageView) view.findViewById(AppResources.IdRes.iv_one);
        pointTwo = (ImageView) view.findViewById(AppResources.IdRes.iv_two);

        tipText = (TextView) view.findViewById(AppResources.IdRes.tv_photo_tip);

        startButton = (TextView) view.findViewById(AppResources.IdRes.bt_is_start);
        pointLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_point_lay);

        // Both views are routed to onClick, which handles them the same way.
        jumpOverText.setOnClickListener(this);
        startButton.setOnClickListener(this);

    }

    public interface TipActionListener {
        void onTipAction();
    }

    public void setTipActionListener(TipActionListener listener) {

        this.tipActionListener = listener;
    }

    private TipActionListener tipActionListener;

    @Override
    public void onClick(View view) {

        // Skip and start fire the same callback. When no listener is set, the tap does nothing,
        // and the dialog is not dismissed here.
        if (view.getId() == AppResources.IdRes.tv_jump_over || view.getId() == AppResources.IdRes.bt_is_start) {
            if (tipActionListener != null) {
                tipActionListener.onTipAction();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        Called to do initial creation of a fragment.
         This is called after onAttach(Activity) and before onCreateView(LayoutInflater, ViewGroup, Bundle).
         Note that this can be called while the fragment's activity is still in the process of being created.
         As such, you can not rely on things like the activity's content view hierarchy being initialized at this point.
         If you want to do work once the activity itself is created, see onActivityCreated(Bundle).
        * */
        setStyle(STYLE_NO_FRAME, AppResources.StyleRes.HkhTranslucentNoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_privew_layout, container);

        initViews(view);

        // The list is cleared first so that a view created again for the same fragment does not
        // add the images twice and double the page count.
        imageResIds.clear();
        imageResIds.add(AppResources.MipmapRes.hekanhu_add_family_front);
        imageResIds.add(AppResources.MipmapRes.hekanhu_add_family_side);
        currentPage = 0;

        viewPager = (ViewPager) view.findViewById(AppResources.IdRes.view_pager);
        viewPager.setAdapter(new TipPagerAdapter());
        // Opens on the first page.
        viewPager.setCurrentItem(currentPage);
        viewPager.setBackgroundColor(Color.BLACK);

        setupPageListener();
        return view;
    }

    public class TipPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageResIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // 初始化每一页
            final int imageRes = imageResIds.get(position);
            // Clears any animation on the previously created image before the reference moves to
            // the new page.
            if (currentImage != null) {
                currentImage.clearAnimation();
                currentImage = null;
            }
            // The container background is set again each time a page is created.
            container.setBackground(ContextCompat.getDrawable(getContext(),AppResources.DrawableRes.hekanhu_bg_round_corner_10));

            currentImage = new ImageView(container.getContext());
            currentImage.setImageResource(imageRes);
            // -1 for both sizes is MATCH_PARENT, so the image fills the page.
            container.addView(currentImage, -1, -1);

            // The returned view is the page key: isViewFromObject compares against it, and
            // destroyItem casts it back to a View to remove it.
            return currentImage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 每一页出对象之后
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the dialog window to the full display. This is done in onStart because the dialog
        // and its window exist by then.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

}
