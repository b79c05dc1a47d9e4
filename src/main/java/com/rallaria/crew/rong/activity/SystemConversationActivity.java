package com.rallaria.crew.rong.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.rong.adapter.SystemMessageAdapter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import io.rong.imkit.model.EmojiMessageAdapter;
import io.rong.imlib.model.Conversation;

/**
 * The system conversation ("1000"), newest message first, one page of pageSize at a time: page is
 * the offset from the newest message. Scrolling to the end shows the next older page, pulling
 * down the next newer one.
 */
public class SystemConversationActivity extends AppCompatBaseActivity {

    SwipeRefreshLayout refreshLayout;
    View emptyView;
    SystemMessageAdapter adapter;
    int page = 0;
    int pageSize = 20;
    boolean hasMore = true;
    private RecyclerView recyclerView;
    private SystemLoadMoreListener loadMoreListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_conversation);
        getSupportActionBar().setTitle(R.string.chat_system_conversation_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_system_conversation);
        recyclerView = (RecyclerView) findViewById(R.id.rv_system_conversation);
        emptyView = findViewById(R.id.tv_system_conversation_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new SystemRefreshListener(this));
        loadMoreListener = new SystemLoadMoreListener(this);
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    @Override
    protected void loadData() {
        // The newest page; a short one means there is nothing older.
        refreshLayout.setRefreshing(true);
        EmojiMessageAdapter.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM,
                getIntent().getStringExtra("mTargetId"), page, pageSize, new SystemLoadMoreCallback(loadMoreListener));
    }
}
