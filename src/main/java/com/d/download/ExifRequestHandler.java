/*
 * Handles requests whose URI scheme is file. It decodes the image from disk and pairs it with a
 * rotation read from the file's EXIF orientation tag.
 */
package com.d.download;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;

class ExifRequestHandler extends RequestHandler {

    ExifRequestHandler(Context context) {
        super(context);
    }

    /**
     * Maps the orientation tag to degrees: the rotate-90, rotate-180 and rotate-270 tags give 90,
     * 180 and 270. A missing tag reads as normal, and normal, flipped or unknown values all give
     * 0. uri.getPath() must name a readable local file, or the ExifInterface constructor throws
     * IOException.
     */
    static int readExifRotation(Uri uri) throws IOException {
        ExifInterface exifInterface = new ExifInterface(uri.getPath());
        int result = 0;
        int rotationArgument = exifInterface
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (rotationArgument) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                result = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                result = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                result = 270;
                break;
        }
        return result;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // The comparison is case-sensitive, and a URI with no scheme simply yields false.
        return "file".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request) throws IOException {
        // The rotation is read after decoding; if either step throws, no Result is built.
        return new Result(decode(request), LoadSource.DISK, readExifRotation(request.uri));
    }
}
