// Stand-in for the renamed copy of Banner 2.x (com.youth.banner2, not served): a carousel of the
// pages made by a BannerAdapter. It turns the pages on a timer while auto loop is on (started and
// stopped with the lifecycle owner's start/stop), can show the neighbouring pages at the sides
// (gallery effect), shows an indicator and reports page taps with the page's data.
package com.youth.banner2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner2.indicator.CustomCircleIndicator;
import com.youth.banner2.listener.OnBannerNewListener;

public class BannerNew extends FrameLayout {
    private final ViewPager2 pager;
    private BannerAdapter<?, ?> adapter;
    private CustomCircleIndicator indicator;
    private OnBannerNewListener listener;
    private boolean autoLoop = true;
    private long loopTime = 3000;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (autoLoop && count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                postDelayed(this, loopTime);
            }
        }
    };

    public BannerNew(Context context) {
        this(context, null);
    }

    public BannerNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setPages(adapter.getItemCount(), position);
                }
            }
        });
        final RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = pages.getChildAdapterPosition(v);
                        if (listener != null && position != RecyclerView.NO_POSITION) {
                            listener.OnBannerClick(adapter.getData(position), position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public BannerNew setAdapter(BannerAdapter<?, ?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        if (indicator != null) {
            indicator.setPages(adapter.getItemCount(), 0);
        }
        start();
        return this;
    }

    public BannerNew setIndicator(CustomCircleIndicator indicator) {
        removeIndicator();
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        if (adapter != null) {
            indicator.setPages(adapter.getItemCount(), pager.getCurrentItem());
        }
        return this;
    }

    public BannerNew removeIndicator() {
        if (indicator != null) {
            removeView(indicator);
            indicator = null;
        }
        return this;
    }

    public BannerNew setOnBannerListener(OnBannerNewListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerNew isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (!autoLoop) {
            stop();
        }
        return this;
    }

    /** Shows itemWidth dp of the pages on each side, pageMargin dp apart. */
    public BannerNew setBannerGalleryEffect(int itemWidth, int pageMargin) {
        float density = getResources().getDisplayMetrics().density;
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        int side = (int) ((itemWidth + pageMargin) * density);
        pages.setPadding(side, 0, side, 0);
        pages.setClipToPadding(false);
        pager.setOffscreenPageLimit(1);
        pager.setPageTransformer(new MarginPageTransformer((int) (pageMargin * density)));
        return this;
    }

    public BannerNew addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    start();
                } else if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) {
                    stop();
                }
            }
        });
        return this;
    }

    /** Starts turning the pages (while auto loop is on). */
    public BannerNew start() {
        removeCallbacks(turn);
        if (autoLoop) {
            postDelayed(turn, loopTime);
        }
        return this;
    }

    public BannerNew stop() {
        removeCallbacks(turn);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
