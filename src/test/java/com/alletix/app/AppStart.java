package com.alletix.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: MainActivity under Robolectric against the server stand-in, prints the titles the
 * first screen shows and writes target/screenshot-start.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		MainActivity activity = TestApp.launch(null);
		ListView list = (ListView) activity.findViewById(R.id.items_listview);
		// The list fills only after the main looper has run, so counting earlier would print no
		// titles.
		TestApp.waitFor(() -> list.getCount() > 0);
		System.out.println("First screen (latest posts):");
		for (int i = 0; i < list.getCount(); i++)
		{
			View view = list.getAdapter().getView(i, null, list);
			TextView title = (TextView) view.findViewById(R.id.item_title);
			// Rows with no item_title view are advertisement rows.
			System.out.println(title == null ? "  [advertisement]" : "  " + title.getText());
		}
		TestApp.screenshot(activity, "target/screenshot-start.png");
		// This class has no Close rule, so it stops the server that launch started itself.
		com.alletix.server.StubServer.stop();
	}
}
