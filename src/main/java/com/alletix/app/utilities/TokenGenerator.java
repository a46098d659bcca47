package com.alletix.app.utilities;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request tokens: the lowercase hex HMAC-SHA256 of the request's raw text under the app secret.
 * The server computes the same digest to check a token.
 */
public class TokenGenerator
{
	private static final String SECRET = "f30acef9b4cbd5ca8b3d798f4f6e0e38";

	/**
	 * Only generateKey uses it; tokens themselves are deterministic.
	 */
	private static final SecureRandom random = new SecureRandom();


	private static String toHex(byte[] bytes)
	{
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			builder.append(String.format("%02x", b & 0xff));
		return builder.toString();
	}


	/**
	 * A fresh random key of 16 bytes, as hex.
	 */
	public static String generateKey()
	{
		// 16 bytes give 32 hex characters.
		byte[] key = new byte[16];
		random.nextBytes(key);
		return toHex(key);
	}


	public static String generateToken(String raw)
	{
		// Secret and text are encoded as UTF-8 so the server's digest matches for non-ASCII text.
		Charset utf8 = Charset.forName("UTF-8");
		try
		{
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(SECRET.getBytes(utf8), "HmacSHA256"));
			// The 32-byte digest gives 64 hex characters; the same raw text always gives the same
			// token.
			return toHex(mac.doFinal(raw.getBytes(utf8)));
		} catch (GeneralSecurityException e)
		{
			// HmacSHA256 is a required algorithm on Java platforms, so this is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
