// Stand-in for the app's HTTP backend, contacts part: searching members, friends (added once a chat invitation
// is agreed, deleted from the contact list), the blacklist screen and the members' details by chat user name.
// Friends and the blacklist are lists of member ids on each user (as ChatRoutes' addblacklist keeps them).
package backend;

import static backend.ChatRoutes.idList;
import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContactRoutes {

	static void addAll() {
		// 按昵称(或账号)查找会员, 不含自己
		route("member/search", "token", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			String keyword = r.p("keyword").trim();
			if (keyword.isEmpty()) return fail("-1", "请输入要查找的昵称");
			List<Object> found = new ArrayList<>();
			for (Map<String, Object> u : Store.list("users")) {
				if (u != user && (str(u, "nick_name").contains(keyword) || str(u, "account").equals(keyword))) {
					found.add(Store.profile(u));
				}
			}
			return ok("search_list", found);
		});

		// 对方同意好友请求后加为好友(双方)
		route("member/addfriend", "token,hx_username,type", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> other = byChatName(r.p("hx_username"));
			if (other == null) return fail("-3", "用户不存在");
			if (other == user) return fail("-1", "不能添加自己");
			addId(idList(user, "friends"), str(other, "member_id"));
			addId(idList(other, "friends"), str(user, "member_id"));
			return ok();
		});

		// 删除好友(双方); 已不是好友时回 -1
		route("member/deletefriend", "token,hx_username", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> other = byChatName(r.p("hx_username"));
			if (other == null || !idList(user, "friends").remove(str(other, "member_id"))) {
				return fail("-1", "对方不是你的好友");
			}
			idList(other, "friends").remove(str(user, "member_id"));
			return ok();
		});

		// 黑名单
		route("member/getblacklist", "token", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			List<Object> users = new ArrayList<>();
			for (Object id : idList(user, "blacklist")) {
				Map<String, Object> u = Store.userById(String.valueOf(id));
				if (u != null) users.add(Store.profile(u));
			}
			return ok("black_list", users);
		});

		// 移出黑名单
		route("member/removeblacklist", "token,hx_username", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return notLoggedIn();
			Map<String, Object> other = byChatName(r.p("hx_username"));
			if (other == null || !idList(user, "blacklist").remove(str(other, "member_id"))) {
				return fail("-1", "该用户不在黑名单中");
			}
			return ok();
		});

		// 按环信用户名取会员资料; 多个用户名首尾相接(环信用户名都以 member_ 开头), 也可用逗号分开
		route("member/getmanyuserdetail", "token,hx_usernames", r -> {
			if (Store.byToken(r.p("token")) == null) return notLoggedIn();
			List<Object> users = new ArrayList<>();
			for (String name : r.p("hx_usernames").split(",|(?<=.)(?=member_)")) {
				Map<String, Object> u = byChatName(name);
				if (u != null) users.add(Store.profile(u));
			}
			return ok("user_list", users);
		});
	}

	static Map<String, Object> byChatName(String hxUsername) {
		for (Map<String, Object> u : Store.list("users")) {
			if (!hxUsername.isEmpty() && str(u, "hx_username").equals(hxUsername)) return u;
		}
		return null;
	}

	private static void addId(List<Object> ids, String id) {
		if (!ids.contains(id)) ids.add(id);
	}
}
