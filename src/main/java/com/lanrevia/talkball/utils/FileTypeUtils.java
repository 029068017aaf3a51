/*
 * Guesses an image type from the first three bytes of a file. readFileHeader reads the bytes,
 * toHexHeader turns them into six uppercase hex digits, and the signatures map turns that key into
 * an extension. Unknown headers and read failures give null.
 */
package com.lanrevia.talkball.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 文件类型工具类
 */

public final class FileTypeUtils {
	/**
	 * 十六进制头信息映射表
	 */
	public static final HashMap<String, String> signatures = new HashMap<String, String>();

	static {
		signatures.put("89504E", "png");
		signatures.put("FFD8FF", "jpg");
	}

	/**
	 * 获取文件类型
	 * 
	 * @param file 文件实例
	 * @return 返回文件类型
	 */
	public static String getFileType(final File file) {
		return signatures.get(readFileHeader(file));
	}

	/**
	 * 获取十六进制头
	 * 
	 * @param b 输入字节
	 * @return 字符串类型十六进制头
	 */
	private static String toHexHeader(final byte[] b) {
		final StringBuilder hexHeader = new StringBuilder();
		String hex = null;

		// Each byte is masked to 0-255 and padded to two digits, so 0x0A becomes "0A" and the key
		// always has six characters.
		for (int i = 0; i < 3; i++) {
			hex = Integer.toHexString(b[i] & 0xFF).toUpperCase();

			if (hex.length() < 2) {
				hexHeader.append(0);
			}

			hexHeader.append(hex);
		}

		System.out.println("-FileType-" + hexHeader.toString());
		return hexHeader.toString();
	}

	/**
	 * 读取文件头
	 * 
	 * @param f 文件实例
	 * @return 返回文件头信息
	 */
	private static String readFileHeader(final File f) {
		String ret = null;
		FileInputStream fis = null;
		try {
			try {
				fis = new FileInputStream(f);
				final byte[] hs = new byte[3];
				// Reads at most three bytes, and bytes not filled stay zero. Any exception is
				// printed and leaves ret null.
				fis.read(hs, 0, 3);
				ret = toHexHeader(hs);
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}

		finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}
		
		return ret;
	}
}
