/*
 * Shows a full-screen ad that the server picks, then closes itself. On create it sends an ads
 * request through NetworkService, and the INetworkEvent callbacks set adType and adData from the
 * reply. showCustomAds then either displays the server's image or video ("1") or falls back to a
 * Google Mobile Ads interstitial ("2"). Both fields must be set before showCustomAds runs, and
 * onClick and onBackPressed read them too. Every ad path ends in closeActivity, which stops any
 * video and finishes the activity.
 */
package com.priroto.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.R;
import com.priroto.bean.requestbean.SignUpRequestBean;
import com.priroto.bean.responsebean.AdData;
import com.priroto.bean.responsebean.AdsResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AdActivity extends AppCompatActivity implements View.OnClickListener, INetworkEvent {

    private static final String TAG = "AD_ACTIVITY";
    /**
     * Kept as a field so the AdListener callbacks can call show() on the same instance once
     * loading ends.
     */
    private InterstitialAd mInterstitialAd;
    private VideoView videoView;
    private ImageView adImage;
    private AppCompatTextView tvSkip, tvTimer;
    private ProgressBar progressBar;
    /**
     * Stays null until a network callback sets it, so back presses are ignored until then.
     */
    private String adType;
    /**
     * Server ad description used only when adType is "1"; the fallback paths reset it to null.
     */
    private AdData adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        callGetAdsAPI();

        adImage = findViewById(R.id.adImage);
        adImage.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        videoView = findViewById(R.id.videoView);
        tvSkip = findViewById(R.id.tvSkip);
        tvTimer = findViewById(R.id.tvTimer);
        tvSkip.setOnClickListener(this);

    }

    /**
     * call get ads api
     */
    private void callGetAdsAPI() {
        // is networking available
        if (NetworkStatus.isNetworkConnected(this)) {
            // request bean
            SignUpRequestBean SignUpRequestBean = new SignUpRequestBean();
            // call service
            new NetworkService(AppNetworkConstants.API_GET_ADS, "get", this).call(SignUpRequestBean);

        } else { // network not available
            // show internet connectivity error
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    private void closeActivity() {
        // Playback is stopped only while playing, so finishing from the skip button or an image
        // click never leaves the video running.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
        finish();
    }

    //method to start the timer
    public void startTimer(int timer) {
        tvTimer.setText("" + timer);
        // A timer of 5 counts down 5000 ms in 1000 ms steps, and onFinish then swaps the countdown
        // for the skip button.
        new CountDownTimer(timer * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so a tick at 4998 ms shows 4 rather
                // than 5.
                long vtimer = millisUntilFinished / 1000;
                tvTimer.setVisibility(View.VISIBLE);
                tvTimer.setText("" + vtimer);

            }

            // The countdown is the only thing that reveals the skip button for navtype "2", so the
            // user cannot leave before it ends.
            public void onFinish() {
                tvTimer.setText("00");
                tvTimer.setVisibility(View.GONE);
                tvSkip.setVisibility(View.VISIBLE);
                this.cancel();
            }
        }.start();

    }

    public String checkDigit(int number) {
        // Pads single-digit values to two characters: 5 becomes "05" and 12 stays "12".
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only for the interstitial fallback, so a custom ad must be
        // skipped, clicked or finished instead.
        if ("2".equals(adType))
            closeActivity();
    }

    /**
     * On click
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The image is visible only for a custom image ad, so adData is set whenever this case
            // runs; the link opens in an outside viewer and the ad closes.
            case R.id.adImage:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adData.link));
                startActivity(intent);
                closeActivity();
                break;

            case R.id.tvSkip:
               closeActivity();
                break;


            default:
                break;
        }
    }

    /**
     * show video and image ads
     */
    private void showCustomAds() {
        // The custom branch ends at the return below, so the interstitial block runs only when
        // adType is not "1".
        if (adType.equals("1")) {
            if (adData != null) {
                // source_type "1" loads the image through Glide with full disk caching, and "2"
                // streams a video from the same adsource URL.
                if (adData.source_type.equals("1")) {
                    adImage.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    Glide.with(this).load(adData.adsource).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(adImage);

                    // navtype "1" allows skipping at once; "2" parses the timer field as whole
                    // seconds and hides skip until the countdown ends.
                    if (adData.navtype.equals("1"))
                        tvSkip.setVisibility(View.VISIBLE);
                    else if (adData.navtype.equals("2"))
                        startTimer(Integer.parseInt(adData.timer));


                } else if (adData.source_type.equals("2")) {
                    // The spinner stays up until onPrepared, because the video source is still
                    // loading.
                    progressBar.setVisibility(View.VISIBLE);
                    adImage.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);

                    videoView.setVideoURI(Uri.parse(adData.adsource));
                    videoView.requestFocus();

                    // A video ad closes by itself when it ends, so a video needs no skip button to
                    // finish.
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            closeActivity();
                        }
                    });

                    // Playback errors close the ad too, so a bad URL does not leave the user on a
                    // blank screen.
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            closeActivity();
                            return false;
                        }
                    });

                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Skip and timer rules are applied here, not when the URI is set, so
                            // the countdown matches the time the video actually plays.
                            progressBar.setVisibility(View.GONE);
                            videoView.start();
                            if (adData.navtype.equals("1"))
                                tvSkip.setVisibility(View.VISIBLE);
                            else if (adData.navtype.equals("2"))
                                startTimer(Integer.parseInt(adData.timer));

                        }
                    });
                }
                return;
            }
        }

        // Fallback path: initializes Mobile Ads, builds an interstitial for the fixed unit id and
        // waits for the load callbacks.
        if (adType.equals("2")) {
            progressBar.setVisibility(View.VISIBLE);
            MobileAds.initialize(this);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    progressBar.setVisibility(View.GONE);
                    // The activity finishes right after show(), without waiting for onAdClosed.
                    mInterstitialAd.show();
                    closeActivity();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load is logged field by field and then the screen closes, so the
                    // user is never held here without an ad.
                    Log.e("ADMOB", "ERROR DOMAIN: " + loadAdError.getDomain());
                    Log.e("ADMOB", "ERROR CAUSE: " + loadAdError.getCause());
                    Log.e("ADMOB", "ERROR MSG: " + loadAdError.getMessage());
                    Log.e("ADMOB", "ERROR CODE: " + loadAdError.getCode());

                    closeActivity();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {

                }
            });
        }

    }


    @Override
    public void onNetworkCallInitiated(String SERVICE) {
        Log.e(TAG, "SERVICE: " + SERVICE);
    }

    @Override
    public void onNetworkCallCompleted(String SERVICE, String RESPONSE) {
        Log.e(TAG, "RESPONSE: " + RESPONSE);

        // Only the ads service is handled; replies from any other SERVICE are ignored.
        if (SERVICE.equals(AppNetworkConstants.API_GET_ADS)) {
            AdsResponseBean responseBean = AdsResponseBean.fromJson(RESPONSE);

            if (responseBean != null) {
                if (responseBean.status.equals("200")) {

                    if (responseBean.response != null) {
                        // A custom ad is used only when status is "200", adtype is "1" and ads is
                        // present. For example, status "500", or adtype "1" with no ads, falls
                        // back to the interstitial.
                        if (responseBean.response.adtype.equals("1")) {

                            if (responseBean.response.ads != null) {
                                adType = "1";
                                adData = responseBean.response.ads;
                                showCustomAds();
                            } else {
                                adType = "2";
                                adData = null;
                                showCustomAds();
                            }
                        } else {
                            adType = "2";
                            adData = null;
                            showCustomAds();
                        }
                    } else {
                        adType = "2";
                        adData = null;
                        showCustomAds();
                    }
                } else {
                    adType = "2";
                    adData = null;
                    showCustomAds();
                }
            } else {
                adType = "2";
                adData = null;
                showCustomAds();
            }
        }
    }

    @Override
    public void onNetworkCallError(String SERVICE, String ERROR) {
        Log.e(TAG, "ERROR: " + ERROR);
        // A failed request takes the same interstitial fallback as an unusable reply.
        adType = "2";
        adData = null;
        showCustomAds();
    }
}
