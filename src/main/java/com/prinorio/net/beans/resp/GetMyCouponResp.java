/*
 * Paged response holding a Page and a list of CouponNumber beans under tag 20200037.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.CouponNumber;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

public class GetMyCouponResp extends BaseResp {
	@TLVAttribute(tag = 20200008)
	private Page page;
	/**
	 * The list reference passes straight through the getter and setter.
	 */
	@TLVAttribute(tag = 20200037)
	private ArrayList<CouponNumber> userCouponList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public ArrayList<CouponNumber> getUserCouponList() {
		return userCouponList;
	}

	public void setUserCouponList(ArrayList<CouponNumber> userCouponList) {
		this.userCouponList = userCouponList;
	}
}
