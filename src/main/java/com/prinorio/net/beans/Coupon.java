/*
 * Holds one coupon offered for a game, as a server message carries it: its code, texts, amounts,
 * counts and the span in which it is shown. TLVAttribute binds each field to a numeric tag, with
 * UTF-8 for the String fields; every field is boxed, so one the codec never sets stays null.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class Coupon {
	@TLVAttribute(tag = 20200086)
	private Long couponCode;
	/**
	 * Tag 10011100 is the same tag Game and Feedback use for their gameCode, so the three beans
	 * name the game by one shared field.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	/**
	 * Tags 10011211 to 10011215 on this and the next four fields are the tags of the same-named
	 * fields in CouponNumber.
	 */
	@TLVAttribute(tag = 10011211, charset = "UTF-8")
	private String couponTitle;
	@TLVAttribute(tag = 10011212)
	private Byte couponType;
	@TLVAttribute(tag = 10011213, charset = "UTF-8")
	private String coupontInstructions;
	@TLVAttribute(tag = 10011214)
	private Integer deductionAmount;
	@TLVAttribute(tag = 10011215)
	private Integer fullAmount;
	/**
	 * Both counts are kept as sent; this class does not relate couponRemainNum to couponQuotaNum,
	 * and either may be null alone.
	 */
	@TLVAttribute(tag = 10011216)
	private Integer couponQuotaNum;
	@TLVAttribute(tag = 10011217)
	private Integer couponRemainNum;
	@TLVAttribute(tag = 10011218)
	private Integer userChanceNum;
	@TLVAttribute(tag = 10011219)
	private Short receiveType;
	/**
	 * couponShowStartTime and couponShowEndTime are Longs set independently; this class does not
	 * compare them.
	 */
	@TLVAttribute(tag = 10011220)
	private Long couponShowStartTime;
	@TLVAttribute(tag = 10011221)
	private Long couponShowEndTime;

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public Byte getCouponType() {
		return couponType;
	}

	public void setCouponType(Byte couponType) {
		this.couponType = couponType;
	}

	public String getCoupontInstructions() {
		return coupontInstructions;
	}

	public void setCoupontInstructions(String coupontInstructions) {
		this.coupontInstructions = coupontInstructions;
	}

	public Integer getDeductionAmount() {
		return deductionAmount;
	}

	public void setDeductionAmount(Integer deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	public Integer getFullAmount() {
		return fullAmount;
	}

	public void setFullAmount(Integer fullAmount) {
		this.fullAmount = fullAmount;
	}

	public Integer getCouponQuotaNum() {
		return couponQuotaNum;
	}

	public void setCouponQuotaNum(Integer couponQuotaNum) {
		this.couponQuotaNum = couponQuotaNum;
	}

	public Integer getCouponRemainNum() {
		return couponRemainNum;
	}

	public void setCouponRemainNum(Integer couponRemainNum) {
		this.couponRemainNum = couponRemainNum;
	}

	public Integer getUserChanceNum() {
		return userChanceNum;
	}

	public void setUserChanceNum(Integer userChanceNum) {
		this.userChanceNum = userChanceNum;
	}

	/**
	 * Returns a Short; a null result must be checked before unboxing it to short.
	 */
	public Short getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(Short receiveType) {
		this.receiveType = receiveType;
	}

	public Long getCouponShowStartTime() {
		return couponShowStartTime;
	}

	public void setCouponShowStartTime(Long couponShowStartTime) {
		this.couponShowStartTime = couponShowStartTime;
	}

	public Long getCouponShowEndTime() {
		return couponShowEndTime;
	}

	public void setCouponShowEndTime(Long couponShowEndTime) {
		this.couponShowEndTime = couponShowEndTime;
	}
}
