/*
 * Holds one topic, topic chat room or group-list row. It extends TalkBase, keeps its own copies of
 * the commonly used fields, and exposes them under several names so topic, chat-room and list code
 * can share one object. Title, topic id, start time and other TalkBase-only fields still live in
 * TalkBase, reached through setTitle, getTopicId and getStartTime. Aliases such as getMembers,
 * getHosts and getUsers all return the same items list. A class-wide map records rooms saved with
 * saveLocal.
 */
package com.lanrevia.talkball.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Redeclares type, items, pinned, content, createTime, summary, imageUrl, status and subtitle and overrides
 * their accessors, so through a Talk these values live here and TalkBase's own copies stay unset.
 */
public final class Talk extends TalkBase implements Serializable {

	private String content, createTime, status, authorName, imageUrl, summary, location, cover;
	private String avatar, place, flag, rank, author, source, subtitle, note, memo, tip, extra, label;
	private int type;
	/**
	 * Null until the first addImage; clearImages empties the list but keeps it, so getImages then
	 * returns an empty list instead of null.
	 */
	private List<String> images;
	private List<Album> items;
	private boolean pinned;

	public final String getSubtitle() {
		return subtitle;
	}

	@Override
	public final void setType(final int type) {
		this.type = type;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	@Override
	public final void setItems(final List<Album> items) {
		this.items = items;
	}

	@Override
	public final void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public final void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Alias of setItems; both replace the items list that getMembers, getHosts, getAlbums and
	 * getUsers return.
	 */
	public final void setItemList(final List<Album> items) {
		this.items = items;
	}

	@Override
	public final boolean isPinned() {
		return pinned;
	}

	@Override
	public final List<Album> getItems() {
		return items;
	}

	@Override
	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public final String getCreateTime() {
		return createTime;
	}

	@Override
	public final void setContent(String content) {
		this.content = content;
	}

	@Override
	public final String getContent() {
		return content;
	}

	@Override
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public final String getSummary() {
		return summary;
	}

	public final void addImage(final String url) {
		if (images == null) {
			images = new ArrayList<String>();
		}
		images.add(url);
	}

	public final List<String> getImages() {
		return images;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final void clearImages() {
		if (images != null) {
			images.clear();
		}
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public final int getType() {
		return type;
	}

	public final void setAuthorName(String name) {
		this.authorName = name;
	}

	public final String getCover() {
		return cover;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final String getAuthorName() {
		return authorName;
	}

	@Override
	public final void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getAvatar() {
		return avatar;
	}

	@Override
	public final void setStatus(String status) {
		this.status = status;
	}

	@Override
	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	@Override
	public final String getStatus() {
		return status;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLocation() {
		return location;
	}

	public final void setRank(String rank) {
		this.rank = rank;
	}

	public final String getPlace() {
		return place;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getFlag() {
		return flag;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	public final String getTip() {
		return tip;
	}

	public final void setTip(String tip) {
		this.tip = tip;
	}

	// 作话题和聊天室用(JsonDataParser): 标题行的日期即标题、星期即副标题; 话题的介绍即 content, 海报即 imageUrl,
	// 直播状态即 status; 主播(zhubo)即 items。聊天室的字段见 parseChatRoom / parseChatRoomList。

	private String id, groupType, matchId, hxGroupId, owner, userId, isAuthor, isPublic, isApproval, maxNum;
	private String addTime, hxUsername, onlineNum, entered, hostUsername, reserveNum, typeTitle;

	/**
	 * The date of a header row becomes the TalkBase title, so getName and getGroupName return it
	 * too.
	 */
	public final void setDate(String date) {
		setTitle(date);
	}

	/**
	 * Writes this class's subtitle, the one getSubtitle returns, not TalkBase's copy.
	 */
	public final void setWeek(String week) {
		this.subtitle = week;
	}

	/**
	 * setDesc and setDescription both write content, which getDescription, getNotice and
	 * TalkBase.getExtraInfo read back.
	 */
	public final void setDesc(String desc) {
		this.content = desc;
	}

	public final void setZhiboState(String state) {
		this.status = state;
	}

	public final void setPosterUrl(String url) {
		this.imageUrl = url;
	}

	public final List<Album> getMembers() {
		return items;
	}

	public final void setMembers(List<Album> members) {
		this.items = members;
	}

	public final List<Album> getHosts() {
		return items;
	}

	public final void setHosts(List<Album> hosts) {
		this.items = hosts;
	}

	public final List<Album> getAlbums() {
		return items;
	}

	public final void setId(String id) {
		this.id = id;
	}

	/** "1" 比赛聊天室, "2" 话题聊天室 */
	public final String getGroupType() {
		return groupType;
	}

	public final void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public final void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public final void setHxGroupId(String hxGroupId) {
		this.hxGroupId = hxGroupId;
	}

	public final void setOwner(String owner) {
		this.owner = owner;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setIsAuthor(String isAuthor) {
		this.isAuthor = isAuthor;
	}

	public final void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public final void setIsApproval(String isApproval) {
		this.isApproval = isApproval;
	}

	public final void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public final void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public final void setHxUsername(String hxUsername) {
		this.hxUsername = hxUsername;
	}

	public final void setOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}

	/**
	 * Same field as setOnlineNum; getOnlineStatus returns whichever ran last.
	 */
	public final void setTopicOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}

	public final void setEntered(String entered) {
		this.entered = entered;
	}

	public final void setHostUsername(String hostUsername) {
		this.hostUsername = hostUsername;
	}

	public final void setReserveNum(String reserveNum) {
		this.reserveNum = reserveNum;
	}

	public final void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	// 作聊天室用(ChatRoomActivity、TopicChatActivity、PopupAdapter...): groupId 即环信群id(hxGroupId), 服务端群id
	// (话题则为话题id)即语音房间号(roomId); 已入群 entered("Y"/"N") 即 joined、memberFlag、authFlag; 群名即标题; 群头像即 iconUrl;
	// 群介绍即话题介绍(content, 也作公告); 在线数即 onlineStatus; 管理员为主播们; 当前用户是主播时开语音(avEnabled)。

	private String memberCount, currentUsername, iconUrl, applyState;
	private boolean currentUserAdmin;

	public final String getId() {
		return id;
	}

	/** 语音房间号: 聊天室为服务端群id, 从话题进来的(没有群id)为话题id */
	public final String getRoomId() {
		// Falls back to TalkBase's topic id only when id is null, and an empty-string id is
		// returned as is. For example, id "88" gives "88", and a null id with topic id "5" gives
		// "5".
		return id != null ? id : getTopicId();
	}

	public final String getMatchId() {
		return matchId;
	}

	public final String getHxGroupId() {
		return hxGroupId;
	}

	/**
	 * getGroupId, getHxGroupId and setGroupId share hxGroupId, which also forms the second half of
	 * the saveLocal key.
	 */
	public final String getGroupId() {
		return hxGroupId;
	}

	public final void setGroupId(String groupId) {
		this.hxGroupId = groupId;
	}

	public final String getOwner() {
		return owner;
	}

	public final String getOnlineStatus() {
		return onlineNum;
	}

	/**
	 * getJoined, getMemberFlag and getAuthFlag all return entered unchanged, so the three flags
	 * always hold the same value.
	 */
	public final String getJoined() {
		return entered;
	}

	public final void setJoined(String joined) {
		this.entered = joined;
	}

	public final String getMemberFlag() {
		return entered;
	}

	public final String getAuthFlag() {
		return entered;
	}

	/** 0 标题行, 1 群 */
	public final int getItemType() {
		// Returns the same type field as getType.
		return type;
	}

	public final String getName() {
		return getTitle();
	}

	public final void setName(String name) {
		setTitle(name);
	}

	public final String getGroupName() {
		return getTitle();
	}

	public final void setGroupName(String groupName) {
		setTitle(groupName);
	}

	/**
	 * getIconUrl, getLogo and getPicUrl all return iconUrl.
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getLogo() {
		return iconUrl;
	}

	public final String getPicUrl() {
		return iconUrl;
	}

	public final String getDescription() {
		return content;
	}

	public final void setDescription(String description) {
		this.content = description;
	}

	public final String getNotice() {
		return content;
	}

	public final String getMemberCount() {
		return memberCount;
	}

	public final void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	/** "1" 为入群申请审核中 */
	public final String getApplyState() {
		return applyState;
	}

	/**
	 * Forms the first half of the saveLocal key, so set it before calling saveLocal.
	 */
	public final void setCurrentUsername(String currentUsername) {
		this.currentUsername = currentUsername;
	}

	public final void setCurrentUserAdmin(boolean currentUserAdmin) {
		this.currentUserAdmin = currentUserAdmin;
	}

	/**
	 * True only after setCurrentUserAdmin(true); it defaults to false.
	 */
	public final boolean isAvEnabled() {
		return currentUserAdmin;
	}

	/** 主播, 第一位为主持 */
	public final List<Album> getUsers() {
		return items;
	}

	public final String getHostAvatar() {
		// Null for a missing or empty list; otherwise the first item's memberLogo, read through
		// Album.getAvatar.
		return items == null || items.isEmpty() ? null : items.get(0).getAvatar();
	}

	/**
	 * Reads TalkBase's startTime rather than a field of its own, so setStartTime is what sets it.
	 */
	public final String getGameTime() {
		return getStartTime();
	}

	/** 群管理员(主播)的环信用户名 */
	public final List<String> getAdmins() {
		// Builds a new list on each call: hostUsername first if it is set, then each item's
		// Album.getUsername in list order. Duplicates are not removed, so a host given both ways
		// appears twice, and an item without hxUsername adds null. For example, host "h1" with
		// items ["h1","h2"] gives ["h1","h1","h2"].
		List<String> admins = new ArrayList<String>();
		if (hostUsername != null) {
			admins.add(hostUsername);
		}
		if (items != null) {
			for (Album host : items) {
				admins.add(host.getUsername());
			}
		}
		return admins;
	}

	/** 本机记下的各用户已加入的群: 用户名_环信群id → 群 */
	private static final Map<String, Talk> LOCAL_ROOMS = new HashMap<String, Talk>();

	/**
	 * LOCAL_ROOMS is static, so one map is shared by every Talk in the process; it is a plain
	 * HashMap, which is why writes lock on it.
	 */
	public final void saveLocal() {
		synchronized (LOCAL_ROOMS) {
			// The key is currentUsername + "_" + hxGroupId, and a null part becomes the text
			// "null"; user "amy" with group "123" gives "amy_123". Saving again under the same key
			// replaces the earlier Talk.
			LOCAL_ROOMS.put(currentUsername + "_" + hxGroupId, this);
		}
	}
}
