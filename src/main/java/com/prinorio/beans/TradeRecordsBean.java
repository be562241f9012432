package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class TradeRecordsBean extends AbstractNetData {
	
	/**
	 * This is a non-static inner class, so each RecordElement keeps a reference to its enclosing
	 * TradeRecordsBean and must be created from an instance.
	 */
	public class RecordElement {

		public static final long serialVersionUID = 1L;
		public static final byte RECORD_TYPE_PAY = 1;  //订单消费
		public static final byte RECORD_TYPE_RECHARGE = 2; //游币充值
		public static final byte RECORD_TYPE_EXCHANGE = 3; //游币兑换
		public static final byte RECORD_TYPE_TICKET=4;
		
		/**
		 * Values are the RECORD_TYPE_ constants, 1 to 4.
		 */
		public byte recordType;   //记录类型 1：消费  2：充值
		public String payChannelName; //支付渠道描述
		public String joloOrderId;    //交易流水号
		public String gameCode;
		public String gameName;
		public String gameIconSmall;
		public long orderDate;
		public String amount;
		public String realAmount;
		public int balance;  //交易余额
		public byte orderStatus;
		public byte payResult;
		public String payResultInfo;		
	}
	
	private ArrayList<RecordElement> traceRecords=new ArrayList<RecordElement>();
	
	public TradeRecordsBean(){
		
	}
	
	/**
	 * Builds one element from a network record and appends it. netRecord must not be null. amount
	 * and realAmount are converted from fen to yuan, so 1250 fen becomes 12.50 yuan. balance is
	 * copied without conversion.
	 */
	public void convertNetBeanToClientBean(TradeRecord netRecord){
		RecordElement element=new RecordElement();
		element.joloOrderId=netRecord.getJoloOrderId();
		element.recordType=netRecord.getRecordType();
		element.payChannelName=netRecord.getPayChannelName();
		element.gameCode=netRecord.getGameCode();
		element.gameName=netRecord.getGameName();
		element.gameIconSmall=netRecord.getGameIconSmall();
		element.orderDate=netRecord.getOrderDate();
		element.amount=NumberUtils.convertFenToYuan(netRecord.getAmount());
		element.realAmount=NumberUtils.convertFenToYuan(netRecord.getRealAmount());//实际支付金额
		element.balance=netRecord.getBalance();
		element.orderStatus=netRecord.getOrderStatus();
		element.payResult=netRecord.getPayResult();
		element.payResultInfo=netRecord.getPayResultInfo();
		traceRecords.add(element);
		
	}
	
	/**
	 * A null list is ignored. Elements are appended after the existing ones, with no duplicate
	 * check.
	 */
	public void appendRecords(ArrayList<RecordElement> recordList){
		if(recordList==null)return;
		traceRecords.addAll(recordList);
	}
	
	/**
	 * This returns the stored list itself, not a copy.
	 */
	public ArrayList<RecordElement> getTraceRecords(){
		return traceRecords;
	}
	
}
