package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;

/**
 * Long类型TLV Decoder.<br>
 * <br>
 * Reads a big-endian value of any width (the element's length), so it matches the encoders'
 * annotated widths.
 * 
 */
public class LongTLVDecoder implements TLVDecoder {

	@Override
	public Object decode(int length, byte[] value, TLVDecodeContext context) {
		return context.getNumberCodec().bytes2Long(value, 0, length);
	}

}
