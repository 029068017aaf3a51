/*
 * Maps emoticon text to drawables named after the ee_N fields. The static block reads these fields
 * by reflection into an ordered map from text form to image name; getExpressionNames lists the
 * image names, getSmiledText puts image spans over the text forms, and containsKey tests a text
 * form. Adding an emoticon means adding a public static ee_N field with the next N and a drawable
 * of the same name.
 */
package com.lanrevia.talkball.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spannable.Factory;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具：每个表情是一个以图片名(drawable ee_N)命名的字段，值为它在文字中的写法。
 * 表情页(ExpressionItemClickListener)按图片名反射读取字段，所以字段名不能混淆。
 */
public final class SmileUtils {
	public static final String ee_1 = "[):]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:-o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[(H)]";
	public static final String ee_7 = "[:@]";
	public static final String ee_8 = "[:s]";
	public static final String ee_9 = "[:$]";
	public static final String ee_10 = "[:(]";
	public static final String ee_11 = "[:'(]";
	public static final String ee_12 = "[:|]";
	public static final String ee_13 = "[(a)]";
	public static final String ee_14 = "[8o|]";
	public static final String ee_15 = "[8-|]";
	public static final String ee_16 = "[+o(]";
	public static final String ee_17 = "[<o)]";
	public static final String ee_18 = "[|-)]";
	public static final String ee_19 = "[*-)]";
	public static final String ee_20 = "[:-#]";
	public static final String ee_21 = "[:-*]";
	public static final String ee_22 = "[^o)]";
	public static final String ee_23 = "[8-)]";
	public static final String ee_24 = "[(|)]";
	public static final String ee_25 = "[(u)]";
	public static final String ee_26 = "[(S)]";
	public static final String ee_27 = "[(*)]";
	public static final String ee_28 = "[(#)]";
	public static final String ee_29 = "[(R)]";
	public static final String ee_30 = "[({)]";
	public static final String ee_31 = "[(})]";
	public static final String ee_32 = "[(k)]";
	public static final String ee_33 = "[(F)]";
	public static final String ee_34 = "[(W)]";
	public static final String ee_35 = "[(D)]";

	private static final Factory spannableFactory = Spannable.Factory.getInstance();

	/** 写法 -> 图片名，按字段声明的顺序 */
	private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

	static {
		// getFields returns only public fields, so the private fields below are not counted; one
		// extra slot lets the numbers start at 1 and be used as the index directly.
		Field[] fields = new Field[SmileUtils.class.getFields().length + 1];
		for (Field field : SmileUtils.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("ee_")) {
				// Slot N holds field ee_N, e.g. ee_12 goes into fields[12], which puts the map in
				// numeric order whatever order getFields returns.
				fields[Integer.parseInt(field.getName().substring(3))] = field;
			}
		}
		for (Field field : fields) {
			if (field != null) {
				try {
					// The key is the field's value (the text form) and the value is its name (the
					// drawable name).
					emoticons.put((String) field.get(null), field.getName());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private SmileUtils() {
	}

	/** 所有表情的图片名，表情页的顺序 */
	public static List<String> getExpressionNames() {
		// Returns a new list each call, so callers may change it.
		return new ArrayList<String>(emoticons.values());
	}

	/** 把文字中的表情写法换成表情图片 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		for (Map.Entry<String, String> entry : emoticons.entrySet()) {
			// An ee_N field without a matching drawable is skipped and its text stays as plain
			// characters.
			int resId = context.getResources().getIdentifier(entry.getValue(), "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			// Pattern.quote makes brackets, parentheses and other signs in the text form match
			// literally.
			Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
			while (matcher.find()) {
				// Every occurrence gets its own ImageSpan, and the original characters stay in the
				// text underneath.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	public static boolean containsKey(String key) {
		// Looks up a text form, not an image name.
		return emoticons.containsKey(key);
	}
}
