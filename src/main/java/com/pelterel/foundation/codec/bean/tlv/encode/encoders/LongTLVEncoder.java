/*
 * Encodes only Long values through the context's number codec, using the annotated byte width or 8
 * bytes by default.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.List;

/**
 * Long类型TLV Encoder.
 * 
 */
public class LongTLVEncoder extends AbstractNumberTLVEncoder implements TLVEncoder {
	private static final int DEFAULT_BYTE_SIZE = 8;

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// 1.检查source type
		if (!(source instanceof Long)) {
			// Integer and other types are rejected here, unlike the int and short encoders, which
			// also take Long. A null source throws NullPointerException from getClass.
			throw new RuntimeException("LongTLVEncoder: wrong source type. ["
					+ source.getClass() + "]");
		}

		// -1 means the field has no annotated width.
		int byteSize = getAnnotationByteSize(context);
		if (-1 == byteSize) {
			byteSize = DEFAULT_BYTE_SIZE;
		}
		byte[] temp = context.getNumberCodec().long2Bytes((Long) source,
				byteSize);

		return Arrays.asList(new byte[][] { temp });
	}

}
