/*
 * Plays one video URL from the video_url extra, falling back to a fixed URL when the extra is
 * absent, inside a VideoView with a MediaController. Playback is started right after the URI is
 * set. A progress bar stays visible until the player reports the video's size; at that point it is
 * hidden and the controller is reattached and anchored to the view.
 */
package com.priroto.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.R;

public class VideoTestactivity extends AppCompatActivity {

    private String mVideoURL;
    private ProgressBar progressBar;

    private VideoView mVideoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);


        mVideoURL = getIntent().getStringExtra("video_url");
        // Only a missing extra selects the fallback. An empty string is still parsed and passed to
        // setVideoURI.
        if (mVideoURL == null)
            mVideoURL="http://sampleleague.example/ourvideos/IND-vs-SL-3rd-T20-Issues.mp4";

        mVideoView =findViewById(R.id.vedio_view);
        progressBar =findViewById(R.id.progressbar);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon behaves the same as the Back button.
                onBackPressed();
            }
        });

        MediaController mediaController = new MediaController(VideoTestactivity.this);

        mVideoView.setMediaController(mediaController);

        // sets the uri for the video to be played
        Uri uri=Uri.parse(mVideoURL);
        mVideoView.setVideoURI(uri);

        // start may be called before preparation; VideoView begins playback once the media is
        // prepared.
        mVideoView.start();

        progressBar.setVisibility(View.VISIBLE);


        // Once prepared, hide the progress bar and attach the controller
        // when the video size becomes known
        mVideoView.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // The size callback, not onPrepared itself, hides the progress bar, so the
                        // bar stays until the video's dimensions are known.
                        mp.setOnVideoSizeChangedListener(
                                new MediaPlayer.OnVideoSizeChangedListener() {
                                    @Override
                                    public void onVideoSizeChanged(MediaPlayer mp,
                                                                   int width,
                                                                   int height) {
                                        progressBar.setVisibility(View.GONE);
                                        // The controller is reattached and anchored only after the
                                        // size is known, so it lays out against a measured video
                                        // view.
                                        mVideoView.setMediaController(mediaController);

                                        // set the anchor view
                                        mediaController.setAnchorView(mVideoView);
                                    }
                                });
                    }
                });


    }
}
