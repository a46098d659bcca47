package com.d.download;

import android.graphics.Bitmap;

/**
 * A loaded image, where it came from, and its EXIF rotation in degrees.
 */
public final class Result {
    public final Bitmap bitmap;
    public final LoadSource loadSource;
    public final int exifRotation;

    /**
     * Every field is public and final; the constructor checks nothing, so a null bitmap or source
     * is stored as given.
     */
    public Result(Bitmap bitmap, LoadSource loadSource, int exifRotation) {
        this.bitmap = bitmap;
        this.loadSource = loadSource;
        this.exifRotation = exifRotation;
    }
}
