/*
 * A serializable ticket bean whose private fields are mapped to TLV tags through @TLVAttribute,
 * with plain getters and setters for the app. The fields are boxed types, so a tag that never
 * arrives leaves its field null rather than 0. Text fields name UTF-8 as their charset; numeric
 * fields name none.
 */
package com.prinorio.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameTicket implements Serializable {
	/**
	 * Kept at 1 so that stored tickets still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each tag must stay unique within this class, because TLVFieldMetainfo.get resolves a tag to
	 * one field.
	 */
	@TLVAttribute(tag = 20111040, charset = "UTF-8")
	private String ticketCode;
	@TLVAttribute(tag = 20111043, charset = "UTF-8")
	private String ticketName;
	@TLVAttribute(tag = 20111047)
	private Byte ticketType;
	/**
	 * Uses the same tags, 10011100 and 10011109, that GameTicketItem gives its gameCode and
	 * gameName. A tag therefore means the same field across both beans.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	@TLVAttribute(tag = 10011384)
	private Integer saleAmount;
	@TLVAttribute(tag = 20111045)
	private Integer realAmount;
	@TLVAttribute(tag = 10011385)
	private Integer ticketNum;
	@TLVAttribute(tag = 10011386)
	private Integer ticketNumRemain;
	@TLVAttribute(tag = 10011218)
	private Integer userChanceNum;
	/**
	 * Boxed Long: it stays null when the tag is absent. The readable form arrives separately in
	 * ticketEndTimeDesc.
	 */
	@TLVAttribute(tag = 20111046)
	private Long ticketEndTime;
	@TLVAttribute(tag = 20111052, charset = "UTF-8")
	private String ticketEndTimeDesc;

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public Byte getTicketType() {
		return ticketType;
	}

	public void setTicketType(Byte ticketType) {
		this.ticketType = ticketType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public Integer getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(Integer saleAmount) {
		this.saleAmount = saleAmount;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public Integer getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(Integer ticketNum) {
		this.ticketNum = ticketNum;
	}

	public Integer getTicketNumRemain() {
		return ticketNumRemain;
	}

	public void setTicketNumRemain(Integer ticketNumRemain) {
		this.ticketNumRemain = ticketNumRemain;
	}

	public Integer getUserChanceNum() {
		return userChanceNum;
	}

	public void setUserChanceNum(Integer userChanceNum) {
		this.userChanceNum = userChanceNum;
	}

	public Long getTicketEndTime() {
		return ticketEndTime;
	}

	public void setTicketEndTime(Long ticketEndTime) {
		this.ticketEndTime = ticketEndTime;
	}

	public String getTicketEndTimeDesc() {
		return ticketEndTimeDesc;
	}

	public void setTicketEndTimeDesc(String ticketEndTimeDesc) {
		this.ticketEndTimeDesc = ticketEndTimeDesc;
	}
}
