/*
 * Holds the message count copied from GetNewMsgNumResp.getMessageNum.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.net.AbstractNetData;

public class GetNewMsgNumData extends AbstractNetData {
	public int msgno;
}
