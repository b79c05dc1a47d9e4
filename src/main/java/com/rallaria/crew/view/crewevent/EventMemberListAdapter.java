/*
 * Turns event members into the flat item list of a ContactsAdapter. The list holds an optional
 * blank item for the header view, a count title and the joined members. Only in manage mode, and
 * only when there are any, it then adds a second title and the cancelled members. Row clicks are
 * enabled when manage mode is on or showCancelled was set.
 */
package com.rallaria.crew.view.crewevent;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.EventMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.adapter.ContactItem;
import com.rallaria.crew.temp.adapter.ContactsAdapter;
import com.rallaria.crew.temp.adapter.EmptyItem;
import com.rallaria.crew.temp.adapter.TextItem;
import com.rallaria.crew.temp.image.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

class EventMemberListAdapter extends ContactsAdapter {

    private boolean showCancelled;

    public void setMembers(List<EventMember> members) {
        List<ContactItem> joined = new ArrayList<ContactItem>();
        List<ContactItem> cancelled = new ArrayList<ContactItem>();
        UserDao ud = new UserDao();
        for (EventMember member : members) {
            ContactItem item = new ContactItem();
            // The local user store is consulted only for the avatar URL; the name, phone and ids
            // come from the member itself.
            User user = ud.getUser(member.uid);
            item.name = member.uname;
            item.avatarUrl = user.faceurl;
            item.phone = member.phone;
            item.userId = member.uid;
            item.crewId = member.crew_id;
            if (member.isCancel()) {
                // permission records the member's state: 1 for cancelled, 0 for joined.
                item.permission = 1;
                cancelled.add(item);
            } else {
                item.permission = 0;
                joined.add(item);
            }
        }
        List itemList = new ArrayList();
        // A blank item takes the first slot whenever a header view is set.
        if (headerView != null) {
            itemList.add(new EmptyItem());
        }
        SpannableString joinedTitle = new SpannableString("已参加 " + joined.size() + " 人");
        SpannableString cancelledTitle = new SpannableString("已取消 " + cancelled.size() + " 人");

        // Only the count is coloured. The span starts after the four-character prefix and ends two
        // characters before the end, so in "已参加 12 人" (length 8) it covers indices 4 to 5, which
        // is "12".
        joinedTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue_primary)), "已参加 ".length(), joinedTitle.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cancelledTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue_primary)), "已取消 ".length(), cancelledTitle.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemList.add(new TextItem(joinedTitle));
        itemList.addAll(joined);
        if (isManageMode()) {
            if (cancelled.size() > 0) {
                itemList.add(new TextItem(cancelledTitle));
                itemList.addAll(cancelled);
            }
        }
        setItems(itemList);
    }

    public void setShowCancelled(boolean showCancelled) {
        this.showCancelled = showCancelled;
    }

    @Override
    protected boolean hasClickAction(int position) {
        return showCancelled || isManageMode();
    }

}
