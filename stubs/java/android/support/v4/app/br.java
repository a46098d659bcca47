// Stand-in for the support library's NotificationCompat.BigTextStyle (ProGuard short name br),
// over Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class br
{
	final Notification.BigTextStyle style = new Notification.BigTextStyle();

	/** setBigContentTitle */
	public br a(CharSequence title)
	{
		style.setBigContentTitle(title);
		return this;
	}

	/** bigText */
	public br b(CharSequence text)
	{
		style.bigText(text);
		return this;
	}
}
