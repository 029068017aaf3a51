// Stand-in for ShareSDK's PlatformDb: the stored account of a platform; nothing is ever stored, so each value is null.
package cn.sharesdk.framework;

public class PlatformDb {

	public String getUserId() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}

	public String getToken() {
		return null;
	}

	public String getUserGender() {
		return null;
	}

	public String getUserName() {
		return null;
	}
}
