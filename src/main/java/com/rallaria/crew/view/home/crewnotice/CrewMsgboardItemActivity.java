/*
 * Shows one crew notice passed in through the intent, then fills in its author's avatar and name
 * once the author's user record arrives. onCreate unpacks the CrewMsgboard, shows its text and
 * time at once, and asks the member presenter about the single author uid. onUsersLoaded then
 * hands the result to ItemUserUpdater on the UI thread. The avatar and name views are package
 * fields so that runnable can reach them.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.presenter.MemberSelectionPresenter;
import com.rallaria.crew.rong.presenter.MemberSelectionViewApi;
import com.rallaria.crew.rong.view.UserListView;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.util.TimeFormatUtils;
import com.rallaria.crew.view.widget.JoyrunTextView;

import java.util.ArrayList;
import java.util.List;

public class CrewMsgboardItemActivity extends AppCompatBaseActivity implements UserListView {

    SimpleDraweeView avatarView;
    TextView nameView;
    private TextView timeView;
    private MemberSelectionViewApi presenter;
    private CrewMsgboard msgboard = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_msgboard_item);
        getSupportActionBar().setTitle(R.string.crew_notice_detail_title);
        // Expects a bundle under "content" that holds the notice under "crew_msg_board", which is
        // how NoticeClickListener and the post screen build it.
        Bundle bundle = getIntent().getBundleExtra("content");
        msgboard = (CrewMsgboard) bundle.getSerializable("crew_msg_board");
        presenter = new MemberSelectionPresenter(this);
        showNotice();
        List<Integer> uIds = new ArrayList<>();
        uIds.add(msgboard.getUid());
        // The list holds exactly one uid, which is why ItemUserUpdater reads only the first user.
        presenter.selectMembers(uIds);
    }

    private void showNotice(){
        avatarView = (SimpleDraweeView) this.findViewById(R.id.tv_add_notice_user_face);
        nameView = (TextView) this.findViewById(R.id.tv_add_notice_user);
        timeView = (TextView) this.findViewById(R.id.tv_add_notice_time);
        JoyrunTextView joyrunTextView = (JoyrunTextView)findViewById(R.id.tv_crew_msgboard_content);
        joyrunTextView.setText(msgboard.content);
        timeView.setText(TimeFormatUtils.formatDate(msgboard.lasttime, "-"));
    }

    @Override
    public void onUsersLoaded(List<User> users) {
        // A null or empty result leaves the author name and avatar unset instead of indexing into
        // an empty list.
        if (users == null || users.size() == 0) return;
        // runOnUiThread runs the view update on the main thread, whichever thread delivered the
        // users.
        runOnUiThread(new ItemUserUpdater(this, users));
    }

}
