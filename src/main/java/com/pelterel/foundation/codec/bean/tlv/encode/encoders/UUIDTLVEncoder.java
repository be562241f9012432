/*
 * Turns a UUID into one TLV value and hands it back as a one-element list, so the tag is written
 * once.
 */
package com.pelterel.foundation.codec.bean.tlv.encode.encoders;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncoder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * UUID类型TLV Encoder: written as its 36-character text form in ASCII.
 */
public class UUIDTLVEncoder implements TLVEncoder {

	@Override
	public List<byte[]> encode(Object source, TLVEncodeContext context) {
		// A source that is not a UUID fails here with ClassCastException. Arrays.asList gives a
		// fixed-size list that holds exactly one array.
		return Arrays.asList(new byte[][] { ((UUID) source).toString().getBytes(StandardCharsets.US_ASCII) });
	}
}
