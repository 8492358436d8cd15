// Stand-in for the customised libVLC's window (see LibVLC): it keeps the view the video is shown
// in, and puts a surface texture listener on it when that view is a TextureView.
package org.videolan.libvlc;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class AWindow implements IVLCVout {
    private View videoView;
    private OnNewVideoLayoutListener layoutListener;
    private int width;
    private int height;

    @Override
    public void setVideoView(SurfaceView videoSurfaceView) {
        videoView = videoSurfaceView;
    }

    @Override
    public void setVideoView(TextureView videoTextureView) {
        videoView = videoTextureView;
    }

    @Override
    public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
        layoutListener = onNewVideoLayoutListener;
    }

    @Override
    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        if (videoView instanceof TextureView) {
            ((TextureView) videoView).setSurfaceTextureListener(listener);
        }
    }
}
