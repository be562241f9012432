package com.prinorio.net.datasource.modifypersonalinfo;

import com.prinorio.net.AbstractNetData;

public class ModifyPersonalInfoData extends AbstractNetData {
	/**
	 * 1 once the server has answered the change.
	 */
	public int result;
}
