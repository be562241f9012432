/*
 * Request bean holding six UTF-8 strings: username, password, newPassword, salt, password_text and
 * gameCode. Each is bound by @TLVAttribute to its own tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class ModifyPasswordReq extends BaseReq {
	@TLVAttribute(tag = 20200082, charset = "UTF-8")
	private String username;
	/**
	 * password uses tag 10011002, from the 1001xxxx range shared with gameCode, while the other
	 * new fields here sit at 20200082 to 20200085.
	 */
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;
	@TLVAttribute(tag = 20200083, charset = "UTF-8")
	private String newPassword;
	@TLVAttribute(tag = 20200084, charset = "UTF-8")
	private String salt;
	/**
	 * The field name keeps its underscore, and its accessors follow it as getPassword_text and
	 * setPassword_text.
	 */
	@TLVAttribute(tag = 20200085, charset = "UTF-8")
	private String password_text;
	/**
	 * Tag 10011100 is the gameCode tag used across these requests.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getPassword_text() {
		return password_text;
	}

	public void setPassword_text(String password_text) {
		this.password_text = password_text;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
