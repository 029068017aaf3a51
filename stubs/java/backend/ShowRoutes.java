// Stand-in for the app's HTTP backend: the newer version's shows (节目) and members' pages: the show lists
// (show/getshowlist by anchor, history, customised or by time), entering a show room and its members (entershow,
// showlogs), a member's page (member/get_userinfo), the anchors list (get_anchors), a member's photos (list_photo,
// delete_photo, photo_zan) and a show's quizzes (prizes/index, getprizelist, answer). Replies carry success/msg/result
// (AppRoutes.done) and state_code/state_desc. Seed keys: "shows" (host_ids, match_id, members), "photos" (zans),
// "prizes" (show_id, answers by member id), "score_options"; users may carry "follows" and "focus_team" (SettingsRoutes).
package backend;

import static backend.AppRoutes.done;
import static backend.AppRoutes.failed;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShowRoutes {
	/** 主播列表每页条数 */
	private static final int ANCHOR_PAGE = 15;

	static void addAll() {
		// 节目列表: type 3 某主播(zhubo)的, 6 我进过的, 1 我关注的主播的, 2 我关注的球队的比赛的; 其它为全部,
		// old_time 取结束早于它的、new_time 取结束晚于它的; 按结束时间排
		route("show/getshowlist", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			String type = r.p("type");
			if ((type.equals("6") || type.equals("1") || type.equals("2")) && me == null) return failed("-2", "请先登录");
			List<Map<String, Object>> shows = new ArrayList<>(Store.list("shows"));
			shows.sort((a, b) -> Long.compare(Long.parseLong(str(a, "end_time")), Long.parseLong(str(b, "end_time"))));
			List<Object> result = new ArrayList<>();
			for (Map<String, Object> s : shows) {
				long end = Long.parseLong(str(s, "end_time"));
				boolean keep;
				switch (type) {
				case "3": keep = list(s, "host_ids").contains(r.p("zhubo")); break;
				case "6": keep = list(s, "members").contains(str(me, "member_id")); break;
				case "1": keep = !intersect(list(s, "host_ids"), list(me, "follows")).isEmpty(); break;
				case "2": keep = match(s) != null && (list(me, "focus_team").contains(str(match(s), "team1_id"))
						|| list(me, "focus_team").contains(str(match(s), "team2_id"))); break;
				default:
					keep = (r.p("old_time").isEmpty() || end < Long.parseLong(r.p("old_time")))
							&& (r.p("new_time").isEmpty() || end > Long.parseLong(r.p("new_time")));
				}
				if (keep) result.add(show(s));
			}
			Map<String, Object> reply = done("");
			reply.put("result", result);
			return reply;
		});

		// 进入节目房间: 记入房间的人, 回复人数
		route("show/entershow", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> s = Store.row("shows", "id", r.p("id"));
			if (s == null) return failed("-1", "节目不存在");
			List<Object> members = list(s, "members");
			if (!members.contains(str(me, "member_id"))) members.add(str(me, "member_id"));
			s.put("members", members);
			Map<String, Object> reply = done("");
			reply.put("count", members.size());
			return reply;
		});

		// 节目房间里的人
		route("show/showlogs", "", r -> {
			Map<String, Object> s = Store.row("shows", "id", r.p("id"));
			if (s == null) return failed("-1", "节目不存在");
			List<Object> result = new ArrayList<>();
			for (Object id : list(s, "members")) {
				Map<String, Object> u = Store.userById(String.valueOf(id));
				if (u != null) result.add(Store.profile(u));
			}
			Map<String, Object> reply = done("");
			reply.put("result", result);
			return reply;
		});

		// 会员的资料: 加上粉丝数、关注数, 以及看的人是否关注了他(follow)
		route("member/get_userinfo", "", r -> {
			Map<String, Object> u = Store.userById(r.p("member_id"));
			if (u == null) return failed("-1", "用户不存在");
			Map<String, Object> p = Store.profile(u);
			p.remove("follows");
			MeRoutes.counts(p, u);
			p.put("follow", list(Store.byToken(r.p("token")), "follows").contains(r.p("member_id")) ? "1" : "0");
			Map<String, Object> reply = done("");
			reply.put("result", p);
			return reply;
		});

		// 主播(role 2)列表, 按编号, old_id 之后的一页; count 为从这页起还有的主播数
		route("member/get_anchors", "", r -> {
			List<Map<String, Object>> anchors = new ArrayList<>();
			for (Map<String, Object> u : Store.list("users")) {
				if ("2".equals(str(u, "role")) && (r.p("old_id").isEmpty()
						|| Integer.parseInt(str(u, "member_id")) > Integer.parseInt(r.p("old_id")))) {
					anchors.add(u);
				}
			}
			anchors.sort((a, b) -> Integer.parseInt(str(a, "member_id")) - Integer.parseInt(str(b, "member_id")));
			List<Object> result = new ArrayList<>();
			for (Map<String, Object> u : anchors.subList(0, Math.min(ANCHOR_PAGE, anchors.size()))) {
				result.add(Store.profile(u));
			}
			Map<String, Object> reply = done("");
			reply.put("count", anchors.size());
			reply.put("result", result);
			return reply;
		});

		// 会员的相册, 新的在前
		route("member/list_photo", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			List<Object> result = new ArrayList<>();
			for (Map<String, Object> photo : Store.list("photos")) {
				if (str(photo, "member_id").equals(r.p("member_id"))) result.add(0, photo(photo, me));
			}
			Map<String, Object> reply = done("");
			reply.put("result", result);
			return reply;
		});

		// 删自己的照片
		route("member/delete_photo", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> photo = Store.row("photos", "id", r.p("fid"));
			if (photo == null) return failed("-1", "照片不存在");
			if (!str(photo, "member_id").equals(str(me, "member_id"))) return failed("-1", "只能删除自己的照片");
			Store.list("photos").remove(photo);
			return done("删除成功");
		});

		// 赞(status 1)或取消赞(status 2)照片: msg 为赞数, zanstatus 为现在是否赞着
		route("member/photo_zan", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> photo = Store.row("photos", "id", r.p("p_id"));
			if (photo == null) return failed("-1", "照片不存在");
			if (!r.p("status").matches("[12]")) return failed("-1", "参数错误");
			List<Object> zans = list(photo, "zans");
			zans.remove(str(me, "member_id"));
			if ("1".equals(r.p("status"))) zans.add(str(me, "member_id"));
			photo.put("zans", zans);
			Map<String, Object> reply = done(String.valueOf(zans.size()));
			reply.put("zanstatus", "1".equals(r.p("status")) ? "1" : "0");
			return reply;
		});

		// 节目的竞猜; member_answer 为当前用户的答案
		route("prizes/index", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			List<Object> result = new ArrayList<>();
			for (Map<String, Object> p : Store.list("prizes")) {
				if (!str(p, "show_id").equals(r.p("show_id"))) continue;
				Map<String, Object> row = new LinkedHashMap<>(p);
				row.remove("answers");
				Object mine = me == null ? null : answers(p).get(str(me, "member_id"));
				row.put("member_answer", mine == null ? new ArrayList<Object>() : mine);
				result.add(row);
			}
			Map<String, Object> reply = done("");
			reply.put("result", result);
			return reply;
		});

		// 猜比分可选的数
		route("prizes/getprizelist", "", r -> {
			Map<String, Object> reply = done("");
			reply.put("result", Store.list("score_options"));
			return reply;
		});

		// 回答竞猜: 截止前、每人一次; 猜比分为"主,客"两个数, 选择题为某个选项的 key
		route("prizes/answer", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> p = Store.row("prizes", "id", r.p("id"));
			if (p == null) return failed("-1", "竞猜不存在");
			if (Long.parseLong(str(p, "end_time")) <= System.currentTimeMillis() / 1000) return failed("-1", "竞猜已截止");
			if (answers(p).containsKey(str(me, "member_id"))) return failed("-1", "你已参加过该竞猜");
			List<Object> answer = new ArrayList<>();
			if ("1".equals(str(p, "prize_type"))) {
				if (!r.p("answer").matches("\\d+,\\d+")) return failed("-1", "比分无效");
				for (String n : r.p("answer").split(",")) answer.add(n);
			} else {
				for (Object o : (List<?>) p.get("options")) {
					if (str(cast(o), "key").equals(r.p("answer"))) answer.add(r.p("answer"));
				}
				if (answer.isEmpty()) return failed("-1", "选项无效");
			}
			answers(p).put(str(me, "member_id"), answer);
			return done("竞猜已提交");
		});
	}

	/** 回复里的节目: 主播和比赛展开 */
	private static Map<String, Object> show(Map<String, Object> s) {
		Map<String, Object> row = new LinkedHashMap<>(s);
		row.remove("host_ids");
		row.remove("members");
		row.remove("match_id");
		List<Object> hosts = new ArrayList<>();
		for (Object id : list(s, "host_ids")) {
			Map<String, Object> u = Store.userById(String.valueOf(id));
			if (u != null) hosts.add(Store.profile(u));
		}
		row.put("hostess", hosts);
		Map<String, Object> m = match(s);
		if (m != null) {
			Map<String, Object> match = new LinkedHashMap<>();
			match.put("match_id", str(m, "game_id"));
			match.put("home_name", str(m, "team1_name"));
			match.put("host_name", str(m, "team2_name"));
			match.put("home_logo", str(m, "image1_url"));
			match.put("host_logo", str(m, "image2_url"));
			match.put("home_score", str(m, "team1_score"));
			match.put("host_score", str(m, "team2_score"));
			row.put("match", match);
		}
		return row;
	}

	private static Map<String, Object> match(Map<String, Object> s) {
		return str(s, "match_id").isEmpty() ? null : Store.row("matches", "game_id", str(s, "match_id"));
	}

	private static Map<String, Object> photo(Map<String, Object> photo, Map<String, Object> me) {
		Map<String, Object> row = new LinkedHashMap<>(photo);
		List<Object> zans = list(photo, "zans");
		row.remove("zans");
		row.put("zan_num", String.valueOf(zans.size()));
		row.put("zan", me != null && zans.contains(str(me, "member_id")) ? "1" : "0");
		return row;
	}

	/** 一行里的编号列表(主播、房间的人、关注...), 值一律为字符串; 没有时为空 */
	private static List<Object> list(Map<String, Object> row, String key) {
		List<Object> ids = new ArrayList<>();
		Object value = row == null ? null : row.get(key);
		if (value instanceof List) {
			for (Object o : (List<?>) value) ids.add(String.valueOf(o));
		}
		return ids;
	}

	private static List<Object> intersect(List<Object> a, List<Object> b) {
		List<Object> both = new ArrayList<>(a);
		both.retainAll(b);
		return both;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> answers(Map<String, Object> prize) {
		if (!(prize.get("answers") instanceof Map)) prize.put("answers", new LinkedHashMap<String, Object>());
		return (Map<String, Object>) prize.get("answers");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}
}
