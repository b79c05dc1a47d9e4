/*
 * Single entry point for image work through Fresco. It binds URLs to SimpleDraweeViews with
 * optional rounding, resizing and listeners, fetches decoded bitmaps for plain ImageViews or
 * callbacks, and finds the disk-cached file of a URL. Plain fetches go through fetchInternal,
 * which subscribes either the caller's subscriber or a CallbackSubscriber on a shared cached
 * thread pool; ImageViewSubscriber then posts the bitmap back to its view. Fresco must already be
 * initialised, and getCachedFile also needs CrewApp's pipeline config.
 */
package com.rallaria.crew.temp.image;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallaria.crew.CrewApp;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ImageLoader instance;
    /**
     * Shared by every fetch; results are delivered on these pool threads, not the UI thread.
     */
    private static final Executor DELIVERY_EXECUTOR = Executors.newCachedThreadPool();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    protected ImageLoader() {}

    /**
     * Computes the encoded cache key with the key factory from the pipeline config and looks it up
     * in the main disk cache. Returns null if the URL has not been cached there.
     */
    public File getCachedFile(String url){
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(url));

        ImagePipelineConfig config = CrewApp.getInstance().getPipelineConfig();
        CacheKey key = config.getCacheKeyFactory().getEncodedCacheKey(imageRequest);
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                .getMainDiskStorageCache()
                .getResource(key);
        return resource == null ? null : resource.getFile();
    }

    public void load(final String url, SimpleDraweeView view) {
        load(url, view, null, null);
    }

    /**
     * The view's bitmap is set through ImageViewSubscriber, not a drawee controller.
     */
    public void load(final String url, final ImageView view) {
        fetch(url, new ImageViewSubscriber(this, view));
    }

    public void load(final String url, final SimpleDraweeView view,
                     RoundingParamsHolder rph, ControllerListener controllerListener,
                     int width, int height) {
        // A null view makes the call do nothing.
        if (view != null) {
            if (rph != null) {
                // The placeholder comes from rph.getRadius() and the rounding from
                // rph.getRoundingParams().
                view.getHierarchy().setPlaceholderImage(rph.getRadius());
                view.getHierarchy().setRoundingParams(rph.getRoundingParams());
            }

            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            if (controllerListener != null) {
                builder.setControllerListener(controllerListener);
            }

            if (!TextUtils.isEmpty(url)) {
                // A resized, auto-rotated request is built only when both dimensions are positive;
                // otherwise the raw URI is loaded at full size.
                if (width > 0 && height > 0) {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                            .setAutoRotateEnabled(true)
                            .setResizeOptions(new ResizeOptions(width, height))
                            .build();
                    builder.setImageRequest(request);
                } else {
                    builder.setUri(Uri.parse(url));
                }
            }
            // An empty url still sets a controller, one with no image request.
            view.setController(builder.build());
        }
    }

    public void load(final String url, final SimpleDraweeView view,
                     RoundingParamsHolder rph, ControllerListener controllerListener) {
        // Passing 0, 0 skips resizing.
        load(url, view, rph, controllerListener, 0, 0);
    }

    public void fetch(final String url, final BaseDataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        fetchInternal(url, subscriber, null);
    }

    /**
     * With no subscriber given, fetchInternal wraps this callback in a CallbackSubscriber.
     */
    public void fetch(final String url, final BitmapCallback callback) {
        fetchInternal(url, null, callback);
    }

    /**
     * An empty url does nothing, so neither the subscriber nor the callback fires. The subscriber
     * wins over the callback. Delivery runs on a shared cached thread pool.
     */
    private void fetchInternal(final String url,
                               final BaseDataSubscriber<CloseableReference<CloseableImage>> subscriber,
                               final BitmapCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);

            if (subscriber != null) {
                dataSource.subscribe(subscriber, DELIVERY_EXECUTOR);
            } else {
                dataSource.subscribe(new CallbackSubscriber(this, callback), DELIVERY_EXECUTOR);
            }
        }
    }

}
