/*
 * Binds CrewEvent rows into a RecyclerView. Each row shows the cover, title, city and location,
 * start time, join count and a status label coloured by event status. A row click goes through
 * EventItemClickListener. a(int) turns a row's start time into a year-month number, b builds
 * header holders and a(holder, position) writes the month and year into them. start_time is
 * treated as seconds throughout.
 */
package com.rallaria.crew.view.crewevent;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.b.a.c_2;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.listener.ItemCallback;
import com.rallaria.crew.temp.upyun.UpYunUploader;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;

public class EventListAdapter extends com.rallaria.crew.view.widget.list.EventListAdapter<RecyclerView.ViewHolder> implements c_2<RecyclerView.ViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * May be null; EventItemClickListener checks it before calling.
     */
    final ItemCallback<CrewEvent> listener;

    public EventListAdapter(ItemCallback<CrewEvent> listener) {
        this.listener = listener;
    }

    public EventViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(this, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CrewEvent event = getEvent(position);
        EventViewHolder h = (EventViewHolder) holder;
        // The "!width300.webp" style is appended to the cover URL before the drawee view loads it.
        h.coverImage.setImageURI(Uri.parse(UpYunUploader.appendStyle(event.cover_img, "!width300.webp")));
        h.titleView.setText(event.title);
        h.addressView.setText(event.city + " " + event.location);
        // start_time is in seconds, and multiplying by the long literal 1000L gives milliseconds
        // without int overflow; for example 60 becomes 60000.
        h.timeView.setText(dateFormat.format(event.start_time * 1000L));
        // Appending an empty string turns the int into text, because setText(int) would treat the
        // number as a string resource id.
        h.joinCountView.setText(event.join_cnt + "");
        h.statusView.setText(event.getEventStatusName());

        // Gray is the default for both the label and the left indicator. Status 1 turns both green
        // and status 3 turns both yellow; statuses 2, 4, 5 and any other value keep gray.
        int backgroundResId = R.drawable.bg_gray_left_cornors;
        int indicatorResId = R.drawable.bg_gray_left_cornors;
        switch (event.getEventStatus()) {
            case 1:
                backgroundResId = R.drawable.bg_green_left_cornors;
                indicatorResId = R.drawable.bg_green_left_cornors;
                break;
            case 2:
                backgroundResId = R.drawable.bg_gray_left_cornors;
                break;
            case 3:
                backgroundResId = R.drawable.bg_yellow_left_cornors;
                indicatorResId = R.drawable.bg_yellow_left_cornors;
                break;
            case 4:
                backgroundResId = R.drawable.bg_gray_left_cornors;
                break;
            case 5:
                backgroundResId = R.drawable.bg_gray_left_cornors;
                break;
        }

        h.statusView.setBackgroundResource(backgroundResId);
        h.statusIndicatorView.setBackgroundResource(indicatorResId);
        // Every bind makes a new listener that captures the position of this binding.
        holder.itemView.setOnClickListener(new EventItemClickListener(this, position));
    }

    @Override
    public long a(int position) {
        // Uses the same seconds-to-milliseconds conversion as the row binding. One header per
        // month of a year, e.g. 201612 for December 2016.
        DateTime date = new DateTime(getEvent(position).start_time * 1000L);
        return date.getYear() * 100 + date.getMonthOfYear();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEventViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    public MonthHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new MonthHeaderViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_month_header, parent, false));
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        MonthHeaderViewHolder hh = (MonthHeaderViewHolder) holder;
        LogUtils.logErrorAndReturn("onBindHeaderViewHolder=====>" + getEvent(position).getCreate_time());
        DateTime date = new DateTime(getEvent(position).start_time * 1000L);
        // Month comes before year, so month 3 of year Y reads "3月 , Y".
        String dateStr = date.getMonthOfYear() + "月 , " + date.getYear();
        hh.monthView.setText(dateStr);
    }
}
