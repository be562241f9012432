/*
 * Network result holding a list of game strings, created empty so it starts non-null.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class TicketUnavailableGameListData extends AbstractNetData {
	public ArrayList<String> myAvailableGameList = new ArrayList<String>();
}
