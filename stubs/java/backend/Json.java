// Stand-in for the app's HTTP backend: a tiny JSON reader and writer (JDK only), for the seed file and the replies.
// Objects are LinkedHashMap<String, Object>, arrays ArrayList<Object>, numbers Long or Double.
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	static Object parse(String text) {
		return new Json(text).value();
	}

	static String write(Object value) {
		StringBuilder b = new StringBuilder();
		write(b, value);
		return b.toString();
	}

	private Object value() {
		char c = skip();
		if (c == '{') {
			i++;
			Map<String, Object> map = new LinkedHashMap<>();
			if (skip() == '}') {
				i++;
				return map;
			}
			do {
				skip();
				String key = string();
				if (skip() != ':') throw bad();
				i++;
				map.put(key, value());
			} while (more('}'));
			return map;
		}
		if (c == '[') {
			i++;
			List<Object> list = new ArrayList<>();
			if (skip() == ']') {
				i++;
				return list;
			}
			do {
				list.add(value());
			} while (more(']'));
			return list;
		}
		if (c == '"') return string();
		int start = i;
		while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
		String word = s.substring(start, i);
		switch (word) {
		case "true": return true;
		case "false": return false;
		case "null": return null;
		default: return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
		}
	}

	// 元素后: ',' 还有下一个, 结束符则完
	private boolean more(char close) {
		char c = skip();
		i++;
		if (c == ',') return true;
		if (c == close) return false;
		throw bad();
	}

	private char skip() {
		while (Character.isWhitespace(s.charAt(i))) i++;
		return s.charAt(i);
	}

	private String string() {
		if (s.charAt(i) != '"') throw bad();
		StringBuilder b = new StringBuilder();
		for (i++; s.charAt(i) != '"'; i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				c = s.charAt(++i);
				switch (c) {
				case 'n': c = '\n'; break;
				case 't': c = '\t'; break;
				case 'r': c = '\r'; break;
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				case 'u': c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; break;
				default: break;
				}
			}
			b.append(c);
		}
		i++;
		return b.toString();
	}

	private IllegalArgumentException bad() {
		return new IllegalArgumentException("bad JSON at " + i);
	}

	private static void write(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(sep);
				quote(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof Collection) {
			b.append('[');
			String sep = "";
			for (Object o : (Collection<?>) v) {
				b.append(sep);
				write(b, o);
				sep = ",";
			}
			b.append(']');
		} else if (v == null || v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			quote(b, v.toString());
		}
	}

	private static void quote(StringBuilder b, String s) {
		b.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		b.append('"');
	}
}
