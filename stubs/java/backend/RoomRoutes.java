// Stand-in for the app's HTTP backend: the chat rooms of matches and topics (group lists, entering, creating
// and inviting to a group), the support counts of a match, and the likes and reports of room messages.
// Rooms live in Store's "chat_rooms" (members and hosts are member ids, hx_groupid the chat group id); a room group
// that is created or gains members here gets them in the chat service replacement too (ChatServer.addToGroup).
package backend;

import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import com.easemob.chat.ChatServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoomRoutes {

	static void addAll() {
		// 一场比赛的群 (ChatRoomJoiner 取第一个进入, 聊天室标题下列出全部); entered 为本人是否已入群
		route("chat/getmatchgrouplist", "token,match_id", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			return ok("group_list", groupList(user, "match_id", r.p("match_id"), "1"));
		});

		// 一个话题的语音聊天室 (TopicChatEntry), 主播带完整资料
		route("chat/gettopicgrouplist", "token,topic_id", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			return ok("group_list", groupList(user, "topic_id", r.p("topic_id"), "2"));
		});

		// 入群: 已在群里或群不需审核时入群 (state_code 1), 需群主同意时记下申请 (state_code 0)
		route("chat/entergroup", "token,hx_groupid", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> room = room(r.p("hx_groupid"));
			if (room == null) return fail("-1", "该群不存在");
			String me = str(user, "member_id");
			Map<String, Object> reply;
			if (ids(room, "members").contains(me) || !"1".equals(str(room, "is_approval"))) {
				if (!ids(room, "members").contains(me)) ids(room, "members").add(me);
				ChatServer.addToGroup(r.p("hx_groupid"), str(room, "title"), str(room, "owner"), Arrays.asList(str(user, "hx_username")));
				reply = ok();
				reply.put("state_code", "1");
				reply.put("state_desc", "加群成功");
			} else {
				if (!ids(room, "applicants").contains(me)) ids(room, "applicants").add(me);
				reply = ok();
				reply.put("state_desc", "加群申请已提交");
			}
			return reply;
		});

		// 为比赛建群: 本人为群主, users 为逗号分隔的好友环信账号
		route("chat/creategroup", "token,match_id,title,pic_url,invite_type,invite_confirm,max_users,can_break,users", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			String title = r.p("title").trim();
			if (title.isEmpty() || "NULL".equals(title)) return fail("-1", "群名不能为空");
			List<Object> members = new ArrayList<>();
			members.add(str(user, "member_id"));
			for (String hx : list(r.p("users"))) {
				Map<String, Object> member = byHx(hx);
				if (member == null) return fail("-1", "用户不存在: " + hx);
				if (!members.contains(str(member, "member_id"))) members.add(str(member, "member_id"));
			}
			int id = 500;
			for (Map<String, Object> row : Store.list("chat_rooms")) {
				id = Math.max(id, Integer.parseInt(str(row, "id")));
			}
			Map<String, Object> room = new LinkedHashMap<>();
			room.put("id", String.valueOf(++id));
			room.put("group_type", "1");
			room.put("match_id", "NULL".equals(r.p("match_id")) ? "" : r.p("match_id"));
			room.put("topic_id", "");
			room.put("hx_groupid", "group_" + id);
			room.put("owner", str(user, "hx_username"));
			room.put("title", title);
			room.put("desc", "");
			room.put("pic_url", "NULL".equals(r.p("pic_url")) ? "" : r.p("pic_url"));
			room.put("is_public", "1");
			room.put("is_approval", r.p("invite_confirm").equals("1") ? "1" : "0");
			room.put("maxnum", "0".equals(r.p("max_users")) || r.p("max_users").isEmpty() ? "200" : r.p("max_users"));
			room.put("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			room.put("hosts", new ArrayList<Object>());
			room.put("members", members);
			Store.list("chat_rooms").add(room);
			ChatServer.addToGroup("group_" + id, title, str(user, "hx_username"), list(r.p("users")));
			Map<String, Object> detail = new LinkedHashMap<>();
			for (String key : new String[] { "owner", "hx_groupid", "id", "maxnum", "title" }) {
				detail.put(key, room.get(key));
			}
			detail.put("is_author", "1");
			return ok("group_detail", detail);
		});

		// 群主拉好友进群
		route("chat/invitefriendtogroup", "token,hx_groupid,users", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> room = room(r.p("hx_groupid"));
			if (room == null) return fail("-1", "该群不存在");
			if (!str(room, "owner").equals(str(user, "hx_username"))) return fail("-1", "只有群主可以拉人");
			List<Object> members = ids(room, "members");
			for (String hx : list(r.p("users"))) {
				Map<String, Object> member = byHx(hx);
				if (member == null) return fail("-1", "用户不存在: " + hx);
				if (!members.contains(str(member, "member_id"))) members.add(str(member, "member_id"));
			}
			ChatServer.addToGroup(r.p("hx_groupid"), str(room, "title"), str(room, "owner"), list(r.p("users")));
			return ok();
		});

		// 比赛两队的支持人数
		route("information/getmatchsupport", "match_id", r -> {
			Map<String, Object> match = match(r.p("match_id"));
			if (match == null) return fail("-1", "比赛不存在");
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("host", str(match, "support_host"));
			data.put("guest", str(match, "support_guest"));
			return ok("support_data", data);
		});

		// 支持一方 (1 主队, 0 客队); 改选时原来那方减一
		route("information/supportteam", "token,match_id,side", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> match = match(r.p("match_id"));
			if (match == null) return fail("-1", "比赛不存在");
			String side = r.p("side");
			if (!"1".equals(side) && !"0".equals(side)) return fail("-1", "请选择支持的球队");
			String me = str(user, "member_id");
			Map<String, Object> choice = null;
			for (Map<String, Object> row : Store.list("supports")) {
				if (str(row, "match_id").equals(r.p("match_id")) && str(row, "member_id").equals(me)) choice = row;
			}
			if (choice == null) {
				choice = new LinkedHashMap<>();
				choice.put("match_id", r.p("match_id"));
				choice.put("member_id", me);
				Store.list("supports").add(choice);
			} else {
				if (str(choice, "side").equals(side)) return ok();
				add(match, "1".equals(str(choice, "side")) ? "support_host" : "support_guest", -1);
			}
			choice.put("side", side);
			add(match, "1".equals(side) ? "support_host" : "support_guest", 1);
			return ok();
		});

		// 一条消息的赞数和本人是否赞过
		route("chat/getmsgzan", "token,msg_id", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			List<?> members = (List<?>) ReviewRoutes.zans(r.p("msg_id")).get("member_ids");
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("zan_num", String.valueOf(members.size()));
			data.put("zaned", members.contains(str(user, "member_id")) ? "Y" : "N");
			return ok("zan_data", data);
		});

		// 举报一条消息: 理由至少10个字, 同一人同一消息只记一次
		route("chat/jubao", "token,member_id,chat_id,msg_id,reason", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			if (r.p("msg_id").isEmpty()) return fail("-1", "消息不存在");
			if (r.p("reason").length() < 10) return fail("-1", "举报理由不能少于10个字");
			for (Map<String, Object> row : Store.list("reports")) {
				if (str(row, "msg_id").equals(r.p("msg_id")) && str(row, "reporter").equals(str(user, "member_id"))) {
					return fail("-1", "您已经举报过该消息");
				}
			}
			Map<String, Object> report = new LinkedHashMap<>();
			report.put("msg_id", r.p("msg_id"));
			report.put("member_id", r.p("member_id"));
			report.put("chat_id", r.p("chat_id"));
			report.put("reason", r.p("reason"));
			report.put("reporter", str(user, "member_id"));
			Store.list("reports").add(report);
			return ok();
		});
	}

	/** {author: [...]}: 某比赛或话题的群, 按 parseChatRoom / parseChatRoomList 读的键 */
	private static Map<String, Object> groupList(Map<String, Object> user, String key, String id, String type) {
		List<Object> rooms = new ArrayList<>();
		for (Map<String, Object> room : Store.list("chat_rooms")) {
			if (type.equals(str(room, "group_type")) && str(room, key).equals(id)) rooms.add(room(room, user));
		}
		Map<String, Object> list = new LinkedHashMap<>();
		list.put("author", rooms);
		return list;
	}

	private static Map<String, Object> room(Map<String, Object> room, Map<String, Object> user) {
		String me = str(user, "member_id");
		Map<String, Object> owner = byHx(str(room, "owner"));
		Map<String, Object> g = new LinkedHashMap<>();
		for (String k : new String[] { "id", "group_type", "match_id", "topic_id", "hx_groupid", "owner", "title", "desc", "is_public",
				"is_approval", "maxnum" }) {
			g.put(k, str(room, k));
		}
		g.put("userid", owner == null ? "" : str(owner, "member_id"));
		g.put("hx_username", str(room, "owner"));
		g.put("is_author", ids(room, "hosts").contains(me) ? "1" : "0");
		g.put("add_time", str(room, "add_time"));
		g.put("status", "1");
		g.put("online_num", String.valueOf(ids(room, "members").size()));
		g.put("entered", ids(room, "members").contains(me) ? "Y" : "N");
		List<Object> hosts = new ArrayList<>();
		for (Object id : ids(room, "hosts")) {
			Map<String, Object> u = Store.userById(String.valueOf(id));
			if (u == null) continue;
			Map<String, Object> host = new LinkedHashMap<>();
			for (String k : new String[] { "account", "member_logo", "email", "mobile_phone", "nick_name", "hx_username", "sex", "address",
					"signiture", "birthday", "education", "income" }) {
				host.put(k, str(u, k));
			}
			host.put("album", new ArrayList<>());
			hosts.add(host);
		}
		g.put("zhubo", hosts);
		return g;
	}

	static Map<String, Object> room(String hxGroupId) {
		for (Map<String, Object> room : Store.list("chat_rooms")) {
			if (str(room, "hx_groupid").equals(hxGroupId)) return room;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static List<Object> ids(Map<String, Object> row, String key) {
		Object list = row.get(key);
		if (list == null) row.put(key, list = new ArrayList<Object>());
		return (List<Object>) list;
	}

	private static Map<String, Object> match(String gameId) {
		for (Map<String, Object> m : Store.list("matches")) {
			if (str(m, "game_id").equals(gameId)) return m;
		}
		return null;
	}

	private static void add(Map<String, Object> match, String key, int delta) {
		String value = str(match, key);
		match.put(key, String.valueOf((value.isEmpty() ? 0 : Integer.parseInt(value)) + delta));
	}

	private static Map<String, Object> byHx(String hxUsername) {
		for (Map<String, Object> u : Store.list("users")) {
			if (str(u, "hx_username").equals(hxUsername)) return u;
		}
		return null;
	}

	/** 逗号分隔的列表, "NULL" 或空为无 */
	private static List<String> list(String text) {
		List<String> items = new ArrayList<>();
		if (text.isEmpty() || "NULL".equals(text)) return items;
		for (String item : text.split(",")) {
			if (!item.trim().isEmpty()) items.add(item.trim());
		}
		return items;
	}
}
