package com.rallaria.crew.rong.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.fragment.MyConversationFragment;
import com.rallaria.crew.rong.model.GroupMemberCounter;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Hosts a private or group chat. RongIM.startConversation / startPrivateChat / startGroupChat open
 * it with ACTION_VIEW on rong://com.rallaria.crew/conversation/<type name>?targetId=<id>&title=<title>;
 * MyConversationFragment reads the conversation from that intent data. A group's creator is
 * fetched and cached for its settings screen.
 */
public class ConversationActivity extends AppCompatBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Uri data = getIntent().getData();
        String title = data == null ? null : data.getQueryParameter("title");
        // A group opened with its id as title shows the member count, as the conversation list does.
        if (title != null && title.equals(data.getQueryParameter("targetId"))) {
            title = "群聊(" + new GroupMemberCounter().getMemberCount(title) + ")";
        }
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
        // The group settings tell the owner by the cached creator.
        if (data != null && "group".equals(data.getLastPathSegment())) {
            new ProdCrewClient().createService(GroupChatApi.class).getGroupChatUsers(data.getQueryParameter("targetId"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GroupCreatorSubscriber(data.getQueryParameter("targetId")));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_conversation, new MyConversationFragment()).commit();
    }
}
