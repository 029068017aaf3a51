package com.lanrevia.talkball.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>该注解表明该Activity或Fragment需要被进行PV统计</p>
 * 
 * @see {@link PageAnalyticsUtil}
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageAnalytics {
	
	/**
	 * 该页面是否为动态页面，参见{@link PageAnalyticsUtil}
	 */
	boolean isDynamicPageName() default false;
	
	/**
	 * 需要直接显示的内容
	 * <p>非动态页面且设置了label时，忽略其它统计相关设置，以label作为页面名称</p>
	 */
	String label() default "";
	
	/**
	 * 需要显示内容的字符串ID，优先于类名使用
	 */
	int labelId() default 0;
	
}
