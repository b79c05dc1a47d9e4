/*
 * List adapter that binds User items to the item_friend_list layout. Each row is keyed by the
 * user's uid, and its avatar and nickname views are looked up through the row's ViewHolder and
 * filled on every bind.
 */
package com.rallaria.crew.rong.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.adapter.AbstractListAdapter;
import com.rallaria.crew.temp.adapter.ViewHolder;
import com.rallaria.crew.temp.image.ImageLoader;

public class FriendListAdapter extends AbstractListAdapter<User> {

    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public Long getItemKey(User item) {
        // The uid is cast to long because the base adapter keys items with Long.
        return (long) item.getUid();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_friend_list;
    }

    @Override
    public View bindView(int pos, View v, ViewHolder holder, ViewGroup parent) {

        // The item is read by position from the adapter's items, so pos must lie within that list.
        User item = items.get(pos);
        SimpleDraweeView ivAvatar = (SimpleDraweeView) holder.findView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        // An empty face URL skips rounding and loading and clears the avatar view, so a recycled
        // row never keeps the previous image.
        if (!TextUtils.isEmpty(item.getFaceurl())) {
            // Rounding is applied before the load on every bind, so a reused row with a URL always
            // draws the avatar as a circle.
            ivAvatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            ImageLoader.getInstance().load(item.getFaceurl(), ivAvatar);
        } else {
            ivAvatar.setImageURI((Uri) null);
        }
        // A null or empty nick sets an empty string rather than skipping the call, so a recycled
        // row never shows the previous user's name.
        if (TextUtils.isEmpty(item.getNick())) {
            tvName.setText("");
        } else {
            tvName.setText(item.getNick());
        }
        return v;
    }
}
