/*
 * Response bean holding a list of strings, unavailableGamesList, under tag 20200007.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GetCouponGameResp extends BaseResp {
	/**
	 * No charset is declared on this list, unlike single String fields.
	 */
	@TLVAttribute(tag = 20200007)
	private ArrayList<String> unavailableGamesList;

	public ArrayList<String> getUnavailableGamesList() {
		return unavailableGamesList;
	}

	public void setUnavailableGamesList(ArrayList<String> unavailableGamesList) {
		this.unavailableGamesList = unavailableGamesList;
	}
}
