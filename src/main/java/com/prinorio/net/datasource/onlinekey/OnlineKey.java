/*
 * Holds the signature result for one game code: the code, the signature text and its type byte.
 */
package com.prinorio.net.datasource.onlinekey;

import com.prinorio.net.AbstractNetData;
import com.prinorio.util.NumberUtils;

public class OnlineKey extends AbstractNetData {

	private String gameCode ;
	
	private Byte gameSignatureType ;

	private String gameSignature ;


	public Byte getGameSignatureType() {
		return gameSignatureType;
	}

	public void setGameSignatureType(Byte gameSignatureType) {
		// The type is passed through NumberUtils.getByteValue and not stored as given, so the
		// getter returns that helper's result.
		this.gameSignatureType = NumberUtils.getByteValue(gameSignatureType);
	}



	public String getGameSignature() {
		return gameSignature;
	}



	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}



	public String getGameCode() {
		return gameCode;
	}



	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}


	
}
