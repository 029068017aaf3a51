/*
 * Marks a field to receive a resource by id; BindUtil reads only the String, StringArray, Integer
 * and IntArray types and throws for the others.
 */
package com.lanrevia.talkball.util.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindResource {
	int id();

	ResourceType type();
}
