/*
 * Plain holder for one user message; msgType takes one of the TYPE_ codes and msgStatus one of the
 * STATE_ codes, both as short.
 */
package com.prinorio.beans;

public class MessageBean {
    
    public static final short TYPE_NORMAL = 1;
    public static final short TYPE_AWARD = 2;
    public static final short TYPE_IMPORTANT = 3;
    
    public static final short STATE_READED = 1;
    public static final short STATE_UNREAD = 2;
    
    public short msgStatus;
    public short msgType;
    public long createTime;
    public String userCode;
    public int messageId;
    public String msgContent;
    
}
