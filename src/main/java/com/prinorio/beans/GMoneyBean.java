package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

/**
 * The user's G-coin balance.
 */
public class GMoneyBean extends AbstractNetData {
	/** 余额(分) */
	public int GMoney;
	/** 余额(元), 用于显示 */
	public String gMoneyString;
	public String usercode;
}
