/*
 * Shows one report metric for one crew and cycle as a bar chart with a summary above it. The crew
 * id, cycle, option and report arrive as intent extras; the chart is first bound from
 * presenter-computed data, then bound again when the presenter calls onDetailSelected, which also
 * saves the detail. bindChartData adjusts values and keeps check-in counts, drawChart configures
 * and fills the chart, and showSummary sets the title, period and headline figure. For the
 * check-in rate option, tapping the checked-in or not-checked-in row opens CheckinListActivity
 * with the counts from the last bind.
 */
package com.rallaria.crew.view.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.ChartData;
import com.rallaria.crew.bean.Report;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.bean.ReportDetail;
import com.rallaria.crew.bean.ReportDetailOption;
import com.rallaria.crew.model.cache.ReportDao;
import com.rallaria.crew.report.ReportPresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.DistanceUtils;
import com.rallaria.crew.temp.image.KryoSerializer;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.util.TimeUtils;
import com.rallaria.crew.view.report.checkin.CheckinListActivity;
import com.rallaria.crew.view.widget.ColorBarDataSet;
import com.rallaria.crew.view.widget.MyBarChart;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataBarChartActivity extends AppCompatBaseActivity implements View.OnClickListener, ReportDetailCallback {
    BarChart barChart;
    ReportCycle cycle;
    ReportDetailOption option;
    Report report;
    ReportPresenter presenter = new ReportPresenter(this);
    /**
     * 0 when the intent carries no "crewid" extra.
     */
    int crewId;

    /**
     * Refreshed on each bind from the report and passed as total_size when a check-in row is
     * tapped.
     */
    int checkinCount;
    int notCheckinCount;

    /**
     * Set in showSummary and used as the prefix of the analytics event names in onClick.
     */
    String cycleParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_barchart);
        applyTransparentStatusBar();

        crewId = getIntent().getIntExtra("crewid", 0);
        String cycleStr = getIntent().getStringExtra("cycle");
        String optionStr = getIntent().getStringExtra("option");
        String reportStr = getIntent().getStringExtra("report");
        // Each string extra is turned back into its object with KryoSerializer, the counterpart of
        // the serializeToBase64 call onClick uses; showSummary and bindChartData dereference all
        // three, so each extra must be present.
        cycle = KryoSerializer.deserializeFromBase64(cycleStr, ReportCycle.class);
        option = KryoSerializer.deserializeFromBase64(optionStr, ReportDetailOption.class);
        report = KryoSerializer.deserializeFromBase64(reportStr, Report.class);
        // Detail is requested for the intent's crew, the one the cache is keyed by. The chart is
        // drawn right away from computed data and the passed report, then drawn again when
        // onDetailSelected delivers fresh detail.
        presenter.loadDetail(crewId, cycle, option);
        List<ChartData> chartDatas = presenter.computeChartData(crewId, cycle, option);
        bindChartData(this.report, cycle, option, chartDatas);

    }

    protected void showSummary(Report report, ReportCycle cycle, ReportDetailOption option) {
        String title = cycle.getCycleName() + option.getOptionName();

        this.cycleParam = cycle.getCycleParamString();

        View layoutCheckIn = findViewById(R.id.layout_checkin);
        View layoutNotCheckIn = findViewById(R.id.layout_not_checkin);

        // Listeners are attached before the rows may be hidden, so they only receive taps when the
        // option is CHECKIN_RATE and the rows stay visible.
        layoutCheckIn.setOnClickListener(this);
        layoutNotCheckIn.setOnClickListener(this);

        if (!option.equals(ReportDetailOption.CHECKIN_RATE)) {
            layoutCheckIn.setVisibility(View.GONE);
            layoutNotCheckIn.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }

        setTitle(title);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        CharSequence decimal = "";
        String sub = "";
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // The report's start and end times are multiplied by 1000 as long values before the cycle
        // formats the period.
        tvTime.setText(cycle.getCycleTime(report.getCycle_start_time() * 1000l, report.getCycle_end_time() * 1000l));
        switch (option) {
            // The distance is truncated, printed with at most two decimals, and the trailing "KM"
            // shrunk to about 0.64 of the text size; a truncated 12.5 shows as "12.5 KM" and 12.0
            // as "12 KM".
            case AVG_METER:
                double val = DistanceUtils.truncateDistance(report.getAvg_meter());
                SpannableString spanString = new SpannableString(decimalFormat.format(val) + " KM");
                spanString.setSpan(new RelativeSizeSpan(0.6428571428571429f), spanString.length() - 2, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                decimal = spanString;

                break;
            case JOIN:
                decimal = report.getTotal_join() + "";
                break;
            case LEFT:
                decimal = report.getTotal_left() + "";
                break;
            // Rate and count are shown apart, e.g. "85%" with hint "(17/20)" for 17 check-ins out
            // of 20 members.
            case CHECKIN_RATE:
                decimal = report.getTotal_checkin_rate() + "%";
                sub = "(" + report.getTotal_checkin() + "/" + report.getTotal_member() + ")";
                break;
            case AVG_SECOND:
                decimal = TimeUtils.formatDuration(report.getAvg_second() * 1000);
                break;
            case FULL:
                decimal = report.getTotal_full() + "";
                sub = "(" + report.getTotal_full_rate() + "%)";
                break;
            case KM10:
                decimal = report.getTotal_10k() + "";
                sub = "(" + report.getTotal_10k_rate() + "%)";
                break;
            case TOTAL_METER:
                double totalMeter = DistanceUtils.truncateDistance(report.getTotal_meter());
                SpannableString total = new SpannableString(decimalFormat.format(totalMeter) + " KM");
                total.setSpan(new RelativeSizeSpan(0.6428571428571429f), total.length() - 2, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                decimal = total;
                break;
            case HALF:
                decimal = report.getTotal_half() + "";
                sub = "(" + report.getTotal_half_rate() + "%)";
                break;
            // Any other option leaves both the figure and the hint empty.
            default:

        }

        TextView tvDecimal = (TextView) findViewById(R.id.tv_data_decimal);
        tvDecimal.setText(decimal);
        TextView tvHint = (TextView) findViewById(R.id.tv_data_hint);
        tvHint.setText(sub);

    }


    @Override
    public void onDetailSelected(ReportDetail reportDetail) {
        // The fresh datas are cached under crew id, cycle and option, then the chart is rebound
        // with the detail's own report, so the summary follows the new figures too.
        ReportDao reportDao = new ReportDao();
        LogUtils.logError("report detail", "" + JSONObject.toJSONString(reportDetail));
        // 保存数据
        reportDao.saveDetail(crewId, cycle, option, reportDetail.datas);
        bindChartData(reportDetail.report, cycle, option, reportDetail.datas);
    }


    /**
     * Counts are read from the report first; not-checked-in is total members minus check-ins, e.g.
     * 20 − 17 = 3. Each entry's index is reset to its list position, which drawChart reports as
     * the index of the highest bar. A null chartData skips drawing, but the summary is still
     * shown.
     */
    private void bindChartData(Report report, ReportCycle cycle, ReportDetailOption option, List<ChartData> chartData) {
        checkinCount = report.getTotal_checkin();
        notCheckinCount = report.getTotal_member() - checkinCount;

        if (chartData != null) {
            for (int i = 0; i < chartData.size(); i++) {
                ChartData data = chartData.get(i);
                data.index = i;
                if (option == ReportDetailOption.CHECKIN_RATE) {
                }

                // Meter values are truncated in place, so the list passed in holds the changed
                // values afterwards.
                if (option == ReportDetailOption.TOTAL_METER || option == ReportDetailOption.AVG_METER) {
                    data.value = DistanceUtils.truncateDistance(data.value);
                }
                if (option == ReportDetailOption.AVG_SECOND) {
                }
            }
            drawChart(chartData, cycle, option);
        }
        showSummary(report, cycle, option);
    }

    /**
     * Only the two check-in rows carry this listener; the tapped one picks the flag extra, the
     * analytics event name (cycleParam plus "IsCheck" or "NotCheck") and the total_size count. The
     * crew id and the serialized cycle are added in both cases.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(DataBarChartActivity.this, CheckinListActivity.class);
        switch (view.getId()) {
            case R.id.layout_checkin:
                MobclickAgent.onEvent(this, (cycleParam + "IsCheck"));
                intent.putExtra("check_in", true);
                intent.putExtra("total_size", checkinCount);
                break;
            case R.id.layout_not_checkin:
                MobclickAgent.onEvent(this, (cycleParam + "NotCheck"));
                intent.putExtra("not_check_in", true);
                intent.putExtra("total_size", notCheckinCount);
                break;
        }
        intent.putExtra("crewid", crewId);
        intent.putExtra("cycle", KryoSerializer.serializeToBase64(cycle));
        startActivity(intent);
    }

    /**
     * The highest value and its index are found before padding, starting from 0, so pad entries
     * can't win, the index stays -1 when no value is above zero, and on ties the first bar keeps
     * it.
     */
    private void drawChart(List<ChartData> chartDatas, ReportCycle cycle, ReportDetailOption option) {

        float maxValue = 0;
        int maxValueIdx = -1;
        for (ChartData data : chartDatas) {
            float value = data.value;
            int index = data.index;
            if (value > maxValue) {
                maxValue = value;
                maxValueIdx = index;
            }
        }

        Log.e("maxIdx==>", "" + maxValueIdx);
        // 一直保持加载6条数据，不足的补0
        while (chartDatas.size() < 6) {
            ChartData data = new ChartData();
            data.index = Integer.MAX_VALUE - chartDatas.size();
            data.value = 0;
            chartDatas.add(data);
        }


        // computeAxisTicks returns the axis maximum at [0] and the label count at [1]; both lines
        // call it with the same input.
        final int axisMax = presenter.computeAxisTicks(chartDatas, option)[0];
        final int labelCount = presenter.computeAxisTicks(chartDatas, option)[1];

        barChart = (BarChart) findViewById(R.id.barchart);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setTouchEnabled(true); // 激活图表点击事件

        barChart.setHighlightPerTapEnabled(false);

        barChart.setDescription("");

        barChart.setPinchZoom(true);

        barChart.setDrawGridBackground(false);
        barChart.setDrawHighlightArrow(false);

        barChart.setDescriptionColor(getResources().getColor(R.color.text_cell_hint_dark));

        barChart.setDrawBorders(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setTextColor(getResources().getColor(R.color.gray_text_report));
        xAxis.setAxisLineWidth(0f);
        xAxis.setDrawAxisLine(false);

        option.getUnit();
        ReportYAxisFormatter reportYAxisFormatter = new ReportYAxisFormatter(DataBarChartActivity.this, false, option);

        // Only the right axis is shown, with labelCount forced labels from zero up to axisMax; the
        // left axis and the legend are disabled.
        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setLabelCount(labelCount, true);
        rightYAxis.setValueFormatter(reportYAxisFormatter);
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightYAxis.setSpaceTop(10f);
        rightYAxis.setStartAtZero(true);
        rightYAxis.setYOffset(barChart.getMinOffset());
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setTextColor(getResources().getColor(R.color.gray_text_report));
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setAxisMaxValue(axisMax);
        YAxis leftYAxis = barChart.getAxisLeft();
        leftYAxis.setEnabled(false);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);


        List<String> axis = new ArrayList<>();
        List<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < chartDatas.size(); i++) {
            final ChartData data = chartDatas.get(i);
            axis.add(data.label);

            yVals1.add(new BarEntry(data.value, i));
        }

        // After the real bars one more entry is added with an empty label, value axisMax and x
        // index -1, so yVals1 holds chartDatas.size() + 1 entries, which the zoom check below
        // counts.
        axis.add("");
        yVals1.add(new BarEntry(axisMax, -1));


        ColorBarDataSet set1 = new ColorBarDataSet(yVals1, "DataSet");

        set1.setBarSpacePercent(98f);

        set1.setColor(0x0);
        set1.setValueTextColor(Color.parseColor("#FD6F3C"));
        set1.setBarShadowColor(getResources().getColor(R.color.white_tran_01));
        set1.setValueFormatter(new ReportYAxisFormatter(this, false, option));

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData barData = new BarData(axis, dataSets);
        barData.setValueTextSize(12f);

        barChart.setScaleYEnabled(false);
        barChart.setScaleXEnabled(false);

        barChart.setDrawBarShadow(true);


        // DAY_OF_MONTH gives today's date, not the month length. Positions from today minus
        // DAY_OF_WEEK plus 1 up to today get the darker colour: with today the 15th and
        // DAY_OF_WEEK 4, positions 12 to 15 are coloured.
        if (cycle == ReportCycle.MONTH) {
            Calendar calendar = Calendar.getInstance();
            int daysInMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            for (int i = daysInMonth - dayOfWeek + 2 - 1; i <= daysInMonth; i++) {
                set1.putColorAt(i, Color.parseColor("#2d2d33"));
            }
        }

        // The max-value highlight renderer is installed only when the layout's chart is a
        // MyBarChart.
        if (barChart instanceof MyBarChart) {
            MyBarChart myBarChart = (MyBarChart) barChart;
            BarHighlightRenderer renderer = new BarHighlightRenderer(this, maxValue, maxValueIdx);
            myBarChart.getRenderer().setCallback(renderer);
        }

        // More than seven entries are zoomed horizontally so about seven fit on screen, e.g. 11
        // entries give a factor of 11/7 ≈ 1.57; after setData the view moves to the last x
        // position so the right end is shown.
        barChart.fitScreen();
        if (yVals1.size() > 7) {
            barChart.zoom(yVals1.size() / 7f, 1f, 0f, 0f);
        }
        barChart.setData(barData);

        barChart.moveViewTo(yVals1.size(), 0, YAxis.AxisDependency.LEFT);
    }


    /**
     * Converts seconds to whole minutes and hours: under an hour fmt becomes "%smin", an exact
     * hour count becomes "%sh", otherwise the caller's fmt gets hour and minute. 1500 s gives
     * "25min", 7200 s "2h", and 5400 s formats fmt with 1 and 30. Zero seconds returns "", while
     * 30 s gives "0min".
     */
    final String formatDuration(String fmt, float seconds) {
        float minutes = seconds / 60.0f;
        int hour = (int) (minutes / 60.0f);
        int minute = (int) (minutes % 60.0f);

        int val = -1;

        if (minutes < 60f) {
            fmt = "%smin";
            val = minute;
        } else if (minute == 0) {
            fmt = "%sh";
            val = hour;
        }

        if (minutes == 0) {
            return "";
        } else {
            if (val == -1) {
                return String.format(fmt, hour, minute);
            } else {
                return String.format(fmt, val);
            }
        }
    }

    /**
     * Same choice as formatDuration, but the minute keeps its fraction and single values print
     * with one decimal through "0.0" in the default locale: 90 s gives "1.5min", 7200 s "2.0h",
     * and 5430 s formats fmt with 1 and 30.5.
     */
    final String formatDurationDecimal(String fmt, float seconds) {
        float minutes = seconds / 60.0f;
        int hour = (int) (minutes / 60.0f);
        float minute = minutes % 60.0f;

        float val = -1;

        if (minutes < 60f) {
            fmt = "%smin";
            val = minute;
        } else if (minute == 0) {
            fmt = "%sh";
            val = hour;
        }

        DecimalFormat df = new DecimalFormat("0.0");
        String valS = String.valueOf(df.format(val));
        if (minutes == 0) {
            return "";
        } else {
            if (val == -1) {
                return String.format(fmt, hour, minute);
            } else {
                return String.format(fmt, valS);
            }
        }
    }
}
