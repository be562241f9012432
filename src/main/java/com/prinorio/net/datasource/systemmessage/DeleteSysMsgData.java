package com.prinorio.net.datasource.systemmessage;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class DeleteSysMsgData extends AbstractNetData {
	/**
	 * The ids sent for deletion, set only when the server reports at least one message deleted.
	 */
	public ArrayList<Integer> deleteMsgIds;
}
