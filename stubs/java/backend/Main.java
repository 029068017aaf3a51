// Stand-in for the app's HTTP backend (the *.example hosts and api.liaoqiu.5usport.com, none of which exists):
// a small server on com.sun.net.httpserver. It answers proxy-form requests for any host, routes by the URL path
// after the prefix (app, svc, chat, api, liaogeqiu or none) on "module/action", takes the other path segments
// (the signed URLs' arguments, before /api?sign=..&app_type=2) plus query and form parameters as the arguments,
// and answers JSON in the shapes the app's handlers read: state_code ("0" = success), state_desc and the
// handler's own keys. State lives in Store. Run alone: java -cp target/classes backend.Main 8088
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Main {
	/** 各版本代码的路径前缀 */
	private static final List<String> PREFIXES = Arrays.asList("app", "svc", "chat", "api", "liaogeqiu");
	private static final Map<String, Route> routes = new HashMap<>();

	interface Handler {
		Map<String, Object> answer(Req req);
	}

	private static final class Route {
		final String[] names;
		final Handler handler;

		Route(String[] names, Handler handler) {
			this.names = names;
			this.handler = handler;
		}
	}

	/** 一次请求的参数: 路径参数按路由给的名字, 再加查询串和表单里的 */
	static final class Req {
		final Map<String, String> params;

		Req(Map<String, String> params) {
			this.params = params;
		}

		/** 参数值, 没有时为 "" */
		String p(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	/** 登记一条路由: path 为 "模块/动作", argNames 为路径参数依次的名字(逗号分隔) */
	static void route(String path, String argNames, Handler handler) {
		routes.put(path, new Route(argNames.isEmpty() ? new String[0] : argNames.split(","), handler));
	}

	static Map<String, Object> ok(Object... keyValues) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("state_code", "0");
		reply.put("state_desc", "成功");
		for (int i = 0; i < keyValues.length; i += 2) {
			reply.put((String) keyValues[i], keyValues[i + 1]);
		}
		return reply;
	}

	static Map<String, Object> fail(String code, String desc) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("state_code", code);
		reply.put("state_desc", desc);
		return reply;
	}

	/** 令牌无效时的回复 */
	static Map<String, Object> notLoggedIn() {
		return fail("-2", "请先登录");
	}

	static {
		Routes.addAll();
		ShowRoutes.addAll();
		WeiboRoutes.addAll();
		MeRoutes.addAll();
		SettingsRoutes.addAll();
		RoomRoutes.addAll();
		AppRoutes.addAll();
		ContactRoutes.addAll();
		MatchRoutes.addAll();
		ChatRoutes.addAll();
		AccountRoutes.addAll();
		ReviewRoutes.addAll();
	}

	/** 载入种子并在 127.0.0.1:port 上启动 (0 为任一空闲端口), 返回端口 */
	public static int start(int port) throws IOException {
		Store.load();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", Main::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("backend on 127.0.0.1:" + start(Integer.parseInt(args[0])));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		// 存下的上传文件, 在后台给出的地址上原样返回
		byte[] file = Store.files.get(exchange.getRequestURI().getRawPath());
		if (file != null) {
			send(exchange, 200, file);
			return;
		}
		Map<String, String> params = new HashMap<>();
		form(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			form(new String(body, StandardCharsets.UTF_8), params);
		} else if (type != null && type.startsWith("multipart/form-data")) {
			// 各部分: 文本字段为参数; 文件字段的内容(按 ISO-8859-1 原样)记在其名下, 文件名记在 "名字.filename"
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(java.util.regex.Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")))) {
				int head = part.indexOf("\r\n\r\n");
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
				if (head < 0 || !m.find() || m.start() > head) continue;
				String value = part.substring(head + 4, part.length() - 2);
				if (m.group(3) != null) params.put(m.group(1) + ".filename", m.group(3));
				params.put(m.group(1), m.group(3) != null ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		params.remove("sign");
		params.remove("app_type");

		// 代理形式的请求行带协议和主机, getRawPath 只取路径
		List<String> segments = new ArrayList<>();
		for (String s : exchange.getRequestURI().getRawPath().split("/", -1)) {
			segments.add(URLDecoder.decode(s, "UTF-8"));
		}
		segments.remove(0);
		while (!segments.isEmpty() && segments.get(segments.size() - 1).isEmpty()) segments.remove(segments.size() - 1);
		if (!segments.isEmpty() && segments.get(segments.size() - 1).equals("api")) segments.remove(segments.size() - 1);
		if (segments.size() > 2 && !routes.containsKey(segments.get(0) + "/" + segments.get(1)) && PREFIXES.contains(segments.get(0))) {
			segments.remove(0);
		}
		String path = segments.size() < 2 ? String.join("/", segments) : segments.get(0) + "/" + segments.get(1);
		Route route = routes.get(path);

		int status = 200;
		Map<String, Object> reply;
		if (route == null) {
			status = 404;
			reply = fail("-404", "no route " + path);
			System.err.println("backend: no route for " + exchange.getRequestURI());
		} else {
			List<String> args = segments.subList(2, segments.size());
			for (int i = 0; i < args.size() && i < route.names.length; i++) {
				params.put(route.names[i], args.get(i));
			}
			try {
				synchronized (Store.class) {
					reply = route.handler.answer(new Req(params));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				reply = fail("-500", String.valueOf(e));
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, status, Json.write(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] out) throws IOException {
		// 每个回复后关闭连接: 客户端不复用可能已被关闭的空闲连接
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private static void form(String text, Map<String, String> params) throws IOException {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}
}
