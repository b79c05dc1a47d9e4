/*
 * Supplies one zoomable page per photo to the activity's pager. Each page is built on demand in
 * createPageView, which loads a low-resolution image first and then the full one through Fresco.
 * It attaches PhotoLoadListener to size the view and hide the spinner, and PhotoTapListener to
 * close the viewer on tap. Pages are plain views, added to and removed from the container
 * directly.
 */
package com.rallaria.crew.view.album.imagealbum;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Album;

import java.io.File;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

class PhotoPagerAdapter extends PagerAdapter{
    private List<Album.CrewPhoto> photos;
    private LayoutInflater inflater;
    private final ImagesActivity host;
    final ImagesActivity activity;

    public PhotoPagerAdapter(ImagesActivity activity, ImagesActivity host, LayoutInflater inflater, List<Album.CrewPhoto> photos) {
        super();
        this.activity=activity;
        this.inflater = inflater;
        this.photos = photos;
        this.host=host;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public int getCount() {
        // Reads the live list size, so removals from the shared list show up once the pager reads
        // the adapter again.
        return photos.size();
    }
  public View createPageView(ViewGroup container, int position){
      View view=inflater.inflate(R.layout.view_image_item,null);
      PhotoDraweeView photoDraweeView= (PhotoDraweeView) view.findViewById(R.id.image);
      Uri lowResUri;
      Uri highResUri;
      // Saved photos (id 0 or more) are remote, using the URL with a 540-wide webp suffix for the
      // preview and a full webp suffix for the final image. Pending local ones use their file path
      // for both.
      if(photos.get(position).getPhoto_id()>=0){
          lowResUri=Uri.parse(photos.get(position).getPhoto_url()+"!width540.webp");
          highResUri=Uri.parse(photos.get(position).getPhoto_url()+"!webp");
      }else{
          lowResUri = Uri.fromFile(new File( photos.get(position).getPhoto_url()));
          highResUri=Uri.fromFile(new File( photos.get(position).getPhoto_url()));
      }
      PipelineDraweeControllerBuilder controller=Fresco.newDraweeControllerBuilder();
      controller.setLowResImageRequest(ImageRequest.fromUri(lowResUri));
      controller.setImageRequest(ImageRequest.fromUri(highResUri));
      controller.setOldController(photoDraweeView.getController());
      controller.setControllerListener(new PhotoLoadListener(this, photoDraweeView, view));
      photoDraweeView.setController(controller.build());
              photoDraweeView.setOnViewTapListener(new PhotoTapListener(this));
      // The page is added to the container at full size before it is returned, which
      // instantiateItem relies on.
      container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return  view;
  }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Only swaps the list and sends no change notification, so callers set the adapter on the
     * pager again.
     */
    public void setPhotos(List<Album.CrewPhoto> photos) {
        this.photos = photos;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

}
