package com.lanrevia.talkball.bean;

import java.io.Serializable;

/**
 * Money and time fields are strings stored as given; nothing here parses, formats or checks them.
 */
public final class Order implements Serializable {

	/**
	 * orderId and orderNo are independent; neither is derived from the other.
	 */
	private String orderId, subject, amount;
	private String price, title, createTime, payTime, note;
	/**
	 * No field is computed from others: amount is not derived from price, quantity or discount.
	 */
	private String payMethod, couponCode, discount, productName;
	private String trackNo, logistics, expireTime, refundReason, remark;
	private String buyer, orderNo, productId, couponId, invoiceTitle, shipAddress;

	/**
	 * state starts as "0" rather than null, so getState returns null only after setState(null).
	 */
	private String shop, state = "0";
	/**
	 * No range check; zero and negative values are accepted.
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
	 * Stored unchanged as createTime; payTime and expireTime likewise take the date text as is.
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
}
