/*
 * Binds hall-of-fame profiles into grid cells that show a name and a picture. The picture is
 * loaded from the activity's baseURL joined to profile_pic. A tap starts FameProfileDetail and
 * passes only the profile's id, as the "id" extra.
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
import com.priroto.activities.FameProfileDetail;
import com.priroto.activities.HallOFFameActivity;
import com.priroto.bean.responsebean.HallOfFameDetailProfile;

import java.util.ArrayList;

/**
 * Hall-of-fame grid cells. A tap opens the profile by its id.
 */
public class HallOfFameAdapter extends RecyclerView.Adapter<HallOfFameAdapter.ViewHolder> {
    private final ArrayList<HallOfFameDetailProfile> listdata;
    private final HallOFFameActivity activity;

    public HallOfFameAdapter(ArrayList<HallOfFameDetailProfile> listdata, HallOFFameActivity activity) {
        this.listdata = listdata;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hall_of_fame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mNameTV.setText(listdata.get(position).name);
        // Profiles show the profile icon as placeholder, where the other lists use the app icon.
        Glide.with(activity).load(activity.baseURL + listdata.get(position).profile_pic).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_profile).dontAnimate().into(holder.mProfileIV);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameTV;
        private final ImageView mProfileIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTV = itemView.findViewById(R.id.tv_name);
            mProfileIV = itemView.findViewById(R.id.iv_profile);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FameProfileDetail.class);
                    // The position is read at tap time, so the cell opens whatever profile now
                    // sits at its place.
                    intent.putExtra("id", listdata.get(getAdapterPosition()).id);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
