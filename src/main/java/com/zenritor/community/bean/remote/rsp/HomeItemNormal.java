/*
 * Represents one entry in a home-screen section. It holds ids, links, a title, detail and amount
 * as strings, and int codes for item type, order type, order status and notify type. Three derived
 * getters turn these codes into fixed Chinese display labels: getOrderState uses orderStatus,
 * getOrderTypeStr uses orderType via DEC_AND_REPAIR, and getTypeItemStr uses typeItem.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class HomeItemNormal implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The only orderType code with a label of its own; getOrderTypeStr compares against it.
	 */
	private static final int DEC_AND_REPAIR = 1;
	private int typeItem;
	private long uuid;
	private int notifyType;
	private String h5Url;
	/**
	 * 报事报修 1；其他为咨询建议
	 */
	private int orderType;
	private String orderId;
	/**
	 * Drives getOrderState; the setter does not check the range.
	 */
	private int orderStatus;

	private String payOrderUuid;
	private String payTitle;
	private String amount;
	private String detail;
	private String updateTime;
	private String title;
	private String h5DetailUrl;
	private String h5CommentUrl;

	private String picUrl;

	public String getAmount() {
		return amount;
	}

	public String getDetail() {
		return detail;
	}

	public String getH5CommentUrl() {
		return h5CommentUrl;
	}

	public String getH5DetailUrl() {
		return h5DetailUrl;
	}

	public String getH5Url() {
		return h5Url;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Maps status codes 1 to 7 to a sentence, with 5 and 7 sharing the completed text. Code 0 or
	 * any unknown code gets the generic in-progress sentence rather than an empty string.
	 */
	public String getOrderState() {
		switch (orderStatus) {
			case 1:
				return "您的工单已提交";
			case 2:
				return "您的工单已开始处理";
			case 3:
				return "您的工单已挂起";
			case 4:
				return "您的工单待评价";
			case 5:
			case 7:
				return "您的工单已完成";
			case 6:
				return "您的工单已取消";
			default:
				return "您的订单正在处理";
		}
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getOrderType() {
		return orderType;
	}

	/**
	 * Splits two ways: only 1 gives the repair label, so 0, 2 or any other value reads as
	 * consultation and suggestion.
	 */
	public String getOrderTypeStr() {
		return orderType == DEC_AND_REPAIR ? "报事报修" : "咨询建议";
	}

	public String getPayOrderUuid() {
		return payOrderUuid;
	}

	public String getPayTitle() {
		return payTitle;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getTypeItem() {
		return typeItem;
	}

	/**
	 * Maps item types 1 to 7 to category labels. Any other value, including the unset 0, gives an
	 * empty string, so callers may show nothing.
	 */
	public String getTypeItemStr() {
		switch (typeItem) {
			case 1:
				return "居家报修";
			case 2:
				return "小区报修";
			case 3:
				return "小区卫生";
			case 4:
				return "小区绿化";
			case 5:
				return "小区安全";
			case 6:
				return "发表咨询";
			case 7:
				return "发表建议";
			default:
				return "";
		}
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public long getUuid() {
		return uuid;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setH5CommentUrl(String h5CommentUrl) {
		this.h5CommentUrl = h5CommentUrl;
	}

	public void setH5DetailUrl(String h5DetailUrl) {
		this.h5DetailUrl = h5DetailUrl;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setPayOrderUuid(String payOrderUuid) {
		this.payOrderUuid = payOrderUuid;
	}

	public void setPayTitle(String payTitle) {
		this.payTitle = payTitle;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeItem(int typeItem) {
		this.typeItem = typeItem;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUuid(long uuid) {
		this.uuid = uuid;
	}

}
