// Stand-in for the app's HTTP backend, chat part: the chat window's blacklist and news-link calls and the
// group_chat/* routes of the chat detail and friend selection screens (groups kept in the Store under "groups").
package backend;

import static backend.AppRoutes.done;
import static backend.AppRoutes.failed;
import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatRoutes {

	static void addAll() {
		// 聊天窗口拉黑: 对方(环信用户名)移出好友列表, 记入黑名单(会员id)
		route("member/addblacklist", "token,hx_username", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> other = null;
			for (Map<String, Object> u : Store.list("users")) {
				if (str(u, "hx_username").equals(r.p("hx_username"))) other = u;
			}
			if (other == null) return fail("-3", "用户不存在");
			if (other == user) return fail("-1", "不能拉黑自己");
			String id = str(other, "member_id");
			idList(user, "friends").remove(id);
			List<Object> blacklist = idList(user, "blacklist");
			if (!blacklist.contains(id)) blacklist.add(id);
			return ok();
		});

		// 聊天窗口发新闻链接: 按编号取新闻
		route("information/getnewsdetail", "token,news_id", r -> {
			if (Store.byToken(r.p("token")) == null) return notLoggedIn();
			for (Map<String, Object> news : Store.list("news")) {
				if (str(news, "id").equals(r.p("news_id"))) {
					Map<String, Object> detail = new LinkedHashMap<>();
					detail.put("news_id", str(news, "id"));
					detail.put("title", str(news, "title"));
					detail.put("article_link", str(news, "article_link"));
					return ok("news_detail", detail);
				}
			}
			return fail("-1", "新闻不存在");
		});

		// 发起群聊: group_member 为好友的环信用户名(逗号分隔), 至少两人; 返回新群
		route("group_chat/creategroup", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			String title = r.p("group_title").trim();
			if (title.isEmpty()) return failed("-1", "群名不能为空");
			List<Object> members = new ArrayList<>();
			members.add(str(me, "member_id"));
			String error = addMembers(members, r.p("group_member"));
			if (error != null) return failed("-1", error);
			if (members.size() < 3) return failed("-1", "人数太少，还不能发起群聊");
			int id = 1000;
			for (Map<String, Object> g : Store.list("groups")) {
				id = Math.max(id, Integer.parseInt(str(g, "id")));
			}
			Map<String, Object> group = new LinkedHashMap<>();
			group.put("id", String.valueOf(++id));
			group.put("title", title);
			group.put("hx_groupid", "chatgroup_" + id);
			group.put("hx_username", str(me, "hx_username"));
			group.put("members", members);
			Store.list("groups").add(group);
			Map<String, Object> result = new LinkedHashMap<>(group);
			result.remove("members");
			Map<String, Object> reply = done("创建成功");
			reply.put("result", result);
			return reply;
		});

		// 邀请好友入群(群成员才能邀请)
		route("group_chat/invitefriendtogroup", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> group = memberGroup(me, r.p("group_id"));
			if (group == null) return failed("-1", "群不存在或你不在群中");
			String error = addMembers(idList(group, "members"), r.p("group_member"));
			return error != null ? failed("-1", error) : done("邀请成功");
		});

		// 群成员
		route("group_chat/getgroupmemberlist", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> group = memberGroup(me, r.p("group_id"));
			if (group == null) return failed("-1", "群不存在或你不在群中");
			List<Object> list = new ArrayList<>();
			for (Object id : idList(group, "members")) {
				list.add(Store.profile(Store.userById(String.valueOf(id))));
			}
			Map<String, Object> reply = done("");
			reply.put("user_list", list);
			return reply;
		});

		// 改群名
		route("group_chat/modifygroup", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> group = memberGroup(me, r.p("group_id"));
			if (group == null) return failed("-1", "群不存在或你不在群中");
			String title = r.p("group_title").trim();
			if (title.isEmpty()) return failed("-1", "群名不能为空");
			group.put("title", title);
			return done("修改成功");
		});

		// 退群(群主只能解散)
		route("group_chat/exitgroup", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> group = memberGroup(me, r.p("group_id"));
			if (group == null) return failed("-1", "群不存在或你不在群中");
			if (str(group, "hx_username").equals(str(me, "hx_username"))) return failed("-1", "群主不能退群，请解散该群");
			idList(group, "members").remove(str(me, "member_id"));
			return done("已退出该群");
		});

		// 解散群(只有群主)
		route("group_chat/deletegroup", "token", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> group = memberGroup(me, r.p("group_id"));
			if (group == null) return failed("-1", "群不存在或你不在群中");
			if (!str(group, "hx_username").equals(str(me, "hx_username"))) return failed("-1", "只有群主能解散该群");
			Store.list("groups").remove(group);
			return done("已解散该群");
		});
	}

	/** 编号为 id 且 user 在其中的群, 否则 null */
	private static Map<String, Object> memberGroup(Map<String, Object> user, String id) {
		for (Map<String, Object> g : Store.list("groups")) {
			if (str(g, "id").equals(id) && idList(g, "members").contains(str(user, "member_id"))) return g;
		}
		return null;
	}

	/** 按逗号分隔的环信用户名把会员加入 members(已在的跳过), 有不存在的用户时返回错误 */
	private static String addMembers(List<Object> members, String hxUsernames) {
		for (String hx : hxUsernames.split(",")) {
			if (hx.trim().isEmpty()) continue;
			Map<String, Object> other = null;
			for (Map<String, Object> u : Store.list("users")) {
				if (str(u, "hx_username").equals(hx.trim())) other = u;
			}
			if (other == null) return "用户不存在: " + hx;
			if (!members.contains(str(other, "member_id"))) members.add(str(other, "member_id"));
		}
		return null;
	}

	/** 用户的一个id列表(好友、黑名单), 没有时建一个 */
	@SuppressWarnings("unchecked")
	static List<Object> idList(Map<String, Object> user, String key) {
		Object list = user.get(key);
		if (!(list instanceof List)) {
			list = new ArrayList<Object>();
			user.put(key, list);
		}
		return (List<Object>) list;
	}
}
