/*
 * Marks a method, kept at runtime, that BindUtil runs when the view with this id is clicked.
 */
package com.lanrevia.talkball.util.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BindClick {
	int id();
}
