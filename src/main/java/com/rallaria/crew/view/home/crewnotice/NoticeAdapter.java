/*
 * Binds the activity's msgboards list to the notice RecyclerView, one row per notice. Each bind
 * colours the text by read state, hides the divider on the last row, and attaches new click and
 * long-click listeners that capture that row's notice. setList copies a new list into
 * activity.msgboards and refreshes the rows, or shows an empty image chosen by the user's role.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.util.TimeFormatUtils;

import java.util.List;

class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  final CrewNoticeActivity activity;

  NoticeAdapter(CrewNoticeActivity activity) {
    this.activity = activity;
  }

  public int getItemCount() {
    // Reads the activity's list directly, so every change to that list must be followed by a
    // notify call.
    return activity.msgboards.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    View rowView = LayoutInflater.from(activity.context).inflate(R.layout.view_crew_msgboard,
        viewGroup, false);
    return new NoticeViewHolder(this, rowView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    NoticeViewHolder holder = (NoticeViewHolder) viewHolder;
    CrewMsgboard msgboard = getMsgboard(position);
    // Read notices (hasRead 1) use the dimmer hint colour; any other value uses the normal text
    // colour.
    if (msgboard.hasRead == 1) {
      holder.contentView.setTextColor(activity.getResources().getColor(R.color.text_cell_hint));
    } else {
      holder.contentView.setTextColor(activity.getResources().getColor(R.color.text_cell));
    }
    holder.timeView.setText(TimeFormatUtils.formatDate(msgboard.lasttime, "-"));
    holder.contentView.setText(msgboard.content);
    // The last row hides its bottom divider; INVISIBLE keeps its space so row heights stay the
    // same.
    if (position == getItemCount() - 1) {
      holder.bottomDivider.setVisibility(View.INVISIBLE);
    } else {
      holder.bottomDivider.setVisibility(View.VISIBLE);
    }
    // New listeners on every bind, so a recycled row acts on the notice it now shows.
    holder.rowView.setOnClickListener(new NoticeClickListener(this, msgboard));
    holder.rowView.setOnLongClickListener(new NoticeLongClickListener(this, msgboard));

  }

  public void setList(List<CrewMsgboard> list) {
    Log.i("zincTest", "setList: ");
    // A null or empty list does not clear msgboards; it only sets and reveals the empty image.
    if (list != null && list.size() != 0) {
      activity.emptyImage.setVisibility(View.GONE);
      activity.msgboards.clear();
      activity.msgboards.addAll(list);
      NoticeAdapter.this.notifyDataSetChanged();
    } else {
      // Leaders and assistants get a different empty image from ordinary members.
      if (CrewStateDao.getCurrentState().isLeaderOrAsst()) {
        activity.emptyImage.setImageResource(R.drawable.no_bbs_forleaders);
      } else {
        activity.emptyImage.setImageResource(R.drawable.no_bbs_formembers);
      }
      activity.emptyImage.setVisibility(View.VISIBLE);
    }
  }

  public CrewMsgboard getMsgboard(int position) {
    return activity.msgboards.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Uses the position as the id, so a row's id changes when rows above it are added or removed.
    return position;
  }
}
