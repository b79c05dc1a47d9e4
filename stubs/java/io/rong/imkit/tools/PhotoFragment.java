/*
 * Stand-in for the Rong Cloud IM kit photo viewer (io.rong.imkit.tools.PhotoFragment), written from
 * the project's callers: a support Fragment showing one image. initPhoto(uri, thumbUri, listener)
 * shows a local image (file, content or android.resource URI) and reports it through
 * onDownloaded(uri); the stand-in has no network, so any other URI answers onDownloadError().
 */
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private ImageView imageView;
    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        if (uri != null) {
            imageView.setImageURI(uri);
        }
        return imageView;
    }

    public void initPhoto(Uri uri, Uri thumbUri, PhotoDownloadListener listener) {
        String scheme = uri == null ? null : uri.getScheme();
        boolean local = "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
        if (!local) {
            if (listener != null) {
                listener.onDownloadError();
            }
            return;
        }
        this.uri = uri;
        if (imageView != null) {
            imageView.setImageURI(uri);
        }
        if (listener != null) {
            listener.onDownloaded(uri);
        }
    }
}
