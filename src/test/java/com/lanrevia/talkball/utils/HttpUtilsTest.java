/*
 * Checks HttpUtils.buildSignedUrl. Each segment is URL-encoded (a space becomes "+", "/" becomes
 * %2F, "&" becomes %26) and joined after the base, then "/api?" is added. The sign is the MD5 of
 * the encoded URL plus the salt, and app_type=2 follows.
 */
package com.lanrevia.talkball.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Test
	public void signedUrlEncodesEachSegmentAndSignsTheEncodedUrl() throws Exception {
		String url = HttpUtils.buildSignedUrl("http://www.sportsite.example/app/member/login", "球迷 a/b", "p&w");

		String unsigned = "http://www.sportsite.example/app/member/login/%E7%90%83%E8%BF%B7+a%2Fb/p%26w/api?";
		byte[] digest = MessageDigest.getInstance("MD5").digest((URLEncoder.encode(unsigned, "UTF-8") + "YOUR_SIGN_SALT").getBytes("UTF-8"));
		// %032x keeps the leading zeros that BigInteger drops, so the hex is always 32 digits.
		String sign = String.format("%032x", new BigInteger(1, digest));
		assertEquals(unsigned + "sign=" + sign + "&app_type=2", url);
	}
}
