/*
 * Holds the result of a system message fetch. setMessages turns each network Message into a
 * MessageBean, converting the numeric fields to plain values through NumberUtils, and appends it
 * to the public messages list.
 */
package com.prinorio.net.datasource.systemmessage;

import com.prinorio.beans.MessageBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Message;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GetSysMessageData extends AbstractNetData{
	public ArrayList<MessageBean> messages=new ArrayList<MessageBean>();
	
	/**
	 * Appends rather than replaces, so two calls on the same object collect both batches. The
	 * argument must be non-null, since the for-each loop reads it directly.
	 */
	public void setMessages(ArrayList<Message> messages){
		for (Message message : messages) {
			MessageBean messageBean=new MessageBean();
			messageBean.createTime=NumberUtils.getLongValue(message.getCreateTime());
			messageBean.messageId=NumberUtils.getIntegerValue(message.getMessageId());
			messageBean.msgContent=message.getMsgContent();
			messageBean.msgStatus=NumberUtils.getShortrValue(message.getMsgStatus());
			messageBean.msgType=NumberUtils.getShortrValue(message.getMsgType());
			messageBean.userCode=message.getUserCode();
			this.messages.add(messageBean);
		}
	}
}
