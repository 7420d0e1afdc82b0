/*
 * Plays a video whose URL arrives in the "video_url" intent extra, inside a 16:9 area that can
 * expand to fill the screen. onCreate wires the UniversalVideoView to its media controller and
 * registers this activity for its callbacks. setVideoAreaSize then waits for layout to measure the
 * width, fixes the height, sets the path and seeks. mSeekPosition is shared state: onPause records
 * where playback stopped, the instance-state methods carry it across recreation, and the posted
 * runnable seeks to it. onScaleChange records fullscreen state so that onBackPressed leaves
 * fullscreen before closing the screen.
 */
package com.priroto.activities;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class FullScreenVedioActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, View.OnClickListener {

    private static final String TAG = "MainActivity";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    TextView mStart;
    /**
     * Static, so the value assigned in onCreate outlives this instance and stays in place until
     * the next onCreate overwrites it.
     */
    private static String VIDEO_URL = "http://sportsleague.example/ourvideos/IND-vs-SL-3rd-T20-Issues.mp4";
    View mVideoLayout;
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    /**
     * Height of the normal, non-fullscreen video area. It is computed once in setVideoAreaSize and
     * reused by onScaleChange when leaving fullscreen.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    private ImageView mBackIconIV;

    /**
     * Stays 0 until onPause or onRestoreInstanceState sets it, so a fresh launch seeks to the
     * start.
     */
    private int mSeekPosition;

    /**
     * A bundle owned by this activity and filled only by onConfigurationChanged; it is separate
     * from the bundle the system passes to onSaveInstanceState.
     */
    Bundle newBundy = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_vedio);
        // Replaces the static default with the URL supplied by the caller.
        VIDEO_URL = getIntent().getStringExtra("video_url");
        Log.e("Url",VIDEO_URL);
        mBackIconIV =  findViewById(R.id.iv_backIcon);
        mBackIconIV.setOnClickListener(this);
        mVideoLayout = findViewById(R.id.video_layout);

        mVideoView =  findViewById(R.id.videoView);
        mMediaController =  findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);

        setVideoAreaSize();

        mVideoView.setVideoViewCallback(this);
        mStart =  findViewById(R.id.start);
        mVideoView.setAutoRotation(true);
        mVideoView.start();

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d(TAG, "onCompletion ");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // The position is saved only while playing, so pausing an already paused video keeps the
        // value recorded earlier.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            mVideoView.pause();
        }
    }


    private void setVideoAreaSize() {
        // Posted so it runs after the layout pass, when getWidth returns the measured width
        // instead of 0.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // Keeps a 720:405 (16:9) ratio. For example, a width of 1080 gives 1080 * 405 /
                // 720 = 607.5, which the cast truncates to 607.
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                // The path is set here, after the area is sized, instead of in onCreate.
                mVideoView.setVideoPath(VIDEO_URL);
                // Picks up the position saved before a recreation.
                mVideoView.seekTo(mSeekPosition);
                mVideoView.requestFocus();
            }
        });

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both orientations store mSeekPosition in newBundy and pass it to
            // onSaveInstanceState, which writes the same key again.
            newBundy.putInt(SEEK_POSITION_KEY, mSeekPosition);
            onSaveInstanceState(newBundy);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            newBundy.putInt(SEEK_POSITION_KEY, mSeekPosition);
            onSaveInstanceState(newBundy);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        // Stores mSeekPosition, not the live position logged above, so the saved value is whatever
        // onPause last recorded.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so playback then starts from the
        // beginning.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Recorded so onBackPressed can decide whether Back should leave fullscreen or close the
        // activity.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);

        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Returns to the height computed in setVideoAreaSize; cachedHeight is still 0 if that
            // runnable has not run yet.
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);

        }

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// stream start loading
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// stream end loading
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon goes through onBackPressed, so in fullscreen it first shrinks the player
        // instead of closing the activity.
        switch (view.getId()){
            case R.id.iv_backIcon:
                onBackPressed();
                break;
        }
    }
}
