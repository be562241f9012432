/*
 * Response bean carrying one PayAccount object under tag 20200045.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.PayAccount;

public class GetPayAccountResp extends BaseResp {
	/**
	 * Null if the response set no PayAccount.
	 */
	@TLVAttribute(tag = 20200045)
	private PayAccount payAccount;

	public PayAccount getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(PayAccount payAccount) {
		this.payAccount = payAccount;
	}
}
