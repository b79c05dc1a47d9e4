package com.rallaria.crew.view.report;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rallaria.crew.bean.ReportDetailOption;

import java.text.DecimalFormat;

/**
 * Texts of the chart's axis labels and bar values: durations (seconds) as hours and minutes with
 * the option's "%sh%smin" pattern, rates with "%", other figures with up to two decimals.
 */
class ReportYAxisFormatter implements YAxisValueFormatter, ValueFormatter {
    final DataBarChartActivity activity;
    /**
     * Durations with one decimal ("2.5min") instead of whole minutes.
     */
    final boolean decimal;
    final ReportDetailOption option;
    private final DecimalFormat format = new DecimalFormat("#.##");

    ReportYAxisFormatter(DataBarChartActivity activity, boolean decimal, ReportDetailOption option) {
        this.activity = activity;
        this.decimal = decimal;
        this.option = option;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    String format(float value) {
        if (option == ReportDetailOption.AVG_SECOND) {
            return decimal ? activity.formatDurationDecimal(option.getUnit(), value)
                    : activity.formatDuration(option.getUnit(), value);
        }
        if (option == ReportDetailOption.CHECKIN_RATE) {
            return format.format(value) + option.getUnit();
        }
        return format.format(value);
    }
}
