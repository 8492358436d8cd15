/*
 * Full-screen pager for local images, opened through one of two launch helpers. launch starts at a
 * given index, and launchPreview starts at index 0 without updating the page title. initData drops
 * entries of type 2, builds the adapter over the remaining list, and keeps position current from
 * scroll callbacks. The click handlers use that position: delete removes the file, posts a
 * BooleanEvent and closes; save copies type 0 items to the gallery.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.smarthome.event.BooleanEvent;
import app.smarthome.util.GalleryHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener {

    static {
        TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
        MediaType.parse("text/x-markdown; charset=utf-8");
    }

    private ImageView backButton;
    private ImageView shareButton;
    private ImageView deleteButton;
    private ImageView saveButton;
    private ViewPager viewPager;
    private TextView titleText;
    /**
     * Filtered copy of the incoming list; the adapter holds this same list object.
     */
    private ArrayList<MediaBean> mediaList = new ArrayList<>();
    private ImagePagerAdapter adapter;
    private CompositeDisposable disposables;

    /**
     * Index of the current page in mediaList: first taken from the intent, then updated while
     * scrolling, and read by delete and save.
     */
    private int position = 0;

    /**
     * In preview mode the "n/total" title is never updated.
     */
    private boolean isPreview = false;

    // 从指定位置开始浏览图片
    public static void launch(Context context, ArrayList<MediaBean> mediaList, int position, String deviceId) {
        // The keys set here are the ones initData reads; position indexes the list exactly as it
        // is passed in.
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putParcelableArrayListExtra("image_list", mediaList);
        intent.putExtra("image_position", position);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    // 以预览模式浏览图片
    public static void launchPreview(Context context, ArrayList<MediaBean> mediaList, String deviceId) {
        // No position is put in the intent, so viewing starts at the default index 0.
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putParcelableArrayListExtra("image_list", mediaList);
        intent.putExtra("intent_is_image_preview", true);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_image_show);

        initViews();

        initData();
    }

    /**
     * 加载从外部传参数的变量
     */
    private void initData() {
        disposables = new CompositeDisposable();

        getIntent().getStringExtra("extra_device_id");
        ArrayList<MediaBean> list = getIntent().getParcelableArrayListExtra("image_list");
        position = getIntent().getIntExtra("image_position", 0);
        // A missing list leaves mediaList empty, which gives an empty pager.
        if (list != null) {
            for (MediaBean item : list) {
                // 跳过 type 为 2 的条目
                if (item.type != 2) {
                    mediaList.add(item);
                }
            }
        }

        isPreview = getIntent().getBooleanExtra("intent_is_image_preview", false);

        adapter = new ImagePagerAdapter(mediaList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position follows the page index reported while dragging, so the title and any
                // later delete or save act on that page.
                ImageShowActivity.this.position = position;
                if (!isPreview) {
                    updateTitle();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // With an empty list only back is handled, which keeps mediaList.get from running on an
        // empty list.
        if (mediaList.isEmpty() && v.getId() != AppResources.IdRes.iv_back) {
            return;
        }
        if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.iv_share) {
            MediaBean media = mediaList.get(position);
        } else if (v.getId() == AppResources.IdRes.iv_delete) {
            DialogUtils.createCommonDialog(this, getString(AppResources.StringRes.hekanhu_sure_to_delete_image), "取消",
                    "删除", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MediaBean item = mediaList.get(position);
                            File file = new File(item.path);
                            // The item is removed and the event posted only if the file existed
                            // and was deleted. BooleanEvent(true) tells subscribers to refresh,
                            // and the screen closes instead of updating the pager.
                            if (file.exists()) {
                                file.delete();
                                mediaList.remove(item);
                                EventBus.getDefault().post(new BooleanEvent(true));
                                finish();
                            }
                        }
                    }).show();
        } else if (v.getId() == AppResources.IdRes.iv_save) {
            MediaBean media = mediaList.get(position);
            // Only type 0 items are copied into the gallery; other types are ignored.
            if (media.type == 0) {
                GalleryHelper.insertImageToGallery(this, media.path);
            }
        }
    }

    /**
     * Must run before initData, because initData sets the adapter on viewPager.
     */
    private void initViews() {
        backButton = findViewById(AppResources.IdRes.iv_back);
        viewPager = findViewById(AppResources.IdRes.view_pager);
        shareButton = findViewById(AppResources.IdRes.iv_share);
        deleteButton = findViewById(AppResources.IdRes.iv_delete);
        saveButton = findViewById(AppResources.IdRes.iv_save);
        titleText = findViewById(AppResources.IdRes.tv_title);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Builds each page on demand by inflating a fresh view and loading the file path through
     * Glide, with every disk cache strategy enabled.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<MediaBean> list;

        public ImagePagerAdapter(ArrayList<MediaBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and then added to the container by hand, as PagerAdapter
            // expects.
            View itemView = LayoutInflater.from(ImageShowActivity.this).inflate(AppResources.LayoutRes.hekanhu_item_image_show, null);
            ImageView imageView = itemView.findViewById(AppResources.IdRes.iv_image_show);
            MediaBean item = list.get(position);

            RequestBuilder<Drawable> requestBuilder = Glide.with(ImageShowActivity.this)
                .load("file://" + item.path).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(imageView);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager rebuild every page whenever notifyDataSetChanged
            // is called.
            return POSITION_NONE;
        }
    }

    private void updateTitle() {
        // Shows a one-based counter, for example position 0 of 5 items reads "1/5".
        titleText.setText((position + 1) + "/" + mediaList.size());
    }

}
