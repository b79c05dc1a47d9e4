/*
 * Lets the user write a new crew notice of at most maxLength characters and publish it. onCreate
 * attaches PostSubmitClickListener to the title bar's action text and InputCountWatcher to the
 * input, and reads crewId from the intent; both helpers work through this activity's package
 * fields. After a submit, the presenter reports back through the CrewMsgboardView methods here.
 * onMsgboardLoaded opens the new notice's detail screen and closes this one, while showEmpty and
 * onRefresh dismiss the progress dialog and show a success or failure toast.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.presenter.home.crewnotice.CrewNoticeContract;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.view.common.LoadingDialogHelper;
import com.rallaria.crew.view.crew.CrewMsgboardView;

public class CrewMsgboardPostActivity extends AppCompatBaseActivity implements CrewMsgboardView{

    private TextView titleBarTitle;
    private TextView titleBarAction;

    /**
     * This activity as the view the publish presenter reports to; PostSubmitClickListener passes
     * it to each presenter it creates.
     */
    CrewMsgboardView callback;

    Context context = null;
    /**
     * Stays 0 when the launching intent has no crewId extra.
     */
    int crewId = 0;

    EditText contentInput;
    TextView countView;
    /**
     * Cap enforced by InputCountWatcher; the counter shows the characters left, starting at 200.
     */
    int maxLength = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_msgboard_post);
        getSupportActionBar().setTitle(R.string.add_crew_notice);
        callback = this;
        titleBarTitle = (TextView)findViewById(R.id.tv_bar_title);
        titleBarAction = (TextView)findViewById(R.id.tv_bar_content);
        titleBarTitle.setText(R.string.add_crew_notice);
        titleBarAction.setText(R.string.release);
        titleBarAction.setOnClickListener(new PostSubmitClickListener(this));
        contentInput = (EditText) findViewById(R.id.edit_crew_msgboard_content);
        countView = (TextView)findViewById(R.id.tv_input_count);
        // Starts full and in the hint colour, which is what InputCountWatcher shows for empty
        // input.
        countView.setText(String.valueOf(maxLength));
        countView.setTextColor(getResources().getColor(R.color.add_crew_notice_input_hint));
        context = this;
        crewId = getIntent().getIntExtra("crewId", 0);
        addCountWatcher();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating any items gives an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void addCountWatcher(){
        contentInput.addTextChangedListener(new InputCountWatcher(this));
    }

    private CrewMsgboard msgboard;

    /**
     * Created on each submit by PostSubmitClickListener and null before the first one, hence the
     * null checks in the callbacks below.
     */
    LoadingDialogHelper progressDialog;
    CrewNoticeContract publishPresenter;

    @Override
    public void onMsgboardLoaded(CrewMsgboard msgboard) {
        this.msgboard = msgboard;
        // A null notice skips the detail screen, but this screen still finishes.
        if(msgboard != null) {
            Intent intentDetail = new Intent(context, CrewMsgboardItemActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("crew_msg_board", msgboard);
            intentDetail.putExtra("content", bundle);
            startActivity(intentDetail);
        }
        finish();
    }

    @Override
    public void showEmpty() {
        if (progressDialog != null) progressDialog.dismiss();
        ToastUtil.showText("发布成功");
    }

    @Override
    public void onRefresh() {
        if (progressDialog != null) progressDialog.dismiss();
        ToastUtil.showText("发布失败");
    }
}
