/*
 * Plays a network URL through LibVLC into either a SurfaceView or a TextureView, with the
 * constructor used setting isSurface and so deciding which view casts every later call makes. load
 * lazily creates the LibVLC instance and its MediaPlayer together, then setupMediaPlayer binds the
 * view and registers this object for video-layout callbacks. Each onNewVideoLayout schedules
 * changeSurfaceLayout, which measures the holder or parent view and applies the scaling mode
 * stored in mCurrentSize. Until load runs, and again after release nulls both objects, the control
 * and query methods do nothing or return fixed defaults.
 */
package org.videolan.libvlc.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import app.fileutil.LogUtils;

import com.belvilor.app.media.SurfaceChangeInterface;

import java.util.ArrayList;

import org.videolan.libvlc.AWindow;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcMediaPlayer implements IVLCVout.OnNewVideoLayoutListener, SurfaceChangeInterface {

    private static final String TAG = "VlcMediaPlayer";

    private View                          mPlayView;
    private View                          mHolderView;
    /**
     * Scaling mode read by changeMediaPlayerLayout; the default 2 selects fill mode, and values
     * outside 0 to 5 leave the player's scale and aspect ratio unchanged.
     */
    private int                           mCurrentSize    = 2;
    private MediaPlayer                   mMediaPlayer;
    private LibVLC                        mLibVlc;
    /**
     * Passed to the LibVLC constructor in load, so changing it only affects instances created
     * later.
     */
    private ArrayList<String>             options         = new ArrayList<>();
    /**
     * Kept so setupMediaPlayer can install it on the AWindow when the player is created after
     * bindSurfaceTextureListener.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener;
    private Context                       context;
    private boolean isSurface;
    /**
     * Only set by the SurfaceView constructor; setupMediaPlayer uses it only when isSurface is
     * true.
     */
    private SurfaceHolder surfaceHolder;

    public VlcMediaPlayer(Context context, SurfaceView svPlayer) {
        this.context = context;
        this.mPlayView = svPlayer;
        this.surfaceHolder = svPlayer.getHolder();
        isSurface = true;
        initOptions();
    }

    public VlcMediaPlayer(Context context, TextureView tvPlayer) {
        this.context = context;
        this.mPlayView = tvPlayer;
        isSurface = false;
        initOptions();
    }

    /**
     * The chained constructor takes the context from the TextureView; the holder view's size then
     * overrides any size requested in changeSurfaceLayout.
     */
    public VlcMediaPlayer(View holderView, TextureView tvPlayer) {
        this(tvPlayer.getContext(), tvPlayer);
        this.mHolderView = holderView;
    }

    private void changeMediaPlayerLayout(int displayW, int displayH) {
        LogUtils.debug("mCurrentSize: " + mCurrentSize, " | displayW: " + displayW, " | displayH: " + displayH);
        switch (mCurrentSize) {
            case 0: //适配宽高 最好的
                mMediaPlayer.setAspectRatio(null);
                mMediaPlayer.setScale(0);
                break;
            case 1:
                // Cover mode: scales so the video fills the display on both axes, cropping the
                // overflow. Example: 1280x720 with square pixels on a 1080x1920 display gives
                // scaleH 0.84375 and scaleV 2.667, so 2.667 is used. Nothing is applied when there
                // is no current track.
                Media.VideoTrack currentVideoTrack = mMediaPlayer.getCurrentVideoTrack();
                if( null != currentVideoTrack ) {
                    int videoHeight = currentVideoTrack.height;
                    int videoWidth = currentVideoTrack.width;
                    if( currentVideoTrack.isVideoSwapped() ) {
                        int tmp = videoHeight;
                        videoHeight = videoWidth;
                        videoWidth = tmp;
                    }
                    if( currentVideoTrack.sarNum != currentVideoTrack.sarDen )
                        videoWidth = videoWidth * currentVideoTrack.sarNum / currentVideoTrack.sarDen;
                    float scaleH = (float)displayW / videoWidth;
                    float scaleV = (float)displayH / videoHeight;
                    float finalScale;
                    // use the larger scale so the video covers the whole display
                    if( scaleH >= scaleV ) {
                        finalScale = scaleH;
                    }
                    else
                        finalScale = scaleV;
                    mMediaPlayer.setScale(finalScale);
                    mMediaPlayer.setAspectRatio(null);
                }
                break;
            case 2: //填满
                // Forces the display's own ratio, swapped for rotated video, so 1920x1080 yields
                // "1920:1080" or, if swapped, "1080:1920".
                boolean videoSwapped = mMediaPlayer.isVideoSwapped();
                int dw = videoSwapped ? displayH : displayW;
                int dh = !videoSwapped ? displayH : displayW;
                mMediaPlayer.setScale(0);
                mMediaPlayer.setAspectRatio(dw+":"+dh);
                break;
            case 3:
                mMediaPlayer.setAspectRatio("16:9");
                mMediaPlayer.setScale(0);
                break;
            case 4:
                mMediaPlayer.setAspectRatio("4:3");
                mMediaPlayer.setScale(0);
                break;
            case 5: //原始尺寸
                mMediaPlayer.setAspectRatio(null);
                mMediaPlayer.setScale(1.0f);
                break;
        }
    }

    private void initOptions() {
        // Caching is in milliseconds; rtsp-tcp asks RTSP to use TCP for its media.
        options.add("network-caching=2000");
        options.add("rtsp-tcp");
    }

    public void bindSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        // Ignored for SurfaceView playback. Before load the listener goes on the TextureView
        // directly; afterwards it goes on the player's AWindow output.
        if( isSurface ) {
            return;
        }
        this.surfaceTextureListener = surfaceTextureListener;
        if( null == this.mMediaPlayer ) {
            ((TextureView)this.mPlayView).setSurfaceTextureListener(surfaceTextureListener);
        }
        else {
            IVLCVout ivlcVout = this.mMediaPlayer.getVLCVout();
            if( ivlcVout instanceof AWindow) {
                ((AWindow)ivlcVout).setSurfaceTextureListener(this.surfaceTextureListener);
            }
        }
    }

    public Bitmap capture() {
        if( !isSurface ) {
            // Only a TextureView can return its current frame; SurfaceView playback always yields
            // null.
            return ((TextureView)mPlayView).getBitmap();
        }
        return null;
    }

    public void changeSurfaceLayout() {
        // Zero sizes make changeSurfaceLayout use the holder or parent view's measured size.
        changeSurfaceLayout(0, 0);
    }

    @Override
    public void changeSurfaceSize(final int flagSize) {
        LogUtils.info("changeSurfaceSize to " + flagSize);
        // Only stores the mode; it takes effect on the next changeSurfaceLayout call.
        mCurrentSize = flagSize;
    }

    public int getCurrentPosition() {
        if( null == this.mMediaPlayer ) {
            return 0;
        }
        // The player's time is in milliseconds, narrowed to int.
        return (int) this.mMediaPlayer.getTime();
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        if( null == this.mMediaPlayer ) {
            return null;
        }
        return this.mMediaPlayer.getCurrentVideoTrack();
    }

    public int getDuration() {
        if( null == this.mMediaPlayer ) {
            return 0;
        }
        return (int) this.mMediaPlayer.getLength();
    }

    public int getVolume() {
        if( null == this.mMediaPlayer ) {
            // -1 distinguishes "no player" from a muted volume of 0.
            return -1;
        }
        return this.mMediaPlayer.getVolume();
    }

    public boolean isPlaying() {
        if( null == this.mMediaPlayer ) {
            return false;
        }
        return this.mMediaPlayer.isPlaying();
    }

    public boolean isReady() {
        if( isSurface ) {
            // A SurfaceView counts as ready once it exists, while a TextureView also needs its
            // surface texture to be available.
            return null != mPlayView;
        }
        if( null != mPlayView ) {
            return ((TextureView)mPlayView).isAvailable();
        }
        return false;
    }

    public boolean isVideoRecordable() {
        if( null == this.mMediaPlayer ) {
            return false;
        }
        return mMediaPlayer.isVideoRecordable();
    }

    public boolean isVideoRecording() {
        if( null == this.mMediaPlayer ) {
            return false;
        }
        return this.mMediaPlayer.isVideoRecording();
    }

    public void load(String url, org.videolan.libvlc.MediaPlayer.EventListener eventListener, boolean ifUDP) {
        // The player and its event listener are set only on the first load; later calls reuse them
        // and ignore the eventListener argument.
        if( null == mMediaPlayer ) {
            mLibVlc = new LibVLC(context, options);
            mMediaPlayer = new MediaPlayer(mLibVlc);
            setupMediaPlayer();
            mMediaPlayer.setEventListener(eventListener);
        }
        Media m = new Media(mLibVlc, Uri.parse(url));
        // The UDP flag adds TCP for RTSP and a larger frame buffer; both branches use a 3000 ms
        // cache.
        if( ifUDP ) {
            m.addOption("network-caching=3000");
            m.addOption("rtsp-tcp");
            m.addOption("rtsp-frame-buffer-size=1500000");
        }
        else {
            m.addOption("network-caching=3000");
        }
        try {
            mMediaPlayer.setMedia(m);
            mMediaPlayer.play();
        }catch(IllegalStateException e) {
            LogUtils.debug("play fail: ", e.getMessage());
            // An IllegalStateException tears down the player and LibVLC, so the next load rebuilds
            // them; other exceptions are only logged.
            release();
        }catch(Exception e) {
            LogUtils.logException(e);
        }
        // Drops this method's reference to the Media after it has been handed to the player.
        m.release();
    }

    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarnum, int sarden) {
        // The reported sizes are not used; the layout is recomputed from the view sizes 100 ms
        // later on the view's thread.
        LogUtils.info("onNewLayout");
        // re-layout the surface shortly after the video layout changes
        mPlayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeSurfaceLayout();
            }
        }, 100);
    }

    public void pause() throws IllegalStateException {
        if( null != mMediaPlayer ) {
            mMediaPlayer.pause();
        }
    }

    public void release() {
        if( null != mMediaPlayer ) {
            // Detaches both texture listeners and the event listener before stopping, so no
            // callbacks arrive during teardown.
            IVLCVout vlcVout = mMediaPlayer.getVLCVout();
            if( vlcVout instanceof AWindow ) {
                ((AWindow)vlcVout).setSurfaceTextureListener(null);
            }
            if( !isSurface ) {
                ((TextureView)mPlayView).setSurfaceTextureListener(null);
            }
            surfaceTextureListener = null;
            mMediaPlayer.setEventListener(null);
            if( mMediaPlayer.isPlaying() )
                mMediaPlayer.stop();
            // The player is released before the LibVLC instance that created it; a second call
            // finds mMediaPlayer null and does nothing.
            mMediaPlayer.release();
            mMediaPlayer = null;
            mLibVlc.release();
            mLibVlc = null;
        }
    }

    public void resume() {
        if( null != mMediaPlayer ) {
            mMediaPlayer.play();
        }
    }

    public void seekTo(int time) throws IllegalStateException {
        if( null == mMediaPlayer ) {
            return;
        }
        // Time is in milliseconds; the request is dropped silently for non-seekable streams.
        if( mMediaPlayer.isSeekable() )
            mMediaPlayer.setTime(time);
    }

    public void setVideoSize(int width, int height) {
        LogUtils.info(String.format("setVideoSize width[%d] - height[%d]", width, height));
        if( null != mMediaPlayer ) {
            // Sets the output window and forces the given ratio directly, bypassing the mode in
            // mCurrentSize.
            mMediaPlayer.getVLCVout().setWindowSize(width, height);
            mMediaPlayer.setScale(0);
            mMediaPlayer.setAspectRatio(width + ":" + height);
        }
    }

    public void setVolume(int volume) {
        // Out-of-range values are only logged and are still passed to the player.
        if( volume < 0 || volume > 100 ) {
            LogUtils.debug("volume illegal, should between 0 ~ 100");
        }
        if( null != this.mMediaPlayer )
            this.mMediaPlayer.setVolume(volume);
    }

    public void setupMediaPlayer() {
        // Needs the player created by load; before that it returns without binding any view.
        if(null == mMediaPlayer ) {
            return;
        }
        // Playback starts muted; setVolume must be called to hear audio.
        mMediaPlayer.setVolume(0);
        IVLCVout vlcVout = this.mMediaPlayer.getVLCVout();
        if( isSurface ) {
            // Sets an RGBX_8888 pixel format on the SurfaceView's holder before LibVLC is given
            // the view.
            surfaceHolder.setFormat(PixelFormat.RGBX_8888);
            vlcVout.setVideoView((SurfaceView) mPlayView);
        }
        else {
            vlcVout.setVideoView((TextureView)mPlayView);

            if (vlcVout instanceof AWindow) {
                ((AWindow)vlcVout).setSurfaceTextureListener(this.surfaceTextureListener);
            }
        }
        // Registers this object for onNewVideoLayout callbacks, which drive the automatic
        // re-layout.
        vlcVout.attachViews(this);
    }

    public void start() throws IllegalStateException {
        if( null != mMediaPlayer )
            mMediaPlayer.play();
    }

    public boolean snapShot(String savePath, int picWidth, int picHeight) {
        // No snapshot is taken; the result is always false.
        return false;
    }

    public int startVideoRecord(String path) {
        if( null == mMediaPlayer ) {
            return -1;
        }
        // Returns -1 without a player, otherwise whatever the player reports.
        return mMediaPlayer.startVideoRecord(path);
    }

    public void stop() throws IllegalStateException {
        if( null != mMediaPlayer )
            mMediaPlayer.stop();
    }

    public int stopVideoRecord() {
        if( null == mMediaPlayer ) {
            return -1;
        }
        return mMediaPlayer.stopVideoRecord();
    }

    /**
     * 修改界面
     *
     * @param vidWidth  requested width, 0 to use the parent's size
     * @param vidHeight requested height, 0 to use the parent's size
     */
    public void changeSurfaceLayout(int vidWidth, int vidHeight) {
        // Size priority is the holder view, then non-zero arguments, then the play view's parent,
        // e.g. a 1080x607 holder wins over any requested size.
        int surfaceWidth = vidWidth, surfaceHeight = vidHeight;

        LogUtils.debug("width: " + vidWidth, " | height: " + vidHeight);
        if( null == this.mPlayView ) {
            return;
        }

        if( null != this.mHolderView ) {
            surfaceWidth = this.mHolderView.getWidth();
            surfaceHeight = this.mHolderView.getHeight();

        }
        else if( vidWidth == 0 || vidHeight == 0 ) {
            View parent = (View)mPlayView.getParent();
            surfaceWidth = parent.getWidth();
            surfaceHeight = parent.getHeight();
        }

        LogUtils.info(String.format("changeSurfaceLayout width=[%d] height=[%d]", surfaceWidth, surfaceHeight));
        // A zero width or height means the view has not been laid out yet, so nothing is applied.
        if( surfaceWidth * surfaceHeight == 0 ) {
            LogUtils.error("Invalid surface size");
            return;
        }

        if( null != mMediaPlayer ) {
            // The window size is set first so that the mode then computes its scale or ratio
            // against the same dimensions.
            mMediaPlayer.getVLCVout().setWindowSize(surfaceWidth, surfaceHeight);
            changeMediaPlayerLayout(surfaceWidth, surfaceHeight);
        }
    }

}
