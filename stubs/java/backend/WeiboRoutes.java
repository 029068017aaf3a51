// Stand-in for the app's HTTP backend: the newer version's posts (weibo/*): the feed and one member's posts, publishing a
// video post (multipart upload), deleting one's own posts, likes, and the comments of a post. Replies in the newer
// shape (success/msg, lists in result) plus state_code/state_desc.
package backend;

import static backend.AppRoutes.done;
import static backend.AppRoutes.failed;
import static backend.Main.route;
import static backend.Store.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WeiboRoutes {
	/** 每次最多返回的条数 */
	private static final int PAGE = 10;

	static void addAll() {
		// 帖子列表, 新的在前: member_id 只取该会员的; new_id 取比它新的, old_id 取比它旧的; zan_status 为当前用户是否赞过
		route("weibo/getweibolist", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			List<Object> result = new ArrayList<>();
			for (Map<String, Object> w : page(Store.list("weibos"), r.p("member_id"), "member_id", r.p("new_id"), r.p("old_id"))) {
				Map<String, Object> row = new LinkedHashMap<>(w);
				row.remove("zans");
				row.put("zan_status", me != null && zans(w).contains(str(me, "member_id")) ? "1" : "0");
				result.add(row);
			}
			Map<String, Object> reply = done("");
			reply.put("result", result);
			return reply;
		});

		// 删除自己的帖子: id 为逗号分隔的帖子编号, 有一个不是自己的就都不删
		route("weibo/delweibo", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			List<Map<String, Object>> doomed = new ArrayList<>();
			for (String id : r.p("id").split(",")) {
				Map<String, Object> w = Store.row("weibos", "id", id.trim());
				if (w == null || !str(w, "member_id").equals(str(me, "member_id"))) return failed("-1", "只能删除自己的帖子");
				doomed.add(w);
			}
			Store.list("weibos").removeAll(doomed);
			return done("删除成功");
		});

		// 发布视频帖: multipart 的 content(25-80字) 和视频文件 file
		route("weibo/createweibo", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			String content = r.p("content").trim();
			if (content.length() < 25 || content.length() > 80) return failed("-1", "内容须为25到80个字");
			if (r.p("file").isEmpty()) return failed("-1", "请选择视频");
			String id = String.valueOf(nextId());
			Map<String, Object> w = new LinkedHashMap<>();
			w.put("id", id);
			w.put("member_id", str(me, "member_id"));
			w.put("account", str(me, "account"));
			w.put("nick_name", str(me, "nick_name"));
			w.put("member_logo", str(me, "member_logo"));
			w.put("content", content);
			w.put("type", "1");
			// No video processing happens here: only the uploaded bytes are kept in Store.files,
			// under the .mp4 path, and no thumbnail image is produced for file_thumb_path.
			w.put("file_path", "http://video.talkball.example/weibo/" + id + ".mp4");
			w.put("file_thumb_path", "http://video.talkball.example/weibo/" + id + ".jpg");
			w.put("file_name", r.p("file.filename"));
			w.put("file_size", String.valueOf(r.p("file").length()));
			Store.files.put("/weibo/" + id + ".mp4", r.p("file").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			w.put("share_url", "http://m.talkball.example/weibo/" + id);
			w.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			w.put("view_num", "0");
			w.put("comment_num", "0");
			w.put("zan_num", "0");
			w.put("share_num", "0");
			w.put("address", "");
			w.put("zans", new ArrayList<Object>());
			Store.list("weibos").add(w);
			Map<String, Object> reply = done("发布成功");
			reply.put("result", id);
			return reply;
		});

		// 赞一个帖子, 每人一次
		route("weibo/weibozan", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> w = Store.row("weibos", "id", r.p("id"));
			if (w == null) return failed("-1", "帖子不存在");
			List<Object> zans = zans(w);
			if (zans.contains(str(me, "member_id"))) return failed("-1", "已经赞过了");
			zans.add(str(me, "member_id"));
			w.put("zan_num", String.valueOf(zans.size()));
			Map<String, Object> reply = done("点赞成功");
			reply.put("result", str(w, "zan_num"));
			return reply;
		});

		// 评论帖子: follow_id 为所回复的评论链, address 为定位的地址, 都可空
		route("weibo/weibocomment", "", r -> {
			Map<String, Object> me = Store.byToken(r.p("token"));
			if (me == null) return failed("-2", "请先登录");
			Map<String, Object> w = Store.row("weibos", "id", r.p("id"));
			if (w == null) return failed("-1", "帖子不存在");
			if (r.p("content").trim().isEmpty()) return failed("-1", "评论内容不能为空");
			List<Map<String, Object>> all = Store.list("weibo_comments");
			Map<String, Object> c = new LinkedHashMap<>();
			int id = 0;
			for (Map<String, Object> old : all) id = Math.max(id, Integer.parseInt(str(old, "id")));
			c.put("id", String.valueOf(id + 1));
			c.put("weibo_id", str(w, "id"));
			c.put("member_id", str(me, "member_id"));
			c.put("nick_name", str(me, "nick_name"));
			c.put("member_logo", str(me, "member_logo"));
			c.put("content", r.p("content").trim());
			c.put("address", r.p("address"));
			c.put("follow_id", r.p("follow_id"));
			c.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			all.add(c);
			w.put("comment_num", String.valueOf(Integer.parseInt(str(w, "comment_num").isEmpty() ? "0" : str(w, "comment_num")) + 1));
			Map<String, Object> reply = done("评论成功");
			reply.put("result", c);
			return reply;
		});

		// 一个帖子的评论, 新的在前: new_id 取比它新的, old_id 取比它旧的
		route("weibo/getweibocomment", "", r -> {
			if (Store.row("weibos", "id", r.p("id")) == null) return failed("-1", "帖子不存在");
			Map<String, Object> reply = done("");
			reply.put("result", page(Store.list("weibo_comments"), r.p("id"), "weibo_id", r.p("new_id"), r.p("old_id")));
			return reply;
		});
	}

	/** rows 中 key 为 owner 的(owner 空时全部), 编号大的在前, 按 new_id/old_id 截取, 至多一页 */
	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String owner, String key, String newId,
			String oldId) {
		List<Map<String, Object>> result = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			int id = Integer.parseInt(str(row, "id"));
			if (!owner.isEmpty() && !owner.equals(str(row, key))) continue;
			if (!newId.isEmpty() && id <= Integer.parseInt(newId)) continue;
			if (!oldId.isEmpty() && id >= Integer.parseInt(oldId)) continue;
			result.add(row);
		}
		result.sort((a, b) -> Integer.parseInt(str(b, "id")) - Integer.parseInt(str(a, "id")));
		return new ArrayList<>(result.subList(0, Math.min(PAGE, result.size())));
	}

	@SuppressWarnings("unchecked")
	private static List<Object> zans(Map<String, Object> weibo) {
		Object zans = weibo.get("zans");
		if (zans == null) weibo.put("zans", zans = new ArrayList<Object>());
		return (List<Object>) zans;
	}

	private static int nextId() {
		int id = 0;
		for (Map<String, Object> w : Store.list("weibos")) id = Math.max(id, Integer.parseInt(str(w, "id")));
		return id + 1;
	}
}
