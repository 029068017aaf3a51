/*
 * Pages implement this to report a name at runtime; a null or empty result falls back to the
 * annotation's settings.
 */
package com.lanrevia.talkball.base;

/**
 * <p>Fragment或Activity可实现该接口为{@link PageAnalyticsUtil}提供真实的页面名称<p>
 * <p>有关动态页面名称，参见{@link PageAnalyticsUtil}</p>
 */
public interface DynamicPageName {
	
	String getPageName();
	
}
