/*
 * Gives the home banner ViewPager one inflated page per banner entry, with the image loaded by
 * Glide from the base path joined to the entry's img. Pages are plain views: instantiateItem adds
 * the view to the container and returns that same view as the page's key, isViewFromObject
 * compares by identity, and destroyItem removes the view. Images are cached on disk and show the
 * app icon as placeholder while loading.
 */
package com.priroto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.R;
import com.priroto.bean.responsebean.BannerChildResponseBean;

import java.util.ArrayList;

/**
 * The home slider: one page per banner, its image loaded from the base path plus img.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<BannerChildResponseBean> mBannerList;
    private final String mImageBasePath;

    public BannerAdapter(Context context, ArrayList<BannerChildResponseBean> bannerList, String imageBasePath) {
        this.context = context;
        this.mBannerList = bannerList;
        this.mImageBasePath = imageBasePath;
    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner, container, false);
        ImageView bannerIV = view.findViewById(R.id.iv_banner);
        Glide.with(context).load(mImageBasePath + mBannerList.get(position).img).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.app_icon).dontAnimate().into(bannerIV);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
