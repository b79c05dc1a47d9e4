/*
 * Feeds a RecyclerView with one card per crew album plus one trailing footer row. setAlbums copies
 * the given list into the adapter's own list and redraws everything. getItemCount and
 * getItemViewType reserve the last position for the footer, and onCreateViewHolder and
 * onBindViewHolder branch on that view type. Each album card shows its name, creation date and up
 * to three square thumbnails. A click on a card goes through AlbumClickListener to whichever
 * OnAlbumClickListener is set when the click happens.
 */
package com.rallaria.crew.view.album.crewalbum;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.album.crewalbum.CrewAlbumPresenterImpl;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.util.TimeUtils;
import com.rallaria.crew.view.common.RefreshingFooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = AlbumAdapter.class.getSimpleName();
    /**
     * Read by AlbumClickListener at click time; while it is null, clicks are ignored.
     */
    OnAlbumClickListener listener;
    private List<Album> albums = new ArrayList<>();
    private List<Album> oldAlbums = new ArrayList<>();
    private Context context;
    private boolean footerVisible;
    private int backgroundRes = R.drawable.bg_shadown_shape;

    public AlbumAdapter(Context gContext) {
        this.context = gContext;
        // Devices below Lollipop get a different shadow drawable; elevation is set through
        // ViewCompat so the same call works on every API level.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            backgroundRes = R.drawable.bg_shadow_r;
        }
    }

    /**
     * Copies the elements instead of keeping the caller's list, so later changes to that list
     * reach the adapter only through another setAlbums call; the previous contents go to
     * oldAlbums.
     */
    public void setAlbums(List<Album> albums) {
        oldAlbums.clear();
        oldAlbums.addAll(this.albums);
        this.albums.clear();
        this.albums.addAll(albums);
        // The logged page uses integer division: with a page size of 20, 45 albums log page 2.
        LogUtils.logDebug(TAG, "mAlbumList   length==>" + this.albums.size() + "         page==>" + (albums.size() / CrewAlbumPresenterImpl.pageSize));
        
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 1 is the footer; every other position gets an album card whose child views are
        // looked up once here and kept on the holder.
        if(viewType == 1){
            RefreshingFooterViewHolder footerViewHolder = new RefreshingFooterViewHolder(viewGroup.getContext());
            holder = footerViewHolder;
        }else{
            ViewGroup view = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_album, null);
            AlbumViewHolder viewHolder = new AlbumViewHolder(this, view);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_album_title);
            viewHolder.dateView = (TextView) view.findViewById(R.id.tv_create_date);
            viewHolder.noPicsView = (ImageView) view.findViewById(R.id.no_pics);
            viewHolder.picView0 = (ImageView) view.findViewById(R.id.img_pic_0);
            viewHolder.picView1 = (ImageView) view.findViewById(R.id.img_pic_1);
            viewHolder.picView2 = (ImageView) view.findViewById(R.id.img_pic_2);
            viewHolder.picView0.setBackgroundResource(backgroundRes);
            viewHolder.picView1.setBackgroundResource(backgroundRes);
            viewHolder.picView2.setBackgroundResource(backgroundRes);
            viewHolder.noPicsView.setBackgroundResource(backgroundRes);
            ViewCompat.setElevation(viewHolder.picView0,8);
            ViewCompat.setElevation(viewHolder.picView1,8);
            ViewCompat.setElevation(viewHolder.picView2,8);
            ViewCompat.setElevation(viewHolder.noPicsView,8);
            holder = viewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        if(itemViewType==1){
            LogUtils.logDebug(TAG, "is getting photoDatas");
            RefreshingFooterViewHolder footerViewHolder = (RefreshingFooterViewHolder) viewHolder;
            // The footer follows footerVisible as it stands at bind time.
            footerViewHolder.setFooterVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }else {
            if (albums == null || albums.size() <= 0)
                return;
            final Album album = albums.get(i);
            AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
            holder.titleView.setText(album.getAlbum_name());
            // create_time is in seconds; multiplying by 1000L in long arithmetic gives
            // milliseconds for the formatter, e.g. 1500000000 becomes 1500000000000.
            String createDate = TimeUtils.getDateFormat().format(Long.valueOf(album.getCreate_time() * 1000L));
            holder.dateView.setText(createDate);
            // Holders are recycled, so all three slots are hidden first; otherwise a card with
            // fewer photos would keep thumbnails from the album last bound to it.
            holder.picView0.setVisibility(View.GONE);
            holder.picView1.setVisibility(View.GONE);
            holder.picView2.setVisibility(View.GONE);

            List<Album.CrewPhoto> photos = album.getPhotos();
            if (photos != null && photos.size() > 0) {
                holder.noPicsView.setVisibility(View.GONE);
                // At most the first three photos are shown, in reverse order: with 5 photos length
                // is 3 and slots 0, 1, 2 show photos 2, 1, 0; with 2 photos slot 0 shows photo 1
                // and slot 1 shows photo 0.
                int length = photos.size() > 3 ? 3 : photos.size();
                holder.picView0.setVisibility(View.VISIBLE);
                // Each URL gets the "!square100.webp" suffix, and the same placeholder drawable is
                // used while loading and on error.
                Glide.with(context)
                        .load(Uri.parse(photos.get(length - 1).getPhoto_url() + "!square100.webp"))
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.drawable.holdplace_)
                        .error(R.drawable.holdplace_)
                        .into(holder.picView0);

                if (length > 1) {
                    holder.picView1.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(Uri.parse(photos.get(length - 2).getPhoto_url() + "!square100.webp"))
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.holdplace_)
                            .error(R.drawable.holdplace_)
                            .into(holder.picView1);
                }

                if (length > 2) {
                    holder.picView2.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(Uri.parse(photos.get(length - 3).getPhoto_url() + "!square100.webp"))
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.holdplace_)
                            .error(R.drawable.holdplace_)
                            .into(holder.picView2);
                }
            } else {
                holder.noPicsView.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind, carrying this album and position, so a recycled
            // view never reports the album it showed before.
            holder.itemView.setOnClickListener(new AlbumClickListener(this,album,i));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no albums getItemCount is 1, so position 0 is the footer.
        if(position == getItemCount()-1){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return albums.size()+1;
    }

    public void setItemClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; it takes effect the next time the footer row is bound.
     */
    public void setFooterVisible(boolean isVisibility ) {
        this.footerVisible = isVisibility;
    }

}
