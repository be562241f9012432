package com.prinorio.net;

/**
 * What a net source hands to its listener: the parsed data plus the response code and message.
 */
public class AbstractNetData {
	public int reponseCode;
	public String responseMsg;
}
