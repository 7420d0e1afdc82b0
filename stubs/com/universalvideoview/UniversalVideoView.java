// Stand-in for com.universalvideoview, which no registry serves: an android.widget.VideoView that
// does the playing, hands a UniversalMediaController on to android.widget.MediaController (play/
// pause and a seek bar on touch), and reports full-screen changes; with auto-rotation on, turning
// to landscape goes full screen and back to portrait leaves it.
package com.universalvideoview;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    private VideoViewCallback videoViewCallback;
    private boolean autoRotation;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the given controller for a new platform one; the real view drives the controller it
     * is given.
     */
    public void setMediaController(UniversalMediaController controller) {
        setMediaController(new MediaController(getContext()));
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.videoViewCallback = callback;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (autoRotation && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);
        } else if (autoRotation && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        if (videoViewCallback != null) {
            videoViewCallback.onScaleChange(fullscreen);
        }
    }

    /**
     * Only onScaleChange is ever called here; the real view also reports pause, start and
     * buffering.
     */
    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
