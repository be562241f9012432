/*
 * Encodes a Date as its millisecond time value, which the context's number codec turns into bytes
 * at a fixed width of 8. Any annotation is ignored.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 时间类型TLV Encoder.<br>
 * <br>
 * 实质是编码为long类型<br>
 * 
 */
public class DateTLVEncoder implements TLVEncoder {

	private static final int BYTE_SIZE = 8;

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// 1.检查source type
		if (!(source instanceof Date)) {
			// Non-Date sources throw RuntimeException. A null source throws NullPointerException
			// from getClass.
			throw new RuntimeException("DateTLVEncoder: wrong source type. ["
					+ source.getClass() + "]");
		}

		long longValue = ((Date) source).getTime();

		byte[] temp = context.getNumberCodec().long2Bytes(longValue, BYTE_SIZE);

		return Arrays.asList(new byte[][] { temp });
	}
}
