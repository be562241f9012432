/*
 * Holds one coupon the user has, as a server message carries it: the same title, type,
 * instructions and amounts as Coupon, plus a status and a validity span. TLVAttribute binds each
 * field to a numeric tag, UTF-8 for the String fields, and a field never set stays null.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class CouponNumber {
	/**
	 * The first five fields reuse Coupon's tags 10011211 to 10011215, so both beans carry those
	 * values under the same tags.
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
	 * The status and the two validity times take tags 10011222 to 10011224, which Coupon does not
	 * use.
	 */
	@TLVAttribute(tag = 10011222)
	private Byte couponStatus;
	@TLVAttribute(tag = 10011223)
	private Long couponValidStartTime;
	@TLVAttribute(tag = 10011224)
	private Long couponValidEndTime;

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

	public Byte getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Byte couponStatus) {
		this.couponStatus = couponStatus;
	}

	public Long getCouponValidStartTime() {
		return couponValidStartTime;
	}

	public void setCouponValidStartTime(Long couponValidStartTime) {
		this.couponValidStartTime = couponValidStartTime;
	}

	public Long getCouponValidEndTime() {
		return couponValidEndTime;
	}

	public void setCouponValidEndTime(Long couponValidEndTime) {
		this.couponValidEndTime = couponValidEndTime;
	}
}
