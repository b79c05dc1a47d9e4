/*
 * Builds a sign-in roster: each SignUser becomes a ContactItem and is sorted by whether sign_time
 * is set into unsigned and signed groups, and each group is preceded by a header giving its count
 * with the number tinted. loadSignUsers must run before rows are shown, because getActionText
 * reads the permission flag it stores in each item.
 */
package com.rallaria.crew.view.event_sign;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.SignUser;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.adapter.ContactItem;
import com.rallaria.crew.temp.adapter.ContactsAdapter;
import com.rallaria.crew.temp.adapter.EmptyItem;
import com.rallaria.crew.temp.adapter.TextItem;
import com.rallaria.crew.temp.image.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

class EventSignUserAdapter extends ContactsAdapter {

    public void loadSignUsers(List<SignUser> users) {
        List<ContactItem> users_signed = new ArrayList<>();
        List<ContactItem> users_unsign = new ArrayList<>();

        UserDao dao = new UserDao();
        for (SignUser user : users) {
            ContactItem item = new ContactItem();

            // 如果系统能查到线上用户，那么就用系统中的名字
            User u = dao.getUser(user.uid);
            // Uses the sign record's own uname when the cached user's name is empty; u is
            // dereferenced directly, so getUser must return an object for every uid.
            item.name = TextUtils.isEmpty(u.getName()) ? user.uname : u.getName();

            item.avatarUrl = u.faceurl;

            item.phone = user.phone;
            item.userId = user.uid;
            item.crewId = user.crew_id;

            if (user.sign_time == 0) {
                // permission doubles as the signed flag: 0 is unsigned and 1 is signed, which
                // getActionText later reads per row.
                item.permission = 0;
                users_unsign.add(item); // 未签人数
            } else {
                item.permission = 1;
                users_signed.add(item);  // 已签人数
            }
        }

        List items = new ArrayList<>();
        if (headerView != null) {
            // A blank leading item keeps the first position for the header view, ahead of the
            // section headers and rows.
            items.add(new EmptyItem());
        }

        SpannableString unsignH = new SpannableString("未签到 " + users_unsign.size() + " 人");
        SpannableString signedH = new SpannableString("已签到 " + users_signed.size() + " 人");
        // The span starts at index 4, after the three-character label and its space, and ends
        // before the trailing " 人", so only the count is tinted: in "未签到 12 人" (length 8) it
        // covers indices 4 to 6, "12".
        unsignH.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue_primary)), 4, unsignH.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signedH.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue_primary)), 4, signedH.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Managers see unsigned members first, and everyone else sees signed members first; a
        // group with no members gets no header.
        if (isManageMode()) { // 群主模式下
            if (users_unsign.size() > 0) { // 未签到排在前
                items.add(new TextItem(unsignH));
                items.addAll(users_unsign);
            }
            if (users_signed.size() > 0) {
                items.add(new TextItem(signedH));
                items.addAll(users_signed);
            }
        } else { // 普通模式下
            if (users_signed.size() > 0) {
                items.add(new TextItem(signedH));
                items.addAll(users_signed);
            }
            if (users_unsign.size() > 0) {
                items.add(new TextItem(unsignH));
                items.addAll(users_unsign);
            }
        }

        setItems(items);
    }

    @Override
    protected boolean hasClickAction(int position) {
        return true;
    }

    @Override
    protected String getActionText(int position) {
        // Managers get "发消息" on members who have not signed in; signed members show "已签到".
        if (((ContactItem) getItem(position)).permission == 0)
            return isManageMode() ? "发消息" : "";
        return "已签到";
    }
}
