/*
 * Encodes an Integer or Long through the context's number codec, using the annotated byte width or
 * 4 bytes by default. Other types throw RuntimeException.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

/**
 * Int类型TLV Encoder.
 * 
 */
public class IntTLVEncoder extends AbstractNumberTLVEncoder implements TLVEncoder {

	private static final int DEFAULT_BYTE_SIZE = 4;

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// The width is found before the type check, so it applies to both types. For example, an
		// unannotated Long goes to long2Bytes with width 4.
		int byteSize = getAnnotationByteSize(context);
		if (-1 == byteSize) {
			byteSize = DEFAULT_BYTE_SIZE;
		}
		byte[] temp = null;
		if (source instanceof Integer) {
			temp = context.getNumberCodec().int2Bytes((Integer) source,
					byteSize);
		} else if (source instanceof Long) {
			temp = context.getNumberCodec().long2Bytes((Long) source, byteSize);
		} else {
			// 1.检查source type
			throw new RuntimeException("IntTLVEncoder: wrong source type. ["
					+ source.getClass() + "]");
		}

		return Arrays.asList(new byte[][] { temp });
	}

}
