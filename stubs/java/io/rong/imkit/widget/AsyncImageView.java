/*
 * Stand-in for the Rong Cloud IM kit portrait view (io.rong.imkit.widget.AsyncImageView), written
 * from the project's callers: an ImageView that shows a local image (file, content, android.resource,
 * or Fresco-style res://.../<resource id>) and the default drawable otherwise; the stand-in loads
 * nothing from the network.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sea_monster.resource.Resource;

public class AsyncImageView extends ImageView {

    private Drawable defaultDrawable;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultDrawable(Drawable drawable) {
        this.defaultDrawable = drawable;
        if (getDrawable() == null) {
            setImageDrawable(drawable);
        }
    }

    public void setResource(Resource resource) {
        Uri uri = resource == null ? null : resource.getUri();
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            setImageURI(uri);
        } else if ("res".equals(scheme)) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            setImageDrawable(defaultDrawable);
        }
    }
}
