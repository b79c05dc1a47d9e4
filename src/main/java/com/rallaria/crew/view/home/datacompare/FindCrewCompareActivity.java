/*
 * Searches crews as the user types. Each edit sets the trimmed text as the adapter's keyword and,
 * when it is non-empty, asks DataComparePresenter for matching crews. Replies arrive on
 * onCrewsLoaded tagged with their keyword. They are shown only if that keyword still matches the
 * field, so a slow answer cannot overwrite a newer one.
 */
package com.rallaria.crew.view.home.datacompare;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.presenter.home.datacompare.DataComparePresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ToastUtil;

import java.util.List;

/**
 * Searches crews by name or number; tapping one returns it to DataCompareActivity.
 */
public class FindCrewCompareActivity extends AppCompatBaseActivity implements CrewCompareCallback {

    String logTag = "FindCrewCompare";

    private DataComparePresenter presenter;
    private CrewCompareAdapter adapter;
    private EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_crew_compare);
    }

    @Override
    protected void initPresenter() {
        presenter = new DataComparePresenter(this);
        // The adapter is built here because initViews attaches it to the list and needs it to
        // exist.
        adapter = new CrewCompareAdapter(this, this);
    }

    @Override
    protected void initViews() {
        searchText = (EditText) findViewById(R.id.et_search_crew);
        ((ListView) findViewById(R.id.lv_crews)).setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        searchText.addTextChangedListener(new SearchWatcher());
    }

    @Override
    public void onCrewsLoaded(List<Crew> crews, String keyword) {
        // An answer to an older keyword is dropped.
        if (keyword.equals(searchText.getText().toString().trim())) {
            // For example, a reply for "ab" that arrives after the field reads "abc" is ignored.
            adapter.setKeyword(keyword);
            adapter.setCrews(crews);
        }
    }

    @Override
    public void onError(Throwable e, String keyword) {
        // Unlike results, errors are shown whatever keyword they belong to.
        ToastUtil.show(e.getMessage());
    }

    private class SearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString().trim();
            adapter.setKeyword(keyword);
            // An empty or all-space field sends no request.
            if (keyword.length() > 0) {
                presenter.loadCrews(keyword);
            }
        }
    }
}
