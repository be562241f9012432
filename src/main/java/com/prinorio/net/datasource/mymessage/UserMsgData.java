/*
 * Holds the UserMsg list of one response; the field is null until a caller assigns it.
 */
package com.prinorio.net.datasource.mymessage;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.UserMsg;

import java.util.ArrayList;

public class UserMsgData extends AbstractNetData {
	public ArrayList<UserMsg> msgList;
}
