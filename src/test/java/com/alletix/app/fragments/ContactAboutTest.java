/*
 * Tests the contact form at drawer position 5 and the about screen at position 6. send() fills
 * email, subject and content, taps send and returns the subject and content errors joined by "|".
 * sent() waits for StubServer to record a new message and for the confirmation toast, then returns
 * that message.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.TestApp;
import com.alletix.server.StubServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactAboutTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	static final String SUBJECT_ERROR = "موضوع الزامی است!", CONTENT_ERROR = "متن الزامی است!";
	View form;

	/** Fills the form, taps send and returns the errors the subject and content fields show. */
	String send(String... texts)
	{
		int[] ids = {R.id.fragment_contact_email, R.id.fragment_contact_subject, R.id.fragment_contact_content};
		// Old errors are cleared before each send, so the result reflects only this call.
		for (int i = 0; i < 3; i++)
		{
			((EditText) form.findViewById(ids[i])).setText(texts[i]);
			((EditText) form.findViewById(ids[i])).setError(null);
		}
		form.findViewById(R.id.fragment_contact_send).performClick();
		// Concatenation turns a missing error into "null", e.g. "null|" plus the content error
		// when only content is empty.
		return ((EditText) form.findViewById(ids[1])).getError() + "|" + ((EditText) form.findViewById(ids[2])).getError();
	}

	Map<String, String> sent(int before)
	{
		// Needs both the server record and a toast; the dialog must be gone by then.
		TestApp.waitFor(() -> StubServer.messages.size() > before && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("پیام شما ارسال شد", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return StubServer.messages.get(before);
	}

	@Test
	public void contactFormChecksAndSends()
	{
		MainActivity activity = TestApp.launch(null);
		form = TestApp.openMenuEntry(activity, 5).getView();
		int before = StubServer.messages.size();
		// Empty subject and content both fail, and nothing reaches the server.
		assertEquals(SUBJECT_ERROR + "|" + CONTENT_ERROR, send("a@mail.example", "", ""));
		TestApp.idle();
		assertEquals(before, StubServer.messages.size());
		assertEquals("null|null", send("a@mail.example", "سوال", "متن پیام"));
		assertEquals(Map.of("email", "a@mail.example", "subject", "سوال", "content", "متن پیام"), sent(before));
	}

	@Test
	public void eachRequiredFieldIsCheckedAloneAndEmailIsOptional()
	{
		MainActivity activity = TestApp.launch(null);
		form = TestApp.openMenuEntry(activity, 5).getView();
		int before = StubServer.messages.size();
		assertEquals("null|" + CONTENT_ERROR, send("a@mail.example", "سوال", ""));
		assertEquals(SUBJECT_ERROR + "|null", send("a@mail.example", "", "متن"));
		TestApp.idle();
		assertEquals(before, StubServer.messages.size());
		// Email may be left empty and is sent as an empty string.
		assertEquals("null|null", send("", "سوال", "متن"));
		assertEquals("", sent(before).get("email"));
	}

	@Test
	public void aboutShowsVersionAndOpensMailChooser()
	{
		MainActivity activity = TestApp.launch(null);
		View about = TestApp.openMenuEntry(activity, 6).getView();
		// The version line joins the app name and version number.
		assertEquals("سلامت نو - نسخه 1.0", ((TextView) about.findViewById(R.id.fragment_about_app_version)).getText().toString());
		about.findViewById(R.id.fragment_about_developer).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The developer link sends a mailto SENDTO intent wrapped in a chooser.
		assertEquals("mailto developer@mail.example", mail.getData().getScheme() + " " + mail.getData().getSchemeSpecificPart());
	}
}
