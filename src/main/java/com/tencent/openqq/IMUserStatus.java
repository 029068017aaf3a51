/*
 * Plain holder that pairs a user's openId with an IMStatus value, read and written through getters
 * and setters.
 */
package com.tencent.openqq;

/**
 * 用户状态类
 *
 */

public class IMUserStatus {

	public String getOpenId() {
		return openId;
	}
	public IMStatus getStatus() {
		return status;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public void setStatus(IMStatus status) {
		this.status = status;
	}
	private String openId;
	private IMStatus status;
}
