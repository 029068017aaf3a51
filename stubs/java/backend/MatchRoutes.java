// Stand-in for the app's HTTP backend: the main screen's tabs. Match schedule with its banner (live topics, ads) and
// score refresh, match and topic reservations, league standings and top scorers, the topic list, a member's matches and topics (profile). Seed keys: matches,
// topics, ads (times are minutes or days from the backend's start); reservations are kept in the table "reservations".
package backend;

import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MatchRoutes {
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/** 种子里相对时间的起点: 第一次用到时的整分钟 */
	private static long base;

	static void addAll() {
		// 赛程: type 1 热门(全部, 另带直播话题和广告), 2 关注(该用户预约的比赛), 3 某赛事(菜单项 id);
		// from/to 都为 NULL 时为今天前后三天, from 为某日时取其之前的三个比赛日, to 为某日时取其之后的三个
		route("information/getzhibolist", "type,value,from,to", r -> {
			List<Map<String, Object>> games = new ArrayList<>();
			String type = r.p("type");
			List<String> reserved = "2".equals(type) ? reservedIds(row("users", "hx_username", r.p("value")), "match") : null;
			String league = "3".equals(type) ? leagueOfMenu(r.p("value")) : null;
			for (Map<String, Object> match : Store.list("matches")) {
				if (reserved != null && !reserved.contains(str(match, "game_id"))) continue;
				if (league != null && !league.equals(str(match, "league_id"))) continue;
				games.add(match);
			}
			games.sort((a, b) -> Long.compare(minutes(a, "starts_in_min"), minutes(b, "starts_in_min")));
			TreeMap<String, List<Object>> days = new TreeMap<>();
			for (Map<String, Object> match : games) {
				days.computeIfAbsent(time(minutes(match, "starts_in_min")).substring(0, 10), k -> new ArrayList<>()).add(game(match));
			}
			List<Object> gameArray = new ArrayList<>();
			for (String day : page(days.keySet(), r.p("from"), r.p("to"), day(-3), day(3))) {
				gameArray.add(dayRow(day, "games", days.get(day)));
			}
			Map<String, Object> reply = ok("game_array", gameArray);
			if ("1".equals(type)) {
				List<Object> live = new ArrayList<>();
				for (Map<String, Object> topic : Store.list("topics")) {
					if ("1".equals(topicState(topic))) live.add(topic(topic));
				}
				List<Object> topicArray = new ArrayList<>();
				if (!live.isEmpty()) topicArray.add(dayRow(day(0), "topics", live));
				reply.put("topic_array", topicArray);
				reply.put("ads_array", ads());
			}
			return reply;
		});

		// 比分刷新: 逗号分隔的比赛 id
		route("information/getmatchresult", "ids", r -> {
			List<Object> results = new ArrayList<>();
			for (String id : r.p("ids").split(",")) {
				Map<String, Object> match = row("matches", "game_id", id);
				if (match == null) continue;
				Map<String, Object> game = game(match);
				Map<String, Object> result = new LinkedHashMap<>();
				for (String key : new String[] { "game_id", "game_state", "game_time", "game_desc", "team1_score", "team2_score",
						"online_num", "reserve_num" }) {
					result.put(key, game.get(key));
				}
				result.put("support_host", str(match, "support_host"));
				result.put("support_guest", str(match, "support_guest"));
				results.add(result);
			}
			return ok("match_result", results);
		});

		// 积分榜(按已结束的比赛算)和射手榜(已进行的比赛的进球), 参数为菜单项 id
		route("information/getranklistbyleague", "league", r -> {
			String league = leagueOfMenu(r.p("league"));
			if (league == null) return fail("-1", "没有该赛事");
			Map<String, int[]> table = new LinkedHashMap<>(); // 球队 id → 胜, 平, 负, 积分, 净胜球
			Map<String, String> names = new LinkedHashMap<>();
			for (Map<String, Object> team : Store.list("teams")) {
				if (!league.equals(str(team, "league_id"))) continue;
				table.put(str(team, "id"), new int[5]);
				names.put(str(team, "id"), str(team, "team_name"));
			}
			Map<String, int[]> goals = new LinkedHashMap<>();
			Map<String, String> scorerTeams = new LinkedHashMap<>();
			for (Map<String, Object> match : Store.list("matches")) {
				if (!league.equals(str(match, "league_id")) || "0".equals(str(match, "game_state"))) continue;
				for (Object o : (List<?>) match.getOrDefault("goals", new ArrayList<>())) {
					@SuppressWarnings("unchecked")
					Map<String, Object> goal = (Map<String, Object>) o;
					goals.computeIfAbsent(str(goal, "player"), k -> new int[1])[0]++;
					scorerTeams.put(str(goal, "player"), str(goal, "team_id"));
				}
				if (!"-1".equals(str(match, "game_state"))) continue;
				int s1 = Integer.parseInt(str(match, "team1_score")), s2 = Integer.parseInt(str(match, "team2_score"));
				result(table.get(str(match, "team1_id")), s1, s2);
				result(table.get(str(match, "team2_id")), s2, s1);
			}
			List<String> teams = new ArrayList<>(table.keySet());
			teams.sort((a, b) -> table.get(b)[3] != table.get(a)[3] ? table.get(b)[3] - table.get(a)[3] : table.get(b)[4] - table.get(a)[4]);
			List<Object> leagueTable = new ArrayList<>();
			for (String id : teams) {
				int[] t = table.get(id);
				leagueTable.add(obj("order", String.valueOf(leagueTable.size() + 1), "team", names.get(id), "win_count", String.valueOf(t[0]),
						"planish_count", String.valueOf(t[1]), "lost_count", String.valueOf(t[2]), "point", String.valueOf(t[3])));
			}
			List<String> players = new ArrayList<>(goals.keySet());
			players.sort((a, b) -> goals.get(b)[0] - goals.get(a)[0]);
			List<Object> shooters = new ArrayList<>();
			for (String player : players) {
				shooters.add(obj("order", String.valueOf(shooters.size() + 1), "name", player, "team", names.get(scorerTeams.get(player)),
						"count", String.valueOf(goals.get(player)[0])));
			}
			return ok("league_table", leagueTable, "shooter_list", shooters);
		});

		// 话题列表, 按日期分组: bottom/top 都为 NULL 时为昨天到后天, top 为某日(或其话题标题)时取之前的, bottom 为之后的
		route("information/gettopiclist", "type,id,bottom,top", r -> {
			TreeMap<String, List<Object>> days = new TreeMap<>();
			List<Map<String, Object>> topics = new ArrayList<>(Store.list("topics"));
			topics.sort((a, b) -> Long.compare(minutes(a, "start_in_min"), minutes(b, "start_in_min")));
			List<String> mine = "6".equals(r.p("type")) ? reservedIds(Store.userById(r.p("id")), "topic") : null; // 个人资料页: 该会员预约或主持的
			for (Map<String, Object> topic : topics) {
				if (mine != null && !mine.contains(str(topic, "topic_id")) && !((List<?>) topic.getOrDefault("zhubo", new ArrayList<>())).contains(r.p("id"))) continue;
				days.computeIfAbsent(time(minutes(topic, "start_in_min")).substring(0, 10), k -> new ArrayList<>()).add(topic(topic));
			}
			List<Object> topicArray = new ArrayList<>();
			for (String day : page(days.keySet(), topicDay(r.p("top")), topicDay(r.p("bottom")), day(-1), day(2))) {
				topicArray.add(dayRow(day, "topics", days.get(day)));
			}
			return ok("topic_array", topicArray);
		});

		// 某会员的比赛(个人资料页, id 为会员 id): type 2 关注的(预约的), 6 足迹(其所在聊天室的比赛); from 为某日时取其之前的三个比赛日
		route("information/getmatchlist", "type,id,from,bottom,top", r -> {
			Map<String, Object> user = Store.userById(r.p("id"));
			if (user == null) return fail("-1", "没有该用户");
			List<String> ids = "2".equals(r.p("type")) ? reservedIds(user, "match") : new ArrayList<>();
			for (Map<String, Object> room : Store.list("chat_rooms")) {
				if (!"2".equals(r.p("type")) && ((List<?>) room.getOrDefault("members", new ArrayList<>())).contains(r.p("id"))) ids.add(str(room, "match_id"));
			}
			TreeMap<String, List<Object>> days = new TreeMap<>();
			for (Map<String, Object> match : Store.list("matches")) {
				if (!ids.contains(str(match, "game_id"))) continue;
				days.computeIfAbsent(time(minutes(match, "starts_in_min")).substring(0, 10), k -> new ArrayList<>()).add(game(match));
			}
			List<Object> gameArray = new ArrayList<>();
			for (String day : page(days.keySet(), r.p("from"), "NULL", "0000", "9999")) {
				gameArray.add(dayRow(day, "games", days.get(day)));
			}
			return ok("game_array", gameArray);
		});

		// 预约话题: state 1 预约, 0 取消
		route("information/reservetopic", "token,topic_id,state", r -> reserve(r.p("token"), "topic", "topics", "topic_id", r.p("topic_id"), r.p("state")));

		// 预约比赛
		route("information/reservematch", "token,game_id,state", r -> reserve(r.p("token"), "match", "matches", "game_id", r.p("game_id"), r.p("state")));
	}

	private static Map<String, Object> reserve(String token, String kind, String table, String idKey, String id, String state) {
		Map<String, Object> user = Store.byToken(token);
		if (user == null) return notLoggedIn();
		Map<String, Object> target = row(table, idKey, id);
		if (target == null) return fail("-1", "不存在");
		if (!"0".equals(state) && !"1".equals(state)) return fail("-1", "参数错误");
		Iterator<Map<String, Object>> it = Store.list("reservations").iterator();
		while (it.hasNext()) {
			Map<String, Object> row = it.next();
			if (str(row, "member_id").equals(str(user, "member_id")) && str(row, "kind").equals(kind) && str(row, "id").equals(id)) it.remove();
		}
		if ("1".equals(state)) Store.list("reservations").add(obj("member_id", str(user, "member_id"), "kind", kind, "id", id, "state", state));
		return ok("reserve_num", reserveNum(target, kind, idKey));
	}

	/** 测试用: 该账号是否预约了某比赛("match")或话题("topic") */
	public static boolean reserved(String account, String kind, String id) {
		synchronized (Store.class) {
			return reservedIds(Store.user(account), kind).contains(id);
		}
	}

	/** 测试用: 改一场比赛的某项(如比分), 如同比赛在进行 */
	public static void updateMatch(String gameId, String key, String value) {
		synchronized (Store.class) {
			row("matches", "game_id", gameId).put(key, value);
		}
	}

	private static List<String> reservedIds(Map<String, Object> user, String kind) {
		List<String> ids = new ArrayList<>();
		if (user == null) return ids;
		for (Map<String, Object> row : Store.list("reservations")) {
			if (str(row, "member_id").equals(str(user, "member_id")) && str(row, "kind").equals(kind)) ids.add(str(row, "id"));
		}
		return ids;
	}

	private static String reserveNum(Map<String, Object> target, String kind, String idKey) {
		int count = Integer.parseInt(str(target, "reserve_base"));
		for (Map<String, Object> row : Store.list("reservations")) {
			if (str(row, "kind").equals(kind) && str(row, "id").equals(str(target, idKey))) count++;
		}
		return String.valueOf(count);
	}

	private static void result(int[] t, int scored, int conceded) {
		if (t == null) return;
		int k = scored > conceded ? 0 : scored == conceded ? 1 : 2;
		t[k]++;
		t[3] += k == 0 ? 3 : k == 1 ? 1 : 0;
		t[4] += scored - conceded;
	}

	/** 一场比赛, 按 parseSchedule 读的键: 未开赛的有预约数, 进行中的有在线数, 已结束的两者都空 */
	private static Map<String, Object> game(Map<String, Object> match) {
		String state = str(match, "game_state");
		String kickoff = time(minutes(match, "starts_in_min"));
		Map<String, Object> game = new LinkedHashMap<>();
		for (String key : new String[] { "game_id", "team1_id", "team2_id", "image1_url", "image2_url", "team1_name", "team2_name",
				"team1_score", "team2_score", "round", "game_state", "game_desc", "commont_count" }) {
			game.put(key, str(match, key));
		}
		game.put("game_time", kickoff);
		game.put("live_url", "");
		game.put("is_live", "1".equals(state) ? "1" : "0");
		game.put("live_starttime", kickoff);
		game.put("live_endtime", time(minutes(match, "starts_in_min") + 120));
		game.put("live_state", state);
		game.put("live_desc", str(match, "game_desc"));
		game.put("online_num", "1".equals(state) ? str(match, "online_num") : "");
		game.put("reserve_num", "0".equals(state) ? reserveNum(match, "match", "game_id") : "");
		return game;
	}

	/** 一个话题, 按 parseTopicGroups / parseLiveTopics 读的键; 主播为种子用户 */
	private static Map<String, Object> topic(Map<String, Object> topic) {
		Map<String, Object> t = new LinkedHashMap<>();
		for (String key : new String[] { "topic_id", "title", "zhibo_desc", "poster_url", "type_title", "online_num" }) {
			t.put(key, str(topic, key));
		}
		t.put("zhibo_state", topicState(topic));
		t.put("reserve_num", reserveNum(topic, "topic", "topic_id"));
		t.put("start_time", time(minutes(topic, "start_in_min")));
		t.put("end_time", time(minutes(topic, "end_in_min")));
		List<Object> hosts = new ArrayList<>();
		for (Object id : (List<?>) topic.getOrDefault("zhubo", new ArrayList<>())) {
			Map<String, Object> user = Store.userById(String.valueOf(id));
			if (user == null) continue;
			Map<String, Object> host = new LinkedHashMap<>();
			for (String key : new String[] { "account", "member_logo", "email", "mobile_phone", "nick_name", "hx_username", "sex", "address",
					"signiture", "birthday", "education", "income" }) {
				host.put(key, str(user, key));
			}
			host.put("album", new ArrayList<>());
			hosts.add(host);
		}
		t.put("zhubo", hosts);
		return t;
	}

	/** "1" 进行中, "0" 未开始, "-1" 已结束 */
	private static String topicState(Map<String, Object> topic) {
		long now = now();
		long start = millis(minutes(topic, "start_in_min")), end = millis(minutes(topic, "end_in_min"));
		return now < start ? "0" : now <= end ? "1" : "-1";
	}

	/** 进行中的横幅广告 */
	private static List<Object> ads() {
		List<Object> ads = new ArrayList<>();
		for (Map<String, Object> ad : Store.list("ads")) {
			long start = minutes(ad, "ads_start_in_days") * 1440, end = minutes(ad, "ads_end_in_days") * 1440;
			if (now() < millis(start) || now() > millis(end)) continue;
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("id", ((Number) ad.get("id")).intValue());
			for (String key : new String[] { "ads_bg_url", "ads_head_url", "ads_name", "ads_title", "ads_url", "apply_url", "status" }) {
				a.put(key, str(ad, key));
			}
			a.put("ads_start_time", time(start).substring(0, 10));
			a.put("ads_end_time", time(end).substring(0, 10));
			a.put("crate_time", time(start));
			ads.add(a);
		}
		return ads;
	}

	/**
	 * 一页的日期: 都为 NULL 时为 [first, last] 内的; before 为某日时取其之前最近的三个, after 为某日时取其之后最早的三个
	 */
	private static List<String> page(Iterable<String> days, String before, String after, String first, String last) {
		List<String> page = new ArrayList<>();
		for (String day : days) {
			if (!"NULL".equals(before) && !before.isEmpty()) {
				if (day.compareTo(before) < 0) page.add(day);
			} else if (!"NULL".equals(after) && !after.isEmpty()) {
				if (day.compareTo(after) > 0 && page.size() < 3) page.add(day);
			} else if (day.compareTo(first) >= 0 && day.compareTo(last) <= 0) {
				page.add(day);
			}
		}
		return page.size() > 3 && !"NULL".equals(before) && !before.isEmpty() ? page.subList(page.size() - 3, page.size()) : page;
	}

	/** 话题列表的翻页标记: 日期, 或某话题的标题(取其日期) */
	private static String topicDay(String marker) {
		if ("NULL".equals(marker) || marker.matches("\\d{4}-\\d{2}-\\d{2}")) return marker;
		for (Map<String, Object> topic : Store.list("topics")) {
			if (str(topic, "title").equals(marker)) return time(minutes(topic, "start_in_min")).substring(0, 10);
		}
		return marker;
	}

	private static Map<String, Object> dayRow(String day, String key, List<Object> items) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
		return obj("date", day, "week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1], key, items);
	}

	/** 菜单项 id → 其赛事(event_id)的联赛 id; 首页(event_id 0)为 null */
	private static String leagueOfMenu(String menuId) {
		for (Map<String, Object> item : Store.list("menu")) {
			if (!str(item, "id").equals(menuId)) continue;
			for (Map<String, Object> league : Store.list("leagues")) {
				if (str(league, "event_id").equals(str(item, "event_id"))) return str(league, "id");
			}
		}
		return null;
	}

	private static Map<String, Object> row(String table, String idKey, String id) {
		for (Map<String, Object> row : Store.list(table)) {
			if (str(row, idKey).equals(id)) return row;
		}
		return null;
	}

	private static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	private static long minutes(Map<String, Object> row, String key) {
		return ((Number) row.get(key)).longValue();
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static long millis(long minutesFromBase) {
		if (base == 0) base = now() / 60000 * 60000;
		return base + minutesFromBase * 60000;
	}

	private static String time(long minutesFromBase) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis(minutesFromBase));
	}

	private static String day(int days) {
		return time(days * 1440L).substring(0, 10);
	}
}
