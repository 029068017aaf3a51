/*
 * Models one post with its author, content, media paths, counters and per-user like state, plus
 * several flags used only on the client. parse fills most fields from a JSON object, while
 * nativefilePath, weiboId and the play, selection and preload flags are left for other code to
 * set. isLoaded checks the local file named by nativefilePath on disk, so its answer can change
 * between calls without any field changing.
 */
package com.lanrevia.talkball.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class Weibo implements Serializable{
	/**
	 * Changing this value makes Weibo objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String account;
	private String address;
	private String comment_num;//评论数量
	private String content;//内容
	private String filePath;
	private String file_thumb_path;//图片缩略图地址
	/**
	 * isPlay, isSelected and preLoad are not touched by parse and start false on a new object.
	 */
	private boolean isPlay;
	private boolean isSelected;
	private boolean isZan;
	private String memberId;//发布者id
	private String memberLogo;//发布者头像地址
	private String nativefilePath;//预览图下载到本地的地址
	private String nick_name;//发布者昵称
	private boolean preLoad;//将要预加载或已经预加载
	private String share_url;
	private String sharedNum;//分享数量
	private String time;//发布时间
	private String viewNum;//浏览数量
	private String w_id;
	/**
	 * Separate from w_id; parse fills w_id from the JSON "id" key and never sets weiboId.
	 */
	private String weiboId;//微指id
	private String weiboType;//微指类型
	private String zan_num;//点赞数量
	private String zan_status;//当前用户点赞情况
	
	/**
	 * 新版接口返回的一个帖子; zan_status 为 "1" 时当前用户已赞
	 */
	public static Weibo parse(org.json.JSONObject object) {
		Weibo weibo = new Weibo();
		// Keys and fields differ in places: "id" goes to w_id, "type" to weiboType and "share_num"
		// to sharedNum; missing keys give empty strings, not null.
		weibo.w_id = object.optString("id");
		weibo.memberId = object.optString("member_id");
		weibo.account = object.optString("account");
		weibo.nick_name = object.optString("nick_name");
		weibo.memberLogo = object.optString("member_logo");
		weibo.content = object.optString("content");
		weibo.address = object.optString("address");
		weibo.weiboType = object.optString("type");
		weibo.filePath = object.optString("file_path");
		weibo.file_thumb_path = object.optString("file_thumb_path");
		weibo.share_url = object.optString("share_url");
		weibo.time = object.optString("time");
		weibo.viewNum = object.optString("view_num");
		weibo.comment_num = object.optString("comment_num");
		weibo.zan_num = object.optString("zan_num");
		weibo.sharedNum = object.optString("share_num");
		weibo.zan_status = object.optString("zan_status");
		// Only the exact string "1" counts as liked: "1" gives true, while "0", "" or " 1" give
		// false. The raw status is kept as well.
		weibo.isZan = "1".equals(weibo.zan_status);
		return weibo;
	}
	
	public String getAccount() {
		return account;
	}
	public String getAddress() {
		return address;
	}
	public String getComment_num() {
		return comment_num;
	}
	public String getContent() {
		return content;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getFile_thumb_path() {
		return file_thumb_path;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMemberLogo() {
		return memberLogo;
	}

	public String getNativefilePath() {
		return nativefilePath;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getShare_url() {
		return share_url;
	}
	public String getSharedNum() {
		return sharedNum;
	}
	public String getTime() {
		return time;
	}
	public String getViewNum() {
		return viewNum;
	}

	public String getW_id() {
		return w_id;
	}
	public String getWeiboId() {
		return weiboId;
	}
	public String getWeiboType() {
		return weiboType;
	}
	public String getZan_num() {
		return zan_num;
	}
	public String getZan_status() {
		return zan_status;
	}
	/**
	 * Returns true only when nativefilePath is non-empty and names an existing file longer than
	 * zero bytes; a null or empty path, a missing file or a zero-length file all give false. Each
	 * call queries the file system.
	 */
	public boolean isLoaded(){
		if(!TextUtils.isEmpty(nativefilePath)){
			File nativeFile=new File(nativefilePath);
			return nativeFile.exists()&&nativeFile.length()>0;
		}else{
			return false;
		}
	}
	public boolean isPlay() {
		return isPlay;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public boolean isZan() {
		return isZan;
	}
	/**
	 * Accessor for preLoad, named without the usual is prefix.
	 */
	public boolean preLoad(){
		return preLoad;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setFile_thumb_path(String file_thumb_path) {
		this.file_thumb_path = file_thumb_path;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMemberLogo(String memberLogo) {
		this.memberLogo = memberLogo;
	}
	public void setNativefilePath(String nativefilePath) {
		this.nativefilePath = nativefilePath;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	public void setPreLoad(boolean preLoad) {
		this.preLoad = preLoad;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public void setSharedNum(String sharedNum) {
		this.sharedNum = sharedNum;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}
	public void setW_id(String w_id) {
		this.w_id = w_id;
	}
	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}
	public void setWeiboType(String weiboType) {
		this.weiboType = weiboType;
	}
	/**
	 * Changes only isZan; zan_status and zan_num are left as they are, so keeping them in step is
	 * up to the caller.
	 */
	public void setZan(boolean isZan) {
		this.isZan = isZan;
	}
	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}
	public void setZan_status(String zan_status) {
		this.zan_status = zan_status;
	}

}
