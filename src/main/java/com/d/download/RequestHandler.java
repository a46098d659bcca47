package com.d.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the image of a {@link Request} whose uri it can handle.
 */
public abstract class RequestHandler {
    final Context context;

    public RequestHandler(Context context) {
        this.context = context;
    }

    public abstract boolean canHandleRequest(Request data);

    public abstract Result load(Request request) throws IOException;

    /**
     * Decodes the image at the request's uri: a file uri is read from its path, any other through
     * the content resolver. Throws IOException when the data is not an image.
     */
    Bitmap decode(Request request) throws IOException {
        // A file uri is opened by path, without the content resolver.
        InputStream stream = "file".equals(request.uri.getScheme())
                ? new FileInputStream(request.uri.getPath())
                : context.getContentResolver().openInputStream(request.uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // decodeStream returns null for data it cannot decode; that becomes an IOException.
            if (bitmap == null) {
                throw new IOException("Cannot decode " + request.uri);
            }
            return bitmap;
        } finally {
            // Closed whether decoding succeeds or throws.
            stream.close();
        }
    }
}
