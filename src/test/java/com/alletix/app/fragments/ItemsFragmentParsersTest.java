/*
 * Checks the JSON parsers of ItemsFragment for posts, ads and the paging step on complete, partial
 * and malformed input. Each parser is all or nothing: one object missing a field empties the whole
 * result, and bad input yields an empty list or 0 rather than an exception.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.assertEquals;

import com.alletix.app.objects.Advertisement;
import com.alletix.app.objects.PostItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemsFragmentParsersTest
{
	/**
	 * One post with every field; org.json accepts the single quotes. Other tests reuse it with the
	 * id replaced.
	 */
	static final String POST = "{'id':'7','title':'t','date':'d','author':'a','thumbnail':'th','image':'im','number_of_comments':'2','content':'c',"
			+ "'categories':'[]','url':'u','audio':'au','ad_image':'ai','ad_url':'al'}";

	@Test
	public void badOrPartialJson() throws Exception
	{
		PostItem post = (PostItem) ItemsFragment.parsePostItems("{'posts':[" + POST + "]}").get(0);
		// Joining the fields shows which key fills which field, for example image into imageUrl,
		// url into link and ad_url into advertisementLink.
		assertEquals("7 im 2 [] u au ai al", String.join(" ", post.id, post.imageUrl, post.commentCount, post.categoriesJson, post.link,
				post.audioUrl, post.advertisementImage, post.advertisementLink));
		// The second post lacks most fields, so the whole list comes back empty, not just one
		// entry short.
		assertEquals(0, ItemsFragment.parsePostItems("{'posts':[" + POST + ",{'id':'8','title':'t'}]}").size());
		assertEquals(0, ItemsFragment.parsePostItems("{'ads':[]}").size());
		assertEquals(0, ItemsFragment.parsePostItems("").size());

		ItemsFragment fragment = new ItemsFragment();
		Advertisement ad = (Advertisement) fragment.parseAds(new JSONObject("{'ads':[{'image':'i','url':'l'}]}")).get(0);
		assertEquals("i l", ad.imageUrl + " " + ad.link);
		assertEquals(0, fragment.parseAds(new JSONObject("{'ads':[{'image':'i','url':'l'},{'image':'j'}]}")).size());
		assertEquals(0, fragment.parseAds(new JSONObject("{'posts':[]}")).size());

		// The step "4" parses to 4; a non-numeric, missing or non-JSON step gives 0.
		assertEquals(4, fragment.parseStep("{'step':'4'}"));
		assertEquals(0, fragment.parseStep("{'step':'x'}"));
		assertEquals(0, fragment.parseStep("{'posts':[]}"));
		assertEquals(0, fragment.parseStep("<html>"));
	}
}
