/*
 * Encodes a Short, Integer or Long through the context's number codec, using the annotated byte
 * width or 2 bytes by default.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

/**
 * Short类型TLV Encoder.
 * 
 */
public class ShortTLVEncoder extends AbstractNumberTLVEncoder implements TLVEncoder {

	private static final int DEFAULT_BYTE_SIZE = 2;

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		int byteSize = getAnnotationByteSize(context);
		if (-1 == byteSize) {
			byteSize = DEFAULT_BYTE_SIZE;
		}
		byte[] temp = null;
		// Each boxed type goes to its own codec method with the same width, so an unannotated
		// Integer becomes int2Bytes with width 2. Byte and any other type throw RuntimeException.
		if (source instanceof Short) {
			temp = context.getNumberCodec().short2Bytes((Short) source,
					byteSize);
		} else if (source instanceof Integer) {
			temp = context.getNumberCodec().int2Bytes((Integer) source,
					byteSize);
		} else if (source instanceof Long) {
			temp = context.getNumberCodec().long2Bytes((Long) source, byteSize);
		} else {
			// 1.检查source type
			throw new RuntimeException("ShortTLVEncoder: wrong source type. ["
					+ source.getClass() + "]");
		}

		return Arrays.asList(new byte[][] { temp });
	}

}
