/*
 * Holds one waterfall cell's views, found once when the holder is built, so binding only sets
 * their size, images and text.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;

class PhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter can resize these and load images into them directly.
     */
    public SimpleDraweeView photoView, authorAvatarView;
    public TextView timeView, authorView;                  //上传时间&上传者

    public PhotoViewHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.textview_uptime);
        authorView = (TextView) itemView.findViewById(R.id.textview_authorname);
        photoView = (SimpleDraweeView) itemView.findViewById(R.id.simple_drawee_view_pic_img);
        authorAvatarView = (SimpleDraweeView) itemView.findViewById(R.id.simple_drawee_view_author_img);
    }
}
