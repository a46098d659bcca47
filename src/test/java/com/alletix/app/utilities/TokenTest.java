/*
 * Checks the format of TokenGenerator keys and tokens, and that StubServer accepts a request only
 * when its token was generated from that same request's key. It answers 403 for a token built from
 * another key and for a request sent with no key or token.
 */
package com.alletix.app.utilities;

import static org.junit.Assert.*;

import com.alletix.server.StubServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenTest
{
	/**
	 * Posts params as name and value pairs in a URL-encoded form body and returns only the
	 * response status; an odd number of params throws.
	 */
	static int post(String path, String... params) throws Exception
	{
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2)
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		HttpURLConnection connection = (HttpURLConnection) new URL("http://app-server.example/app/v1/" + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream())
		{
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return connection.getResponseCode();
	}

	@Test
	public void serverTakesOnlyTheTokenOfTheRequestsOwnValues() throws Exception
	{
		StubServer.start();
		String key = TokenGenerator.generateKey(), other = TokenGenerator.generateKey();
		// Keys are 32 lowercase hex characters and differ between calls; tokens are 64.
		assertTrue(key.matches("[0-9a-f]{32}") && !key.equals(other));
		assertTrue(TokenGenerator.generateToken(key).matches("[0-9a-f]{64}"));
		// The same input always gives the same token, including non-ASCII text.
		assertEquals(TokenGenerator.generateToken("1سلام"), TokenGenerator.generateToken("1سلام"));
		assertEquals(200, post("get_categories.php", "key", key, "token", TokenGenerator.generateToken(key)));
		// A token from another key is refused, and so is a request with no key or token at all.
		assertEquals(403, post("get_categories.php", "key", key, "token", TokenGenerator.generateToken(other)));
		assertEquals(403, post("get_posts.php", "page", "1"));
	}
}
