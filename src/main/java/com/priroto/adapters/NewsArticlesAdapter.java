/*
 * Binds a list of article records into RecyclerView rows. Each row shows the title, view and like
 * counts, author, date and time, a recent-update badge, a date header between rows from different
 * dates, and a thumbnail loaded with Glide. The list, the owning NewsListFragment, a Context and a
 * base URL come in through the constructor and are held for the adapter's life. Rows read the list
 * directly by position, so the caller must notify the adapter after changing it. Each ViewHolder
 * wires its click listeners once, when it is created, and looks up the current item by adapter
 * position at click time. Liking and opening details are handed back to the fragment, which also
 * receives the detail screen's result.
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
import com.priroto.activities.NewsArticlesDetailActivity;
import com.priroto.appconstant.AppConstants;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.responsebean.ArticleDetailBean;
import com.priroto.fragments.NewsListFragment;
import com.priroto.utils.Utils;

import java.util.List;

public class NewsArticlesAdapter extends RecyclerView.Adapter<NewsArticlesAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount, every bind and every click read whatever the
     * caller's list holds at that moment.
     */
    private final List<ArticleDetailBean> listdata;
    private Context context;
    /**
     * Prefix joined to relative image and video-thumbnail paths before Glide loads them; the
     * constructor replaces the empty default.
     */
    String baseURL = "";
    /**
     * Receives like requests and launches the detail screen, so it must be non-null before any
     * like or row click.
     */
    NewsListFragment newsListFragment;

    public NewsArticlesAdapter(List<ArticleDetailBean> listdata, NewsListFragment newsListFragment, Context context, String baseURL) {
        this.listdata = listdata;
        this.context = context;
        this.baseURL = baseURL;
        this.newsListFragment = newsListFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_articles, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Because holders are recycled, every view whose state depends on the item is set in both
     * directions here (visibility, selected state, image), so nothing carries over from the row
     * the holder showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mRecentUpdateTV.setVisibility(View.GONE);
        ArticleDetailBean articleDetailBean = listdata.get(position);
        holder.mTitleTV.setText(articleDetailBean.article_name);
        // The count strings are parsed only to choose singular or plural: "0" and "1" give "0
        // View" and "1 View", and "12" gives "12 Views"; likes follow the same rule below.
        if (Integer.parseInt(articleDetailBean.views) == 0) {
            holder.mTotViewTV.setText("0 View");
        } else if (Integer.parseInt(articleDetailBean.views) == 1) {
            holder.mTotViewTV.setText(articleDetailBean.views + " View");
        } else {
            holder.mTotViewTV.setText(articleDetailBean.views + " Views");
        }
        if (Integer.parseInt(articleDetailBean.likes) == 0) {
            holder.mLikeTV.setText("0 Like");
        } else if (Integer.parseInt(articleDetailBean.likes) == 1) {
            holder.mLikeTV.setText(articleDetailBean.likes + " Like");
        } else {
            holder.mLikeTV.setText(articleDetailBean.likes + " Likes");
        }

        // Age is measured against the server time kept in AppPreferences, not the device clock,
        // with both strings turned into milliseconds by Utils.
        long currentTimeInMills = Utils.converyDateAndTimeInMillies(AppPreferences.INSTANCE.getServerTime());
        long createTimeInMills = Utils.converyDateAndTimeInMillies(articleDetailBean.updated_at);
        // Example: a server time of 10:00 and an updated_at of 09:45 give 900000 ms, which is
        // within the limit, so the badge shows; an updated_at later than the server time gives a
        // negative difference and also shows it.
        long diffInMillisec = currentTimeInMills - createTimeInMills;
        /*30  minute time is 1800000*/
        if (diffInMillisec > 1800000) {
            holder.mRecentUpdateTV.setVisibility(View.GONE);
        } else {
            holder.mRecentUpdateTV.setVisibility(View.VISIBLE);
        }
        if (articleDetailBean.Isliked) {
            holder.mLikeIV.setSelected(true);
        } else {
            holder.mLikeIV.setSelected(false);
        }
        // The first row always gets a date header; later rows get one when Utils.compareTwoDate
        // returns true for the previous row's date string and this row's, so consecutive items
        // share one heading.
        if (position > 0) {
            String date_2 = Utils.formateDateForDate(listdata.get(position - 1).updated_at);
            String date_1 = Utils.formateDateForDate(articleDetailBean.updated_at);
            if (Utils.compareTwoDate(date_2, date_1)) {
                holder.mParentDateTV.setVisibility(View.VISIBLE);
                holder.mParentDateTV.setText(Utils.formateDateForDate(articleDetailBean.updated_at));
            } else holder.mParentDateTV.setVisibility(View.GONE);
        } else {
            holder.mParentDateTV.setVisibility(View.VISIBLE);
            holder.mParentDateTV.setText(Utils.formateDateForDate(articleDetailBean.updated_at));
        }
        holder.mDateTV.setText(Utils.formateDateForDate(articleDetailBean.updated_at));
        holder.mTimeTV.setText(Utils.formateDateForTime(articleDetailBean.updated_at));
        holder.mByTV.setText("By " + articleDetailBean.created_by);
        holder.mBlogIV.setClipToOutline(true);
        // A video value longer than five characters marks a video row: the play icon shows, and
        // the thumbnail is baseURL plus videothumb, or the app icon when videothumb is null.
        if (articleDetailBean.article_video != null && articleDetailBean.article_video.length() > 5) {
            holder.mPlayIconIV.setVisibility(View.VISIBLE);
            if (articleDetailBean.videothumb != null)
                Glide.with(context).load(baseURL + articleDetailBean.videothumb).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(holder.mBlogIV);
            else
                Glide.with(context).load(R.mipmap.app_icon).into(holder.mBlogIV);
        } else if (articleDetailBean.article_image != null && articleDetailBean.article_image.startsWith("http")) {
            // An image path starting with "http" takes the same play-icon and thumbnail handling
            // as a video row.
            holder.mPlayIconIV.setVisibility(View.VISIBLE);
            if (articleDetailBean.videothumb != null)
                Glide.with(context).load(baseURL + articleDetailBean.videothumb).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(holder.mBlogIV);
            else
                Glide.with(context).load(R.mipmap.app_icon).into(holder.mBlogIV);
        } else {
            // Otherwise the image path is relative to baseURL; the app icon shows as a placeholder
            // while loading, and DiskCacheStrategy.ALL keeps both the source and the resized image
            // on disk.
            Glide.with(context).load(baseURL + articleDetailBean.article_image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(holder.mBlogIV);
            holder.mPlayIconIV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder, so each bind reuses them without searching the view tree again.
         */
        private TextView mRecentUpdateTV, mTitleTV, mSubTotleTV, mDateTV, mTimeTV, mByTV, mTotViewTV, mShareTV, mLikeTV, mParentDateTV;
        private ImageView mBlogIV, mLikeIV, mPlayIconIV;
        private LinearLayout mLikeLL;

        public ViewHolder(View itemView) {
            super(itemView);
            mRecentUpdateTV = itemView.findViewById(R.id.tv_recentupdated);
            mTitleTV = itemView.findViewById(R.id.tv_title);
            mSubTotleTV = itemView.findViewById(R.id.tv_sub_title);
            mDateTV = itemView.findViewById(R.id.tv_date);
            mTimeTV = itemView.findViewById(R.id.tv_time);
            mByTV = itemView.findViewById(R.id.tv_by);
            mTotViewTV = itemView.findViewById(R.id.tv_tot_view);
            mShareTV = itemView.findViewById(R.id.tv_share);
            mBlogIV = itemView.findViewById(R.id.iv_blog);
            mLikeLL = itemView.findViewById(R.id.ll_like);
            mLikeIV = itemView.findViewById(R.id.iv_like_unlike);
            mLikeTV = itemView.findViewById(R.id.tv_like);
            mParentDateTV = itemView.findViewById(R.id.tv_parent_date);
            mPlayIconIV = itemView.findViewById(R.id.play_icon);

            // Copies the share sentence plus the item's link to the clipboard and confirms with a
            // toast; the position is read at click time, so it matches the item the holder
            // currently shows.
            itemView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareText = "Hey! Check out this article : https://www.newsportal.example" + listdata.get(getAdapterPosition()).link;
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("label", shareText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied", Toast.LENGTH_LONG).show();
                }
            });
            mLikeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an already-liked item do nothing; otherwise the fragment is asked to
                    // update the server with the article id, the code "3" and the current
                    // position.
                    if (!listdata.get(getAdapterPosition()).Isliked) {
                        newsListFragment.updateServerForView(listdata.get(getAdapterPosition()).article_id, "3", getAdapterPosition());
                    }
                }
            });
            mShareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plain-text ACTION_SEND with no chooser wrapped around it, started from the
                    // adapter's Context.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out this article : https://www.newsportal.example" + listdata.get(getAdapterPosition()).link);
                    intent.setType("text/plain");
                    context.startActivity(intent);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the article id, the author as toolbar text, an
                    // empty sub_title and a single-space cat_type.
                    Intent articleDetailIntent = new Intent(context, NewsArticlesDetailActivity.class);
                    articleDetailIntent.putExtra("article_id", listdata.get(getAdapterPosition()).article_id);
                    articleDetailIntent.putExtra("toolbar_text", listdata.get(getAdapterPosition()).created_by);
                    articleDetailIntent.putExtra("sub_title", "");
                    articleDetailIntent.putExtra("cat_type", " ");
                    articleDetailIntent.putExtra("pos", "" + getAdapterPosition());
                    // Started through the fragment with RQ_NEW_ARTICLE_DETAIL, so the result
                    // returns to the fragment. "pos" is sent as a String, not an int.
                    newsListFragment.startActivityForResult(articleDetailIntent, AppConstants.RQ_NEW_ARTICLE_DETAIL);
                }
            });
        }
    }

}
