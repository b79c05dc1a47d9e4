/*
 * Screen for composing a text message to a list of phone numbers for an event. The numbers and
 * event id come from the launching intent, and the layout shows the recipient count and the
 * characters left. The send menu item hands the typed text to MemberManagePresenter.inviteMembers.
 * The presenter answers through the EventListView methods, where showProgress is treated as
 * success.
 */
package com.rallaria.crew.temp.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.EventMember;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.event.presenter.MemberManagePresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.view.crewevent.EventListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SendMsgActivity extends AppCompatBaseActivity implements EventListView{

    @Presenter
    private MemberManagePresenter presenter;

    /**
     * onCreate replaces this empty default with the phone_list extra, so that extra must be
     * supplied; initViews reads its length.
     */
    private String [] phoneNumbers = new String[]{};
    private String eventId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_msg);
        presenter = new MemberManagePresenter(this);
        phoneNumbers = getIntent().getStringArrayExtra("phone_list");
        eventId = getIntent().getStringExtra("event_id");
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("发送").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CharSequence title = item.getTitle();
        // The send item is matched by its title text, the same literal added in
        // onCreateOptionsMenu, so the two strings must stay identical.
        if (title != null && title.equals("发送")) {
            MobclickAgent.onEvent(this, "SMSSend");
            EditText editText = (EditText) findViewById(R.id.edit_msg);
            sendMessage(eventId, phoneNumbers, editText.getText().toString());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initViews() {
        SpannableString content = new SpannableString("将发送给" + phoneNumbers.length + "人");
        // Colours from index 4, after the four-character prefix, to length minus 1, before the
        // one-character suffix, so only the count is blue; for example, 12 recipients colours the
        // two digits.
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_primary)), 4, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvPeopleCnt = (TextView) findViewById(R.id.tv_people_cnt);
        tvPeopleCnt.setText(content);
        TextView maxMsgCnt = (TextView) findViewById(R.id.tv_max_msg_cnt);
        // This initial text matches what MessageLengthWatcher produces for an empty box, with all
        // 50 characters available.
        maxMsgCnt.setText("还可以输入50个字");

        EditText messageView = (EditText) findViewById(R.id.edit_msg);
        // From here on the watcher both trims input past 50 characters and rewrites this counter.
        messageView.addTextChangedListener(new MessageLengthWatcher(this, maxMsgCnt));

    }

    private void sendMessage(String eventId, String [] phoneNumbers, String message) {
        presenter.inviteMembers(eventId, phoneNumbers, message);
    }

    /**
     * Used as the success signal for sending: it toasts, reports RESULT_OK to the caller and
     * closes the screen.
     */
    @Override
    public void showProgress() {

        Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showMembers(List<EventMember> data) {

    }
}
