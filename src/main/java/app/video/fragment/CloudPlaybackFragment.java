package app.video.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.util.CommonUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

/**
 * The TF-card tab of a camera's playback page: plays the card's recording from the camera through
 * the media engine and tells the user when the camera cannot be reached.
 */
public class CloudPlaybackFragment extends Fragment implements OnVideoViewListener {

    public static final String tag = CloudPlaybackFragment.class.getName();

    private String deviceId;
    private VideoPlayView videoPlayView;
    private TextView statusView;
    private View screenShotPreview;

    public static CloudPlaybackFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        CloudPlaybackFragment fragment = new CloudPlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_tf_playback, container, false);
        deviceId = getArguments() == null ? "" : getArguments().getString("deviceId", "");
        videoPlayView = view.findViewById(AppResources.IdRes.vpv_tf_playback);
        statusView = view.findViewById(AppResources.IdRes.tv_tf_playback_status);
        screenShotPreview = view.findViewById(AppResources.IdRes.tv_tf_playback_preview);
        videoPlayView.setOnVideoPlayViewListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayView.playVideoByRTMP("", 0, MediaControl.PlayType.REPLAY_TYPE, "", deviceId,
                CommonUtil.getDeviceId5(getContext()) + Constant.DEVICE_ID_DECODE_SUFFIX, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayView.playVideoStop();
    }

    public void hideScreenShotPreview() {
        screenShotPreview.setVisibility(View.GONE);
    }

    /** In landscape back returns to portrait; otherwise it leaves the playback page. */
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayView.resetZoomState();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onVideoMessage(EventMessage eventMessage) {
        if (eventMessage.getMessageCode() == VideoPlayView.CONNECTION_LOST) {
            statusView.setText(AppResources.StringRes.hekanhu_network_error);
        }
    }

    @Override
    public void onLoading() {
        statusView.setText(AppResources.StringRes.loading);
    }

    @Override
    public void onHideLoading() {
        statusView.setText("");
    }

    @Override
    public void onPlayComplete() {
    }
}
