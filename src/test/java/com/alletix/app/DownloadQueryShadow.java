package com.alletix.app;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's DownloadManager answers a query with a cursor lacking isAfterLast and ignores the status
 * filter; this one answers as Android does (registered in robolectric.properties).
 */
@Implements(DownloadManager.class)
public class DownloadQueryShadow extends ShadowDownloadManager
{
	/** Each test starts with no downloads, as with Robolectric's own shadow. */
	@Resetter
	public static void reset()
	{
		ShadowDownloadManager.reset();
	}

	@Implementation
	@Override
	protected Cursor query(DownloadManager.Query query)
	{
		// This is null when the query sets no status filter, and then every row is kept.
		Integer flags = ReflectionHelpers.getField(query, "mStatusFlags");
		String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_URI};
		MatrixCursor rows = new MatrixCursor(columns);
		Cursor all = super.query(query);
		// Only three columns are copied into a MatrixCursor, whose cursor moves behave as on a
		// device.
		for (boolean more = all.moveToFirst(); more; more = all.moveToNext())
		{
			Object[] row = {all.getLong(all.getColumnIndex(columns[0])), all.getInt(all.getColumnIndex(columns[1])),
					all.getString(all.getColumnIndex(columns[2]))};
			// Status values are bit flags, so a row is kept when its status shares a bit with the
			// filter.
			if (flags == null || ((int) row[1] & flags) != 0)
				rows.addRow(row);
		}
		// The source cursor is closed here; the caller owns the returned one.
		all.close();
		return rows;
	}
}
