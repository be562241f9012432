/*
 * Decodes a TLV value as its first byte, boxed to Byte on return. The declared length and the
 * context are ignored.
 */
package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;

/**
 * Byte类型TLV Decoder.
 * 
 */
public class ByteTLVDecoder implements TLVDecoder {

	@Override
	public Object decode(int length, byte[] value ,TLVDecodeContext context) {
		return value[0];
	}

}
