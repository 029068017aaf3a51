/*
 * Holds app-wide settings as mutable static fields shared across classes.
 */
package com.lanrevia.talkball;

/**
 * 配置类
 */
public final class AppConfig {

	// 本地菜单缓存文件路径
	public static String menuCachePath;

	public static String baseUrl = "http://www.sportsite.example";

}
