/*
 * Lists collected songs on a player screen, one row per song showing its name and singer, with a
 * heart for removal. Tapping a row sends a play request and, on success, opens the current speaker
 * connection's player URL in MiroBexWebViewActivity. Tapping a heart sends a delete request, at
 * most once per 2000 ms across all rows, and on success toasts and posts a ConnectEvent2. setSongs
 * replaces the whole list.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.client.main.R;
import app.speaker.session.SpeakerSessionManager;
import app.music.event.ConnectEvent2;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionMusicBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器音乐列表
 */
public class PlayerMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity for the play path, because requestPlay casts it before starting the web
     * view.
     */
    private Context context;
    /**
     * Must be non-null before the first layout pass, because getItemCount calls size on it
     * directly.
     */
    private List<CollectionMusicBean.ListBean> songs;
    /**
     * Overwritten by every create and bind call, so it points at whichever holder was handled
     * last; the listeners rely on the captured item, not on this field.
     */
    private PlayerSongHolder holder;
    /**
     * Shared by all rows. Example: an accepted tap at 5000 ms blocks every heart until 7000 ms.
     */
    private long lastClickTime = 0;

    public PlayerMusicAdapter(Context context, List<CollectionMusicBean.ListBean> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setSongs(List<CollectionMusicBean.ListBean> songs) {
        // Keeps the caller's list and redraws every row, with no per-item diff.
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow slots rather than songs.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.player_music_item, parent, false);
        holder = new PlayerSongHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        holder = (PlayerSongHolder) viewHolder;
        // Entries are used without a null check, so each one must be non-null.
        final CollectionMusicBean.ListBean item = songs.get(position);
        holder.nameText.setText(item.getMusicName());
        String singer = item.getSinger();
        holder.singerText.setText(singer);
        holder.songLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlay(item.getMusicCode());
            }
        });
        holder.loveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速连续点击两次
                if (System.currentTimeMillis() - lastClickTime < 2000L) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                requestDelete(item.getMusicCode());
            }
        });

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public static class PlayerSongHolder extends RecyclerView.ViewHolder {
        public ImageView loveIcon;
        public ConstraintLayout songLayout;
        public TextView nameText;
        public TextView singerText;

        public PlayerSongHolder(View itemView) {
            super(itemView);
            ImageView songIcon = itemView.findViewById(R.id.item_song_icon);
            loveIcon = itemView.findViewById(R.id.love);
            songLayout = itemView.findViewById(R.id.song_layout);
            nameText = itemView.findViewById(R.id.item_song_name);
            singerText = itemView.findViewById(R.id.item_song_singer_info);
        }

    }

    /**
     * 请求播放音乐
     */
    private void requestPlay(String musicCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("musicCode", musicCode);
        // The response is not read on success; only the outcome decides between navigation and the
        // error toast.
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/play", param, CollectionMusicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionMusicBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionMusicBean> collectionMusicBeanAndMusicHttpResult, String message) {
                        // The cast throws ClassCastException if the adapter was built with a
                        // non-Activity Context.
                        MiroBexWebViewActivity.startWithTransition((Activity) context, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        SmartHomeUtil.showToast(message);
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void requestDelete(String musicCode) {
        // songs is not modified here. The row stays until setSongs supplies a new list. Failures
        // toast the server message.
        HashMap<String, String> param = new HashMap<>();
        param.put("musicCode", musicCode);
        // Observed on the main thread so that the toast and the event post run on the UI thread.
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/deleteMusic", param, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        SmartHomeUtil.showToast(context.getString(R.string.andmusic_cancel_music));
                        // The list is not changed here; the row disappears only when setSongs is
                        // called with a new list.
                        EventBus.getDefault().post(new ConnectEvent2());
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        SmartHomeUtil.showToast(message);
                    }
                });
    }
}
