/*
 * Binds a home tab's matches into rows with the match name, its date and time, and left and right
 * images, and opens the match's article list on tap. Image paths are joined to the owning
 * fragment's mBaseUrl, so that field is read each time a row binds. The tab's articleType is fixed
 * at construction and goes with every tap as cat_type, so the same match opened from two tabs
 * carries different types.
 */
package com.priroto.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.R;
import com.priroto.activities.ArticleListActivity;
import com.priroto.activities.HomeActivity;
import com.priroto.bean.responsebean.CategoryDetailBean;
import com.priroto.fragments.CategoryListFragment;
import com.priroto.utils.Utils;

import java.util.ArrayList;

/**
 * Match rows of a home tab. A tap opens the match's articles with the tab's article type.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final ArrayList<CategoryDetailBean> listdata;
    private final HomeActivity activity;
    private final CategoryListFragment fragment;
    private final String articleType;

    public CategoryAdapter(ArrayList<CategoryDetailBean> listdata, HomeActivity activity, CategoryListFragment fragment, String articleType) {
        this.listdata = listdata;
        this.activity = activity;
        this.fragment = fragment;
        this.articleType = articleType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryDetailBean categoryDetailBean = listdata.get(position);
        holder.mNameTV.setText(categoryDetailBean.category_name);
        // Date and time both come from the one series_date. An unreadable value turns each half
        // into "", which leaves only the single space between them.
        holder.mDateTV.setText(Utils.formateDateForDate(categoryDetailBean.series_date) + " " + Utils.formateDateForTime(categoryDetailBean.series_date));
        // Both sides load the same way, each with the app icon as placeholder and with disk
        // caching.
        Glide.with(activity).load(fragment.mBaseUrl + categoryDetailBean.left_image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(holder.mLeftIV);
        Glide.with(activity).load(fragment.mBaseUrl + categoryDetailBean.right_image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(holder.mRightIV);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameTV, mDateTV;
        private final ImageView mLeftIV, mRightIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTV = itemView.findViewById(R.id.tv_name);
            mDateTV = itemView.findViewById(R.id.tv_date);
            mLeftIV = itemView.findViewById(R.id.iv_left);
            mRightIV = itemView.findViewById(R.id.iv_right);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the row opens whatever match now sits
                    // at its place. The match name goes along under toolbar_text.
                    CategoryDetailBean categoryDetailBean = listdata.get(getAdapterPosition());
                    Intent intent = new Intent(activity, ArticleListActivity.class);
                    intent.putExtra("category_id", categoryDetailBean.id);
                    intent.putExtra("cat_type", articleType);
                    intent.putExtra("toolbar_text", categoryDetailBean.category_name);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
