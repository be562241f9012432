/*
 * A serializable bean for one ticket entry of a game. Its fields are mapped to TLV tags through
 * @TLVAttribute, and it has plain getters and setters.
 */
package com.prinorio.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameTicketItem implements Serializable {
	/**
	 * Kept at 1 so that stored items still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Shares its tags with GameTicket's gameCode and gameName. All four text fields here are read
	 * as UTF-8.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	@TLVAttribute(tag = 10011113, charset = "UTF-8")
	private String gameIconSmall;
	/**
	 * ticketNumber's tag, 20111049, is not used by any field of GameTicket.
	 */
	@TLVAttribute(tag = 20111049, charset = "UTF-8")
	private String ticketNumber;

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

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
}
