package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.CouponNumber;

import java.util.ArrayList;

/**
 * The user's coupons, one page of them, and how many there are in all.
 */
public class CouponNumberData extends AbstractNetData {
	public ArrayList<CouponNumber> myCouponNumberList;
	public int totalNumber;
}
