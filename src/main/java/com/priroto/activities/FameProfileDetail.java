/*
 * Shows the detail page of one hall-of-fame entry whose id arrives in the launching intent. On
 * creation it posts a request to the hall-of-fame detail endpoint, with the id URL-encoded and the
 * current user's id appended. The parsed reply is kept in a field that the later click handlers
 * read. When the status is "200", the page fills in the name, city, date, achievement, prize and
 * two HTML comment blocks, then shows either a play icon for a video link or the attachment image.
 * Tapping the image opens a full-width dialog with the same attachment, and tapping the play icon
 * hands the video id to an external viewer.
 */
package com.priroto.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.requestbean.CategoryListRequestBean;
import com.priroto.bean.responsebean.HallOfFameDetailParentResponseBean;
import com.priroto.dialog.AppDialogs;
import com.priroto.dialog.MessageDialog;
import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.NetworkService;
import com.priroto.network.NetworkStatus;
import com.priroto.network.constants.AppNetworkConstants;
import com.priroto.utils.Utils;

public class FameProfileDetail extends AppCompatActivity implements View.OnClickListener, INetworkEvent {

    private TextView mWaterMArkTV, mTextTitleTV;
    private NestedScrollView mNestedScrallView;
    private TextView mNameTV, mLocationTV, mTimeTV, mAchivementTV, mPrizeTV, mCommentOneTitleTV, mCommentOneDescriptionTV, mCommentTwoTitleTV, mCommentTwoDescriptionTV;
    private ImageView mProfileIV, mPicIV, mPlayIconIV;
    String TAG = "FameProfileDetail";
    /**
     * Set only when a detail reply arrives. watchYoutubeVideo and showImageDialog both read its
     * response, so they depend on that reply having been received first.
     */
    private HallOfFameDetailParentResponseBean hallOfFameResponseBean;
    private Dialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fame_profile);
        init();
    }

    private void init() {
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mWaterMArkTV = findViewById(R.id.tv_water_mark);
        mTextTitleTV = findViewById(R.id.tv_text);
        mNameTV = findViewById(R.id.tv_name);
        mNestedScrallView = findViewById(R.id.nested_scrall_view);
        mLocationTV = findViewById(R.id.tv_location);
        mTimeTV = findViewById(R.id.tv_time);
        mAchivementTV = findViewById(R.id.tv_achivment);
        mPrizeTV = findViewById(R.id.tv_prize);
        mProfileIV = findViewById(R.id.iv_profile);
        mPicIV = findViewById(R.id.iv_pic);
        mPicIV.setOnClickListener(this);
        mCommentOneTitleTV = findViewById(R.id.tv_comment1_title);
        mCommentOneDescriptionTV = findViewById(R.id.tv_comment_one);
        mCommentTwoTitleTV = findViewById(R.id.tv_comment2_title);
        mCommentTwoDescriptionTV = findViewById(R.id.tv_comment_two);
        mPlayIconIV = findViewById(R.id.iv_play);
        mPlayIconIV.setOnClickListener(this);
        initView();
    }

    private void initView() {
        mProgress = AppDialogs.showProgressDialog(this, false);
        // The id is read from the "id" extra and passed on unchanged; the request builder encodes
        // it.
        String id = getIntent().getStringExtra("id");
        callFameProfileDetailWebService(id);
    }

    private void callFameProfileDetailWebService(String fameUserId) {
        if (NetworkStatus.isNetworkConnected(this)) {
            // No fields are set on this bean, so every parameter travels in the URL.
            CategoryListRequestBean bean = new CategoryListRequestBean();
            // The encoded id is joined directly after the constant, and the stored user id follows
            // as a user_id parameter. onNetworkCallCompleted recognises the reply by startsWith on
            // the same constant.
            new NetworkService(AppNetworkConstants.API_HALL_OF_FAME_DETAIL + Uri.encode(fameUserId) + "&user_id=" + AppPreferences.INSTANCE.getUserId(), "post", this).call(bean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            case R.id.iv_pic:
                showImageDialog();
                break;
            case R.id.iv_play:
                watchYoutubeVideo();
                break;
        }
    }

    public void watchYoutubeVideo() {
        String video = hallOfFameResponseBean.response.video;
        // Takes everything after the first "?v=" as the video id, so later parameters are kept:
        // "x?v=abc&t=5" gives "abc&t=5". If the marker is absent, indexOf returns -1, the
        // substring starts at index 2, and the id becomes the whole value minus its first two
        // characters.
        String id = video.substring(video.indexOf("?v=") + 3);
        try {
            // The id is rebuilt into a new watch link so the system can choose which installed app
            // or browser handles it.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onNetworkCallInitiated(String url) {
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String url, String response) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        Log.e(TAG, "response " + response);

        if (url.startsWith(AppNetworkConstants.API_HALL_OF_FAME_DETAIL)) {
            hallOfFameResponseBean = HallOfFameDetailParentResponseBean.fromJson(response);

            // Success means the string "200" in the body's status field. A null bean from
            // unparsable JSON takes the else branch and shows the fallback text.
            if (hallOfFameResponseBean != null && hallOfFameResponseBean.status.equals("200")) {
                // The scroll view and watermark become visible only here, so the page stays hidden
                // until a successful reply arrives.
                mNestedScrallView.setVisibility(View.VISIBLE);
                mWaterMArkTV.setVisibility(View.VISIBLE);
                mNameTV.setText(hallOfFameResponseBean.response.name);
                // The title keeps only the text before the first space, so a two-word name shows
                // just its first word.
                mTextTitleTV.setText(hallOfFameResponseBean.response.name.split(" ")[0]);
                mLocationTV.setText(hallOfFameResponseBean.response.city);
                mTimeTV.setText(Utils.formateDateForDate(hallOfFameResponseBean.response.updated_at));
                mAchivementTV.setText(hallOfFameResponseBean.response.achievement);
                mPrizeTV.setText("Rs. " + hallOfFameResponseBean.response.prize);
                mCommentOneTitleTV.setText(hallOfFameResponseBean.response.winners_comment_title);
                // Both comment fields are parsed as HTML, so markup sent by the server renders as
                // styled text.
                Spanned spanned = Html.fromHtml(hallOfFameResponseBean.response.comment);
                mCommentOneDescriptionTV.setText(spanned);
                mCommentTwoTitleTV.setText(hallOfFameResponseBean.response.fateam_comment_title);
                Spanned spanned1 = Html.fromHtml(hallOfFameResponseBean.response.fa_team_comment);
                mCommentTwoDescriptionTV.setText(spanned1);
                // A value starting with "http" counts as a video link: the play icon appears and
                // mPicIV keeps its layout content. Otherwise the icon is hidden and the attachment
                // image is loaded into mPicIV.
                if (hallOfFameResponseBean.response.video != null && hallOfFameResponseBean.response.video.startsWith("http")) {
                    mPlayIconIV.setVisibility(View.VISIBLE);
                } else {
                    mPlayIconIV.setVisibility(View.GONE);
                    Glide
                            .with(FameProfileDetail.this)
                            .load(hallOfFameResponseBean.imagebasepath + hallOfFameResponseBean.response.attachment)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.app_icon)
                            .dontAnimate()
                            .into(mPicIV);
                }
                Glide
                        .with(FameProfileDetail.this)
                        .load(hallOfFameResponseBean.imagebasepath + hallOfFameResponseBean.response.profile_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.app_icon)
                        .dontAnimate()
                        .into(mProfileIV);

            } else {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setButtonText("Ok");
                messageDialog.show(hallOfFameResponseBean != null ? hallOfFameResponseBean.message : "Something went wrong.", getResources().getString(R.string.app_name));
            }

        }
    }

    @Override
    public void onNetworkCallError(String url, String error) {
        Log.e(TAG, "" + error);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setButtonText("Ok");
        messageDialog.show(error, getResources().getString(R.string.app_name));
    }

    /**
     * Builds a new dialog on every tap. It is widened to the display width and can be closed with
     * the cross icon or by cancelling, since it is set cancelable.
     */
    public void showImageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image);

        // screen width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only the width changes and the
        // dialog's other window settings stay.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffff00ff));
        dialog.setCancelable(true);
        ImageView iv_image = dialog.findViewById(R.id.iv_image);
        ImageView iv_cross = dialog.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Loads the same attachment URL as the page image, so with disk caching on it can be
        // served from the cache.
        Glide
                .with(FameProfileDetail.this)
                .load(hallOfFameResponseBean.imagebasepath + hallOfFameResponseBean.response.attachment)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.app_icon)
                .dontAnimate()
                .into(iv_image);

        dialog.show();
    }
}
