// Stand-in for ShareSDK's Platform: a sign-in platform (QQ, SinaWeibo, Wechat...) that holds no authorised user.
// Asking it for the user reports cancel to the app's PlatformActionListener, never a signed-in user.
package cn.sharesdk.framework;

public class Platform {

	// action code passed back with the listener calls of showUser
	private static final int ACTION_SHOW_USER = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// no token is ever stored here
	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		if (listener != null) {
			listener.onCancel(this, ACTION_SHOW_USER);
		}
	}

	/** 分享内容 */
	public static class ShareParams {
		private String text;

		public void setText(String text) {
			this.text = text;
		}
	}
}
