/*
 * Pairs a user code, under tag 1006 shared with the event beans, with an Integer balance.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class PayAccount {
	@TLVAttribute(tag = 1006, charset = "UTF-8")
	private String usercode;
	/**
	 * This is a boxed Integer, so it is null when unset, and no unit is given here.
	 */
	@TLVAttribute(tag = 10011303)
	private Integer balance;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}
}
