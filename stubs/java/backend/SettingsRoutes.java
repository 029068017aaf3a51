// Stand-in for the app's HTTP backend: my account and settings (profile fields, password, avatar upload, e-mail and
// mobile binding) and the followed teams (league and team list, getfocusteam/setfocusteam).
// Seed keys: leagues, teams (read); users gain focus_team, pending_email, logo_version.
package backend;

import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingsRoutes {

	/** 资料里可改的键: 路径参数 birthday、sex, 表单 nick_name、education、income、address、signiture; "NULL" 或空为不改 */
	private static final List<String> PROFILE_KEYS = Arrays.asList("birthday", "sex", "nick_name", "education", "income", "address", "signiture");

	private static final String EMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";

	static void addAll() {
		// 修改资料 (UserService.modifyInfo): 两个保留位、身高、体重、国家代码和邮箱不在此改(邮箱经 bindemail2)
		route("member/modify_info", "token,reserved1,reserved2,birthday,height,weight,sex,country_code,email", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			if (!value(r.p("birthday")).isEmpty() && !r.p("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) return fail("-1", "生日格式不正确");
			if (!value(r.p("sex")).isEmpty() && !r.p("sex").matches("[012]")) return fail("-1", "性别无效");
			for (String key : PROFILE_KEYS) {
				String v = value(r.p(key));
				if (!v.isEmpty()) user.put(key, v.trim());
			}
			return ok("user_detail", Store.detail(user));
		});

		// 修改密码: 旧密码须对
		route("member/modify_pwd", "token,old_password,password", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			if (!str(user, "password").equals(r.p("old_password"))) return fail("-3", "旧密码不正确");
			if (r.p("password").length() < 8) return fail("-1", "新密码不能少于8位");
			user.put("password", r.p("password"));
			return ok();
		});

		// 上传头像: 表单 head 为图片的 Base64, 存为该用户的新头像地址
		route("member/modify_head", "token,file_type", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(r.p("head"));
			} catch (IllegalArgumentException e) {
				return fail("-1", "头像数据无效");
			}
			String type = imageType(image);
			if (type == null) return fail("-1", "头像须为图片");
			int version = ((Number) user.getOrDefault("logo_version", 0L)).intValue() + 1;
			user.put("logo_version", (long) version);
			String logo = "http://img.talkball.example/avatar/" + str(user, "member_id") + "_" + version + "." + type;
			user.put("member_logo", logo);
			Store.files.put(java.net.URI.create(logo).getPath(), image);
			user.put("logo_size", (long) image.length);
			return ok("member_logo", logo);
		});

		// 邮箱绑定状态: 待验证的邮箱为 "0"
		route("member/getbindstate", "token", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> email = new LinkedHashMap<>();
			boolean pending = !str(user, "pending_email").isEmpty();
			email.put("email", pending ? str(user, "pending_email") : str(user, "email"));
			email.put("bind_email", pending || str(user, "email").isEmpty() ? "0" : "1");
			return ok("email", email);
		});

		// 绑定邮箱: 记为待验证并"发"验证邮件(邮件里的链接带验证码, 见 verifyemail)
		route("member/bindemail2", "token,email", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			String email = r.p("email");
			if (!email.matches(EMAIL)) return fail("-1", "邮箱格式不正确");
			Map<String, Object> owner = Store.user(email);
			if (owner != null && owner != user) return fail("-4", "该邮箱已被使用");
			user.put("pending_email", email);
			Store.sendCode(email);
			Map<String, Object> reply = ok();
			reply.put("state_desc", "验证邮件已发送至 " + email);
			return reply;
		});

		// 验证邮件里的链接: 邮箱和验证码对得上时绑定
		route("member/verifyemail", "email,code", r -> {
			String email = r.p("email");
			Map<String, Object> user = null;
			for (Map<String, Object> u : Store.list("users")) {
				if (email.equals(str(u, "pending_email"))) user = u;
			}
			// 绑定后不再待验证, 同一链接不能再用
			if (user == null) return fail("-5", "验证已失效");
			String code = Store.verifyCode(email);
			if (code == null || !code.equals(r.p("code"))) return fail("-5", "验证码错误");
			user.put("email", email);
			user.remove("pending_email");
			return ok();
		});

		// 绑定手机: sendphoneverify(type 4) 的 token 和短信验证码
		route("member/bindphone2", "token,bind_token,verify_code", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			String phone = Store.codeTarget(r.p("bind_token"));
			if (phone == null) return fail("-5", "验证已失效, 请重新获取验证码");
			Map<String, Object> owner = Store.user(phone);
			if (owner != null && owner != user) return fail("-4", "该手机号已被使用");
			if (Store.checkCode(r.p("bind_token"), r.p("verify_code")) == null) return fail("-5", "验证码错误");
			user.put("mobile_phone", phone);
			return ok();
		});

		// 联赛及其球队 (签名参数为 "1")
		route("information/getleagueandteamlist", "type", r -> {
			List<Object> leagues = new ArrayList<>();
			for (Map<String, Object> league : Store.list("leagues")) {
				Map<String, Object> row = new LinkedHashMap<>(league);
				List<Object> teams = new ArrayList<>();
				for (Map<String, Object> team : Store.list("teams")) {
					if (str(team, "league_id").equals(str(league, "id"))) teams.add(team);
				}
				row.put("team_list", teams);
				leagues.add(row);
			}
			return ok("league_list", leagues);
		});

		// 我关注的球队
		route("information/getfocusteam", "token", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			List<Map<String, Object>> teams = followedTeams(user);
			// 新版 (LoveTeamActivity) 读 success 和 team_array
			return ok("team_detail", teams, "team_array", teams, "success", true);
		});

		// 设置关注的球队: team 为逗号分隔的球队id, "NULL" 或空为不关注
		route("information/setfocusteam", "token,team", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			List<Object> ids = new ArrayList<>();
			if (!"NULL".equals(r.p("team")) && !r.p("team").isEmpty()) {
				for (String id : r.p("team").split(",")) {
					if (team(id.trim()) == null) return fail("-1", "球队不存在: " + id);
					if (!ids.contains(id.trim())) ids.add(id.trim());
				}
			}
			user.put("focus_team", ids);
			return ok("success", true, "msg", "保存成功");
		});
	}

	/** "NULL" 为未填 */
	private static String value(String v) {
		return "NULL".equals(v) ? "" : v;
	}

	/** 按文件头认图片类型 */
	private static String imageType(byte[] b) {
		if (b.length > 4 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
		if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "jpg";
		if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
		return null;
	}

	/** 关注的球队名, 以空格分隔 (会员资料的 focusteam) */
	static String focusTeamNames(Map<String, Object> user) {
		List<String> names = new ArrayList<>();
		for (Map<String, Object> team : followedTeams(user)) {
			names.add(str(team, "team_name"));
		}
		return String.join(" ", names);
	}

	/** 关注的球队, 略过已不存在的 */
	private static List<Map<String, Object>> followedTeams(Map<String, Object> user) {
		List<Map<String, Object>> teams = new ArrayList<>();
		for (Object id : focusTeams(user)) {
			Map<String, Object> team = team(String.valueOf(id));
			if (team != null) teams.add(team);
		}
		return teams;
	}

	private static List<?> focusTeams(Map<String, Object> user) {
		Object ids = user.get("focus_team");
		return ids instanceof List ? (List<?>) ids : new ArrayList<>();
	}

	private static Map<String, Object> team(String id) {
		for (Map<String, Object> team : Store.list("teams")) {
			if (str(team, "id").equals(id)) return team;
		}
		return null;
	}
}
