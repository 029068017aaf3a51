/*
 * Represents a chat contact built on the Easemob EMContact, with extra profile strings and a sort
 * key and sort letter for alphabetical contact lists. It also holds fields for follow, blacklist,
 * home team and fan counts. Contacts compare by the upper-cased first letter of the nickname's
 * pinyin, worked out lazily in compareTo, and are equal when their usernames match ignoring case.
 * UserDao stores several values in fields with other names, and newer getters such as getSex,
 * getAddress and getRole read those fields back.
 */
package com.lanrevia.talkball.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.easemob.chat.EMContact;
import com.easemob.util.HanziToPinyin;

import java.util.List;
import java.util.Locale;

public class User extends EMContact implements Comparable {

	private String area;
	private String displayName;
	private String province;
	private String city;
	private String region;
	private String country;
	private String contactEmail;
	private String birthday;
	private String mobile;
	private String company;
	private String school;
	private String sign;
	private String avatarUrl;

	private int sortKey;
	private String sortLetter;
	private String remark;
	private String member_id, follow;

	/**
	 * Fills the letter only while it is still null, so a value from setSortLetter wins and later
	 * comparisons reuse it. Reads the given contact's nickname, which must be non-empty or substring
	 * throws.
	 */
	private void initSortLetter(final User bean) {
		if (bean.sortLetter == null) {
			// Takes only the first character of the nickname; if the first pinyin token's target
			// were "zhang", setSortLetter would store "Z".
			final List<HanziToPinyin.Token> pinyinTokens = HanziToPinyin.getInstance().get(bean.getNick().substring(0, 1));
			bean.setSortLetter(pinyinTokens.get(0).target);
		}
	}

	// the argument is ignored; the key is always reset to -1
	public final void resetSortKey(final int sortKey) {
		this.sortKey = -1;
	}

	@Override
	public int compareTo(final Object other) {
		final User another = (User) other;
		// Both letters are filled before comparing, so the first compareTo on an instance also
		// caches its letter; the comparison ignores case, so "a" and "A" tie.
		initSortLetter(this);
		initSortLetter(another);
		return sortLetter.compareToIgnoreCase(another.sortLetter);
	}

	@Override
	public boolean equals(final Object o) {
		// Case-insensitive on username, so "Bob" equals "bob"; hashCode below lower-cases the
		// username so such users hash alike.
		return o == null || !(o instanceof User) ? false : getUsername().equalsIgnoreCase(((User) o).getUsername());
	}

	public final String getCity() {
		return city;
	}

	public final String getProvince() {
		return province;
	}

	@Override
	public String getNick() {
		// TextUtils.isEmpty covers both null and "", so either falls back to displayName.
		return TextUtils.isEmpty(super.getNick()) ? displayName : super.getNick();
	}

	public final String getCountry() {
		return country;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	@Override
	public int hashCode() {
		// Locale.ROOT keeps the lower-casing the same whatever the device language, matching the
		// case-insensitive equals for ordinary usernames.
		return 17 * getUsername().toLowerCase(Locale.ROOT).hashCode();
	}

	public final String getRegion() {
		return region;
	}

	/** 新版接口里用户的编号 */
	public final String getMember_id() {
		// UserDao 把 member_id 存在 avatarUrl 里, 从库里读出的用户只有它
		return member_id != null ? member_id : getAvatarUrl();
	}

	private String is_black, focusteam, fans_count, follows_count;

	/**
	 * 新版接口返回的用户: 各字段按 UserDao 的存法填入, 另记会员编号、关注和黑名单状态、主队、粉丝数和关注数
	 */
	public static User parse(org.json.JSONObject object) {
		User user = new User();
		com.lanrevia.talkball.emc.chat.UserDao.fillFromJson(user, object);
		// Set after fillFromJson, so these values win over anything it wrote to the same fields.
		// optString gives "" for a missing member_id, and because that is non-null, getMember_id
		// then returns "" instead of the avatarUrl fallback.
		user.member_id = object.optString("member_id");
		user.follow = object.optString("follow");
		user.is_black = object.optString("is_black");
		user.focusteam = object.optString("focusteam");
		user.fans_count = object.optString("fans_count");
		user.follows_count = object.optString("follows_count");
		return user;
	}

	/** 以下为新版代码的字段名, 取 UserDao 存放它们的字段 */
	public String getNick_name() {
		return getNick();
	}

	/**
	 * Reads sign, the same field where Account.setAvatar stores the avatar.
	 */
	public String getMember_logo() {
		return getSign();
	}

	public String getSex() {
		return getArea();
	}

	public String getAddress() {
		return getMobile();
	}

	public String getSigniture() {
		return getContactEmail();
	}

	public String getFocusteam() {
		return focusteam;
	}

	public String getFans_count() {
		return fans_count;
	}

	public String getFollows_count() {
		return follows_count;
	}

	/** 本账号的主队、粉丝数和关注数 (UserDao.fillFromJson 填入) */
	public final void setFocusteam(String focusteam) {
		this.focusteam = focusteam;
	}

	public final void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public final void setFollows_count(String follows_count) {
		this.follows_count = follows_count;
	}

	public final void setIs_black(String is_black) {
		this.is_black = is_black;
	}

	/** 新版代码里的环信用户名 */
	public final String getHx_username() {
		// Reads EMContact's username, the same value equals and hashCode use.
		return getUsername();
	}

	/** 角色: UserDao 把 role 存在 birthday 里 */
	public final String getRole() {
		return getBirthday();
	}

	/** 选择好友时是否选中 */
	private boolean selected;

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** 当前账号是否关注了该用户: "1" 已关注 */
	public final String getFollow() {
		return follow;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getSign() {
		return sign;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getArea() {
		return area;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getContactEmail() {
		return contactEmail;
	}

	public final void setSign(String sign) {
		this.sign = sign;
	}

	public final int getSortKey() {
		return sortKey;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final String getSortLetter() {
		return sortLetter;
	}

	public final void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public final String getCompany() {
		return company;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final String getSchool() {
		return school;
	}

	public final void setSchool(String school) {
		this.school = school;
	}

	public final String getMobile() {
		return mobile;
	}

	@SuppressLint("DefaultLocale")
	public final void setSortLetter(String name) {
		// Keeps only the first character, upper-cased with the default locale, so "zhang" becomes
		// "Z". An empty string throws StringIndexOutOfBoundsException and a null one throws
		// NullPointerException.
		this.sortLetter = name.substring(0, 1).toUpperCase();
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String toString() {
		final String nick = getNick();
		// Falls back to the sort letter when the nickname is empty; that letter is null if neither
		// compareTo nor setSortLetter has run.
		return TextUtils.isEmpty(nick) ? sortLetter : nick;
	}
}
