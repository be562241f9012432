/*
 * Encodes a Byte, Short, Integer or Long as a byte field through the context's number codec. The
 * width comes from the field annotation, or is 1 by default.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

/**
 * Byte类型TLV Encoder.
 * 
 */
public class ByteTLVEncoder extends AbstractNumberTLVEncoder implements TLVEncoder {

	private static final int DEFAULT_BYTE_SIZE = 1;

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// -1 means no annotated width, so the default of 1 is used.
		int byteSize = getAnnotationByteSize(context);
		if (-1 == byteSize) {
			byteSize = DEFAULT_BYTE_SIZE;
		}
		byte[] temp = null;

		// Wider types go to the codec method for their own type with the chosen width. Any type
		// not listed throws RuntimeException.
		if (source instanceof Short) {
			temp = context.getNumberCodec().short2Bytes((Short) source, byteSize);
		} else if (source instanceof Integer) {
			temp = context.getNumberCodec().int2Bytes((Integer) source,
					byteSize);
		} else if (source instanceof Long) {
			temp = context.getNumberCodec().long2Bytes((Long) source, byteSize);
		} else if (source instanceof Byte) {
			// A Byte is copied as its single byte and ignores the chosen width.
			temp = new byte[] { (Byte) source };
		} else {
			// 1.检查source type
			throw new RuntimeException("ByteTLVEncoder: wrong source type. ["
					+ source.getClass() + "]");
		}

		return Arrays.asList(new byte[][] { temp });
	}

}
