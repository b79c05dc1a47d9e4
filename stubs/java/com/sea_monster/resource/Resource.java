/*
 * Stand-in for the sea_monster resource library bundled with the Rong Cloud IM kit
 * (com.sea_monster.resource.Resource): an image address for AsyncImageView, written from the
 * project's callers.
 */
package com.sea_monster.resource;

import android.net.Uri;

public class Resource {

    private final Uri uri;

    public Resource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
