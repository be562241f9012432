/*
 * Decodes a TLV value as a Boolean from its first byte: zero gives false and any other byte gives
 * true. Length and context are ignored.
 */
package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;

/**
 * Boolean类型TLV Decoder.
 * 
 */
public class BooleanTLVDecoder implements TLVDecoder {

	@Override
	public Object decode(int length, byte[] value ,TLVDecodeContext context) {
		byte item = value[0];
		Boolean result = new Boolean(item == 0 ? false : true);

		return result;
	}

}
