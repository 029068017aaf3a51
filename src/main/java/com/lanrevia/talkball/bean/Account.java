package com.lanrevia.talkball.bean;

/**
 * Adds login and contact details to User; clone is shallow, so a copy shares every field reference
 * with the original.
 */
public class Account extends User implements Cloneable {

	private String email, phone, token, secret, signature, password;

	private String avatar;

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getPassword() {
		return password;
	}

	public final void setSecret(String secret) {
		this.secret = secret;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final String getEmail() {
		return email;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Returns null rather than throwing if the superclass chain refuses to clone.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
