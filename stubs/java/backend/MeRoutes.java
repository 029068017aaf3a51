// Stand-in for the app's HTTP backend: the newer version's "me" routes: follows and fans (get_attention_list,
// get_fans_list, attention_anchors, attention_friend, attention), my profile (update_userinfo), the password recovery
// of FindPasswordFragment (checkverifycode, resetpassword, findpasswordbyemail), my reservations (get_order_list) and the league and team lists of
// AllTeamActivity (getleaguelist, getteamlist). Replies carry success/msg (AppRoutes.done) and state_code/state_desc.
// Seed keys: users gain "follows" (member ids followed); role "2" is an anchor.
package backend;

import static backend.AppRoutes.done;
import static backend.AppRoutes.failed;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeRoutes {
	/** 验证码校验通过、可以设新密码的令牌 → 手机号 */
	private static final Map<String, String> verified = new HashMap<>();

	static void addAll() {
		// 某会员关注的人
		route("member/get_attention_list", "member_id,token", r -> {
			Map<String, Object> member = Store.userById(r.p("member_id"));
			if (member == null) return failed("-1", "用户不存在");
			return users(Store.byToken(r.p("token")), ids(member));
		});

		// 某会员的粉丝
		route("member/get_fans_list", "token,member_id", r -> {
			Map<String, Object> member = Store.userById(r.p("member_id"));
			if (member == null) return failed("-1", "用户不存在");
			return users(Store.byToken(r.p("token")), fanIds(member));
		});

		// 我关注的主播 (role 2)
		route("member/attention_anchors", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			List<String> ids = new ArrayList<>();
			for (String id : ids(me)) {
				if ("2".equals(str(Store.userById(id), "role"))) ids.add(id);
			}
			return users(me, ids);
		});

		// 我关注的球友: is_friend 1 时只要互相关注的
		route("member/attention_friend", "token,is_friend", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			List<String> ids = new ArrayList<>();
			for (String id : ids(me)) {
				Map<String, Object> u = Store.userById(id);
				if ("2".equals(str(u, "role"))) continue;
				if ("1".equals(r.p("is_friend")) && !ids(u).contains(str(me, "member_id"))) continue;
				ids.add(id);
			}
			return users(me, ids);
		});

		// 关注(status 1)或取消关注(status 0)某会员
		route("member/attention", "token,member_id,status", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> member = Store.userById(r.p("member_id"));
			if (member == null) return failed("-1", "用户不存在");
			if (member == me) return failed("-1", "不能关注自己");
			if (!r.p("status").matches("[01]")) return failed("-1", "参数错误");
			List<String> follows = ids(me);
			follows.remove(r.p("member_id"));
			if ("1".equals(r.p("status"))) follows.add(r.p("member_id"));
			me.put("follows", new ArrayList<Object>(follows));
			Map<String, Object> reply = done("1".equals(r.p("status")) ? "关注成功" : "已取消关注");
			reply.put("follow", r.p("status"));
			return reply;
		});

		// 修改资料: 昵称、性别(0/1/2)、生日、地址(空格写作 %20)、签名; 没给的不改
		route("member/update_userinfo", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			if (r.params.containsKey("nickname") && r.p("nickname").trim().isEmpty()) return failed("-1", "昵称不能为空");
			if (!r.p("sex").isEmpty() && !r.p("sex").matches("[012]")) return failed("-1", "性别无效");
			if (!r.p("birthday").isEmpty() && !r.p("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return failed("-1", "生日格式不正确");
			if (r.params.containsKey("nickname")) me.put("nick_name", r.p("nickname").trim());
			for (String key : new String[] { "sex", "birthday", "signiture" }) {
				if (!r.p(key).isEmpty()) me.put(key, r.p(key).trim());
			}
			if (!r.p("address").isEmpty()) me.put("address", r.p("address").replace("%20", " ").trim());
			Map<String, Object> reply = done("修改成功");
			reply.put("user_detail", Store.detail(me));
			return reply;
		});

		// 找回密码: 校验 sendphoneverify(type 2) 的令牌和验证码
		route("member/checkverifycode", "token,verify_code,timestamp", r -> {
			String phone = Store.checkCode(r.p("token"), r.p("verify_code"));
			if (phone == null) return failed("-5", "验证码错误或已失效");
			verified.put(r.p("token"), phone);
			Map<String, Object> reply = done("验证成功");
			reply.put("token", r.p("token"));
			return reply;
		});

		// 以校验过的令牌设新密码
		route("member/resetpassword", "token,password", r -> {
			String phone = verified.get(r.p("token"));
			if (phone == null) return failed("-5", "请先验证手机号");
			if (!r.p("password").matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{8,16}")) return failed("-1", "密码须为8到16位, 不能只有一类字符");
			Map<String, Object> user = Store.user(phone);
			if (user == null) return failed("-3", "该手机号未注册");
			verified.remove(r.p("token"));
			user.put("password", r.p("password"));
			return done("密码已重置");
		});

		// 邮箱找回: "发送"重置邮件
		route("member/findpasswordbyemail", "email", r -> {
			Map<String, Object> user = Store.user(r.p("email"));
			if (user == null || !r.p("email").equals(str(user, "email"))) return failed("-3", "该邮箱未注册");
			Store.sendCode(r.p("email"));
			return done("重置密码邮件已发送至 " + r.p("email"));
		});

		// 我的预约: 预约过的比赛和话题 (MatchRoutes 记在 reservations 表里)
		route("member/get_order_list", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			List<Object> orders = new ArrayList<>();
			for (Map<String, Object> row : Store.list("reservations")) {
				if (!str(row, "member_id").equals(str(me, "member_id"))) continue;
				Map<String, Object> order = new LinkedHashMap<>();
				order.put("order_id", str(row, "kind") + "_" + str(row, "id"));
				if ("match".equals(str(row, "kind"))) {
					Map<String, Object> match = Store.row("matches", "game_id", str(row, "id"));
					if (match == null) continue;
					order.put("title", str(match, "team1_name") + " VS " + str(match, "team2_name"));
					order.put("subject", str(match, "round"));
				} else {
					Map<String, Object> topic = Store.row("topics", "topic_id", str(row, "id"));
					if (topic == null) continue;
					order.put("title", str(topic, "title"));
					order.put("subject", str(topic, "type_title"));
				}
				order.put("state", str(row, "state"));
				orders.add(order);
			}
			Map<String, Object> reply = done("");
			reply.put("order_list", orders);
			return reply;
		});

		// 所有联赛
		route("information/getleaguelist", "", r -> {
			Map<String, Object> reply = done("");
			reply.put("league_list", Store.list("leagues"));
			return reply;
		});

		// 某联赛的球队
		route("information/getteamlist", "league_id", r -> {
			List<Object> teams = new ArrayList<>();
			for (Map<String, Object> team : Store.list("teams")) {
				if (str(team, "league_id").equals(r.p("league_id"))) teams.add(team);
			}
			if (Store.row("leagues", "id", r.p("league_id")) == null) return failed("-1", "联赛不存在");
			Map<String, Object> reply = done("");
			reply.put("team_list", teams);
			return reply;
		});
	}

	/** 资料里的粉丝数和关注数 */
	static void counts(Map<String, Object> profile, Map<String, Object> user) {
		profile.put("follows_count", String.valueOf(ids(user).size()));
		profile.put("fans_count", String.valueOf(fanIds(user).size()));
	}

	/** 该用户关注的会员编号 */
	private static List<String> ids(Map<String, Object> user) {
		List<String> ids = new ArrayList<>();
		Object follows = user == null ? null : user.get("follows");
		if (follows instanceof List) {
			for (Object id : (List<?>) follows) {
				if (Store.userById(String.valueOf(id)) != null) ids.add(String.valueOf(id));
			}
		}
		return ids;
	}

	private static List<String> fanIds(Map<String, Object> user) {
		List<String> ids = new ArrayList<>();
		for (Map<String, Object> u : Store.list("users")) {
			if (ids(u).contains(str(user, "member_id"))) ids.add(str(u, "member_id"));
		}
		return ids;
	}

	/** 用户列表, 每人带 follow: 看的人(已登录时)是否关注了他 */
	private static Map<String, Object> users(Map<String, Object> viewer, List<String> memberIds) {
		List<Object> list = new ArrayList<>();
		for (String id : memberIds) {
			Map<String, Object> p = Store.profile(Store.userById(id));
			p.put("follow", ids(viewer).contains(id) ? "1" : "0");
			list.add(p);
		}
		Map<String, Object> reply = done("");
		reply.put("user_list", list);
		return reply;
	}
}
