// Stand-in for the app's HTTP backend: its state, in memory, seeded from stubs/backend/seed.json
// (home menu, users, leagues, teams...), with the accounts, tokens and verify codes the routes use.
// Main calls it holding the Store.class lock; the public members are for tests.
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Keeps all backend state in static in-memory maps: load() replaces the seed tables and empties
 * tokens, codes and uploaded files, so nothing written here survives a reload.
 */
public final class Store {
	static final String SEED = "stubs/backend/seed.json";
	/** 不随资料返回的键 */
	private static final List<String> PRIVATE = Arrays.asList("password", "hx_password", "friends", "token_time");

	private static Map<String, Object> data = new LinkedHashMap<>();
	private static final Map<String, Map<String, Object>> tokens = new HashMap<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final Map<String, String> codeTokens = new HashMap<>();
	private static final Random random = new Random();
	/** 存下的上传文件 (头像、帖子的视频), 按其地址的路径 */
	static final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	static synchronized void load() throws IOException {
		data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(SEED)), "UTF-8"));
		tokens.clear();
		codes.clear();
		codeTokens.clear();
		files.clear();
	}

	/** 种子里的一张表(menu, users, leagues, teams...), 可改 */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(String name) {
		Object list = data.get(name);
		if (list == null) data.put(name, list = new ArrayList<Object>());
		return (List<Map<String, Object>>) list;
	}

	static String str(Map<String, Object> row, String key) {
		Object value = row.get(key);
		return value == null ? "" : value.toString();
	}

	/** 按账号、手机或邮箱找用户 */
	public static synchronized Map<String, Object> user(String account) {
		if (account == null || account.isEmpty()) return null;
		for (Map<String, Object> u : list("users")) {
			if (account.equals(str(u, "account")) || account.equals(str(u, "mobile_phone")) || account.equals(str(u, "email"))) {
				return u;
			}
		}
		return null;
	}

	static Map<String, Object> userById(String memberId) {
		for (Map<String, Object> u : list("users")) {
			if (str(u, "member_id").equals(memberId)) return u;
		}
		return null;
	}

	/** 新用户: 编号递增, 环信账号 member_{id} */
	static Map<String, Object> addUser(String account, String password) {
		int id = 0;
		for (Map<String, Object> u : list("users")) {
			id = Math.max(id, Integer.parseInt(str(u, "member_id")));
		}
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("member_id", String.valueOf(++id));
		u.put("account", account);
		u.put("password", password);
		u.put("hx_username", "member_" + id);
		u.put("hx_password", newToken().substring(0, 8));
		u.put("nick_name", "");
		u.put("email", account.contains("@") ? account : "");
		u.put("mobile_phone", account.contains("@") ? "" : account);
		u.put("member_logo", "");
		u.put("sex", "0");
		u.put("role", "1");
		u.put("friends", new ArrayList<Object>());
		list("users").add(u);
		return u;
	}

	/** 登录: 发一个令牌, 之后的请求以它为第一个路径参数 */
	static String login(Map<String, Object> user) {
		String token = newToken();
		tokens.put(token, user);
		user.put("token_time", String.valueOf(System.currentTimeMillis() / 1000));
		return token;
	}

	static Map<String, Object> byToken(String token) {
		return tokens.get(token);
	}

	/** 给别人看的资料 */
	static Map<String, Object> profile(Map<String, Object> user) {
		Map<String, Object> p = new LinkedHashMap<>(user);
		p.keySet().removeAll(PRIVATE);
		MeRoutes.counts(p, user);
		p.put("focusteam", SettingsRoutes.focusTeamNames(user));
		return p;
	}

	/** 登录和注册返回的 user_detail: 资料加本人的环信密码、绑定状态、签名 */
	static Map<String, Object> detail(Map<String, Object> user) {
		Map<String, Object> d = profile(user);
		d.put("hx_password", str(user, "hx_password"));
		d.put("token_time", str(user, "token_time"));
		d.put("bind_email", str(user, "email").isEmpty() ? "0" : "1");
		d.put("bind_mobile", str(user, "mobile_phone").isEmpty() ? "0" : "1");
		d.put("qcloud_sig", Integer.toHexString((str(user, "hx_username") + str(user, "token_time")).hashCode()));
		return d;
	}

	/** "发送"一个6位验证码到手机或邮箱, 返回这次验证的令牌 */
	static String sendCode(String to) {
		// No message is delivered to the phone or mailbox, unlike a real verification service; the
		// 6-digit code is only held here, where tests read it through verifyCode.
		codes.put(to, String.format("%06d", random.nextInt(1000000)));
		String token = newToken();
		codeTokens.put(token, to);
		return token;
	}

	/** 令牌和验证码对得上时返回手机或邮箱, 并作废该令牌 */
	static String checkCode(String token, String code) {
		String to = codeTokens.get(token);
		if (to == null || !codes.get(to).equals(code)) return null;
		codeTokens.remove(token);
		codes.remove(to);
		return to;
	}

	static String codeTarget(String token) {
		return codeTokens.get(token);
	}

	/** 最近"发"给该手机或邮箱、还未用掉的验证码 */
	public static synchronized String verifyCode(String phoneOrEmail) {
		return codes.get(phoneOrEmail);
	}

	/** 一条聊天消息(或热图)的赞数 */
	public static synchronized String zanCount(String msgId) {
		return String.valueOf(((List<?>) ReviewRoutes.zans(msgId).get("member_ids")).size());
	}

	/** 表中 key 为 value 的第一行 (聊天室、比赛、举报...), 没有时为 null */
	public static synchronized Map<String, Object> row(String table, String key, String value) {
		for (Map<String, Object> r : list(table)) {
			if (str(r, key).equals(value)) return r;
		}
		return null;
	}

	/** 收到的意见反馈 */
	public static synchronized List<Map<String, Object>> feedback() {
		return new ArrayList<>(list("feedback"));
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
