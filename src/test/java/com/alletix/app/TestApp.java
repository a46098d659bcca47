package com.alletix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alletix.app.utilities.mediaplayer.MediaPlayerService;
import com.alletix.server.StubServer;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Joins the app as Android would: the server stand-in, the bound media service, MainActivity. */
public final class TestApp
{
	/**
	 * The controller of the activity launched last; recreate and Close act only on it.
	 */
	private static ActivityController<MainActivity> last;

	public static MainActivity launch(Intent intent)
	{
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric starts no real service, so binding to MediaPlayerService is answered with
		// the binder of one set up here.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
				Robolectric.setupService(MediaPlayerService.class).onBind(null));
		if (intent == null)
			intent = new Intent(app, MainActivity.class);
		last = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Runs the queued main-looper tasks so the returned activity has done its first work.
		idle();
		return last.get();
	}

	/** Recreates the running activity, as a configuration change does. */
	public static MainActivity recreate()
	{
		last.recreate();
		idle();
		return last.get();
	}

	/** Ends each test as Android ends an app the user left: its activity is destroyed. */
	public static final class Close extends ExternalResource
	{
		@Override
		protected void after()
		{
			if (last != null)
				last.pause().stop().destroy();
			// Cleared even when nothing was launched, so the next test never sees a stale
			// controller.
			last = null;
		}
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition)
	{
		// The deadline is wall-clock time. Each round idles the looper and then sleeps 20 ms so
		// background threads can post their results.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		// A final idle runs the tasks posted while the condition turned true.
		idle();
	}

	/** Opens the drawer with the home button, taps the menu entry at position and returns the screen it shows. */
	public static android.app.Fragment openMenuEntry(MainActivity activity, int position)
	{
		android.app.Fragment before = activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// The entry is tapped only after the drawer reports open.
		waitFor(() -> activity.drawerOpen);
		((android.widget.ListView) activity.findViewById(R.id.menu_layout)).performItemClick(null, position, 0);
		// If the fragment in the container never changes, this times out.
		waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.main_fragment_container) != before);
		return activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
	}

	static void screenshot(Activity activity, String path) throws Exception
	{
		// Two seconds of looper time let delayed tasks run before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out; a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path))
		{
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
