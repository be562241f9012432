/*
 * Returns the value bytes as a byte array, cut down to the declared length.
 */
package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;
import com.pelterel.foundation.util.ArrayUtils;

/**
 * 字节数组TLV Decoder.
 * 
 */
public class ByteArrayTLVDecoder implements TLVDecoder {

	@Override
	public Object decode(int length, byte[] value ,TLVDecodeContext context) {
		// When the length matches, the same array object is returned. Otherwise only the first
		// length bytes are kept, for example 3 bytes out of a 5-byte buffer.
		if (length == value.length) {
			return value;
		}
		return ArrayUtils.subarray(value, 0, length);
	}

}
