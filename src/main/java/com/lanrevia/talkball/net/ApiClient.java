/*
 * Builds request addresses for the newer API, hands out the HTTP client shared with HttpUtils, and
 * judges replies by their success flag.
 */
package com.lanrevia.talkball.net;

import com.loopj.android.http.AsyncHttpClient;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.Md5Utils;
import com.lanrevia.talkball.utils.StringUtils;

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
			// Copying into a TreeMap sorts the keys, so a GET with {page: "1", id: "7"} gives
			// url?id=7&page=1 whatever the caller's map order. Null values are skipped; empty ones
			// are kept.
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				query.append(query.length() == 0 ? "" : "&").append(StringUtils.urlEncode(entry.getKey()))
						.append("=").append(StringUtils.urlEncode(entry.getValue()));
			}
		}
		if (signed) {
			// The signature is the MD5 of the encoded address plus query with a fixed salt
			// appended, computed before sign itself is added. For POST the query is empty, so it
			// covers only url?.
			String sign = Md5Utils.md5(StringUtils.urlEncode(url + "?" + query) + "YOUR_SIGN_SALT");
			query.append(query.length() == 0 ? "" : "&").append("sign=").append(sign);
		}
		return query.length() == 0 ? url : url + "?" + query;
	}

	/** 与旧版接口共用 HttpUtils 的客户端(超时和代理已设好) */
	public static AsyncHttpClient getClient() {
		return HttpUtils.getClient();
	}

	public static AsyncHttpClient getHttpClient() {
		return getClient();
	}

	/**
	 * 接口是否返回成功
	 */
	public static boolean isSuccess(JSONObject response) {
		// A null reply, or a reply without a success key, counts as failure.
		return response != null && response.optBoolean("success");
	}
}
