/*
 * Binds article search results into the same row layout as the news list, with the same count,
 * badge, date-header and thumbnail rules, but routes every action through the hosting screen. The
 * Context passed in must be a SearchArticleActivity. Binding reads its baseURL for image paths,
 * and the like and row clicks call its updateServerForView and callDetailScreen, so any other
 * Context fails with a ClassCastException. Share and copy both build one sentence with the item's
 * link, and copying also confirms with a toast.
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
import com.priroto.activities.SearchArticleActivity;
import com.priroto.apppreferences.AppPreferences;
import com.priroto.bean.responsebean.ArticleDetailBean;
import com.priroto.utils.Utils;

import java.util.List;

public class SearchArticlesAdapter extends RecyclerView.Adapter<SearchArticlesAdapter.ViewHolder> {
    /**
     * Held by reference; binds and clicks index it directly by position.
     */
    private final List<ArticleDetailBean> listdata;
    /**
     * Also serves as the host activity; it is cast to SearchArticleActivity wherever that
     * activity's members are needed.
     */
    private Context context;

    public SearchArticlesAdapter(List<ArticleDetailBean> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_articles, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each view state that varies by item is set both ways, because holders are recycled and would
     * otherwise keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mRecentUpdateTV.setVisibility(View.GONE);
        ArticleDetailBean articleDetailBean = listdata.get(position);
        holder.mTitleTV.setText(articleDetailBean.article_name);
        // Views and likes are parsed only to pick singular or plural, e.g. "1" gives "1 Like" and
        // "7" gives "7 Likes"; a non-numeric value throws NumberFormatException.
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
        if (articleDetailBean.Isliked) {
            holder.mLikeIV.setSelected(true);
        } else {
            holder.mLikeIV.setSelected(false);
        }
        // Server time from AppPreferences is the reference point; an update within the last
        // 1800000 ms, or one dated after the server time, shows the recent badge.
        long currentTimeInMills = Utils.converyDateAndTimeInMillies(AppPreferences.INSTANCE.getServerTime());
        long createTimeInMills = Utils.converyDateAndTimeInMillies(articleDetailBean.updated_at);
        long diffInMillisec = currentTimeInMills - createTimeInMills;
        /*30  minute time is 1800000*/
        if (diffInMillisec > 1800000) {
            holder.mRecentUpdateTV.setVisibility(View.GONE);
        } else {
            holder.mRecentUpdateTV.setVisibility(View.VISIBLE);
        }
        // The first row always shows a date header; later rows show it when Utils.compareTwoDate
        // returns true for the previous and current date strings.
        if (position > 0) {
            String date_1 = Utils.formateDateForDate(articleDetailBean.updated_at);
            String date_2 = Utils.formateDateForDate(listdata.get(position - 1).updated_at);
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
        // article_image must be non-null here. An "http" value shows the play icon over the app
        // icon; otherwise the path is appended to the activity's baseURL.
        if (articleDetailBean.article_image.startsWith("http")) {
            holder.mPlayIconIV.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.app_icon).into(holder.mBlogIV);
        } else {
            // Glide shows the app icon while the relative path loads and keeps the result on disk
            // with DiskCacheStrategy.ALL.
            Glide.with(context).load(((SearchArticleActivity) context).baseURL + articleDetailBean.article_image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(holder.mBlogIV);
            holder.mPlayIconIV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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

            mLikeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an already-liked item do nothing; otherwise the activity is asked to
                    // send code "3" for this article along with the current adapter position.
                    if (!listdata.get(getAdapterPosition()).Isliked) {
                        ((SearchArticleActivity) context).updateServerForView(listdata.get(getAdapterPosition()).article_id, "3", getAdapterPosition());
                    }
                }
            });

            // Share and Copy Link carry the host of the detail screen that callDetailScreen opens.
            mShareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out this article : http://www.articlehub.example" + listdata.get(getAdapterPosition()).link);
                    intent.setType("text/plain");
                    context.startActivity(intent);
                }
            });
            itemView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareText = "Hey! Check out this article : http://www.articlehub.example" + listdata.get(getAdapterPosition()).link;
                    // The copied text matches the share text, so both actions hand out the same
                    // link for the item.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", shareText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied", Toast.LENGTH_LONG).show();
                }
            });

            // Opening the detail screen is left to the activity, which receives only the adapter
            // position read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchArticleActivity) context).callDetailScreen(getAdapterPosition());
                }
            });
        }
    }

}
