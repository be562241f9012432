/*
 * Holds one trade or payment record as a plain bean whose fields are bound to numeric TLV tags by
 * their annotations, so a codec can fill it from a message and read it back through the getters
 * and setters. Every field is a boxed type or a String, so each starts as null until it is set.
 * String fields declare UTF-8 as their charset, and numeric ones declare none. The setters only
 * store their argument and do no checks.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class TradeRecord {
	@TLVAttribute(tag = 10011330)
	private Byte recordType;
	@TLVAttribute(tag = 10011331, charset = "UTF-8")
	private String payChannelName;
	@TLVAttribute(tag = 10011332, charset = "UTF-8")
	private String joloOrderId;
	/**
	 * Tag 10011100 is the same tag gameCode uses in WapLink and in the game request beans, so a
	 * game code travels under one tag across these messages.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	@TLVAttribute(tag = 10011113, charset = "UTF-8")
	private String gameIconSmall;
	/**
	 * A Long, unlike the Integer money fields below; nothing here fixes its unit or its epoch.
	 */
	@TLVAttribute(tag = 10011333)
	private Long orderDate;
	@TLVAttribute(tag = 10011334)
	private Integer amount;
	/**
	 * Sits under tag 20111045, outside the 100113xx range its neighbours use, so its number cannot
	 * be inferred from the fields around it.
	 */
	@TLVAttribute(tag = 20111045)
	private Integer realAmount;
	@TLVAttribute(tag = 10011303)
	private Integer balance;
	@TLVAttribute(tag = 10011335)
	private Byte orderStatus;
	@TLVAttribute(tag = 10011336)
	private Byte payResult;
	@TLVAttribute(tag = 10011337, charset = "UTF-8")
	private String payResultInfo;

	public Byte getRecordType() {
		return recordType;
	}

	public void setRecordType(Byte recordType) {
		this.recordType = recordType;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public Long getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Long orderDate) {
		this.orderDate = orderDate;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public Byte getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Byte orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Byte getPayResult() {
		return payResult;
	}

	public void setPayResult(Byte payResult) {
		this.payResult = payResult;
	}

	public String getPayResultInfo() {
		return payResultInfo;
	}

	public void setPayResultInfo(String payResultInfo) {
		this.payResultInfo = payResultInfo;
	}
}
