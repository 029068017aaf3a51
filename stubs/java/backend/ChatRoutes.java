// Stand-in for the app's HTTP backend, chat part: the chat window's blacklist and news-link calls and the
// group_chat/* routes of the chat detail and friend selection screens (groups kept in the Store under "groups").
package backend;

import static backend.Main.fail;
import static backend.Main.notLoggedIn;
import static backend.Main.ok;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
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
