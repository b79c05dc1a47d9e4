/*
 * Shared base for the member-picking screens. It sets up the searchable list with its letter
 * index, the selected-avatar strip and an OK menu item, and leaves loading, filtering and applying
 * members to subclasses through empty hooks. Selection flows from MemberClickListener into
 * addAvatar and removeAvatar, which keep selectedUsers and both maps in step and animate the
 * avatar. RemoveAnimationListener detaches the view when its fade ends.
 */
package com.rallaria.crew.rong.view.userlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.rong.adapter.CrewMemberAdapter;
import com.rallaria.crew.rong.widget.QuickQueryLayoutWithRecycler;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base screen for picking members. Selected users show as avatars in a horizontal strip. An
 * avatar's view tag holds its uid, and positionToAvatar and uidToPosition link the list rows' keys
 * (uids) to avatars.
 */
public class SelectBaseActivity extends AppCompatBaseActivity {
    /**
     * 0 means no crew; subclasses fill it from the intent.
     */
    protected int crewId = 0;
    protected String groupId = null;
    public MaterialDialog loadingDialog;
    protected EditText queryEdit;
    public QuickQueryLayoutWithRecycler quickQueryLayout;
    protected RecyclerView memberRecycler;
    public ImageButton clearButton;
    public CrewMemberAdapter adapter;
    private Context context;
    LinearLayout avatarContainer;
    HorizontalScrollView avatarScrollView;
    private UserDao memberRepository = new UserDao();
    /**
     * Subclass load callbacks replace this list while holding lock.
     */
    protected List<CrewMember> members = new ArrayList<>();

    /**
     * Users with an avatar in the strip, in the order added; subclasses send their uids on OK.
     */
    protected List<User> selectedUsers = new ArrayList<>();
    /**
     * Maps a uid to the key addAvatar got for that user, so removeAvatar can find the
     * positionToAvatar entry.
     */
    private Map<Integer, Integer> uidToPosition = new HashMap<>();

    /**
     * Maps a key to its avatar view; MemberClickListener checks it to choose between adding and
     * removing.
     */
    Map<Integer, View> positionToAvatar = new HashMap<>();

    protected Object lock = new Object();
    int maxAvatarCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_crew_member_list);
        getSupportActionBar().setTitle("选择联系人");
    }

    @Override
    protected void initPresenter() {

        context = this;
        adapter = new CrewMemberAdapter(context, -1);
        // Integer math: on a 1080px screen where 30dp is 90px, 1080/90 = 12, minus 2 is 10, times
        // 90 gives 900.
        maxAvatarCount = ((ScreenUtils.getScreenWidth() / ScreenUtils.dpToPx(context, 30)) - 2) * ScreenUtils.dpToPx(context, 30);
    }

    @Override
    protected void initViews() {
        avatarContainer = (LinearLayout) this.findViewById(R.id.layout_avatars);
        memberRecycler = (RecyclerView) this.findViewById(R.id.recycler_list);
        memberRecycler.setItemAnimator(new DefaultItemAnimator());
        avatarScrollView = (HorizontalScrollView) this.findViewById(R.id.scrollView_avatars);
        queryEdit = (EditText) this.findViewById(R.id.query);
        clearButton = (ImageButton) this.findViewById(R.id.search_clear);
        //包含索引的特殊RecyclerView
        quickQueryLayout = (QuickQueryLayoutWithRecycler) findViewById(R.id.quick_query_layout);
        quickQueryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        // The subclass hook starts the loads here, before the adapter is attached to the list.
        loadMembers();
        memberRecycler.setAdapter(adapter);
        quickQueryLayout.setRecyclerView(memberRecycler);
        queryEdit.clearFocus();
    }

    protected void loadMembers() {

    }

    @Override
    protected void loadData() {

        queryEdit.addTextChangedListener(new QueryTextWatcher(this));
        clearButton.setOnClickListener(new ClearQueryClickListener(this));
        adapter.setSelectListener(new MemberClickListener(this));
        memberRecycler.setOnTouchListener(new HideKeyboardTouchListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id the subclasses' onOptionsItemSelected checks for OK.
        menu.add(0, 0, 0, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    //添加选中头像（选中成员）
    void addAvatar(int tag, final User user) {
        SimpleDraweeView avatarView = new SimpleDraweeView(context);
        // Each avatar is a 30dp circle showing a default placeholder while the face image loads.
        int dismension = ScreenUtils.dpToPx(context, 30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dismension, dismension);
        params.setMargins(10, 0, 8, 0);
        avatarView.setLayoutParams(params);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        avatarView.getHierarchy().setRoundingParams(roundingParams);
        avatarView.getHierarchy().setPlaceholderImage(R.drawable.avatar_default);
        ImageLoader.getInstance().load(ImageUtils.appendWebpSuffix(user.faceurl), avatarView);
        // removeAvatar parses this uid tag to find the maps' entries.
        avatarView.setTag(user.uid);
        LogUtils.logError("add==>",String.valueOf(user.uid));
        // tag is the key of the row that was clicked (the uid), and both maps are keyed to it.
        positionToAvatar.put(tag, avatarView);
        uidToPosition.put(user.getUid(), tag);
        selectedUsers.add(user);
        avatarView.setOnClickListener(new RemoveMemberClickListener(this, user));
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setStartOffset(100);
        avatarView.startAnimation(animation);
        // scrollAvatarsToEnd registers a global layout listener first, so it is in place for the
        // layout that adding the view causes.
        scrollAvatarsToEnd(true);
        avatarContainer.addView(avatarView);
    }

    final void removeAvatar(boolean smooth, final User user, final View view) {
        // smooth is true for taps on an avatar, which deselect the adapter row and fade for 300ms.
        // It is false for row clicks, which skip the deselect and use a 0ms fade.
        int uid = Integer.parseInt(view.getTag().toString());
        LogUtils.logError("removeJoinUser position==>" , "" + String.valueOf(uidToPosition.get(uid)));
        LogUtils.logError("removeJoinUser uid==>" , "" + uid);
        if (adapter != null) {
            try {
                // If the uid has no entry, unboxing null throws, the catch prints the exception,
                // and nothing is removed.
                int position = uidToPosition.get(uid);
                if (smooth) {
                    adapter.deselect(position);
                }
                selectedUsers.remove(user);
                uidToPosition.remove(uid);
                // The maps and selectedUsers change at once, but the view leaves the strip only
                // when its fade ends.
                positionToAvatar.remove(position);
                AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(smooth ? 300 : 0);
                animation.setStartOffset(100);

                animation.setAnimationListener(new RemoveAnimationListener(this, view));

                view.startAnimation(animation);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void scrollAvatarsToEnd(final boolean smooth) {
        avatarContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ListWidthFixer(this, smooth));
    }

    /**
     * Empty hook; CreateSelectMemberActivity overrides it and this one, calling super first.
     */
    protected void filterMembers(List<CrewMember> members) {

    }

    protected void applyMembers(List<CrewMember> members) {

    }

}
