package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Coupon;
import com.prinorio.net.beans.GameCenterCoupon;

import java.util.ArrayList;

/**
 * Coupon centre answer: either the coupons of one game, or the coupons grouped by game.
 */
public class CouponListData extends AbstractNetData {
	public ArrayList<Coupon> coupons;
	public ArrayList<GameCenterCoupon> gameCenterCouponList;
}
