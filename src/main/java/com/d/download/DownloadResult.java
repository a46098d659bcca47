/*
 * Holds a download's outcome: the stream, whether it came from the local cache, and its length.
 */
package com.d.download;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * The result of a {@link Downloader#download} call.
 */
public class DownloadResult {
    final InputStream stream;
    final Bitmap bitmap;
    final boolean fromCache;
    final long length;

    public DownloadResult(InputStream stream, boolean loadedFromLocalCache, long length) {
        // Null is rejected here, so getStream never returns null. The bitmap is always null, since
        // this is the only constructor.
        if (stream == null) {
            throw new IllegalArgumentException("Stream may not be null.");
        }
        this.stream = stream;
        this.bitmap = null;
        this.fromCache = loadedFromLocalCache;
        this.length = length;
    }

    public InputStream getStream() {
        return stream;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getLength() {
        return length;
    }
}
