/*
 * A single-method contract: fetch a URI, optionally from the local cache only, and return a
 * DownloadResult or throw IOException.
 */
package com.d.download;

import android.net.Uri;

import java.io.IOException;

public interface Downloader {
    DownloadResult download(Uri uri, boolean localCacheOnly) throws IOException;
}
