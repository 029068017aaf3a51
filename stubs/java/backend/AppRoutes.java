// Stand-in for the app's HTTP backend: the newer version's app/* routes (push switch, feedback) and the member/*
// routes AccountManager2 calls for the settings screens (signature). Replies carry both shapes: state_code/state_desc
// for the older handlers and success/msg for the newer ApiCallback ones.
package backend;

import static backend.Main.fail;
import static backend.Main.ok;
import static backend.Main.route;

import java.util.LinkedHashMap;
import java.util.Map;

final class AppRoutes {

	static void addAll() {
		// 推送开关: push 1 开 0 关
		route("app/switchpush", "token,push", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return failed("-2", "请先登录");
			if (!r.p("push").matches("[01]")) return failed("-1", "推送状态无效");
			user.put("push", r.p("push"));
			return done("设置成功");
		});

		// 当前的推送开关, 没设过时为开
		route("app/getpush", "token", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return failed("-2", "请先登录");
			Map<String, Object> reply = done("");
			reply.put("push", user.containsKey("push") ? Store.str(user, "push") : "1");
			return reply;
		});

		// 意见反馈: 新版带联系方式 contact_type, 旧版(FeedbackActivity)在路径上带版本号和机型
		route("app/feedback", "token,content,version_code,platform,manufacturer,model", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return failed("-2", "请先登录");
			if (r.p("content").trim().isEmpty()) return failed("-1", "反馈内容不能为空");
			Map<String, Object> feedback = new LinkedHashMap<>();
			feedback.put("member_id", Store.str(user, "member_id"));
			feedback.put("content", r.p("content"));
			feedback.put("contact_type", r.p("contact_type"));
			feedback.put("version_code", r.p("version_code"));
			feedback.put("model", (r.p("manufacturer") + " " + r.p("model")).trim());
			feedback.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			Store.list("feedback").add(feedback);
			return done("感谢您的反馈");
		});

		// 修改个人签名, 最多60字
		route("member/update_signature", "token,signiture", r -> {
			Map<String, Object> user = Store.byToken(r.p("token"));
			if (user == null) return failed("-2", "请先登录");
			String signature = r.p("signiture").trim();
			if (signature.isEmpty()) return failed("-1", "签名不能为空");
			if (signature.length() > 60) return failed("-1", "签名不能超出60个字");
			user.put("signiture", signature);
			return done("修改成功");
		});
	}

	/** 成功: state_code 0 且 success 为 true */
	static Map<String, Object> done(String msg) {
		return ok("success", true, "msg", msg);
	}

	static Map<String, Object> failed(String code, String msg) {
		Map<String, Object> reply = fail(code, msg);
		reply.put("success", false);
		reply.put("msg", msg);
		return reply;
	}
}
