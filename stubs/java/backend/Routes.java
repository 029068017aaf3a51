// Stand-in for the app's HTTP backend: the routes, each computing its JSON reply from the request and the Store.
// Argument names follow the callers (UserService, RegisterActivity, FlashActivity...), path segments in order.
package backend;

import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Routes {

	static void addAll() {
		// 首页左侧菜单: 各分类及其菜单项 (FlashActivity → MenuRequestCallback 缓存 "menu")
		route("information/gethomeleftmenu", "version_code", r -> {
			if (!r.p("version_code").matches("\\d+")) return fail("-1", "版本号无效");
			return ok("menu", Store.list("menu"));
		});

		// 密码登录: 账号可为用户名、手机或邮箱
		route("member/login", "account,password", r -> {
			Map<String, Object> user = Store.user(r.p("account"));
			if (user == null) return fail("-3", "账号不存在");
			if (!str(user, "password").equals(r.p("password"))) return fail("-3", "密码错误");
			return loggedIn(user);
		});

		// 发验证码: type 1 注册、4 绑定要求手机未被使用, 2 找回密码要求已注册; 回复这次验证的 token
		route("member/sendphoneverify", "type,phone,timestamp", r -> {
			String phone = r.p("phone");
			if (!phone.matches("^1[3578]\\d{9}$")) return fail("-1", "手机号格式不正确");
			boolean taken = Store.user(phone) != null;
			if ("2".equals(r.p("type")) && !taken) return fail("-3", "该手机号未注册");
			if (!"2".equals(r.p("type")) && taken) return fail("-4", "该手机号已被使用");
			return ok("token", Store.sendCode(phone));
		});

		// 手机注册: 验证令牌和验证码, 手机号即账号
		route("member/registerbyphone", "token,verify_code,password", r -> {
			String phone = Store.codeTarget(r.p("token"));
			if (phone == null) return fail("-5", "验证已失效, 请重新获取验证码");
			if (Store.user(phone) != null) return fail("-4", "该手机号已注册");
			if (r.p("password").isEmpty()) return fail("-1", "密码不能为空");
			if (Store.checkCode(r.p("token"), r.p("verify_code")) == null) return fail("-5", "验证码错误");
			return loggedIn(Store.addUser(phone, r.p("password")));
		});

		// 邮箱注册
		route("member/registerbyemail", "email,password", r -> {
			String email = r.p("email");
			if (!email.matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) return fail("-1", "邮箱格式不正确");
			if (Store.user(email) != null) return fail("-4", "该邮箱已注册");
			if (r.p("password").isEmpty()) return fail("-1", "密码不能为空");
			return loggedIn(Store.addUser(email, r.p("password")));
		});

		// 注册第二步: 设昵称
		route("member/registerstep2", "token,nick_name", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			if (r.p("nick_name").trim().isEmpty()) return fail("-1", "昵称不能为空");
			user.put("nick_name", r.p("nick_name").trim());
			Map<String, Object> reply = ok("token", r.p("token"), "user_detail", Store.detail(user));
			reply.put("state_desc", "注册成功");
			return reply;
		});

		// 好友列表
		route("member/getfriendlist", "token", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			List<Object> friends = new ArrayList<>();
			for (Object id : (List<?>) user.getOrDefault("friends", new ArrayList<>())) {
				Map<String, Object> friend = Store.userById(String.valueOf(id));
				if (friend != null) friends.add(Store.profile(friend));
			}
			return ok("friend_list", friends);
		});
	}

	/** 登录或注册成功: 新令牌和 user_detail */
	static Map<String, Object> loggedIn(Map<String, Object> user) {
		String token = Store.login(user);
		return ok("token", token, "user_detail", Store.detail(user));
	}
}
