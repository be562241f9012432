/*
 * Network result carrying a ticket total and a GameTicketNumber list that starts null.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class TicketNumberData extends AbstractNetData{
	public int  totalNumber;//游戏券总数
	public ArrayList<GameTicketNumber>  gameTicketNumberList;
}
