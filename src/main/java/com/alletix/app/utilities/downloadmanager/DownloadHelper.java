/*
 * Maps a remote audio path to a file in one app directory on external storage and drives Android's
 * DownloadManager for it. startDownload queues a download to that file, and removeDownloads drops
 * unfinished entries for it. resolvePlaybackSource returns the local file only when it exists and
 * a successful download points at it, and the remote path otherwise. Rows are matched by comparing
 * their local-URI column with the file URI built from getLocalPath.
 */
package com.alletix.app.utilities.downloadmanager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadHelper
{

	private static final String appDirectory = Environment.getExternalStorageDirectory() + "/1Pezeshk";

	public static String getLocalPath(String remotePath)
	{
		// Keeps only the text after the last slash, so "audio/talk.mp3" gives "talk.mp3"; with no
		// slash lastIndexOf is -1 and the whole string is used. Remote paths with the same file
		// name share one local file.
		String filename = remotePath.substring(remotePath.lastIndexOf('/') + 1);
		return appDirectory + "/" + filename;
	}

	public static void ensureAppDirectory()
	{
		makeDirectory(appDirectory);
	}

	public static void removeDownloads(Activity activity, String remotePath)
	{
		DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		String localPath = getLocalPath(remotePath);
		Uri uri = Uri.fromFile(new File(localPath));
		// The query has no filter, so every download known to the manager is scanned.
		Cursor cursor = downloadManager.query(query);
		if (cursor.moveToFirst())
		{
			while (!cursor.isAfterLast())
			{
				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				String tmpUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				// Only entries for this file that are not successful are removed, whether pending,
				// running, paused or failed.
				if (tmpUri != null && status != DownloadManager.STATUS_SUCCESSFUL
						&& tmpUri.equals(uri.toString()))
				{
					downloadManager.remove(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	public static void startDownload(Activity activity, String remotePath, String title)
	{
		DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
		String localPath = getLocalPath(remotePath);
		File file = new File(localPath);
		// Any earlier copy at the path is deleted before the new download is queued.
		if (file.exists())
		{
			file.delete();
		}
		Uri uri = Uri.fromFile(file);
        
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(remotePath));
		request = request.setDestinationUri(uri);
		request = request.setVisibleInDownloadsUi(true);
		request = request.setTitle(title);
		downloadManager.enqueue(request);
	}

	public static boolean isDownloadComplete(Activity activity, String remotePath)
	{
		DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
		Cursor cursor = downloadManager.query(query);

		boolean downloadComplete = false;

		if (cursor.moveToFirst())
		{
			String localPath = getLocalPath(remotePath);
			Uri uri = Uri.fromFile(new File(localPath));
			// Look through all successful downloads for this file.
			while (!cursor.isAfterLast() && !downloadComplete)
			{
				String tmpUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				if (tmpUri != null && tmpUri.equals(uri.toString()))
				{
					// Setting the flag ends the loop at the first match.
					downloadComplete = true;
				}
				cursor.moveToNext();
			}
		}

		cursor.close();

		return downloadComplete;
	}

	public static boolean fileExists(String remotePath)
	{
		String localPath = getLocalPath(remotePath);
		File file = new File(localPath);
		return file.exists();
	}

	public static String resolvePlaybackSource(Activity activity, String remotePath)
	{
		// fileExists runs first, so the DownloadManager is queried only when the file is on disk;
		// a file without a matching successful download still plays from the remote path.
		if (fileExists(remotePath) && isDownloadComplete(activity, remotePath))
		{
			return getLocalPath(remotePath);
		}
		else
		{
			return remotePath;
		}
	}

	public static boolean makeDirectory(String directory)
	{
		File file = new File(directory);
		if (!file.exists())
        {
            // mkdir creates only the last path element, so the parent must already exist; it
            // returns false if creation fails, while any existing path returns true.
            return file.mkdir();
        }
        else
        {
            return true;
        }
		
	}
}
