/*
 * Pages through a list of faces passed in the intent, starting at a chosen index, and shows the
 * 1-based position over the total in the toolbar's right text. launch packs the list and index as
 * "list" and "selected". onCreate must call initViews before setupPager, because setupPager reads
 * those extras and fills the views that initViews finds.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;
import hjkh.face.pager.FacePagerAdapter;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;

import java.util.ArrayList;

/**
 * @description 人脸图片预览页面
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout toolbarLayout;
  private ImageView backButton;
  private TextView titleView;
  private TextView rightText;
  private ViewPager viewPager;
  private FacePagerAdapter pagerAdapter;
  /**
   * Read from the "list" extra; the page listener reads its size for the indicator total.
   */
  private ArrayList<FaceEntity> faces;
  private int selectedIndex;

  public static ArrayList getFaces(PreviewActivity activity) {
    return activity.faces;
  }

  public static void launch(Context context, ArrayList<FaceEntity> list, int selected) {
    Intent intent = new Intent(context, PreviewActivity.class);
    // The ArrayList goes in as a Serializable extra and is read back with getSerializableExtra in
    // setupPager.
    intent.putExtra("list", list);
    intent.putExtra("selected", selected);
    context.startActivity(intent);
  }

  public void setPageIndicator(String text) {
    rightText.setText(text);
  }

  public void setupPager() {
    titleView.setText(getResources().getString(AppResources.StringRes.hekanhu_preview_picture));
    faces = (ArrayList<FaceEntity>) getIntent().getSerializableExtra("list");
    // Defaults to 0 when no "selected" extra is given.
    selectedIndex = getIntent().getIntExtra("selected", 0);
    pagerAdapter = new FacePagerAdapter(faces);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(selectedIndex);
    // The + binds left to right, so selectedIndex + 1 is added as numbers before the string is
    // built: index 2 of 5 faces shows "3/5".
    setPageIndicator(selectedIndex + 1 + "/" + faces.size());
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Updates the indicator on each page change; position 0 of 4 faces gives "1/4".
        setPageIndicator(position + 1 + "/" + getFaces(PreviewActivity.this).size());
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  public void initViews() {
    toolbarLayout = (RelativeLayout) findViewById(AppResources.IdRes.hekanhu_toolbar_layout);
    backButton = toolbarLayout.findViewById(AppResources.IdRes.iv_back);
    titleView = toolbarLayout.findViewById(AppResources.IdRes.tv_title);
    rightText = toolbarLayout.findViewById(AppResources.IdRes.tv_right);
    viewPager = (ViewPager) findViewById(AppResources.IdRes.preview_view_pager);
    // Sets the right text's color, since it shows the page indicator rather than an action.
    rightText.setTextColor(getResources().getColor(AppResources.ColorRes.hekanhu_black33));
    setOnClickListeners(this, backButton);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == AppResources.IdRes.iv_back) {
      onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutRes.hekanhu_activity_preview);
    initViews();
    setupPager();
  }
}
