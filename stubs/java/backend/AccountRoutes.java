// Stand-in for the app's HTTP backend, account routes: third-party (OAuth) login and registration, the phone check
// and the password resets of ForgetPassword(Next)Activity. Same style as Routes; state in Store.
package backend;

import static backend.Main.fail;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
	/** 已通过验证码校验、可以重置密码的令牌 → 手机号 */
	private static final Map<String, String> verified = new HashMap<>();

	static void addAll() {
		// 第三方登录: 平台账号已绑定时登录, 否则 -99 (应用转去注册并绑定)
		route("member/loginbyoauth", "platform_id,platform_user_id", r -> {
			Map<String, Object> user = byOauth(r.p("platform_id") + ":" + r.p("platform_user_id"));
			if (user == null) return fail("-99", "该第三方账号尚未注册");
			return Routes.loggedIn(user);
		});

		// 找回密码: 校验手机验证码, 通过后该令牌可用于 resetpasswordbyphone
		route("member/verifyregphone", "token,verify_code,timestamp", r -> {
			String phone = Store.checkCode(r.p("token"), r.p("verify_code"));
			if (phone == null) return fail("-5", "验证码错误或已失效");
			verified.put(r.p("token"), phone);
			return ok();
		});

		// 手机注册并绑定第三方账号
		route("member/registerbyoauthphone", "token,verify_code,password,platform_id,platform_user_id,platform_user_icon", r -> {
			String phone = Store.codeTarget(r.p("token"));
			if (phone == null) return fail("-5", "验证已失效, 请重新获取验证码");
			if (Store.user(phone) != null) return fail("-4", "该手机号已注册");
			if (r.p("password").isEmpty()) return fail("-1", "密码不能为空");
			if (Store.checkCode(r.p("token"), r.p("verify_code")) == null) return fail("-5", "验证码错误");
			return Routes.loggedIn(bind(Store.addUser(phone, r.p("password")), r));
		});

		// 邮箱注册并绑定第三方账号
		route("member/registerbyoauthemail", "email,password,platform_id,platform_user_id,platform_user_icon", r -> {
			String email = r.p("email");
			if (!email.matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) return fail("-1", "邮箱格式不正确");
			if (Store.user(email) != null) return fail("-4", "该邮箱已注册");
			if (r.p("password").isEmpty()) return fail("-1", "密码不能为空");
			return Routes.loggedIn(bind(Store.addUser(email, r.p("password")), r));
		});

		// 用校验过的令牌设新密码
		route("member/resetpasswordbyphone", "token,password", r -> {
			String phone = verified.get(r.p("token"));
			if (phone == null) return fail("-5", "请先验证手机号");
			if (r.p("password").isEmpty()) return fail("-1", "密码不能为空");
			Map<String, Object> user = Store.user(phone);
			if (user == null) return fail("-3", "该手机号未注册");
			verified.remove(r.p("token"));
			user.put("password", r.p("password"));
			Map<String, Object> reply = ok();
			reply.put("state_desc", "密码已重置");
			return reply;
		});

		// 邮箱找回: "发送"重置邮件 (邮件里的验证码由 Store 保存)
		route("member/resetpasswordbyemail", "email", r -> {
			String email = r.p("email");
			Map<String, Object> user = Store.user(email);
			if (user == null || !email.equals(str(user, "email"))) return fail("-3", "该邮箱未注册");
			Store.sendCode(email);
			Map<String, Object> reply = ok();
			reply.put("state_desc", "重置密码邮件已发送至 " + email);
			return reply;
		});
	}

	/** 绑定了该平台账号("平台编号:平台用户编号")的用户 */
	private static Map<String, Object> byOauth(String key) {
		for (Map<String, Object> u : Store.list("users")) {
			if (((List<?>) u.getOrDefault("oauth", new ArrayList<>())).contains(key)) return u;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> bind(Map<String, Object> user, Main.Req r) {
		List<Object> oauth = (List<Object>) user.computeIfAbsent("oauth", k -> new ArrayList<Object>());
		oauth.add(r.p("platform_id") + ":" + r.p("platform_user_id"));
		if (!r.p("platform_user_icon").isEmpty() && !"NULL".equals(r.p("platform_user_icon"))) user.put("member_logo", r.p("platform_user_icon"));
		return user;
	}
}
