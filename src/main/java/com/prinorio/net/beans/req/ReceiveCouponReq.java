/*
 * Request bean pairing a UTF-8 gameCode with a Long couponCode.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class ReceiveCouponReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	/**
	 * couponCode is numeric, a boxed Long under tag 20200086, and not a string like gameCode.
	 */
	@TLVAttribute(tag = 20200086)
	private Long couponCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}
}
