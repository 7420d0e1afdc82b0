/*
 * Binds a match's articles into rows that show the title, view and like counts, a recent-update
 * badge, a date header and a thumbnail. It works through the ArticleListActivity it is given:
 * baseURL for images, mToolBarTextTV and mEventType for the detail extras, updateServerForView for
 * likes, and startActivityForResult with RQ_ARTICLE_DETAIL for taps. The list is held by
 * reference, not copied, so a row position here is also a position in the caller's list.
 */
package com.priroto.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.R;
import com.priroto.activities.ArticleListActivity;
import com.priroto.activities.ArticlesDetailActivity;
import com.priroto.appconstant.AppConstants;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.responsebean.ArticleDetailBean;
import com.priroto.utils.Utils;

import java.util.ArrayList;

/**
 * A match's article rows, bound as the search results are. A like goes through the activity, and a
 * tap opens the detail for a result that carries the new like count back.
 */
public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ViewHolder> {
    private final ArrayList<ArticleDetailBean> listdata;
    private final ArticleListActivity activity;

    public ArticlesAdapter(ArrayList<ArticleDetailBean> listdata, ArticleListActivity activity) {
        this.listdata = listdata;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_articles, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArticleDetailBean articleDetailBean = listdata.get(position);
        holder.mTitleTV.setText(articleDetailBean.article_name);
        // views and likes are numeric strings, and parseInt picks the singular for 0 and 1 and the
        // plural above that; for example "1" gives "1 View" and "12" gives "12 Views". A value
        // that is not a number throws NumberFormatException here.
        holder.mTotViewTV.setText(articleDetailBean.views + (Integer.parseInt(articleDetailBean.views) > 1 ? " Views" : " View"));
        holder.mLikeTV.setText(articleDetailBean.likes + (Integer.parseInt(articleDetailBean.likes) > 1 ? " Likes" : " Like"));
        holder.mLikeIV.setSelected(articleDetailBean.Isliked);
        // Updated within 30 minutes of the server time shows the badge.
        long diffInMillisec = Utils.converyDateAndTimeInMillies(AppPreferences.INSTANCE.getServerTime()) - Utils.converyDateAndTimeInMillies(articleDetailBean.updated_at);
        // 1800000 ms is 30 minutes. A time that Utils cannot parse counts as 0, so an unreadable
        // updated_at makes the difference the whole server time and hides the badge.
        holder.mRecentUpdateTV.setVisibility(diffInMillisec > 1800000 ? View.GONE : View.VISIBLE);
        String date = Utils.formateDateForDate(articleDetailBean.updated_at);
        // A header shows on the first row and on any row whose day differs from the row above it,
        // so consecutive rows from the same day sit under one header.
        if (position == 0 || Utils.compareTwoDate(Utils.formateDateForDate(listdata.get(position - 1).updated_at), date)) {
            holder.mParentDateTV.setVisibility(View.VISIBLE);
            holder.mParentDateTV.setText(date);
        } else {
            holder.mParentDateTV.setVisibility(View.GONE);
        }
        holder.mDateTV.setText(date);
        holder.mTimeTV.setText(Utils.formateDateForTime(articleDetailBean.updated_at));
        holder.mByTV.setText("By " + articleDetailBean.created_by);
        holder.mBlogIV.setClipToOutline(true);
        // An article_image that is a full http link gets the play icon and the app icon as its
        // thumbnail. Any other value is a path joined to the activity's baseURL, cached on disk,
        // with the app icon as placeholder.
        if (articleDetailBean.article_image.startsWith("http")) {
            holder.mPlayIconIV.setVisibility(View.VISIBLE);
            Glide.with(activity).load(R.mipmap.app_icon).into(holder.mBlogIV);
        } else {
            Glide.with(activity).load(activity.baseURL + articleDetailBean.article_image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(holder.mBlogIV);
            holder.mPlayIconIV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mRecentUpdateTV, mTitleTV, mDateTV, mTimeTV, mByTV, mTotViewTV, mLikeTV, mParentDateTV;
        private final ImageView mBlogIV, mLikeIV, mPlayIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mRecentUpdateTV = itemView.findViewById(R.id.tv_recentupdated);
            mTitleTV = itemView.findViewById(R.id.tv_title);
            mDateTV = itemView.findViewById(R.id.tv_date);
            mTimeTV = itemView.findViewById(R.id.tv_time);
            mByTV = itemView.findViewById(R.id.tv_by);
            mTotViewTV = itemView.findViewById(R.id.tv_tot_view);
            mBlogIV = itemView.findViewById(R.id.iv_blog);
            mLikeIV = itemView.findViewById(R.id.iv_like_unlike);
            mLikeTV = itemView.findViewById(R.id.tv_like);
            mParentDateTV = itemView.findViewById(R.id.tv_parent_date);
            mPlayIconIV = itemView.findViewById(R.id.play_icon);
            LinearLayout likeLL = itemView.findViewById(R.id.ll_like);
            likeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An article that is already liked is ignored, so this tap only ever sends a
                    // like and never an unlike. getAdapterPosition is read at tap time, so the row
                    // acts on the item now at its place; "3" is passed on as it stands.
                    if (!listdata.get(getAdapterPosition()).Isliked) {
                        activity.updateServerForView(listdata.get(getAdapterPosition()).article_id, "3", getAdapterPosition());
                    }
                }
            });
            // Share and Copy Link carry the host of the detail screen that the row opens.
            itemView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out this article : http://www.articlehub.example" + listdata.get(getAdapterPosition()).link);
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                }
            });
            itemView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareText = "Hey! Check out this article : http://www.articlehub.example" + listdata.get(getAdapterPosition()).link;
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("label", shareText));
                    Toast.makeText(activity, "Copied", Toast.LENGTH_LONG).show();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position goes as the string extra "pos" with the request code
                    // RQ_ARTICLE_DETAIL, so the result can be matched back to this row.
                    ArticleDetailBean articleDetailBean = listdata.get(getAdapterPosition());
                    Intent intent = new Intent(activity, ArticlesDetailActivity.class);
                    intent.putExtra("article_id", articleDetailBean.article_id);
                    intent.putExtra("toolbar_text", articleDetailBean.created_by);
                    // The list's "A/B" title, which the detail's countdown splits into the two sides.
                    intent.putExtra("sub_title", activity.mToolBarTextTV.getText().toString());
                    intent.putExtra("cat_type", activity.mEventType);
                    intent.putExtra("pos", "" + getAdapterPosition());
                    activity.startActivityForResult(intent, AppConstants.RQ_ARTICLE_DETAIL);
                }
            });
        }
    }
}
