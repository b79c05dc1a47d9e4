/*
 * Edits the crew introduction text. onCreate finds the views and creates a CrewSettingsPresenter,
 * attaches IntroTextWatcher for the remaining-character counter, and fills the editor from the
 * cached current crew. The save label runs saveIntro, which sends the presenter a Crew carrying
 * only the remark and crew id. onCrewUpdated then returns the saved crew to CrewInfoActivity in a
 * Bundle under NewCrew and closes. The other CrewInfoView callbacks do nothing here.
 */
package com.rallaria.crew.view.crew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.presenter.crew.CrewSettingsPresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.KeyboardUtils;
import com.rallaria.crew.util.LinkifyUtils;

public class CrewInfoIntroActivity extends AppCompatBaseActivity implements CrewInfoView {
    /**
     * Package-private, like maxLength and countText, so IntroTextWatcher can read and rewrite the
     * editor.
     */
    EditText contentEdit;
    private TextView titleText;
    private TextView saveText;

    private Context context = null;
    private int crewId = 0;
    /**
     * The limit that IntroTextWatcher counts down from and cuts text back to; it matches the 500
     * used for long text in CrewInfoActivity's input dialog.
     */
    int maxLength = 500;
    private CrewSettingsPresenter presenter;

    TextView countText;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_info_intro);
        // onContentReady must run first, since the watcher and showIntro both use the views it
        // finds. The watcher is attached before showIntro fills the text, so it also sees that
        // first setText.
        onContentReady();
        addTextWatcher();
        showIntro();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        context = this;
        contentEdit = (EditText) findViewById(R.id.edit_crew_info_intro_content);
        countText = (TextView) findViewById(R.id.tv_input_count);
        titleText = (TextView) findViewById(R.id.tv_bar_title);
        saveText  = (TextView) findViewById(R.id.tv_bar_content);
        titleText.setText("跑团简介");
        saveText.setText("保存");
        saveText.setOnClickListener(new SaveIntroClickListener(this));
        countText.setText(String.valueOf(maxLength));
        countText.setTextColor(getResources().getColor(R.color.add_crew_notice_input_hint));

        // Defaults to 0 when the intent has no crewId. showIntro and saveIntro take the id from
        // CrewStateDao instead.
        crewId = getIntent().getIntExtra("crewId", 0);
        presenter = new CrewSettingsPresenter(this);
    }

    private void showIntro() {
        Crew crew = new CrewCache().getCrew(CrewStateDao.getCurrentCrewId());
        String informationContent = crew.getRemark();
        contentEdit.setText(informationContent);
        // Example: a 120-character remark shows 380.
        countText.setText(String.valueOf(maxLength
                - informationContent.length()));
        // Puts the cursor after the loaded text.
        contentEdit.setSelection(informationContent.length());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            KeyboardUtils.hideKeyboard(contentEdit);
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveIntro() {
        // The last argument makes the dialog cancelable; onCrewUpdated dismisses it.
        progressDialog = ProgressDialog.show(CrewInfoIntroActivity.this, "", getString(R.string.loading), true, true);

        String content = contentEdit.getText().toString();
        // Runs of newlines are collapsed before the text is sent.
        content = LinkifyUtils.collapseNewlines(content);

        Crew crew = new Crew();
        crew.setRemark(content);
        // Only the remark and crew id are set; the other fields are left null.
        crew.setFaceurl(null);
        crew.setCity(null);
        crew.setProvince(null);
        crew.setCrewname(null);
        crew.setCrewid(CrewStateDao.getCurrentCrewId());
        presenter.updateCrew(crew);
    }

    private void addTextWatcher() {
        contentEdit.addTextChangedListener(new IntroTextWatcher(this));
    }

    @Override
    public void onCrewLeadChanged(boolean isLead) {

    }

    @Override
    public void setAutoPass(boolean autoPass) {

    }

    @Override
    public void onPasswordUpdated(String password) {

    }

    @Override
    public void onCrewUpdated(Crew crew) {
        // Dismissed on both outcomes. With a null crew the screen stays open, so the user can save
        // again.
        progressDialog.dismiss();

        if (null != crew) {
            // The launching intent is reused as the result carrying the Bundle.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("NewCrew", crew);
            intent.putExtra("NewCrew", bundle);

            KeyboardUtils.hideKeyboard(contentEdit);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onQuitResult(int cid) {

    }

    @Override
    public void showUploading(boolean isShow) {

    }
}
