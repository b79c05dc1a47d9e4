/*
 * Shows six crew rates side by side, the current crew in the "mine" fields and a crew picked on
 * FindCrewCompareActivity in the "other" fields. initViews inflates one row per label and keeps
 * both of its value fields in values. loadData asks DataComparePresenter for the own crew with
 * style 0. A picked crew comes back through onActivityResult and is loaded with style 1.
 * showStatistics writes each reply into the column chosen by its style.
 */
package com.rallaria.crew.view.home.datacompare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewStatistics;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.presenter.home.datacompare.DataComparePresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

/**
 * Compares the own crew's six rates (index 0) with those of a crew picked in
 * FindCrewCompareActivity (index 1).
 */
public class DataCompareActivity extends AppCompatBaseActivity implements CrewStatisticsListener, View.OnClickListener {

    /**
     * Only the result code is checked on return; the request code is sent but never compared.
     */
    static final int REQUEST_PICK_CREW = 1;
    static final int RESULT_CREW_PICKED = 1002;

    private static final int[] LABELS = {R.string.compare_run_10k, R.string.compare_run_half,
            R.string.compare_run_full, R.string.compare_zbd, R.string.compare_activity, R.string.compare_socialise};

    private DataComparePresenter presenter;
    /**
     * Indexed [style][label]: row 0 holds the own crew's fields and row 1 the picked crew's, so
     * showStatistics needs initViews to have filled them first.
     */
    private final TextView[][] values = new TextView[2][LABELS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_compare);
    }

    @Override
    protected void initPresenter() {
        presenter = new DataComparePresenter(this);
    }

    @Override
    protected void initViews() {
        ViewGroup rows = (ViewGroup) findViewById(R.id.ll_compare_rows);
        for (int i = 0; i < LABELS.length; i++) {
            // Inflated against rows to get its layout params but not attached, since addView
            // attaches it below.
            View row = LayoutInflater.from(this).inflate(R.layout.item_data_compare, rows, false);
            ((TextView) row.findViewById(R.id.tv_compare_label)).setText(LABELS[i]);
            values[0][i] = (TextView) row.findViewById(R.id.tv_compare_mine);
            values[1][i] = (TextView) row.findViewById(R.id.tv_compare_other);
            rows.addView(row);
        }
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.btn_compare_pick).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.loadStatistics(CrewStateDao.getCurrentCrewId(), 0);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(this, FindCrewCompareActivity.class), REQUEST_PICK_CREW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CREW_PICKED && data != null) {
            // A missing crew_id extra gives 0.
            presenter.loadStatistics(data.getIntExtra("crew_id", 0), 1);
        }
    }

    @Override
    public void showStatistics(CrewStatistics statistics, int style) {
        // Same order as LABELS. Both arrays must keep equal length and order, or values land in
        // the wrong row or index past the end.
        float[] rates = {statistics.getRun_10k_rate(), statistics.getRun_half_rate(), statistics.getRun_full_rate(),
                statistics.getZbd_rate(), statistics.getActivity_rate(), statistics.getSocialise_rate()};
        for (int i = 0; i < rates.length; i++) {
            // Prints the value as given, rounded to no decimals: 42.6 shows "43%". A style other
            // than 0 or 1 throws.
            values[style][i].setText(String.format("%.0f%%", rates[i]));
        }
    }

    @Override
    public void onResult(String s) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCancel() {
    }
}
