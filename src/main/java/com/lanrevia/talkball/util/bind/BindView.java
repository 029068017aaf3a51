/*
 * Marks a View field to be set to the view with this id. Each true flag attaches the bind listener
 * for that event, or clears it when the listener lacks the interface.
 */
package com.lanrevia.talkball.util.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	int id();

	boolean click() default false;

	boolean longclick() default false;

	boolean touch() default false;

	boolean key() default false;

	boolean focuschange() default false;

	boolean contextmenu() default false;
}
