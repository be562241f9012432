/*
 * Paged response holding a Page and two separate coupon lists, one of Coupon and one of
 * GameCenterCoupon beans, each under its own tag.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Coupon;
import com.prinorio.net.beans.GameCenterCoupon;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

public class GetCouponResp extends BaseResp {
	/**
	 * Tag 20200008 is the Page tag shared across the paged requests and responses.
	 */
	@TLVAttribute(tag = 20200008)
	private Page page;
	@TLVAttribute(tag = 20200009)
	private ArrayList<Coupon> couponList;
	/**
	 * This list is kept apart from couponList, so callers must read both lists to see every coupon
	 * returned.
	 */
	@TLVAttribute(tag = 20200010)
	private ArrayList<GameCenterCoupon> gameCenterCouponList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public ArrayList<Coupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<Coupon> couponList) {
		this.couponList = couponList;
	}

	public ArrayList<GameCenterCoupon> getGameCenterCouponList() {
		return gameCenterCouponList;
	}

	public void setGameCenterCouponList(ArrayList<GameCenterCoupon> gameCenterCouponList) {
		this.gameCenterCouponList = gameCenterCouponList;
	}
}
