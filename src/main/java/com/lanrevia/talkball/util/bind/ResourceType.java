/*
 * Names resource kinds for BindResource; getResource reads only String, StringArray, Integer and
 * IntArray.
 */
package com.lanrevia.talkball.util.bind;

public enum ResourceType {
	String, StringArray, Integer, IntArray, Boolean, Drawable,
	Color, ColorStateList, Dimension, getDimensionPixelOffset,
	DimensionPixelSize, Text, TextArray, Movie, Xml
}
