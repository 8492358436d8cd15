/*
 * Builds a four-row home list: row 0 shows the user's collected music, row 1 the collected audio
 * books, and rows 2 and 3 plain divider rows. The outer adapter holds both lists and hands them to
 * each row's holder on bind. Each holder owns a nested vertical RecyclerView with its own adapter.
 * Prompt text is built from the wake-up word of the sound box info kept in MusicLocalStore. The
 * music row's play-all button posts the first collected track's code to the server, then opens the
 * player web page or shows a toast depending on the first Mirobex device.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.image.glide.MusicLocalStore;
import app.session2.AppSession;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.session.SpeakerSessionManager;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionMusicBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;

    public CollectionAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Both lists start empty, so binding before any setter runs shows the empty prompts; setters
     * must not pass null, because binding calls isEmpty on these fields.
     */
    private List<CollectionMusicBean.ListBean> musicList = new ArrayList<>();

    private List<CollectionBookBean.ListBean> bookList = new ArrayList<>();

    /**
     * Replaces the reference and rebinds all four rows; the same reference is later handed to the
     * music holder when it is bound.
     */
    public void setMusicList(List<CollectionMusicBean.ListBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    public void setBookList(List<CollectionBookBean.ListBean> bookList) {
        this.bookList = bookList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (1 == position) {
            return 4;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            View rv = inflater.inflate(R.layout.item_my_song, parent, false);
            return new MusicHolder(activity, rv);
        } else if (4 == viewType) {
            View rv = inflater.inflate(R.layout.item_my_home_book, parent, false);
            return new BookHolder(activity, rv);
        } else {
            View rv = inflater.inflate(R.layout.item_my_home_line, parent, false);
            return new LineHolder(activity, rv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MusicHolder) {
            bindMusicHolder((MusicHolder) holder);
        } else if (holder instanceof BookHolder) {
            bindBookHolder((BookHolder) holder);
        }
    }

    private void bindMusicHolder(MusicHolder holder) {
        // Hidden first because a recycled holder may still show the prompt from an earlier empty
        // bind; it is shown again below only when the list is empty.
        holder.musicPrompt.setVisibility(View.GONE);
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        // Example: with wake-up word W the tips read as an opening quote, W, the fixed phrase and
        // a closing quote; with no stored sound box info the word is left out, but the quotes and
        // phrase remain.
        StringBuilder promptBuilder = new StringBuilder();
        promptBuilder.append("“");
        if (soundBoxInfo != null) {
            promptBuilder.append(soundBoxInfo.getWakeUp());
        }
        // The listener reads the musicList field at click time, so a list set after binding is
        // used; when the list is empty the click does nothing.
        holder.playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!musicList.isEmpty()) {
                    playMusic(musicList.get(0).getMusicCode());
                }
            }
        });
        holder.songTips.setText(promptBuilder.append("，播放我收藏的音乐").append("”").toString());
        if (musicList.isEmpty()) {
            holder.musicPrompt.setVisibility(View.VISIBLE);
            if (soundBoxInfo != null) {
                // Set only when sound box info exists; otherwise the view keeps whatever text it
                // already had.
                holder.songName.setText("可以对音箱说“" + soundBoxInfo.getWakeUp() + "，收藏”");
            }
        }
        //设置listdata
        holder.setMusicList(musicList);
    }


    private void playMusic(String musicCode) {
        requestPlay(musicCode);
    }
    private void bindBookHolder(BookHolder holder) {
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        StringBuilder promptBuilder = new StringBuilder();
        promptBuilder.append("“");
        if (soundBoxInfo != null) {
            promptBuilder.append(soundBoxInfo.getWakeUp());
        }
        holder.bookTips.setText(promptBuilder.append("，播放我收藏的听书").append("”").toString());
        // Unlike the music row, visibility is set in both branches here, so no reset is needed
        // first.
        if (bookList.isEmpty()) {
            holder.promptLayout.setVisibility(View.VISIBLE);
            if (soundBoxInfo != null) {
                holder.bookName.setText("可以对音箱说“" + soundBoxInfo.getWakeUp() + "，收藏”");
            }
        } else {
            holder.promptLayout.setVisibility(View.GONE);
        }
        holder.songTitle.setText("我收藏的有声");
        holder.setBookList(bookList);
    }

    @Override
    public int getItemCount() {
        // Fixed at four whatever the list sizes, matching the two content rows plus the two
        // dividers that getItemViewType assigns.
        return 4;
    }

    /**
     * Every subclass looks up the same set of view ids; an id missing from the inflated layout
     * leaves its field null, so a subclass should only touch views its own layout contains.
     */
    public static abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public Activity activity;

        public BaseViewHolder2(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            bindViews(itemView);
        }

        public TextView songTitle;
        public RecyclerView songRecycler;
        public RecyclerView bookRecycler;
        //播放全部
        public TextView playAllButton;
        public LinearLayout musicPrompt;
        public TextView songName;

        /**
         * bindData is called from here, inside the base constructor, so it runs before the
         * subclass's own field initializers have run.
         */
        private void bindViews(View view) {
            songTitle = view.findViewById(R.id.my_song_tv);
            songRecycler = view.findViewById(R.id.my_song_ry);
            bookRecycler = view.findViewById(R.id.my_book_ry);
            playAllButton = view.findViewById(R.id.play_all_music);
            musicPrompt = view.findViewById(R.id.prompt_music);
            songTips = view.findViewById(R.id.my_song_tv_tips);
            bookTips = view.findViewById(R.id.my_book_tv_tips);
            promptLayout = view.findViewById(R.id.prompt);
            bookName = view.findViewById(R.id.collection_book_name);
            songName = view.findViewById(R.id.collection_song_name);
            bindData();
        }
        public TextView songTips;
        public TextView bookTips;
        public LinearLayout promptLayout;
        public TextView bookName;

        public abstract void bindData();
    }

    public static class LineHolder extends BaseViewHolder2 {
        public LineHolder(Activity activity, @NonNull View itemView) {
            super(activity, itemView);
        }

        @Override
        public void bindData() {

        }
    }

    public static class MusicHolder extends BaseViewHolder2 {
        public List<CollectionMusicBean.ListBean> musicList = new ArrayList<>();
        /**
         * Must stay without an initializer: one would run after bindData and replace the adapter
         * created there.
         */
        private MusicCollectionAdapter musicAdapter;

        public MusicHolder(Activity activity, @NonNull View itemView) {
            super(activity, itemView);
        }


        @Override
        public void bindData() {
            songRecycler.setLayoutManager(new LinearLayoutManager(activity));
            songRecycler.setFocusable(false);
            musicAdapter = new MusicCollectionAdapter(activity, musicList);
            songRecycler.setAdapter(musicAdapter);
        }

        /**
         * Relies on musicAdapter having been set by bindData during construction.
         */
        public void setMusicList(List<CollectionMusicBean.ListBean> musicList) {
            this.musicList = musicList;
            musicAdapter.setItems(musicList);
        }
    }

    public static class BookHolder extends BaseViewHolder2 {
        public List<CollectionBookBean.ListBean> bookList = new ArrayList<>();
        /**
         * Must stay without an initializer for the same reason as musicAdapter: bindData assigns
         * it during the base constructor.
         */
        private CollectionBookAdapter bookAdapter;

        public BookHolder(Activity activity, @NonNull View itemView) {
            super(activity, itemView);
        }

        /**
         * 我收藏的有声
         **/
        @Override
        public void bindData() {
            bookRecycler.setLayoutManager(new LinearLayoutManager(activity));
            bookRecycler.setFocusable(false);
            bookAdapter = new CollectionBookAdapter(activity, bookList);
            bookRecycler.setAdapter(bookAdapter);
        }

        public void setBookList(List<CollectionBookBean.ListBean> bookList) {
            this.bookList = bookList;
            bookAdapter.setBooks(bookList);
        }

    }

    /**
     * Posts the code under the key musicCode, and results arrive on the main thread, which the
     * toast and activity start need. On success, if the first entry of
     * MirobexDeviceManager.deviceList reports withScreen 0, the player web page opens with the
     * session connection's playerUrl; otherwise the player_success string is toasted. On failure
     * the server message is toasted, and the response body is never read.
     */
    private void requestPlay(String contentCode) {
        Map<String, String> params = new HashMap<>();
        params.put("musicCode", contentCode);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/musicCollection/play", params, CollectionMusicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionMusicBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionMusicBean> data, String message) {
                        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
                            MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                        } else {
                            SmartHomeUtil.showToast(activity.getString(R.string.player_success));
                        }
                    }

                    @Override
                    public void onFailed(String code, String errorString) {
                        SmartHomeUtil.showToast(errorString);
                    }
                });
    }
}
