/*
 * Network result holding recharge-history lines as strings; getHistoryRecord returns the live
 * list, so caller changes show up here.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class RecordsDataBean extends AbstractNetData {
	private ArrayList<String>  chargeHistory=new ArrayList<String>();
	/**
	 * 获取当前充值记录
	 */
	public ArrayList<String> getHistoryRecord(){
		return chargeHistory;
	}
	public void addRecord(String record){
		chargeHistory.add(record);
	}
}
