/*
 * Holds one shared asynchronous HTTP client with a 60-second timeout, creates synchronous clients
 * with the same timeout, and builds the signed request URLs that UserService posts to. Both the
 * shared client and new synchronous clients go through the JVM http.proxyHost proxy whenever that
 * property is set.
 */
package com.lanrevia.talkball.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	static {
		client.setTimeout(60000);
		// 各请求共用一个 HttpContext: 并发时 httpclient 4.5 的 RequestProxyAuthentication 会取到别的请求已释放的连接而失败
		((DefaultHttpClient) client.getHttpClient()).removeRequestInterceptorByClass(RequestProxyAuthentication.class);
	}

	public static SyncHttpClient newSyncClient() {
		final SyncHttpClient client = new SyncHttpClient();
		client.setTimeout(60000);
		return proxied(client);
	}

	/** 设置了JVM的http.proxyHost/http.proxyPort时经该代理访问 */
	private static <T extends AsyncHttpClient> T proxied(final T client) {
		if (System.getProperty("http.proxyHost") != null) {
			// The port defaults to 80 when http.proxyPort is unset or not an integer. getClient
			// reapplies this on every call, so a proxy property set later still takes effect on
			// the shared client.
			client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
		}
		return client;
	}

	/**
	 * 构建一个经过签名的Url
	 * @param baseUrl 基础路径
	 * @param params 参数
	 * @return String
	 */
	public static String buildSignedUrl(final String baseUrl, final String... params) {
		// Each value is URL-encoded and appended as its own path segment, then /api? is added. The
		// sign is the MD5 hex of the URL-encoded URL so far plus a fixed suffix, so it depends on
		// both the order and the values of the segments. For example, base with the single value a
		// gives base/a/api?sign=<md5>&app_type=2. app_type comes after the sign and is not covered
		// by it.
		final StringBuffer url = new StringBuffer(baseUrl);
		for (final String param : params) {
			url.append("/");
			url.append(StringUtils.urlEncode(param));
		}
		
		//固定的后缀
		url.append("/api?");
		//参与Md5编码的Url
		final String md5EncodeUrl = StringUtils.urlEncode(url.toString()) + "YOUR_SIGN_SALT";
		//Md5的签名
		final String sign = Md5Utils.md5(md5EncodeUrl);
		//参数名
		url.append("sign");
		//参数值
		url.append("=");
		url.append(sign);
		//追加平台参数
		url.append("&app_type=2");

		return url.toString();
	}

	public static AsyncHttpClient getClient() {
		return proxied(client);
	}
}
