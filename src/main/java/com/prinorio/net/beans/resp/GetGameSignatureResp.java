/*
 * Response bean holding a Byte gameSignatureType and a UTF-8 gameSignature string.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetGameSignatureResp extends BaseResp {
	@TLVAttribute(tag = 20200023)
	private Byte gameSignatureType;
	/**
	 * Tag 10011149 sits in the 1001xxxx range, like gameCode, rather than in the 2020xxxx range of
	 * most fields here.
	 */
	@TLVAttribute(tag = 10011149, charset = "UTF-8")
	private String gameSignature;

	public Byte getGameSignatureType() {
		return gameSignatureType;
	}

	public void setGameSignatureType(Byte gameSignatureType) {
		this.gameSignatureType = gameSignatureType;
	}

	public String getGameSignature() {
		return gameSignature;
	}

	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}
}
