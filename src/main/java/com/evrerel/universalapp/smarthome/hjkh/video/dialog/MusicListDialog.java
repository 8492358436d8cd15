/*
 * Shows a full-screen list of music entries from which the user picks one, with the current entry
 * marked. newInstance stores the current sequence number and the list in the fragment arguments;
 * onCreateView reads them back, feeds them to a MusicItemAdapter and forwards a tapped entry to
 * the listener before closing. The argument keys written in newInstance must match those read in
 * onCreateView.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.MusicItemAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表弹窗
 */
public class MusicListDialog extends DialogFragment {

    private TextView closeButton;
    private RecyclerView musicRecycler;
    private MusicItemAdapter adapter;
    private int currentSeq;
    private List<ComfortMusicEntity> musicList;
    private OnMusicSelectedListener listener;

    public void setListener(OnMusicSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * list must be null or an ArrayList whose elements are Parcelable, otherwise the cast throws
     * ClassCastException; values kept in the fragment arguments survive recreation of the dialog.
     */
    public static MusicListDialog newInstance(int seq, List<ComfortMusicEntity> list) {
        MusicListDialog dialog = new MusicListDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_current_music_seq", seq);
        bundle.putParcelableArrayList("extra_music_list", (ArrayList<? extends Parcelable>) list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置背景为透明，不遮挡
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部取消
        getDialog().setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(AppResources.LayoutRes.hekanhu_dialog_music_list, container, false);
        currentSeq = getArguments().getInt("extra_current_music_seq");
        musicList = getArguments().getParcelableArrayList("extra_music_list");
        musicRecycler = rootView.findViewById(AppResources.IdRes.rv_music_list);
        closeButton = rootView.findViewById(AppResources.IdRes.tv_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        musicRecycler.setLayoutManager(layoutManager);
        adapter = new MusicItemAdapter();
        adapter.setSelectedSeq(currentSeq);
        // A null list, as when newInstance was given null, becomes an empty list, so the adapter
        // receives a non-null list and shows no rows.
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        adapter.setMusicList(musicList);
        adapter.setListener(new MusicItemAdapter.MusicClickListener() {
            @Override
            public void onMusicClick(ComfortMusicEntity music) {
                // The listener must have been set through setListener before a tap, since it is
                // called without a null check; the dialog closes only after it returns.
                listener.onMusicSelected(music);
                dismiss();
            }
        });
        musicRecycler.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Fills the screen once the dialog is shown; the null checks cover the case where no
            // dialog or window exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public interface OnMusicSelectedListener {
        void onMusicSelected(ComfortMusicEntity model);
    }
}
