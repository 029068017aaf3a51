package com.lanrevia.talkball.net;

import com.loopj.android.http.AsyncHttpClient;
import com.lanrevia.talkball.utils.Md5Utils;
import com.lanrevia.talkball.utils.StringUtils;

import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 新版接口的请求工具: 参数以键值对给出, GET时拼在url上, POST时放在请求体里
 */
public final class ApiClient {
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	/** 连不上服务器时回调收到的异常的 toString() */
	public static final String connectFailed = "java.net.ConnectException: Connection refused";

	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(60000);
		// 各请求共用一个 HttpContext: 并发时 httpclient 4.5 的 RequestProxyAuthentication 会取到别的请求已释放的连接而失败
		((DefaultHttpClient) client.getHttpClient()).removeRequestInterceptorByClass(RequestProxyAuthentication.class);
	}

	/**
	 * 构建请求的url
	 * @param url 接口地址
	 * @param method 1为GET(参数拼在url上), 2为POST(url不带参数)
	 * @param signed 是否附加签名sign
	 * @param params 参数
	 */
	public static String buildUrl(String url, int method, boolean signed, Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		if (method == METHOD_GET && params != null) {
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				query.append(query.length() == 0 ? "" : "&").append(StringUtils.urlEncode(entry.getKey()))
						.append("=").append(StringUtils.urlEncode(entry.getValue()));
			}
		}
		if (signed) {
			String sign = Md5Utils.md5(StringUtils.urlEncode(url + "?" + query) + "YOUR_SIGN_SALT");
			query.append(query.length() == 0 ? "" : "&").append("sign=").append(sign);
		}
		return query.length() == 0 ? url : url + "?" + query;
	}

	/** 设置了JVM的http.proxyHost/http.proxyPort时经该代理访问 */
	public static AsyncHttpClient getClient() {
		if (System.getProperty("http.proxyHost") != null) {
			client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
		}
		return client;
	}

	public static AsyncHttpClient getHttpClient() {
		return getClient();
	}

	/**
	 * 接口是否返回成功
	 */
	public static boolean isSuccess(JSONObject response) {
		return response != null && response.optBoolean("success");
	}
}
