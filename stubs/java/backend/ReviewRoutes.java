// Stand-in for the app's HTTP backend: a finished match's review (news, hot pictures, the comments article, match
// events and stats, line-ups) and likes on chat messages and pictures (chat/zan). Seed keys: news, hot_images,
// shenping, match_data, formations (each row has match_id), zans (likes per chat message id).
package backend;

import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReviewRoutes {

	static void addAll() {
		// 比赛新闻: match_id 为 "NULL" 时为全部新闻
		route("information/getnewslist", "match_id", r -> {
			List<Object> news = new ArrayList<>();
			for (Map<String, Object> row : Store.list("news")) {
				if ("NULL".equals(r.p("match_id")) || str(row, "match_id").equals(r.p("match_id"))) news.add(row);
			}
			return ok("news_list", news);
		});

		// 比赛热图 (未登录): zaned 都为 N
		route("information/gethotimages_nologin", "match_id", r -> ok("images_list", hotImages(r.p("match_id"), null)));

		// 比赛热图 (登录): zaned 为本人是否赞过
		route("information/gethotimages", "token,match_id", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			return ok("images_list", hotImages(r.p("match_id"), str(user, "member_id")));
		});

		// 神评文章
		route("information/getshenpingcontent", "match_id", r -> {
			Map<String, Object> row = byMatch("shenping", r.p("match_id"));
			if (row == null) return fail("-1", "暂无神评");
			Map<String, Object> content = new LinkedHashMap<>();
			content.put("article_link", str(row, "article_link"));
			return ok("content", content);
		});

		// 比赛事件和技术统计
		route("information/getmatchdata", "match_id", r -> {
			Map<String, Object> row = byMatch("match_data", r.p("match_id"));
			if (row == null) return fail("-1", "暂无比赛数据");
			return ok("match_event", row.get("match_event"), "match_technic", row.get("match_technic"));
		});

		// 两队阵容
		route("information/getteamformation", "match_id", r -> {
			Map<String, Object> row = byMatch("formations", r.p("match_id"));
			if (row == null) return fail("-1", "暂无阵容");
			return ok("home_form", row.get("home_form"), "away_form", row.get("away_form"));
		});

		// 赞或取消赞一条聊天消息 (热图即聊天室里的图片消息): member_id 为发消息的人, chat_id 为聊天室或 NULL,
		// action 1 赞、0 取消
		route("chat/zan", "token,member_id,chat_id,msg_id,action", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			if (r.p("msg_id").isEmpty()) return fail("-1", "消息不存在");
			Map<String, Object> zan = zans(r.p("msg_id"));
			@SuppressWarnings("unchecked")
			List<Object> members = (List<Object>) zan.get("member_ids");
			String me = str(user, "member_id");
			if ("1".equals(r.p("action"))) {
				if (members.contains(me)) return fail("-1", "已经赞过了");
				members.add(me);
				zan.put("member_id", r.p("member_id"));
				zan.put("chat_id", r.p("chat_id"));
			} else if ("0".equals(r.p("action"))) {
				members.remove(me);
			} else {
				return fail("-1", "操作无效");
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("zan_num", String.valueOf(members.size()));
			data.put("zaned", members.contains(me) ? "Y" : "N");
			return ok("zan_data", data);
		});
	}

	private static Map<String, Object> byMatch(String table, String matchId) {
		for (Map<String, Object> row : Store.list(table)) {
			if (str(row, "match_id").equals(matchId)) return row;
		}
		return null;
	}

	/** 一条消息的赞: {msg_id, member_id, chat_id, member_ids}, 没有时建一条 */
	static Map<String, Object> zans(String msgId) {
		for (Map<String, Object> row : Store.list("zans")) {
			if (str(row, "msg_id").equals(msgId)) return row;
		}
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("msg_id", msgId);
		row.put("member_ids", new ArrayList<Object>());
		Store.list("zans").add(row);
		return row;
	}

	/** 该比赛的热图, 带上传者资料和赞数; memberId 为看图的人 (未登录为 null) */
	private static List<Object> hotImages(String matchId, String memberId) {
		List<Object> images = new ArrayList<>();
		for (Map<String, Object> row : Store.list("hot_images")) {
			if (!str(row, "match_id").equals(matchId)) continue;
			Map<String, Object> image = new LinkedHashMap<>(row);
			List<?> members = (List<?>) zans(str(row, "hx_msgid")).get("member_ids");
			image.put("zan_num", String.valueOf(members.size()));
			image.put("zaned", memberId != null && members.contains(memberId) ? "Y" : "N");
			Map<String, Object> poster = Store.userById(str(row, "member_id"));
			if (poster != null) {
				Map<String, Object> info = new LinkedHashMap<>();
				info.put("userid", str(poster, "member_id"));
				info.put("username", str(poster, "account"));
				info.put("nickname", str(poster, "nick_name"));
				info.put("logo", str(poster, "member_logo"));
				image.put("member_info", info);
			}
			images.add(image);
		}
		return images;
	}
}
