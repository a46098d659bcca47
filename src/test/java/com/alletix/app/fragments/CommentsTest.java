/*
 * Tests post comments on the details screen and the comment parser. The first test opens the first
 * post and checks the rows of comment page one. It then scrolls to load page two and reach the
 * end. Finally it sends a top-level comment and a reply through the dialog and reads what
 * StubServer received. The second test feeds parseComments JSON and checks that children are
 * flattened after their parent and that a page with any incomplete entry gives an empty list.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.TestApp;
import com.alletix.app.objects.PostDetails;
import com.alletix.server.StubServer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	@Test
	public void commentPagesRepliesAndDialog()
	{
		MainActivity activity = TestApp.launch(null);
		ListView list = (ListView) activity.findViewById(R.id.items_listview);
		TestApp.waitFor(() -> list.getCount() > 0);
		list.performItemClick(null, 0, 0);
		TestApp.idle();
		DetailsFragment details = (DetailsFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		// Page 0 is the tapped post; page 2 is post 110, which has no comments.
		PostDetailsFragment page = (PostDetailsFragment) details.pagerAdapter.getCachedFragment(0);
		PostDetailsFragment empty = (PostDetailsFragment) details.pagerAdapter.getCachedFragment(2);
		// Ready once the first post has loaded comment page 1 and post 110 has reached its end
		// with nothing.
		TestApp.waitFor(() -> page.commentsPage == 1 && empty.endReached);
		assertEquals("110", empty.post.id);
		assertEquals(View.VISIBLE, empty.noCommentsLayout.getVisibility());
		assertEquals(0, empty.commentsAdapter.getCount());
		ListView comments = (ListView) page.getView().findViewById(R.id.fragment_details_listview);
		// Replies are rows of their own; row 1 is a reply and row 0 a top-level comment, which
		// hides the parent line.
		assertEquals(8, page.commentsAdapter.getCount());
		View reply = page.commentsAdapter.getView(1, null, comments);
		assertEquals("دکتر مریم احمدی", text(reply, R.id.item_comment_author));
		assertEquals("۲۵ اردیبهشت ۱۴۰۳", text(reply, R.id.item_comment_date));
		assertEquals("خواهش می‌کنم، سلامت باشید.", text(reply, R.id.item_comment_content));
		assertEquals("در جواب به رضا", text(reply, R.id.item_comment_parent));
		assertEquals(View.GONE, page.commentsAdapter.getView(0, null, comments).findViewById(R.id.item_comment_parent).getVisibility());
		ImageView avatar = (ImageView) reply.findViewById(R.id.item_comment_avatar);
		// Each round advances the main looper by 200 ms so the avatar load can post its result;
		// the loaded avatar is 16 wide.
		TestApp.waitFor(() ->
		{
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			return avatar.getDrawable().getIntrinsicWidth() == 16;
		});

		// Selecting the last row loads the next comment page; doing it again reaches the end with
		// 10 rows.
		comments.setSelection(comments.getCount() - 1);
		TestApp.waitFor(() -> page.commentsPage == 2);
		comments.setSelection(comments.getCount() - 1);
		TestApp.waitFor(() -> page.endReached);
		assertEquals(10, page.commentsAdapter.getCount());

		// Sending the empty dialog sets an error on each required field and keeps it open; a
		// top-level comment has no reply line.
		empty.submitCommentButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.send_comment_reply).getVisibility());
		dialog.findViewById(R.id.send_comment_button).performClick();
		for (int id : new int[] {R.id.send_comment_name, R.id.send_comment_email, R.id.send_comment_content})
			assertNotNull(((TextView) dialog.findViewById(id)).getError());
		assertTrue(dialog.isShowing());

		// The two new comments land at indexes sent and sent + 1.
		int sent = StubServer.comments.size();
		page.submitCommentButtonBottom.performClick();
		submit(ShadowDialog.getLatestDialog(), "سارا");
		TestApp.waitFor(() -> StubServer.comments.size() == sent + 1);
		// The reply button on row 1 opens the dialog naming that row's author, and the reply
		// carries parent id 5002.
		page.commentsAdapter.getView(1, null, comments).findViewById(R.id.item_comment_replay).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("در جواب به دکتر مریم احمدی", text(dialog.findViewById(android.R.id.content), R.id.send_comment_reply));
		submit(dialog, "رضا");
		TestApp.waitFor(() -> StubServer.comments.size() == sent + 2);
		Map<String, String> top = StubServer.comments.get(sent), answer = StubServer.comments.get(sent + 1);
		assertEquals("112", top.get("post_id"));
		assertNull(top.get("parent_comment_id"));
		assertEquals("5002", answer.get("parent_comment_id"));
		assertEquals("رضا", answer.get("author"));
		// The success toast is waited for, not read at once, because it appears only after the
		// send completes.
		TestApp.waitFor(() -> activity.getString(R.string.send_comment_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void parseCommentsDropsPartialPages() throws Exception
	{
		PostDetailsFragment fragment = new PostDetailsFragment();
		String reply = "{'id':'2','author':'b','date':'d2','content':'c2','parent_name':'a','avatar':'v2'}";
		// A child follows its parent in the flat list and takes parent_name, while the top-level
		// parentName stays null.
		ArrayList<PostDetails> full = fragment.parseComments(new JSONArray("[{'id':'1','author':'a','date':'d1','content':'c1','avatar':'v1','children':[" + reply + "]}]"));
		assertEquals(2, full.size());
		PostDetails top = full.get(0), child = full.get(1);
		assertArrayEquals(new String[] {"1", "a", "d1", "c1", "v1", null}, new String[] {top.id, top.authorName, top.date, top.content, top.avatarUrl, top.parentName});
		assertArrayEquals(new String[] {"2", "b", "d2", "c2", "v2", "a"}, new String[] {child.id, child.authorName, child.date, child.content, child.avatarUrl, child.parentName});
		// A missing avatar, a child without parent_name or a top-level entry without children
		// empties the whole result rather than dropping one entry.
		assertTrue(fragment.parseComments(new JSONArray("[{'id':'1','author':'a','date':'d1','content':'c1','avatar':'v1','children':[]},{'id':'3','author':'x','date':'d','content':'c','children':[]}]")).isEmpty());
		assertTrue(fragment.parseComments(new JSONArray("[{'id':'1','author':'a','date':'d1','content':'c1','avatar':'v1','children':[" + reply.replace("'parent_name':'a',", "") + "]}]")).isEmpty());
		assertTrue(fragment.parseComments(new JSONArray("[{'id':'1','author':'a','date':'d1','content':'c1','avatar':'v1'}]")).isEmpty());
	}

	/**
	 * Fills name, a fixed email and text, then sends; the dialog must close, which happens only
	 * when validation passes.
	 */
	static void submit(Dialog dialog, String name)
	{
		((TextView) dialog.findViewById(R.id.send_comment_name)).setText(name);
		((TextView) dialog.findViewById(R.id.send_comment_email)).setText("a@example.com");
		((TextView) dialog.findViewById(R.id.send_comment_content)).setText("سلام");
		dialog.findViewById(R.id.send_comment_button).performClick();
		assertFalse(dialog.isShowing());
	}

	static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
