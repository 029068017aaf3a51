package com.lanrevia.talkball;

import java.io.IOException;

import backend.Store;

/**
 * 测试共用: 在 127.0.0.1 的空闲端口上启动后台替身(每个类加载器一次), 并设 http.proxyHost/http.proxyPort,
 * 使应用的 HTTP 客户端经它访问。
 */
public final class TestBackend {
	private static int port;

	public static synchronized int start() throws IOException {
		if (port == 0) {
			port = backend.Main.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** 后台"发"给该手机或邮箱的验证码 */
	public static String verifyCode(String phoneOrEmail) {
		return Store.verifyCode(phoneOrEmail);
	}
}
