package com.alletix.app.utilities.downloadmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest
{
	/** The system's DownloadManager as a list of rows {id, status, local uri, title}: Robolectric's cursor cannot be walked. */
	public static class Downloads extends DownloadManager
	{
		public final List<Object[]> rows = new ArrayList<>();
		private long next;

		Downloads(Context context)
		{
			super(context);
		}

		public static Downloads install(ContextWrapper context)
		{
			Downloads downloads = new Downloads(context);
			((ShadowContextImpl) Shadow.extract(context.getBaseContext())).setSystemService(Context.DOWNLOAD_SERVICE, downloads);
			return downloads;
		}

		@Override
		public long enqueue(Request request)
		{
			rows.add(new Object[] {++next, STATUS_RUNNING, shadowOf(request).getDestination().toString(), shadowOf(request).getTitle()});
			return next;
		}

		@Override
		public Cursor query(Query query)
		{
			Integer status = ReflectionHelpers.getField(query, "mStatusFlags");
			MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_ID, COLUMN_STATUS, COLUMN_LOCAL_URI, COLUMN_TITLE});
			for (Object[] row : rows)
				if (status == null || (status & (Integer) row[1]) != 0)
					cursor.addRow(row);
			return cursor;
		}

		@Override
		public int remove(long... ids)
		{
			int count = rows.size();
			for (long id : ids)
				rows.removeIf(row -> (Long) row[0] == id);
			return count - rows.size();
		}
	}

	@Test
	public void localPathAndPlaybackSource() throws Exception
	{
		String url = "http://news.example/media/podcast111.mp3";
		String local = DownloadHelper.getLocalPath(url);
		assertTrue(local.endsWith("/1Pezeshk/podcast111.mp3"));
		assertEquals(local, DownloadHelper.getLocalPath("podcast111.mp3"));

		Activity activity = Robolectric.setupActivity(Activity.class);
		Downloads downloads = Downloads.install(activity);
		assertEquals(url, DownloadHelper.resolvePlaybackSource(activity, url));
		DownloadHelper.startDownload(activity, url, "t");
		File file = new File(local);
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		assertEquals(url, DownloadHelper.resolvePlaybackSource(activity, url));
		downloads.rows.get(0)[1] = DownloadManager.STATUS_SUCCESSFUL;
		assertEquals(local, DownloadHelper.resolvePlaybackSource(activity, url));
		assertTrue(file.delete());
		assertEquals(url, DownloadHelper.resolvePlaybackSource(activity, url));
	}
}
