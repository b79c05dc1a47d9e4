/*
 * View contract for the removal screen: on top of the string and void callbacks it adds
 * letter-grouped members keyed by int, an error that closes the screen, and search matches.
 */
package com.rallaria.crew.rong.view.userlist.remove;

import android.util.SparseArray;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;

import java.util.List;

public interface RemoveMemberView extends StringCallback, VoidCallback {
    void showIndexedMembers(SparseArray<List<User>> memberArray);

    void showErrorAndClose(String message);

    void showSearchResults(List<User> members);
}
