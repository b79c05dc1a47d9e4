/*
 * Feeds an AdapterView with crew rows for the compare picker: setCrews replaces the held list and
 * asks for a redraw, and getView binds each row's rounded avatar, name and six-digit id. When a
 * keyword has been set, every literal occurrence of it in the name and id text is coloured through
 * highlight. Each row gets a CrewItemClickListener holding that row's crew, so a tap hands the
 * pick back to the hosting activity.
 */
package com.rallaria.crew.view.home.datacompare;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.image.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CrewCompareAdapter extends BaseAdapter {

    /**
     * activity and context are both the hosting picker screen; activity supplies resources and the
     * log tag, while context inflates rows, formats strings and is what the click listener sets a
     * result on and finishes.
     */
    final FindCrewCompareActivity activity;
    private List<Crew> crews = new ArrayList<>();
    FindCrewCompareActivity context;

    public CrewCompareAdapter(FindCrewCompareActivity activity,
                              FindCrewCompareActivity findCrewCompareActivity) {
        this.activity = activity;
        this.context = findCrewCompareActivity;
    }

    private String keyword;

    /**
     * Replaces rather than appends: the old rows are dropped first, then the redraw is requested.
     */
    public void setCrews(List<Crew> crews) {
        clear();
        this.crews.addAll(crews);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so a caller that only clears must trigger the redraw
     * itself.
     */
    public void clear() {
        crews.clear();
    }

    /**
     * Only stored; the keyword shows on rows bound after the next redraw, such as the one setCrews
     * triggers.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return crews.size();
    }

    @Override
    public Object getItem(int position) {
        return getCrew(position);
    }

    public Crew getCrew(int i) {
        return crews.get(i);
    }

    /**
     * The position doubles as the id, so the same id can name a different crew after setCrews.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Crew crew = getCrew(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and cached in a ViewHolder kept as the view tag, so recycled rows skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.view_discover_crew, null);

            holder = new ViewHolder(this);
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.iv_discover_crew_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.tv_discover_crew_name);
            holder.idView = (TextView) view.findViewById(R.id.tv_discover_crew_id);

            holder.bottomLine = view.findViewById(R.id.bottom_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rounding and placeholder are reapplied on every bind, recycled or not; the 10 dp corner
        // radius is converted to pixels first.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(ScreenUtils.dpToPx(context, 10.0F));
        holder.avatar.getHierarchy().setRoundingParams(roundingParams);
        holder.avatar.getHierarchy().setPlaceholderImage(R.drawable.default_crew);

        // No load is started when faceurl is null or empty.
        if (!TextUtils.isEmpty(crew.faceurl)) {
            ImageLoader.getInstance().load(crew.faceurl + "!square200.webp", holder.avatar);
        }

        // The id is zero-padded to six digits inside the crew_id string, e.g. crewid 42 becomes
        // "000042"; the highlighted branch builds the same text, so matches are found in what the
        // row shows.
        if (TextUtils.isEmpty(keyword)) {
            holder.nameView.setText(crew.crewname);
            holder.idView.setText(context.getString(R.string.crew_id,
                    String.format("%06d", crew.crewid)));
        } else {
            holder.nameView.setText(highlight(activity.getResources()
                    .getColor(R.color.white), crew.crewname, keyword));
            holder.idView.setText(highlight(activity.getResources()
                            .getColor(R.color.white),
                    context.getString(R.string.crew_id,
                            String.format("%06d", crew.crewid)), keyword));
            Log.i(activity.logTag, "getView: " + crew.crewid);
        }
        // The divider under the last row is hidden; because views are recycled, the visible case
        // has to be set explicitly too.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }


        // A new listener is attached on every bind so a recycled view always reports the crew it
        // currently shows.
        view.setOnClickListener(new CrewItemClickListener(this, crew));

        return view;

    }

    /**
     * Wraps source and adds one colour span per non-overlapping, case-sensitive literal match of
     * key: for "Run Runners" and key "Run", spans cover 0–3 and 4–7. getView only calls it with a
     * non-empty keyword. If anything throws, the stack trace is printed and ss is returned as it
     * stood, which is null when the SpannableString itself could not be built.
     */
    public SpannableString highlight(int color, String source, String key) {

        SpannableString ss = null;

        try {
            ss = new SpannableString(source);
            // the keyword is matched literally, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(key));
            Matcher matcher = pattern.matcher(ss);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ss.setSpan(new ForegroundColorSpan(color), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ss;
    }

}
