package com.lanrevia.talkball.utils;

import java.security.MessageDigest;

/**
 * MD5加密工具类
 */
public final class Md5Utils {
	/**
	 * 要使用的摘要算法
	 */
	private static final String ALGORITHM = "MD5";
	
	/**
	 * 用来将字节转换成 16 进制表示的字符
	 */
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	/**
	 * 获得字符串的摘要
	 * @param string 字符串
	 * @return 字符串的摘要
	 */
	public static String md5(final String string) {
		if (null == string) {
			return null;
		}

		try {
			//拿到一个 MD5 转换器(如果想要 SHA1 参数换成"SHA1")
			final MessageDigest digestInst = MessageDigest.getInstance(ALGORITHM);
			//输入的字符串转换成字节数组(要使用的摘要算法)
			digestInst.update(string.getBytes());
			//转换并返回结果，也是字节数组，包含 16 个元素
			return new String(toHexChars(digestInst.digest()));
		}

		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将字节转换成 16 进制字符的转换
	 * @param b 数组类型摘要
	 * @return char[] 字符数组类型摘要
	 */
	private static char[] toHexChars(final byte[] b) {
		int k      = 0;
		final int len = b.length;
		final char[] buffer = new char[len << 1];
		
		for (int i=0; i < len; i++) {
			byte byte0 = b[i];
			buffer[k++] = HEX_DIGITS[(byte0 & 0xf0) >>> 4];
			buffer[k++] = HEX_DIGITS[byte0 & 0xf];
		}
	
		return buffer;
	}
}
