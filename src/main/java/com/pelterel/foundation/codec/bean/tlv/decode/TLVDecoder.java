package com.pelterel.foundation.codec.bean.tlv.decode;

/**
 * Decodes the value bytes of one TLV element.
 * 
 */
public interface TLVDecoder {

	/**
	 * Reads the first length bytes of value.
	 */
	Object decode(int length, byte[] value, TLVDecodeContext context);
}
