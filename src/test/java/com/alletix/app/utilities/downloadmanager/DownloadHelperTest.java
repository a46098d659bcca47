/*
 * Checks that getLocalPath builds its path from the file name alone, and that
 * resolvePlaybackSource keeps returning the remote URL both before any download and when a
 * download reports success but no local file exists.
 */
package com.alletix.app.utilities.downloadmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest
{
	@Test
	public void localPathAndPlaybackSource() throws Exception
	{
		String url = "http://news.example/media/podcast111.mp3";
		String local = DownloadHelper.getLocalPath(url);
		// The file name of the URL is placed under the 1Pezeshk folder.
		assertTrue(local.endsWith("/1Pezeshk/podcast111.mp3"));
		// A bare file name maps to the same path, so only the last segment of the URL is used.
		assertEquals(local, DownloadHelper.getLocalPath("podcast111.mp3"));

		Activity activity = Robolectric.setupActivity(Activity.class);
		assertEquals(url, DownloadHelper.resolvePlaybackSource(activity, url));
		DownloadHelper.startDownload(activity, url, "t");
		((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0)))
				.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The request is marked successful, yet the file is absent, and playback still uses the
		// URL.
		assertFalse(new File(local).exists());
		assertEquals(url, DownloadHelper.resolvePlaybackSource(activity, url));
	}
}
