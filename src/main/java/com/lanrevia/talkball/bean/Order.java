/*
 * Holds a shop order (ids, price, amount, quantity, payment, coupon, shipping and refund details,
 * state) and, in a second role, one row of a match schedule. The schedule role keeps the home team
 * in the team1 fields and the away team in the team2 fields. It exposes several getters per field
 * under the names the schedule code uses. It works out the elapsed match minute from gameTime
 * through DateUtils2. Instances are Serializable.
 */
package com.lanrevia.talkball.bean;

import java.io.Serializable;

import com.lanrevia.talkball.utils.DateUtils2;

public final class Order implements Serializable {

	/**
	 * Amounts and prices are kept as the strings received, so no arithmetic or rounding happens in
	 * this class.
	 */
	private String orderId, subject, amount;
	private String price, title, createTime, payTime, note;
	private String payMethod, couponCode, discount, productName;
	private String trackNo, logistics, expireTime, refundReason, remark;
	private String buyer, orderNo, productId, couponId, invoiceTitle, shipAddress;

	/**
	 * state starts as "0" rather than null, so getState returns "0" for an order built without
	 * setState.
	 */
	private String shop, state = "0";
	/**
	 * Defaults to 0 until setQuantity is called; no range is checked.
	 */
	private int quantity;

	public final String getState() {
		return state;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final String getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the string as given, with no parsing or format check; setPayTime and setExpireTime do
	 * the same for payTime and expireTime.
	 */
	public final void setCreateTime(String createDate) {
		this.createTime = createDate;
	}

	public final void setPayTime(String payDate) {
		this.payTime = payDate;
	}

	public final String getPayMethod() {
		return payMethod;
	}

	public final void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public final String getExpireTime() {
		return expireTime;
	}

	public final void setExpireTime(String expireDate) {
		this.expireTime = expireDate;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getCouponCode() {
		return couponCode;
	}

	public final void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public final String getDiscount() {
		return discount;
	}

	public final void setDiscount(String discount) {
		this.discount = discount;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public final void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public final void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public final String getLogistics() {
		return logistics;
	}

	public final void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public final String getTrackNo() {
		return trackNo;
	}

	public final void setTrackNo(String trackNo) {
		this.trackNo = trackNo;
	}

	public final void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	/**
	 * Overwrites the "0" default; any string is accepted.
	 */
	public final void setState(String state) {
		this.state = state;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getShop() {
		return shop;
	}

	public final void setShop(String shop) {
		this.shop = shop;
	}

	// 作赛程(比赛)用: JsonDataParser.parseSchedule 按 game_array 填, ScheduleResponseHandler 按 match_result 更新。
	// type 0 是日期标题行(日期在 gameTime, 星期在 liveDesc), 1 是比赛行。
	// reserveNum 非空为未开赛(预约数), onlineNum 非空为直播中(在线数), 都空为已结束。

	private int type;
	/**
	 * Ids, logos, names and scores of both sides, all as strings; a score stays null until it is
	 * set, which is not the same as "0".
	 */
	private String gameId, team1Id, team2Id, image1Url, image2Url, team1Name, team2Name, team1Score, team2Score;
	private String round, gameState, gameDesc, liveUrl, isLive, liveStartTime, liveEndTime, liveState, liveDesc;
	private String gameTime, commentCount, onlineNum, reserveNum, supportHost, supportGuest, totalSupport;

	/**
	 * type defaults to 0, so a row whose type is never set reads as a header here.
	 */
	public final int getItemType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * getMatchId and getScheduleId both read gameId, so one setGameId serves both.
	 */
	public final String getMatchId() {
		return gameId;
	}

	public final String getScheduleId() {
		return gameId;
	}

	public final void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public final void setTeam1Id(String team1Id) {
		this.team1Id = team1Id;
	}

	public final void setTeam2Id(String team2Id) {
		this.team2Id = team2Id;
	}

	/**
	 * team1 is treated as home and team2 as away throughout: the image, name and score getters map
	 * team1 fields to Home and team2 fields to Away.
	 */
	public final String getHomeLogo() {
		return image1Url;
	}

	public final void setImage1Url(String image1Url) {
		this.image1Url = image1Url;
	}

	public final String getAwayLogo() {
		return image2Url;
	}

	public final void setImage2Url(String image2Url) {
		this.image2Url = image2Url;
	}

	public final String getHomeTeamName() {
		return team1Name;
	}

	public final String getHomeName() {
		return team1Name;
	}

	public final void setTeam1Name(String team1Name) {
		this.team1Name = team1Name;
	}

	public final String getAwayTeamName() {
		return team2Name;
	}

	public final String getAwayName() {
		return team2Name;
	}

	public final void setTeam2Name(String team2Name) {
		this.team2Name = team2Name;
	}

	public final String getHomeScore() {
		return team1Score;
	}

	public final void setTeam1Score(String team1Score) {
		this.team1Score = team1Score;
	}

	public final String getAwayScore() {
		return team2Score;
	}

	public final void setTeam2Score(String team2Score) {
		this.team2Score = team2Score;
	}

	/** 联赛和轮次, 如 "英超 第10轮" */
	public final String getLeagueName() {
		return round;
	}

	/**
	 * getLeagueName reads this same round field; there is no separate league field.
	 */
	public final String getRound() {
		return round;
	}

	public final void setRound(String round) {
		this.round = round;
	}

	/** "0" 未开球, "1" 进行中, "-1" 已结束 */
	public final String getMatchState() {
		return gameState;
	}

	/**
	 * getMatchState returns this same raw string, with no conversion to a number.
	 */
	public final String getGameState() {
		return gameState;
	}

	public final void setGameState(String gameState) {
		this.gameState = gameState;
	}

	public final String getStatusDesc() {
		return gameDesc;
	}

	public final void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public final void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public final void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public final void setLiveStartTime(String liveStartTime) {
		this.liveStartTime = liveStartTime;
	}

	public final void setLiveEndTime(String liveEndTime) {
		this.liveEndTime = liveEndTime;
	}

	public final void setLiveState(String liveState) {
		this.liveState = liveState;
	}

	public final String getWeek() {
		return liveDesc;
	}

	public final void setLiveDesc(String liveDesc) {
		this.liveDesc = liveDesc;
	}

	/** 开赛时间 yyyy-MM-dd HH:mm:ss; 标题行为日期 */
	public final String getStartTime() {
		return gameTime;
	}

	/**
	 * Alias of getStartTime over the same gameTime field, which getMatchMinute parses.
	 */
	public final String getGameTime() {
		return gameTime;
	}

	public final void setGameTime(String gameTime) {
		this.gameTime = gameTime;
	}

	/** 开赛至今的分钟数 */
	public final String getMatchMinute() {
		long start = DateUtils2.getTimeMillis(gameTime, "yyyy-MM-dd HH:mm:ss");
		// A negative parse result gives "". Otherwise the result is whole minutes elapsed,
		// truncated: a start at 20:00:00 read at 20:45:30 gives 2,730,000 ms / 60000 = "45". A
		// match that has not begun gives a negative difference, which Math.max lifts to "0".
		return start < 0 ? "" : String.valueOf(Math.max(0, (System.currentTimeMillis() - start) / 60000L));
	}

	public final void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Null until setOnlineNum runs; when this is empty or null and getStartInfo is empty as well,
	 * the row is the finished-match case.
	 */
	public final String getLiveInfo() {
		return onlineNum;
	}

	public final void setOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}

	public final String getStartInfo() {
		return reserveNum;
	}

	public final void setReserveNum(String reserveNum) {
		this.reserveNum = reserveNum;
	}

	/**
	 * setSupportHost and setHostSupport both write supportHost, so the last call wins; the guest
	 * pair works the same way on supportGuest.
	 */
	public final String getHostSupport() {
		return supportHost;
	}

	public final void setSupportHost(String supportHost) {
		this.supportHost = supportHost;
	}

	public final void setHostSupport(String supportHost) {
		this.supportHost = supportHost;
	}

	public final String getGuestSupport() {
		return supportGuest;
	}

	public final void setSupportGuest(String supportGuest) {
		this.supportGuest = supportGuest;
	}

	public final void setGuestSupport(String supportGuest) {
		this.supportGuest = supportGuest;
	}

	/**
	 * Stored as given; it is not computed from supportHost and supportGuest.
	 */
	public final void setTotalSupport(String totalSupport) {
		this.totalSupport = totalSupport;
	}
}
