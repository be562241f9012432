/*
 * Encodes a Boolean as one byte, 1 for true and 0 for false, returned as a one-element list; the
 * context is not used.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

/**
 * Boolean类型TLV Encoder.
 * 
 */
public class BooleanTLVEncoder implements TLVEncoder {

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// 1.检查source type
		if (!(source instanceof Boolean)) {
			// Any other type throws a RuntimeException naming its class. A null source throws
			// NullPointerException from getClass instead.
			throw new RuntimeException("BooleanTLVEncoder: wrong source type. ["
					+ source.getClass() + "]");
		}

		// 2.转换
		byte temp = (byte) ((Boolean) source ? 1 : 0);

		return Arrays.asList(new byte[][] { { temp } });
	}

}
