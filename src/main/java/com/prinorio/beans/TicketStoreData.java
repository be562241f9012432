/*
 * Network result holding game tickets and store ticket items; the empty constructor leaves both
 * lists null.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class TicketStoreData  extends AbstractNetData{
	public ArrayList<GameTicket> GameTicket;
	public ArrayList<GameTicketItem> StoreTicketList;
	
	public TicketStoreData(){
		
	}
}
