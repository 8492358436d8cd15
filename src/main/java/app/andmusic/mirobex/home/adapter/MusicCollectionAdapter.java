/*
 * Shows a short preview of collected songs: at most three song rows, followed by a row whose
 * button opens MirobexCollectionMusicActivity for the full collection. getItemCount caps the row
 * count at four, and getItemViewType gives the first three positions one type. onCreateViewHolder
 * maps that type to SongHolder and the other to ButtonHolder, so position 3 is always the button
 * row. Tapping a song posts a play request and, on success, opens the connected speaker's player
 * page in MiroBexWebViewActivity. Tapping a song's heart posts a delete request and, on success,
 * posts a ConnectEvent2 on the default EventBus.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.main.R;
import app.speaker.session.SpeakerSessionManager;
import app.music.event.ConnectEvent2;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexCollectionMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionMusicBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 集彩歌曲收藏列表
 */
public class MusicCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<CollectionMusicBean.ListBean> items;
    /**
     * Positions 0 to 2 report buttonViewType, which onCreateViewHolder turns into a SongHolder;
     * position 3 reports songViewType, which becomes the ButtonHolder.
     */
    private int buttonViewType = 1;
    private int songViewType = 2;

    public MusicCollectionAdapter(Activity activity, List<CollectionMusicBean.ListBean> items) {
        this.activity = activity;
        // A null argument is replaced with an empty list, so getItemCount works from the first
        // layout pass.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
    }

    public void setItems(List<CollectionMusicBean.ListBean> items) {
        // Replaces the whole list; getItemCount applies the four-row cap again to the new size.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // Examples: 2 items give 2 song rows and no button; 3 items give 3 song rows; 4 or more
        // give 4 rows, the fourth being the button, so items past index 2 are never shown here.
        if (count > 3) {
            return 4;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 share one type; position 3, the only other reachable position, gets
        // the other type.
        if (position <= 2) {
            return buttonViewType;
        }
        return songViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's class, not the view type, so it always matches what
        // onCreateViewHolder built.
        if (holder instanceof ButtonHolder) {
            bindButton((ButtonHolder) holder);
        } else {
            bindSong((SongHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A songViewType request yields the all-button layout; every other type yields a song row.
        if (viewType == songViewType) {
            View root = LayoutInflater.from(activity).inflate(R.layout.my_all_common_item, parent, false);
            return new ButtonHolder(root);
        }
        View root = LayoutInflater.from(activity).inflate(R.layout.my_song_item, parent, false);
        return new SongHolder(root);
    }

    private void bindSong(SongHolder holder, int position) {
        // Only positions 0 to 2 reach here, so items.get never goes past index 2.
        final CollectionMusicBean.ListBean item = items.get(position);
        if (item != null) {
            holder.nameText.setText(item.getMusicName());
            // The singer is written into the view held as countText.
            holder.countText.setText(item.getSinger());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndMusicSessionProvider.getHomeContent();
                    requestPlay(item.getMusicCode());
                }
            });
            holder.loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDelete(item.getMusicCode());
                }
            });
        }
    }

    /**
     * The button ignores position and item data; it only opens the full collection screen.
     */
    private void bindButton(ButtonHolder holder) {
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MirobexCollectionMusicActivity.start(activity);
            }
        });
    }

    /**
     * 歌曲holder
     */
    public static class SongHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView loveIcon;
        public TextView countText;
        public TextView nameText;

        public SongHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout_container);
            loveIcon = itemView.findViewById(R.id.love);
            countText = itemView.findViewById(R.id.music_count);
            nameText = itemView.findViewById(R.id.song_name);
            ImageView icon = itemView.findViewById(R.id.my_song_icon);
        }

    }

    /**
     * 按钮holder
     */
    public static class ButtonHolder extends RecyclerView.ViewHolder {
        public Button button;

        public ButtonHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.all_btn);
        }
    }

    /**
     * 请求播放音乐
     */
    private void requestPlay(String musicCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("musicCode", musicCode);
        // CollectionMusicBean is the requested response type, but the observer does not read the
        // result; success alone triggers navigation.
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/play", param, CollectionMusicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionMusicBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionMusicBean> collectionMusicBeanAndMusicHttpResult, String message) {
                        // The URL comes from SpeakerSessionManager's current connection at the
                        // moment of success, not from the response.
                        MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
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
        // items is not modified here. The removed song stays on screen until a new list arrives
        // through setItems. Failures toast the server message.
        HashMap<String, String> param = new HashMap<>();
        param.put("musicCode", musicCode);
        // Observed on the main thread so that the toast and the event post run on the UI thread.
        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/deleteMusic", param, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        SmartHomeUtil.showToast(activity.getString(R.string.andmusic_cancel_music));
                        // This adapter does not reload itself; the preview changes only when
                        // setItems is called with a new list.
                        EventBus.getDefault().post(new ConnectEvent2());
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        SmartHomeUtil.showToast(message);
                    }
                });
    }
}
