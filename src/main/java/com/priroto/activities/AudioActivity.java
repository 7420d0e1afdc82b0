/*
 * Streams one audio track from the address in the launching intent and controls it with play,
 * pause and five-second skip buttons. The MediaPlayer is prepared asynchronously in onCreate, and
 * onPrepared is the only place that enables Play. Each Play tap starts playback and schedules a
 * Runnable that re-posts itself every 100 ms to copy the current position into the elapsed label
 * and the seek bar. The button handlers and that loop share sTime and eTime. onDestroy removes the
 * loop before releasing the player.
 */
package com.priroto.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.priroto.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener {

    private ImageButton playbtn, pausebtn, forwardbtn, backwardbtn;
    private TextView songName, startTime, songTime;
    private MediaPlayer mPlayer;
    /**
     * All times are in milliseconds: sTime is the last known position, eTime the duration, and
     * fTime and bTime the 5000 ms skip step. oTime acts as a once-only flag, so the seek bar
     * maximum is set on the first Play only.
     */
    private int oTime = 0, sTime = 0, eTime = 0, fTime = 5000, bTime = 5000;
    private Handler hdlr = new Handler();
    private SeekBar songPrgs;
    private JcPlayerView jcplayerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        backwardbtn = findViewById(R.id.btnBackward);
        forwardbtn = findViewById(R.id.btnForward);
        playbtn = findViewById(R.id.btnPlay);
        pausebtn = findViewById(R.id.btnPause);
        startTime = findViewById(R.id.txtStartTime);
        songTime = findViewById(R.id.txtSongTime);

        String url = getIntent().getStringExtra("URL");

        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        try {
            mPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Preparation reports back through onPrepared, and nothing can be played before that.
        mPlayer.prepareAsync();
        songPrgs = findViewById(R.id.sBar);
        songPrgs.setClickable(false);
        pausebtn.setEnabled(false);
        // Play waits for onPrepared, so the duration it reads is the track's.
        playbtn.setEnabled(false);

        playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AudioActivity.this, "Playing Audio",
                        Toast.LENGTH_SHORT).show();
                mPlayer.start();

                eTime = mPlayer.getDuration();
                sTime = mPlayer.getCurrentPosition();
                if (oTime == 0) {
                    songPrgs.setMax(eTime);
                    oTime = 1;
                }
                // Minutes and seconds are split by subtracting the whole minutes, counted in
                // seconds, from the total seconds; for example, 125000 ms gives 2 min and 125 −
                // 120 = 5 sec.
                songTime.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(eTime),
                        TimeUnit.MILLISECONDS.toSeconds(eTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(eTime))));
                startTime.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(sTime),
                        TimeUnit.MILLISECONDS.toSeconds(sTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))));
                songPrgs.setProgress(sTime);
                hdlr.postDelayed(UpdateSongTime, 100);
                pausebtn.setEnabled(true);
                playbtn.setEnabled(false);
            }
        });

        pausebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPlayer.pause();
                pausebtn.setEnabled(false);
                playbtn.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Pausing Audio", Toast.LENGTH_SHORT).show();
            }
        });

        forwardbtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The skip goes ahead only if the new position stays within the duration read on
                // the last Play. For example, at 58000 ms of a 60000 ms track, 63000 is too far,
                // so the toast appears instead. The refresh loop keeps sTime current, so the base
                // is the latest polled position.
                if ((sTime + fTime) <= eTime) {
                    sTime = sTime + fTime;
                    mPlayer.seekTo(sTime);
                } else {
                    Toast.makeText(getApplicationContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
                }
                if (!playbtn.isEnabled()) {
                    playbtn.setEnabled(true);
                }
            }
        });

        backwardbtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The result must stay strictly above zero, so at exactly 5000 ms a backward skip
                // is refused rather than seeking to 0.
                if ((sTime - bTime) > 0) {
                    sTime = sTime - bTime;
                    mPlayer.seekTo(sTime);
                } else {
                    Toast.makeText(getApplicationContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
                }
                if (!playbtn.isEnabled()) {
                    playbtn.setEnabled(true);
                }
            }
        });
    }


    /**
     * Reads the live position, redraws the elapsed label and seek bar, then posts itself again, so
     * it repeats every 100 ms until onDestroy removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            sTime = mPlayer.getCurrentPosition();
            startTime.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))
            ));
            songPrgs.setProgress(sTime);
            hdlr.postDelayed(this, 100);
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e("Listner", "prepared");
        playbtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The loop is removed before release so it cannot query a released player.
        hdlr.removeCallbacks(UpdateSongTime);
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.e("Listner", percent + " Bufer");
    }
}
