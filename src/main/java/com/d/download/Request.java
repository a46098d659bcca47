package com.d.download;

import android.net.Uri;

/**
 * An image to load, named by its uri.
 */
public final class Request {
    /**
     * Handlers choose and open the image by this uri alone.
     */
    public final Uri uri;

    public Request(Uri uri) {
        this.uri = uri;
    }
}
