/*
 * Pager adapter that keeps one view per song in the window and rebinds their content in place.
 * setMusicList builds the views while none exist, and later updateMusicList calls rewrite the
 * name, art and singer line of the existing ones. A single ValueAnimator rotates the album image
 * of page 1. It is rebuilt on each bind and run by the fragment's start, resume and pause calls. A
 * preference value decides whether pages show the swipe hint or the singer.
 */
package app.music.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.image.glide.GlideImageLoader2;
import app.image.glide.MusicLocalStore;
import app.speaker.AppResources;
import app.util2.PrefsUtils;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.music.bean.MusicModel;

import java.util.ArrayList;
import java.util.List;

public class BottomControlPagerAdapter extends PagerAdapter {
    /**
     * Static and never assigned in this class, so every seek in startRotation and resumeAnimation
     * lands at the start of a turn.
     */
    private static long playTime = 0;
    private List<MusicModel> musicList;
    /**
     * One cached view per song; getCount follows this list, not musicList.
     */
    private List<View> pageViews;
    private BottomControlFragment fragment;
    private ValueAnimator rotateAnimator;
    private boolean[] selectedFlags;

    public BottomControlPagerAdapter(BottomControlFragment fragment) {
        this.fragment = fragment;
        pageViews = new ArrayList<>();
    }

    /**
     * Adds a page per song and sizes selectedFlags. updateMusicList calls it only while pageViews
     * is empty.
     */
    public void setMusicList(List<MusicModel> musiclist) {
        musicList = musiclist;
        selectedFlags = new boolean[musicList.size()];
        for (int i = 0; i < musicList.size(); i++) {
            View pageView = createPageView(i);
            pageViews.add(pageView);
        }
        notifyDataSetChanged();
    }

    /**
     * Singer on page 1, or an empty string when the list is empty or has fewer than two entries.
     */
    public String getCurrentSinger() {
        if (!musicList.isEmpty()) {
            try {
                return musicList.get(1).getSinger();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public String getCurrentMusicId() {
        if (!musicList.isEmpty()) {
            try {
                return musicList.get(1).getMusicId();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * Only detaches the view; it stays cached, and instantiateItem adds the same object back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = pageViews.get(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Takes its context from the fragment, so the fragment must be attached and not yet released.
     * Page 1 gets the animator, and a click on any page goes to sendPlayCommand.
     */
    private View createPageView(int position) {
        Context ctx = fragment.getContext().getApplicationContext();
        View view = LayoutInflater.from(ctx).inflate(AppResources.LayoutRes.layout_musicbottomcontrol, null);
        PageViewHolder holder = new PageViewHolder(view);
        holder.songNameView.setText(musicList.get(position).getMusicName());

        GlideImageLoader2.loadUrlSized100(holder.albumView, musicList.get(position).getMusicPic());
        bindSongInfo(holder, position);
        if (position == 1) {
            startRotation(holder.albumView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPlayCommand();
            }
        });
        return view;
    }

    private void startRotation(View target) {
        // Ends and cancels the previous animator so only the newest image turns.
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator.cancel();
        }
        // One full turn every 9000 ms at constant speed, restarting from 0 without end. It is only
        // configured here; startAnimation or resumeAnimation runs it.
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotation", 0, 360);
        rotateAnimator.setDuration(9000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setCurrentPlayTime(playTime);
    }

    private void bindSongInfo(PageViewHolder holder, int position) {
        // An empty value means the hint has not been recorded yet, so the singer line shows the
        // hint text; markSlideTipShown stores a value after a swipe.
        String slipleftandright = (String) PrefsUtils.getPref(fragment.getContext(), "slipleftandright", "");
        if (StringUtils.isEmpty(slipleftandright)) {
            holder.rightArrow.setVisibility(View.GONE);
            holder.leftArrow.setVisibility(View.VISIBLE);
            holder.singerView.setText("左右横滑可切换");
            holder.singerView.setTextColor(Color.argb(0xFF, 0x30, 0xC0, 0xB1));
        } else {
            holder.rightArrow.setVisibility(View.GONE);
            holder.leftArrow.setVisibility(View.GONE);
            holder.singerView.setText(musicList.get(position).getSinger());
            holder.singerView.setTextColor(Color.argb(0xFF, 0x33, 0x33, 0x33));
        }
    }

    public List<MusicModel> getMusicList() {
        return musicList;
    }

    /**
     * Rebinds the existing views. Later lists must be no longer than the first because pageViews
     * and selectedFlags were sized by it.
     */
    public void updateMusicList(List<MusicModel> musicList) {
        if (pageViews.isEmpty()) {
            setMusicList(musicList);
            return;
        }
        this.musicList = musicList;
        for (int i = 0; i < musicList.size(); i++) {
            selectedFlags[i] = false;
            PageViewHolder holder = new PageViewHolder(pageViews.get(i));
            holder.songNameView.setText(this.musicList.get(i).getMusicName());
            GlideImageLoader2.loadUrlSized100(holder.albumView, this.musicList.get(i).getMusicPic());
            bindSongInfo(holder, i);
            if (i == 1) {
                startRotation(holder.albumView);
            }
        }
        notifyDataSetChanged();
    }

    private void sendPlayCommand() {
        MusicLocalStore.getInstance().findDeviceDate(fragment.getContext());
    }

    public class PageViewHolder {
        private ImageView albumView;
        private TextView songNameView;
        private TextView singerView;
        private ImageView leftArrow;
        private ImageView rightArrow;

        public PageViewHolder(View pageView) {
            albumView = (ImageView) pageView.findViewById(AppResources.IdRes.base_control_album_pic);
            songNameView = (TextView) pageView.findViewById(AppResources.IdRes.base_control_song_name);
            singerView = (TextView) pageView.findViewById(AppResources.IdRes.base_control_singer);
            leftArrow = (ImageView) pageView.findViewById(AppResources.IdRes.animation_play_left_iv);
            rightArrow = (ImageView) pageView.findViewById(AppResources.IdRes.animation_play_right_iv);
        }
    }


    /**
     * After pauseAnimation's end, isStarted is false, so the fragment's next startAnimation calls
     * start rather than resume.
     */
    public boolean isAnimating() {
        if (rotateAnimator != null) {
            return rotateAnimator.isStarted();
        }
        return false;
    }

    public void markSlideTipShown() {
        PrefsUtils.putPref(fragment.getContext(), "slipleftandright", "yes");
    }


    /**
     * Called from the fragment's onDestroyView; ends the rotation and drops both references.
     */
    public void releaseAnimator() {
        if (fragment != null) {
            fragment = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void resumeAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.setCurrentPlayTime(playTime);
            rotateAnimator.start();
        }
    }

    public void startAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    /**
     * Ends the animator outright; resumeAnimation later seeks to playTime before starting again.
     */
    public void pauseAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.end();
        }
    }
}
