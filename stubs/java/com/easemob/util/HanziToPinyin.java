// Stand-in for the EaseMob SDK's HanziToPinyin: Chinese text as pinyin (through ICU's Han-Latin
// transliterator), used for the first letter that contacts sort by. Other text stays as it is.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {

	private static HanziToPinyin instance;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	/** One token for the whole input; none for an empty one. */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input != null && input.length() > 0) {
			Token token = new Token();
			token.target = transliterator.transliterate(input).trim();
			tokens.add(token);
		}
		return tokens;
	}

	public static class Token {
		public String target;
	}
}
