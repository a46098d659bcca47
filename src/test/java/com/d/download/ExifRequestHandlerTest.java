/*
 * Writes small real JPEGs into the app's cache directory and checks ExifRequestHandler against
 * them. The jpeg helper writes an 8x6 image and, for a non-zero orientation, writes that EXIF
 * orientation tag into it. The tests then check which URIs the handler accepts. They check that
 * load returns the bitmap at its stored size, from DISK, with the tag turned into degrees.
 */
package com.d.download;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExifRequestHandlerTest
{
	final Context context = RuntimeEnvironment.getApplication();
	final ExifRequestHandler handler = new ExifRequestHandler(context);

	/** A 8x6 JPEG file with the EXIF orientation given (none when 0). */
	Request jpeg(int orientation) throws IOException
	{
		// The orientation is part of the file name, so each case gets its own file; calling again
		// with the same orientation overwrites that file.
		File file = new File(context.getCacheDir(), "photo" + orientation + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// With 0 the file gets no orientation tag at all; the last case below expects that to give
		// rotation 0.
		if (orientation != 0)
		{
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return new Request(Uri.fromFile(file));
	}

	@Test
	public void loadsAFileJpegFromDiskWithItsRotation() throws IOException
	{
		Request request = jpeg(ExifInterface.ORIENTATION_ROTATE_90);
		assertTrue(handler.canHandleRequest(request));
		Result result = handler.load(request);
		// The size stays 8x6 even though the rotation is 90. The handler only reports the rotation
		// in exifRotation, and the pixels are not turned.
		assertEquals(8, result.bitmap.getWidth());
		assertEquals(6, result.bitmap.getHeight());
		assertEquals(LoadSource.DISK, result.loadSource);
		assertEquals(90, result.exifRotation);
	}

	@Test
	public void onlyFileUrisAndEachOrientation() throws IOException
	{
		// It rejects a content URI, an http URI and a bare name with no scheme, so only file URIs
		// pass.
		for (String uri : new String[] {"content://media/external/images/1", "http://news.example/a.jpg", "photo.jpg"})
			assertFalse(uri, handler.canHandleRequest(new Request(Uri.parse(uri))));
		// Pairs of {EXIF orientation, expected degrees}. A horizontal flip is not a rotation, so
		// it expects 0, as a file with no tag does.
		int[][] rotations = {{ExifInterface.ORIENTATION_ROTATE_180, 180}, {ExifInterface.ORIENTATION_ROTATE_270, 270},
				{ExifInterface.ORIENTATION_FLIP_HORIZONTAL, 0}, {0, 0}};
		for (int[] rotation : rotations)
			assertEquals(rotation[1], handler.load(jpeg(rotation[0])).exifRotation);
	}
}
