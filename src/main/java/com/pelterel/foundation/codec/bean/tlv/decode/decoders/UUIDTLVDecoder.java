/*
 * Turns a TLV value that holds a UUID's text form back into a UUID, reading only the first length
 * bytes as ASCII.
 */
package com.pelterel.foundation.codec.bean.tlv.decode.decoders;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecoder;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * UUID类型TLV Decoder: reads the text form UUIDTLVEncoder writes.
 */
public class UUIDTLVDecoder implements TLVDecoder {

	@Override
	public Object decode(int length, byte[] value, TLVDecodeContext context) {
		// A value that is not a well-formed UUID string makes fromString throw
		// IllegalArgumentException.
		return UUID.fromString(new String(value, 0, length, StandardCharsets.US_ASCII));
	}
}
