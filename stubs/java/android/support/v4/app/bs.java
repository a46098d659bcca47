// Stand-in for the support library's NotificationCompat.Builder (ProGuard short name bs), over Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bs
{
	private final Notification.Builder builder;

	public bs(Context context)
	{
		builder = new Notification.Builder(context);
	}

	/** setSmallIcon */
	public bs a(int icon)
	{
		builder.setSmallIcon(icon);
		return this;
	}

	/** setContentIntent */
	public bs a(PendingIntent intent)
	{
		builder.setContentIntent(intent);
		return this;
	}

	/** setDeleteIntent */
	public bs b(PendingIntent intent)
	{
		builder.setDeleteIntent(intent);
		return this;
	}

	/** setContentTitle */
	public bs a(CharSequence title)
	{
		builder.setContentTitle(title);
		return this;
	}

	/** setContentText */
	public bs b(CharSequence text)
	{
		builder.setContentText(text);
		return this;
	}

	/** setTicker */
	public bs c(CharSequence ticker)
	{
		builder.setTicker(ticker);
		return this;
	}

	/** setPriority */
	public bs b(int priority)
	{
		builder.setPriority(priority);
		return this;
	}

	/** setLights */
	public bs a(int argb, int onMs, int offMs)
	{
		builder.setLights(argb, onMs, offMs);
		return this;
	}

	/** setWhen */
	public bs a(long when)
	{
		builder.setWhen(when);
		return this;
	}

	/** setShowWhen */
	public bs a(boolean show)
	{
		// This calls Notification.Builder.setShowWhen directly, which exists only from API 17. The
		// support library's builder applies the flag only where the platform has it.
		builder.setShowWhen(show);
		return this;
	}

	/** addAction */
	public bs a(int icon, CharSequence title, PendingIntent intent)
	{
		builder.addAction(icon, title, intent);
		return this;
	}

	/** setStyle */
	public bs a(br style)
	{
		builder.setStyle(style.style);
		return this;
	}

	/** setProgress */
	public bs a(int max, int progress, boolean indeterminate)
	{
		builder.setProgress(max, progress, indeterminate);
		return this;
	}

	/** build */
	public Notification a()
	{
		return builder.build();
	}
}
