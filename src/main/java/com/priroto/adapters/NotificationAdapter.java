/*
 * Shows notification records as RecyclerView rows, each with a message and a relative time such as
 * "5 minutes ago". Records whose notification_type is "1" get a "New article added" prefix on the
 * title. Only those rows open ArticlesDetailActivity when tapped, with the launch marked as coming
 * from a notification. getTimeAgo computes the relative time on every bind from the record's
 * updated_at, read as UTC and compared with the device clock.
 */
package com.priroto.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.R;
import com.priroto.activities.ArticlesDetailActivity;
import com.priroto.bean.responsebean.NotificationDetainBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Held by reference; rows and clicks index it by position.
     */
    private final List<NotificationDetainBean> listdata;
    private Context context;

    public NotificationAdapter(List<NotificationDetainBean> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false);
        return new ViewHolder(view);
    }

    /**
     * notification_type must be non-null because equals is called on it; any value other than "1"
     * shows the title unchanged.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (listdata.get(position).notification_type.equals("1"))
            holder.mCommentTv.setText("New article added " + listdata.get(position).title);
        else holder.mCommentTv.setText(listdata.get(position).title);
        holder.mTimeAgoTV.setText(getTimeAgo(listdata.get(position).updated_at));
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCommentTv, mTimeAgoTV;
        private final ImageView mProfileIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mCommentTv = itemView.findViewById(R.id.tv_comment);
            mProfileIV = itemView.findViewById(R.id.iv_game_image);
            mTimeAgoTV = itemView.findViewById(R.id.tv_min_ago);
            // Only type "1" notifications respond to a tap; the article id is read at click time
            // from the holder's current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listdata.get(getAdapterPosition()).notification_type.equals("1")) {
                        Intent intent = new Intent(context, ArticlesDetailActivity.class);
                        intent.putExtra("from_where", "from_notifcation");
                        intent.putExtra("article_id", listdata.get(getAdapterPosition()).article_id);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Returns "" when parsing fails, including for a null or malformed serverTime, because the
     * exception is caught and timeAgo keeps its initial value.
     */
    private String getTimeAgo(String serverTime) {
        DateFormat dateFormatGmt;
        SimpleDateFormat dateFormatLocal = null;
        Date dateGmt = null;
        Date dateLocal = null;
        String timeAgo = "";
        Long seconds = 0L;
        Long minutes = 0L;
        Long hours = 0L;
        Long days = 0L;
        try {
            // The server string is read as UTC in yyyy-MM-dd HH:mm:ss; writing it out and reading
            // it back in the device's zone keeps the same instant, so the differences below are
            // plain millisecond spans from new Date().
            dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateGmt = dateFormatGmt.parse(serverTime);

            dateFormatLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatLocal.setTimeZone(TimeZone.getDefault());
            serverTime = dateFormatLocal.format(dateGmt);
            dateLocal = dateFormatLocal.parse(serverTime);
            // This is the current date time
            Date currentDate = new Date();
            // To convert milliseconds to seconds
            seconds = TimeUnit.MILLISECONDS.toSeconds(currentDate.getTime() - dateLocal.getTime());
            // To convert milliseconds to minute.
            minutes = TimeUnit.MILLISECONDS.toMinutes(currentDate.getTime() - dateLocal.getTime());
            // To convert milliseconds to hours
            hours = TimeUnit.MILLISECONDS.toHours(currentDate.getTime() - dateLocal.getTime());
            // To convert milliseconds to days
            days = TimeUnit.MILLISECONDS.toDays(currentDate.getTime() - dateLocal.getTime());
            // Each unit is truncated on its own and the first matching branch wins. Example: 90 s
            // gives seconds 90 and minutes 1, so the second branch prints "1 minute ago"; 185 min
            // gives hours 3 and "3 hours ago"; 50 h gives days 2 and "2 days ago". A future
            // timestamp makes every unit zero or negative and prints "just now".
            if (seconds < 60 && minutes <= 0 && hours <= 0 && days <= 0) {
                if (seconds <= 0)
                    timeAgo = "just now";
                else timeAgo = seconds + " seconds ago";
            } else if (minutes < 60 && hours == 0 && days == 0) {
                if (minutes == 1)
                    timeAgo = minutes + " minute ago";
                else timeAgo = minutes + " minutes ago";
            } else if (hours < 24 && days == 0) {
                if (hours == 1)
                    timeAgo = hours + " hour ago";
                else timeAgo = hours + " hours ago";
            } else {
                if (days == 1)
                    timeAgo = days + " day ago";
                else timeAgo = days + " days ago";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeAgo;
    }
}
