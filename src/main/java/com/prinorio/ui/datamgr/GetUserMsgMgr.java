/*
 * Keeps the current user's messages in a local database through MyMessageDao and fetches newer
 * ones from the network. getLatestMsg sends the highest stored message id with a request type. The
 * result arrives in handleMessage as message 100, is written to the database, and
 * WHAT_ADD_MESSAGE_SUCCESS is then sent. Reading and deleting mark both the message object and its
 * database row.
 */
package com.prinorio.ui.datamgr;

import android.content.Context;

import com.prinorio.net.beans.UserMsg;
import com.prinorio.net.datasource.mymessage.GetUserMsgNetSrc;
import com.prinorio.net.datasource.mymessage.MyMessageDao;
import com.prinorio.net.datasource.mymessage.UserMsgData;
import com.prinorio.util.AccountSPManager;

import java.util.List;

public class GetUserMsgMgr extends AbstractDataManager {

	private MyMessageDao dao;
	private GetUserMsgNetSrc getGameMsgNetSrc;
	public static final byte DEFAULT_REQ = 1;	//默认请求
	public static final byte ACTVATE_REQ = 2;	//用户激活的时候请求
	private String tableName = "mymessage";
	private String databaseName = "messagelist.db";
	/**
	 * Read once in the constructor, so every query on this instance uses the account that was
	 * active then.
	 */
	private String userCode;
	public static final int WHAT_GET_ALL_MESSAGE_SUCCESS = 2;
	public static final int WHAT_ADD_MESSAGE_SUCCESS = 3;

	public GetUserMsgMgr(DataManagerCallBack callBack, Context context) {
		super(callBack);
		userCode = AccountSPManager.getUserCode();
		dao = new MyMessageDao(context, tableName, databaseName);
		if (getGameMsgNetSrc == null) {
			getGameMsgNetSrc = new GetUserMsgNetSrc();
			getGameMsgNetSrc.setListener(new DataManagerListener<UserMsgData>());
		}
	}
	
	public String getTableName(){
		return tableName;
	}
	
	public String getDatabaseName(){
		return databaseName;
	}
	
	public void getLatestMsg(Byte proType) {
		// The highest message id stored for this user is sent with proType, one of DEFAULT_REQ or
		// ACTVATE_REQ.
		long maxMsgId = dao.getMaxMsgID(userCode);
		getGameMsgNetSrc.getGameUserMsg(maxMsgId, proType);
	}

	public List<UserMsg> getUserMsg() {
		return dao.getAllMsgs(userCode);
	}

	public int getNewMsgCount() {
		return dao.getNewMsgsCount(tableName);
	}
	
	/**
	 * A deleted message is also marked read, both on the object and in the database.
	 */
	public void deleteMsg(UserMsg msg) {
		msg.setDelete(true);
		dao.deleteMsg(msg, userCode);
		readMsg(msg);
	}
	
	public void readMsg(UserMsg msg) {
		msg.setRead(true);
		dao.readMsg(msg, userCode);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 100:
			// Only UserMsgData results are stored; any other or null object is ignored and no
			// message is sent.
			if(obj != null && obj instanceof UserMsgData ){
				UserMsgData userMsgData = (UserMsgData)obj;
				List<UserMsg> msgList = userMsgData.msgList;
				dao.addMsg2DB(msgList, userCode);
				// Sent through this manager after the database write, so listeners see stored
				// messages when they reload.
				sendEmptyMessage(WHAT_ADD_MESSAGE_SUCCESS);
			}
			break;
		}
	}

}
